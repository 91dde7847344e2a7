/*
 * Shows one topic's feed of posts, articles or videos in a paged list, and handles reactions,
 * saves, follows, shares and comments on its items. onCreateView reads the topic from the
 * arguments, builds the views and calls loadTopics. The reply reaches onResponseSuccess and is
 * drawn by renderTopicResponse, either at once or, if the enter animation has not ended yet, later
 * from the animation listener. Scrolling drives video selection, seen-tracking and loadNextPage,
 * which moves the before_age cursor and asks for the next page. EventBus events keep follow state,
 * reaction counts and video playback in line with other screens, and the items list is shared with
 * TagTopicsAdapter.
 */
package com.velrevan.search.social.tagtopics;

import android.app.Dialog;
import com.velrevan.search.social.ToroExoPlayer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.Container;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.events.CursorRecord;
import com.velrevan.search.social.events.EnabledFlag;
import com.velrevan.search.social.events.LabelTimestamp;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.events.NewsItem;
import com.velrevan.search.social.events.TitlePair;
import com.velrevan.search.social.events.VisibleFlag;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsCallback2;
import com.velrevan.search.social.news.NewsFeedFragment;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.NewsOptionsSheet;
import com.velrevan.search.social.news.NewsReviewDialog;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.util.ToastHelper;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment passes itself to the adapter, view holders, option sheets and network calls as
 * every listener role. Callbacks from all of them come back to these methods and update the shared
 * items list and the visible holders.
 */
public class TopicFragment extends Fragment implements ResponseCallback, ItemClickListener, SocialCallback, NewsCallback, ProgressController,NewsCallback2 {

    private RelativeLayout headerBar;
    private RelativeLayout topicHeaderLayout;
    private View topicDivider;
    private Container recyclerView;
    private CenterLayoutManager layoutManager;
    private LinearLayout followLayout;
    private TextView followText, notificationCountText, titleText, retryButton;

    private AppCompatImageView followIcon, shareButton;
    private RelativeLayout loadingLayout, errorLayout, noDataLayout,scrollToTopButton;
    private ShimmerFrameLayout shimmerLayout;
    private Dialog progressDialog;
    private LinearLayout autoPlayLayout;
    private AppCompatImageView autoPlayToggle;
    /**
     * Refreshed on every onScrolled call and passed straight to loadNextPage. screenWidthPx is
     * written in onCreateView but the layout math reads screenWidth.
     */
    private int screenWidthPx, totalItemCount, firstVisibleItem, visibleItemCount;
    private ProgressBar autoPlayProgress;
    private TagTopicsAdapter adapter;
    /**
     * The same list object is handed to TagTopicsAdapter. Pages are appended to it in place, so
     * adapter positions and indexes into this list always match.
     */
    private ArrayList<NewsItem2> items = new ArrayList<NewsItem2>();
    /**
     * pageNumber starts at 1 and loadNextPage raises it just before each later request. Each
     * request asks for pageSize items.
     */
    private int pageSize = 20, pageNumber = 1;
    /**
     * topicValue is the display name and topicHash is the id that requests send as "topic".
     * extraParam holds a JSON object whose string members are added to the request.
     */
    public String topicValue = "", topicHash = "", extraParam = "";
    /**
     * Paging cursor sent as before_age. It is empty for the first page and is then set from the
     * age of the last plain item, meaning one with no related items.
     */
    private String beforeAge = "", afterAge = "";
    /**
     * initialLoad and pageLoading start as true, so no next page can be asked for before the first
     * reply is drawn. Only a non-empty render sets them back to false. dataLoaded marks that the
     * header and first page are already shown.
     */
    private boolean initialLoad = true, pageLoading = true, dataLoaded = false;
    private View rootView;
    /**
     * showFollowFlag comes from the reply's "showFollow" and decides whether the follow header
     * shows at all. reactionType and reactionId keep the last follow change recorded by
     * updateFollowStatus, so onReactionsClicked and postFollowStatus can post it again.
     */
    private String language = "", country,showFollowFlag="1",reactionType="",reactionId="";
    /**
     * Turned on whenever the autoplay bar appears and flipped by its toggle. It is exposed through
     * isShowing.
     */
    public boolean autoPlayEnabled = true;
    /**
     * Argument key for the topic's display name, which goes into topicValue and the title text.
     */
    public static String TOPIC_FRAGMENT_VAL_KEY = "TOPIC_FRAGMENT_VAL";

    // Topic Hash
    public static String TOPIC_FRAGMENT_HASH_KEY = "TOPIC_FRAGMENT_HASH";

    /**
     * Argument key for the JSON string copied into extraParam.
     */
    public static String TOPIC_FRAGMENT_EXTRA_PARAM_KEY = "TOPIC_FRAGMENT_EXTRA_PARAM";

    /** The keys callers put the topic's id (its hash) and name (its value) under. */
    public static String TOPIC_ID_KEY = TOPIC_FRAGMENT_HASH_KEY;
    public static String ARG_TOPIC_ID = TOPIC_FRAGMENT_HASH_KEY;
    public static String KEY_TOPIC_ID = TOPIC_FRAGMENT_HASH_KEY;
    public static String TOPIC_NAME_KEY = TOPIC_FRAGMENT_VAL_KEY;
    public static String ARG_TOPIC_NAME = TOPIC_FRAGMENT_VAL_KEY;
    public static String KEY_TOPIC_NAME = TOPIC_FRAGMENT_VAL_KEY;
    public static String ARG_TOPIC_TITLE = TOPIC_FRAGMENT_VAL_KEY;
    /** The topic's extra data, read as the extra request parameter. */
    public static String ARG_TOPIC_DATA = TOPIC_FRAGMENT_EXTRA_PARAM_KEY;
    /** The topic's slug, sent with the id by the video landing screen. */
    public static String ARG_TOPIC_SLUG = TOPIC_FRAGMENT_EXTRA_PARAM_KEY;
    private ImageView topicImage;
    private TextView topicNameText;
    /**
     * scrollState keeps its starting value of 1 here. The scroll-to-top check in
     * setupScrollListener requires it to be 1.
     */
    private int screenWidth,scrollState=1;
    /**
     * Set by the sticky LabelTimestamp event and used once in onResume to seek the matching video,
     * then cleared.
     */
    private LabelTimestamp pendingPlayback;

    /**
     * Maps an item id to its interest-request state, so markInterest sends at most one request for
     * each id until a failure resets it.
     */
    private HashMap<String, Integer> interestStatus=new HashMap<>();
    /**
     * The three states kept in interestStatus: none, meaning a request may be sent; pending,
     * meaning one is in flight; and done.
     */
    public int statusNone=0,statusPending=1,statusDone=2;
    /**
     * Prefix of the request tag for interest calls. The item id follows a "$", so replies can be
     * matched back to their id.
     */
    private String addInterestTag="addinterestlist";



    /**
     * Builds the topic-feed request from user, location, paging and language values and sends it
     * with the tag "topicrequest". The reply comes back through onResponseSuccess or
     * onResponseFailure. loadNextPage and the retry button call it again after changing pageNumber
     * and the cursor.
     */
    private void loadTopics() {
        LinkedHashMap<String, String> postParams = new LinkedHashMap<>();
        postParams.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        // The udid preference key is made with the country code, so each running country keeps its
        // own id.
        postParams.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", country), ""));
        postParams.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), country));

        // Paging pair. For example, on the third page ps is "20" and np is "3".
        postParams.put("ps", pageSize + "");
        postParams.put("np", pageNumber + "");
        // Takes the argument or field language when it is not blank, and otherwise the saved
        // social language, which defaults to "en".
        if (language != null && language.trim().length() > 0) {
            postParams.put("lang", language);
        } else {
            postParams.put("lang", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        }
        postParams.put("topic", topicHash);
        // City and area are URL-encoded before they are put in the parameters.
        postParams.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
        postParams.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));

        postParams.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        postParams.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        // Both cursors are empty on the first page. loadNextPage fills before_age from the last
        // plain item and clears after_age.
        postParams.put("before_age", beforeAge);
        postParams.put("after_age", afterAge);
        // Echoes back the "ctopic" value taken from the previous reply. It is empty before the
        // first reply.
        postParams.put("ctopic",contentTopic);
        postParams.put("lang", language);
        // getArguments() is called here without a null check, so the fragment must be created with
        // an arguments Bundle.
        postParams.put("type", getArguments().getString("topictype", ""));
        postParams.put("other", "1");

        // Each member of the extraParam JSON is copied in as a parameter, and it replaces any
        // earlier key with the same name. For example, {"src":"x"} adds src=x. If the JSON cannot
        // be parsed, the outer catch drops all extras and the request is still sent.
        try {
            //---Adding Extra Param
            if (extraParam != null && extraParam.trim().length()>0){
                JSONObject param = new JSONObject(extraParam);
                Iterator iterator = param.keys();
                while(iterator.hasNext()){
                    String key = (String)iterator.next();
                    try{
                       // The cast needs string values. A non-string value throws a
                       // ClassCastException, which only the outer catch handles. That ends the
                       // loop, but keys already copied stay in the map.
                       postParams.put(key,(String) param.get(key));
                    }catch (JSONException e){
                    }
                }
            }
        } catch (Exception ex) {
        }

        // The index of -1 goes back unchanged to the callbacks, which route only by the tag.
        ResultPageApi.getInstance().sendGetWithBody(HomepageHelper.baseUrl + "GetRelatedArticle.php?", postParams,
                TopicFragment.this, "topicrequest", -1);
    }

    /**
     * Returns the "topictype" argument, or an empty string when it is missing or there are no
     * arguments.
     */
    public String getTopicType(){
    String type="";
    try {
        type = getArguments().getString("topictype", "");
    }catch (Exception e ){

    }
    return type;
    }

    /**
     * Main-thread handler used in onCreateView to attach the player selector 200 ms after the view
     * is built.
     */
    final Handler handler = new Handler();

    private AppBarLayout appBarLayout;


    /**
     * countdown is the number of whole seconds left in the playing video. From 1 to 10 seconds,
     * the autoplay bar is shown with the exact milliseconds left; otherwise it is hidden. For
     * example, a 60000 ms video at 52500 ms gives 60 - 52 = 8 seconds, so setRepeat(true, 7500) is
     * called. Topics that are not video always hide the bar.
     */
    private void updateAutoPlayCountdown(long countdown, PlayerView view) {
        try {
            if (isVideoTopic) {
                if (countdown > 0 && countdown <= 10) {
                    setRepeat(true, (int) ((ToroExoPlayer) (view.getPlayer())).getDuration() - (int) ((ToroExoPlayer) (view.getPlayer())).getCurrentPosition());
                } else {
                    setRepeat(false, 0);
                }
            } else {
                setRepeat(false, 0);
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Kept as a field so each emoji click listener can close the popup that holds it.
     */
    PopupWindow popupWindow;

    /**
     * Shows the reaction picker near a long-press point. Each emoji child at index i sends the
     * code found after the "$" in reactionEmojis[i] to onItemDurationChanged, so the container
     * must have no more children than that array has entries.
     */
    private void showReactionPopup(NewsItem2 news, Point point, int position) {

        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.emoji_layout, null, false);
        LinearLayout container = popupView.findViewById(R.id.reaction_container);
        HomepageHelper.updateRoundedBackground(container, R.color.white,
                in.juspay.godel.R.color.shadow_color, 1);
        for (int i = 0; i < container.getChildCount(); i++) {
            // Captured as a final copy so each anonymous listener keeps its own index. For
            // example, the third child (index 2) gives "haha$3", which splits to the code 3.
            final int index = i;
            ((AppCompatImageView) container.getChildAt(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    onItemDurationChanged(news,
                            Long.parseLong((reactionEmojis[index].split("\\$")[1])),
                            position);
                }
            });
        }
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Outside touches and focus let a tap elsewhere or the back key close the popup without
        // choosing a reaction.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The popup is placed 50 dp above and 60 px left of the touch point. At a density of 3.0,
        // the vertical offset is 150 px.
        int densityPixelsYOffset = (int) (50.0f * getResources().getDisplayMetrics().density);
        popupWindow.showAtLocation(popupView, Gravity.TOP, point.x - 60, point.y - densityPixelsYOffset);

    }


    //----- update data after follow /unfollow
    private void updateFollowStatus(String source,String status) {
        try {
            for (int k = 0; k < items.size(); k++) {
                if (items.get(k).getSourceName() != null) {
                    NewsItem2 newsItem2 = items.get(k);
                    if (newsItem2.getSourceId() != null && newsItem2.getSourceId().equalsIgnoreCase(source)) {
                        newsItem2.setBlocked(status);

                        reactionType=status;
                        reactionId=source;
                    }
                }
            }
        } catch (Exception ex) {
        }

        try {
            if (layoutManager != null) {
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Only rows on screen are redrawn; the others pick up the new status when the
                // adapter binds them. The index >= 0 check covers the layout manager returning
                // NO_POSITION (-1) when nothing is laid out.
                for (int index = firstVisibleItemPosition; index <= lastVisibleItemPosition; index++) {
                    View childView = layoutManager.findViewByPosition(index);
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
                    if (index >= 0 && viewHolder != null && index < items.size() && items.get(index) != null) {
                        if (viewHolder instanceof SocialPostViewHolder) {
                            ((SocialPostViewHolder) viewHolder).bindFollowButton(items.get(index), getActivity(), TopicFragment.this, index, isVideoTopic);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    //----- opdate list after comment and like
    private void refreshItemCounts(NewsItem2 newsItem2) {
        try {
            for (int k = 0; k < items.size(); k++) {
                if (items.get(k).getSourceName() != null) {
                    NewsItem2 item2 = items.get(k);
                    if (newsItem2.getRevId() == item2.getRevId()) {
                        item2.setMine(newsItem2.getMine());
                        item2.setLikedCount(newsItem2.getLikedCount());
                        item2.setEmotion(newsItem2.getEmotion());
                        break;
                    }
                }
            }
        } catch (Exception ex) {
        }

        try {
            if (layoutManager != null) {
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                for (int index = firstVisibleItemPosition; index <= lastVisibleItemPosition; index++) {
                    View childView = layoutManager.findViewByPosition(index);
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
                    if (index >= 0 && viewHolder != null && index < items.size() && items.get(index) != null) {
                        if (viewHolder instanceof SocialPostViewHolder) {
                            ((SocialPostViewHolder) viewHolder).bind(items.get(index), getActivity(), TopicFragment.this, firstVisibleItemPosition, isVideoTopic);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    public String getTopicHash() {
        return topicHash;
    }

    /**
     * True from onPause until the next onResume. isPlaying returns it.
     */
    private boolean paused = false;

    /**
     * Poll loop started by setPaused(true). It runs updateVideoProgress every 200 ms on the main
     * thread until it is removed.
     */
    protected Runnable scrollRunnable;
    protected final Handler scrollHandler = new Handler();

    /**
     * Reads the playing position of the video at currentVideoPosition and turns the time left into
     * whole seconds for the autoplay countdown. It does nothing when the position is 0 or not
     * below the duration. If the view is off screen, the lookup fails and the exception ends the
     * tick quietly.
     */
    protected void updateVideoProgress() {
        try {
            if (currentVideoPosition >= 0) {
                View view = layoutManager.findViewByPosition(currentVideoPosition);
                PlayerView playerView = view.findViewById(R.id.player_view);
                long videoCurrentTime = ((ToroExoPlayer) (playerView.getPlayer())).getCurrentPosition();
                int playingPosition = currentVideoPosition;
                if (videoCurrentTime > 0 && videoCurrentTime < ((ToroExoPlayer) (playerView.getPlayer())).getDuration() && ((ToroExoPlayer) (playerView.getPlayer())).getDuration() >= 0) {
                    // Elapsed time in whole seconds, rounded. For example, 52500 ms gives 53.
                    long percentage = Math.round(((float) videoCurrentTime) / ((float) 1000));
                    try {
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(((ToroExoPlayer) (playerView.getPlayer())).getCurrentPosition());
                    } catch (Exception ex) {
                    }
                    //Second
                    long second = (percentage % 60);
                    //Minute
                    long minute = ((percentage / (60)) % 60);
                    //Hour
                    long hour = ((percentage / (60 * 60)) % 24);


                    try {
                        // Both values are cut to whole seconds before subtracting. For example, a
                        // duration of 60900 ms and a position of 51100 ms give 60 - 51 = 9.
                        long autoPlayProgressCountdown = TimeUnit.MILLISECONDS.toSeconds(((ToroExoPlayer) (playerView.getPlayer())).getDuration()) - TimeUnit.MILLISECONDS.toSeconds(((ToroExoPlayer) (playerView.getPlayer())).getCurrentPosition());
                        updateAutoPlayCountdown(autoPlayProgressCountdown, playerView);
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception ex) {
        }
    }


    //Video Start

    int currentVideoPosition = 0;
    /**
     * Set in onCreateView when topictype is "video". It picks the dark layout, and it turns on the
     * autoplay countdown and video-specific icons.
     */
    private boolean isVideoTopic = false;


    /**
     * Set on the list 200 ms after the view is created, from the handler in onCreateView.
     */
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;

    public int getPlayingPosition() {
        return currentVideoPosition;
    }

    @Override
    public void setPlayingPosition(int position) {
        currentVideoPosition = position;
    }

    /**
     * true starts a new repeating 200 ms progress poll. false removes the runnable that is
     * referenced at that moment.
     */
    @Override
    public void setPaused(boolean pause) {
        if (pause == true) {
            scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    updateVideoProgress();
                    // Schedules itself again, so the poll keeps running until removeCallbacks is
                    // called with this same runnable.
                    scrollHandler.postDelayed(this, 200);
                }
            };

            scrollHandler.postDelayed(scrollRunnable, 200);
        } else {
            if (scrollHandler != null && scrollRunnable != null) {
                scrollHandler.removeCallbacks(scrollRunnable);
            }
        }
    }

    /**
     * Pauses the video in the current row. If its view is not on screen, the call does nothing.
     */
    @Override
    public void hideControls() {
        try {
            stopVideoPlayback();
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean isPlaying() {
        return paused;
    }

    /**
     * Stores the given value as the current video row index.
     */
    @Override
    public void seekTo(int videoPosition) {
        currentVideoPosition = videoPosition;
    }

    /**
     * Scrolls smoothly to the row after the given one, unless it is the last row. With 5 items,
     * position 3 scrolls to 4, and position 4 does nothing.
     */
    @Override
    public void setVolume(int currentVideoPosition) {
        if (currentVideoPosition < items.size() - 1) {
            recyclerView.smoothScrollToPosition(currentVideoPosition + 1);
        }
    }


    /**
     * When enabled is true and the current video is not the last row, this shows the autoplay bar
     * or updates it. Progress is out of 10000 ms and equals 10000 minus the milliseconds left, so
     * 7500 left gives 2500. When enabled is false, the bar is hidden and its offset reset.
     */
    @Override
    public void setRepeat(boolean enabled, int remainingMs) {
        try {
            if (currentVideoPosition < items.size() - 1) {
                if (enabled) {
                    // On first appearance, the bar is turned on, lifted 50 dp, given its 10-second
                    // range and has autoplay re-enabled. Later calls only move the progress.
                    if (autoPlayLayout.getVisibility() == View.GONE) {
                        autoPlayEnabled = true;
                        autoPlayToggle.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.autoplay_enabled));
                        autoPlayLayout.setVisibility(View.VISIBLE);
                        final float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                        autoPlayLayout.setTranslationY((int) (-50 * density));
                        autoPlayProgress.setMax((int) TimeUnit.SECONDS.toMillis(10));
                        autoPlayProgress.setProgress((int) (TimeUnit.SECONDS.toMillis(10) - remainingMs));
                    } else {
                        autoPlayProgress.setProgress((int) (TimeUnit.SECONDS.toMillis(10) - remainingMs));
                    }

                    // The listener is set again on every tick. Turning autoplay off only swaps the
                    // icon. Turning it back on when progress is exactly 100 hides the bar and
                    // advances through setVolume; otherwise it only swaps the icon.
                    autoPlayToggle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (autoPlayEnabled) {
                                autoPlayEnabled = false;
                                autoPlayToggle.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.autoplay_disabled));
                            } else {
                                autoPlayEnabled = true;
                                if (autoPlayProgress.getProgress() == 100) {
                                    final float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                                    autoPlayLayout.setTranslationY((int) (0 * density));
                                    autoPlayLayout.setVisibility(View.GONE);
                                    setVolume(currentVideoPosition);
                                    autoPlayToggle.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.autoplay_enabled));
                                } else {
                                    autoPlayToggle.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.autoplay_enabled));
                                }
                            }
                        }
                    });

                } else {
                    final float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                    autoPlayLayout.setTranslationY((int) (0 * density));
                    autoPlayLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Reports the autoplay switch, not whether any view is visible.
     */
    @Override
    public boolean isShowing() {
        return autoPlayEnabled;
    }

    //Video End
    int scrollDirection = 0;
    private boolean resumed = false;

    /**
     * Attaches the one scroll listener that drives the scroll-to-top button, seen-tracking,
     * selection of the video to play, and paging.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // After a scroll stops or a drag starts with row 10 or later at the top, the
                // scroll-to-top button shows 500 ms later, unless a fling has started since. Its
                // tag is 1 when shown and 0 when hidden.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    scrollDirection = 1;
                    if (layoutManager.findFirstVisibleItemPosition() >= 10) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (scrollDirection == 1 && scrollState == 1) {
                                    scrollToTopButton.setTag(1);
                                    scrollToTopButton.setVisibility(View.VISIBLE);
                                } else {
                                    scrollToTopButton.setTag(0);
                                    scrollToTopButton.setVisibility(View.GONE);
                                }
                            }
                        }, 500);
                    }
                } else {
                    // A settling fling hides the button after 100 ms, unless the state has changed
                    // back by then.
                    scrollDirection = 0;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scrollDirection == 0) {
                                scrollToTopButton.setVisibility(View.GONE);
                            }
                        }
                    }, 100);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // These counts feed loadNextPage at the end of this callback.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Every visible item with a positive revId is recorded as seen. The top row (index
                // 0) is skipped by the i > 0 check.
                try {
                    int startIndex = layoutManager.findFirstVisibleItemPosition();
                    for (int i = startIndex; i <= lastVisibleItem; i++) {
                        if (i > 0 && items.get(i) != null && items.get(i).getRevId() > 0) {
                            VectorApp.getInstance().addSeenReview(String.valueOf(items.get(i).getRevId()));
                        }
                    }

                } catch (Exception ex) {
                }

                // Picks which video should play. This only runs while row 0 is still visible
                // together with at least one more row, which covers a top item that is only partly
                // visible.
                try {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (currentVideoPosition >= 0) {
                        //handle case when top item is half visible and no one else in center
                        if (firstVisibleItemPosition == 0 && lastVisibleItemPosition >= 1) {
                            int firstItemCenterVisiblePercent = -1;
                            int visibleCenter = -1;
                            // Among visible video rows, the one whose thumbnail is most visible
                            // wins, and the earlier row keeps a tie. For example, row 0 at 40% and
                            // row 1 at 100% selects row 1.
                            for (int i = 0; i <= lastVisibleItemPosition; i++) {
                                View view = layoutManager.findViewByPosition(i);
                                if (view != null && lastVisibleItemPosition < items.size() && items.get(i).getMediaType() != null && items.get(i).getMediaType().equalsIgnoreCase("video")) {
                                    if (firstItemCenterVisiblePercent == -1) {
                                        firstItemCenterVisiblePercent = getVisiblePercent(view.findViewById(R.id.thumbnail));
                                        visibleCenter = i;
                                    } else {
                                        if (getVisiblePercent(view.findViewById(R.id.thumbnail)) > firstItemCenterVisiblePercent) {
                                            firstItemCenterVisiblePercent = getVisiblePercent(view.findViewById(R.id.thumbnail));
                                            View view2 = layoutManager.findViewByPosition(i - 1);
                                            visibleCenter = i;
                                        }
                                    }
                                }
                            }

                            // When the winner changes, the old player is paused first, so two
                            // videos never play at once. Then the new row either starts its player
                            // or, when the player is already ready, is rebound through
                            // notifyItemChanged.
                            if (visibleCenter != -1 && visibleCenter != currentVideoPosition) {
                                stopVideoPlayback();
                                //update View visiblity
                                View view = layoutManager.findViewByPosition(visibleCenter);
                                if (view != null) {
                                    currentVideoPosition = visibleCenter;
                                    View playerViewH = layoutManager.findViewByPosition(currentVideoPosition);
                                    if (playerViewH != null) {
                                        PlayerView playerView = playerViewH.findViewById(R.id.player_view);
                                        if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_READY) {
                                            playerView.getPlayer().setPlayWhenReady(true);
                                        } else {
                                            adapter.notifyItemChanged(currentVideoPosition);
                                        }
                                    }
                                }

                            }
                        }
                    }
                } catch (Exception ex) {
                }
                // Called on every scroll event. loadNextPage itself stops repeat requests through
                // its flags.
                loadNextPage(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    // toggles the saved state of the item with the given id
    public void openItemById(String itemId) {
        // Works only when the matching row is laid out. An off-screen row makes findViewByPosition
        // return null, and the exception leaves the saved state unchanged.
        try {
            int selectedIndex = -1;
            for (int i = 0; i < items.size(); i++) {
                if (String.valueOf(items.get(i).getRevId()).equals(itemId)) {
                    selectedIndex = i;
                    break;
                }
            }
            if (selectedIndex >= 0) {
                View view = layoutManager.findViewByPosition(selectedIndex);
                AppCompatImageView saveButton = view.findViewById(R.id.save_post);
                if (saveButton != null) {
                    // A non-blank savedId means the item is already saved, so the post is unsaved.
                    // Otherwise it is saved.
                    if (items.get(selectedIndex).getSavedId() != null && items.get(selectedIndex).getSavedId().trim().length() > 0) {
                        FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), items.get(selectedIndex), saveButton);
                    } else {
                        FeedActionHandler.getInstance().savePost(getActivity(), items.get(selectedIndex), saveButton);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Finds the first loaded item with the same positive revId and no related items, adds one to
     * its comment count, rebinds that row and opens its comment screen. Nothing happens when no
     * match is found.
     */
    @Override
    public void onItemShare(NewsItem2 item) {
        int selectedIndex = -1;
        try {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getRevId() > 0 && (items.get(i).getRelatedItems() == null || items.get(i).getRelatedItems().size() == 0)
                        && items.get(i).getRevId() == item.getRevId()) {
                    selectedIndex = i;
                    break;
                }
            }
            if (selectedIndex >= 0) {
                items.get(selectedIndex).setCommentCount(items.get(selectedIndex).getCommentCount() + 1L);
                if (adapter != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(selectedIndex);
                    // The row is bound with the passed item object, while the count was raised on
                    // the list's copy at selectedIndex.
                    if (viewHolder != null && viewHolder instanceof SocialPostViewHolder) {
                        ((SocialPostViewHolder) viewHolder).bind(item, getActivity(), TopicFragment.this, selectedIndex, isVideoTopic);
                    }
                }
                openComments(items.get(selectedIndex), selectedIndex, false);
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Returns how much of a view is on screen, as 0 to 100, based on its local visible rectangle.
     * With a height of 400: a top cut by 100 gives 300 * 100 / 400 = 75; a bottom showing only 100
     * px gives 25; a fully hidden view gives 0; and anything else counts as 100.
     */
    public int getVisiblePercent(View view) {
        int visiblePercentage = 0;
        if (view != null) {
            try {
                view.getLocalVisibleRect(visibleRect);
                int height = view.getHeight();

                if (isTopHidden()) {
                    int visibleArea = height - visibleRect.top;
                    visiblePercentage = (visibleArea * 100) / height;
                } else if (isBottomPartlyVisible(height)) {
                    int visibleArea = visibleRect.bottom;
                    visiblePercentage = (visibleArea * 100) / height;
                } else if (isFullyHidden()) {
                    // view not visible
                } else {
                    visiblePercentage = 100;
                }
            } catch (Exception ex) {
            }
        }
        return visiblePercentage;
    }


    /**
     * The parameter is the view's height. This is true when the visible part ends inside the view,
     * so its lower part is cut off.
     */
    private boolean isBottomPartlyVisible(int view) {
        return visibleRect.bottom > 0 && visibleRect.bottom < view;
    }

    /**
     * A positive top means rows above the visible part are clipped, so the view's top is hidden.
     */
    private boolean isTopHidden() {
        return visibleRect.top > 0;
    }

    /**
     * Both edges above the origin mean no part of the view is visible.
     */
    private boolean isFullyHidden() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * One rectangle is reused by getVisiblePercent and the three helpers above, so they must run
     * in that order on the main thread.
     */
    final Rect visibleRect = new Rect();

    /**
     * Expands the collapsing header again. It is used with scroll-to-top so the title shows.
     */
    private void expandAppBar() {
        try {
            appBarLayout.setExpanded(true);
        } catch (Exception ex) {
        }
    }

    /**
     * Logs a page-view event named after topictype: "social", "news" and "video" each have their
     * own name, and any other value, or no arguments, logs "Topics".
     */
    private void trackTopicPage() {
        try {
            if (getArguments() != null && "social".equalsIgnoreCase(getArguments().getString("topictype", ""))) {
                LinkedHashMap<String, String> eventParam = new LinkedHashMap<>();
                eventParam.put("pages", "Social_Topic_Page");
                VectorApp.getInstance().logAnalyticsEvent(getActivity(), eventParam, "Social_Topic_Page");
            } else if (getArguments() != null && "news".equalsIgnoreCase(getArguments().getString("topictype", ""))) {
                LinkedHashMap<String, String> eventParam = new LinkedHashMap<>();
                eventParam.put("pages", "News_Topic_Page");
                VectorApp.getInstance().logAnalyticsEvent(getActivity(), eventParam, "News_Topic_Page");
            } else if (getArguments() != null && "video".equalsIgnoreCase(getArguments().getString("topictype", ""))) {
                LinkedHashMap<String, String> eventParam = new LinkedHashMap<>();
                eventParam.put("pages", "Video_Topics");
                VectorApp.getInstance().logAnalyticsEvent(getActivity(), eventParam, "Video_Topics");
            } else {
                LinkedHashMap<String, String> eventParam = new LinkedHashMap<>();
                eventParam.put("pages", "Topics");
                VectorApp.getInstance().logAnalyticsEvent(getActivity(), eventParam, "Topics");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Posts the last recorded follow change as a TitlePair and asks the app to refresh the host
     * activity. Before any change, both values are empty strings. This fragment's own TitlePair
     * subscriber also receives the post.
     */
    private void onReactionsClicked(View v) {
        if(getActivity()!=null) {
            EventBus.getDefault().post(new TitlePair(reactionId,reactionType));
            VectorApp.getInstance().refreshActivity(getActivity());
        }
    }

    /**
     * Public way to post the last recorded follow change, the same as onReactionsClicked but
     * without the refresh.
     */
    public void postFollowStatus() {
        try {
            EventBus.getDefault().post(new TitlePair(reactionId, reactionType));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void onShareClicked(View v) {
        shareTopic();
    }

    /**
     * Called when the topic request fails. If nothing has been shown yet, it shows the error and
     * no-data views and sets a retry that reloads the same page when online. Otherwise it just
     * removes the loading footer from the list.
     */
    private void showEmptyState() {
        loadingLayout.setVisibility(View.GONE);
        if (!dataLoaded && items.size() == 0) {
            errorLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            if (shimmerLayout != null) {
                shimmerLayout.setVisibility(View.GONE);
            }
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry repeats loadTopics with the current pageNumber and cursor. Without a
                    // connection, it shows a message instead.
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        if (shimmerLayout != null) {
                            shimmerLayout.setVisibility(View.VISIBLE);
                        }
                        loadTopics();
                    } else {
                        HomepageHelper.showMessage(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_found));
                    }
                }
            });
        } else {
            if (adapter != null) {
                adapter.setLoadingFooter(false);
                try {
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Sends an interest signal for an item only when no request is pending or done for that id.
     * The id goes into the tag, for example "addinterestlist$123", so onResponseSuccess can mark
     * it done and onResponseFailure can reset it for a retry.
     */
    private void markInterest(String val,String source){
        if(interestStatus.containsKey(val)){
            if(interestStatus.get(val)==statusNone){
                interestStatus.put(val,statusPending);
                AnalyticsTracker.getTracker(getActivity()).sendInterest(String.valueOf(val),this,addInterestTag+"$"+val,source);
            }
        }else{
            interestStatus.put(val,statusPending);
            AnalyticsTracker.getTracker(getActivity()).sendInterest(String.valueOf(val),this,addInterestTag+"$"+val,source);
        }
    }

    /**
     * A topic reply that arrived before the enter animation ended is kept here until the animation
     * listener draws it.
     */
    private JSONObject pendingResponse = null;
    private TopicImages topicInfo = null;

    /**
     * Index i holds a reaction name and its code i + 1 joined by "$". showReactionPopup reads the
     * code after the separator.
     */
    String[] reactionEmojis = new String[]{"like" + "$" + 1, "love" + "$" + 2, "haha" + "$" + 3, "wow" + "$" + 4, "sad" + "$" + 5, "angry" + "$" + 6};

    /**
     * Draws one topic reply. The first reply also sets up the follow button and the topic header;
     * each reply with data appends its items and updates the adapter. An empty reply removes the
     * footer and ends paging, because the flags set by loadNextPage stay true.
     */
    private void renderTopicResponse(JSONObject response) {
        try {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            Gson jsonMapper = new Gson();
            // Header state is read only from the first drawn reply. The defaults show the follow
            // button in the not-following state.
            if (response != null && !dataLoaded) {
                showFollowFlag=response.optString("showFollow","1");
                updateFollowButton(response.optString("isFollowing", "0"));
            }

            try {
                // A named "topicProp" switches the plain title bar to the topic header with image
                // and name. It uses a dark follow background for video topics.
                if (response.optJSONObject("topicProp") != null && !dataLoaded) {
                    topicInfo = jsonMapper.fromJson(response.optJSONObject("topicProp").toString(), TopicImages.class);
                    if (topicInfo != null && topicInfo.getName() != null && topicInfo.getName().trim().length() > 0) {
                        topicHeaderLayout.setVisibility(View.VISIBLE);
                        titleText.setVisibility(View.INVISIBLE);
                        if (isVideoTopic) {
                            followLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.black_corner_bg));
                        } else {
                            followLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.follow_bg));
                        }
                        topicDivider.setVisibility(View.VISIBLE);
                        headerBar.setVisibility(View.GONE);

                        // Update the layout parameters of shareButton to take its space
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        shareButton.setLayoutParams(layoutParams);


                        // The topic image is preferred over the icon. With neither, the view keeps
                        // whatever it had, and the placeholder shows while loading.
                        if (topicInfo.getImageUrl() != null && topicInfo.getImageUrl().trim().length() > 0) {
                            BitmapRequestBuilder thumbnailRequest = Glide.with(VectorApp.getInstance())
                                    .load(topicInfo.getImageUrl()).asBitmap();
                            thumbnailRequest.centerCrop();
                            thumbnailRequest.placeholder(R.drawable.video_default_img);
                            thumbnailRequest.into(topicImage);
                        } else if (topicInfo.getIconUrl() != null && topicInfo.getIconUrl().trim().length() > 0) {
                            BitmapRequestBuilder thumbnailRequest = Glide.with(VectorApp.getInstance())
                                    .load(topicInfo.getIconUrl()).asBitmap();
                            thumbnailRequest.centerCrop();
                            thumbnailRequest.placeholder(R.drawable.video_default_img);
                            thumbnailRequest.into(topicImage);
                        }
                        topicNameText.setText(topicInfo.getName());

                    }
                }
            } catch (Exception ex) {
            }

            if (response != null && response.optJSONArray("data") != null && response.optJSONArray("data").length() > 0) {
                JSONArray resultsArray = response.optJSONArray("data");

                try {
                    // Kept for the next request's "ctopic" parameter.
                    contentTopic = response.optString("ctopic", "");
                }catch (Exception ex){}

                final int itemCount = items.size();
                int addedCount = 0;

                for (int i = 0; i < resultsArray.length(); i++) {
                    JSONObject resultObject = resultsArray.optJSONObject(i);
                    NewsItem2 feedItem = jsonMapper.fromJson(resultObject.toString(), NewsItem2.class);

                    // In news topics, items already in the tracker's seen-news map are marked "1",
                    // so they show in the seen colour.
                    if (getArguments().getString("topictype", "").equals("news")) {
                        if (AnalyticsTracker.getInstance().seenNewsIds != null && AnalyticsTracker.getInstance().seenNewsIds.containsKey(String.valueOf(feedItem.getRevId()))) {
                            feedItem.setSeen("1");
                        } else {
                            feedItem.setSeen("0");
                        }
                    }

                    // Row height comes from the screen width and the item's "w:h" ratio. A width
                    // of 1080 with "4:3" gives 1080 / 1.333 = 810, and the default 16:9 gives 607.
                    // A ratio that cannot be parsed gives a square 1080.
                    feedItem.setWidth(screenWidth);
                    try {
                        if (feedItem.getAspectRatio() != null && feedItem.getAspectRatio().trim().length() > 0 && feedItem.getAspectRatio().contains(":")) {
                            String[] ratioSplit = feedItem.getAspectRatio().split(":");
                            float ratio = Float.parseFloat(ratioSplit[0]) / Float.parseFloat(ratioSplit[1]);
                            feedItem.setHeight((int) (screenWidth / ratio));
                        } else {
                            float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                            feedItem.setHeight((int) (screenWidth / ratio));
                        }
                    } catch (Exception ex) {
                        feedItem.setHeight(screenWidth);
                    }
                    items.add(feedItem);
                    addedCount++;
                }
                // The adapter is created with the first page of data, with this fragment in each
                // callback role and dark mode for video topics. The list also uses it as its cache
                // manager. Later pages only notify the existing adapter.
                if (recyclerView.getAdapter() == null) {
                    adapter = new TagTopicsAdapter(getActivity(), items, this, this, this,this,this);
                    try {
                        if( getArguments().getString("topictype", "").equals("video")){
                            adapter.enableDarkMode();
                        }
                    }catch (Exception ex){}
                    recyclerView.setCacheManager(adapter);
                    adapter.setShowFooter(true);
                    recyclerView.setAdapter(adapter);
                } else {
                    if (resultsArray.length() > 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.setShowFooter(false);
                        adapter.notifyDataSetChanged();
                    }
                }

                // Only the first render resets the list to the top.
                if (!dataLoaded) {
                    try {
                        ((CenterLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    } catch (Exception ex) {
                    }
                }

                recyclerView.setVisibility(View.VISIBLE);

                if (shimmerLayout != null) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
                // Clearing both flags lets loadNextPage ask for the next page.
                dataLoaded = true;
                initialLoad = false;
                pageLoading = false;
            } else {
                // No data from server
                if (shimmerLayout != null) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
                // An empty later page only removes the footer. An empty first page also shows the
                // loading layout in place of the list when nothing is loaded.
                if (dataLoaded) {
                    if (adapter != null) {
                        adapter.setShowFooter(false);
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (adapter != null) {
                        adapter.setShowFooter(false);
                        try {
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                            adapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                        }
                    }

                    if (items.size() == 0) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Expects {"results":{"data":{"share_text":…,"share_url":…}}} and opens the app chooser with
     * that text and URL. An empty data object shares nothing.
     */
    private void handleShareResponse(JSONObject response) {
        if (response != null) {
            if (response.length() > 0) {
                JSONObject resultsObj = response.optJSONObject("results");
                JSONObject dataObj = resultsObj.optJSONObject("data");
                if (dataObj != null && dataObj.length() > 0) {
                    String text = dataObj.optString("share_text");
                    String url = dataObj.optString("share_url");
                    try {
                        SocialCardBinder.getInstance().shareWithAppList(getActivity(), url, text, "", "3", null, false);
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    // Response Call back
    @Override
    public void onPageLoaded(JSONObject object, int totalItemCount, int currentPage) {

    }

    /**
     * Adds or removes one from the counter for a reaction code: one to six maps to likes, loves,
     * hahas, wows, sads and angers. Any other code changes nothing. The item's emotion object must
     * be present.
     */
    private void updateReactionCount(NewsItem2 item, long emoCode, boolean add) {
        if (emoCode == SocialReaction.emoCodeOne) {
            if (add) {
                long updatedCount = item.getEmotion().getLikes() + 1;
                item.getEmotion().setLikes(updatedCount);
            } else {
                long updatedCount = item.getEmotion().getLikes() - 1;
                item.getEmotion().setLikes(updatedCount);
            }
        } else if (emoCode == SocialReaction.emoCodeTwo) {
            if (add) {
                long updatedCount = item.getEmotion().getLoves() + 1;
                item.getEmotion().setLoves(updatedCount);
            } else {
                long updatedCount = item.getEmotion().getLoves() - 1;
                item.getEmotion().setLoves(updatedCount);
            }
        } else if (emoCode == SocialReaction.emoCodeThree) {
            if (add) {
                long updatedCount = item.getEmotion().getHahas() + 1;
                item.getEmotion().setHahas(updatedCount);
            } else {
                long updatedCount = item.getEmotion().getHahas() - 1;
                item.getEmotion().setHahas(updatedCount);
            }
        } else if (emoCode == SocialReaction.emoCodeFour) {
            if (add) {
                long updatedCount = item.getEmotion().getWows() + 1;
                item.getEmotion().setWows(updatedCount);
            } else {
                long updatedCount = item.getEmotion().getWows() - 1;
                item.getEmotion().setWows(updatedCount);
            }
        } else if (emoCode == SocialReaction.emoCodeFive) {
            if (add) {
                long updatedCount = item.getEmotion().getSads() + 1;
                item.getEmotion().setSads(updatedCount);
            } else {
                long updatedCount = item.getEmotion().getSads() - 1;
                item.getEmotion().setSads(updatedCount);
            }
        } else if (emoCode == SocialReaction.emoCodeSix) {
            if (add) {
                long updatedCount = item.getEmotion().getAngers() + 1;
                item.getEmotion().setAngers(updatedCount);
            } else {
                long updatedCount = item.getEmotion().getAngers() - 1;
                item.getEmotion().setAngers(updatedCount);
            }
        }
    }

    /**
     * With no comments yet, a logged-in user gets the review dialog as a bottom sheet, and a guest
     * is sent to login with request code 997. Items that already have comments open the comment
     * screen.
     */
    @Override
    public void onItemToggled(NewsItem2 item, int position, boolean like) {
        if (item.getCommentCount() == 0) {
            if (HomepageHelper.hasUserNumber()) {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(item.getRevId()));
                verificationDialog = new NewsReviewDialog();
                verificationDialog.setCallbacks(this, item);
                verificationDialog.setArguments(bundle);
                verificationDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialog);
                verificationDialog.setCancelable(true);
                verificationDialog.show(getActivity().getSupportFragmentManager(), "otp_verification_dialog");
                try {
                    markInterest(String.valueOf(item.getRevId()), AnalyticsTracker.INTEREST_COMMENT);
                } catch (Exception ex){}
            } else {
                Intent mobileRegistrationActivity = new Intent(getActivity(), com.velrevan.search.activity.LoginActivity.class);
                JSONObject completionObject = new JSONObject();
                try {
                    completionObject.put("calledFrom", "fromSocialComment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mobileRegistrationActivity.putExtra(LoginActivity.verificationObjExtra, completionObject.toString());
                startActivityForResult(mobileRegistrationActivity, 997);
            }
        } else {
            openComments(item, position, false);
        }
    }

    /**
     * Opens the comment screen for the item. If that item's row is the one playing a video, it
     * also passes the current playback position and uses request 89, so onActivityResult can
     * resume at the returned time. Any failure finding the player falls back to a plain start.
     */
    public void openComments(NewsItem2 item, int position, boolean keyboard) {
        Intent intent = new Intent(getActivity(), SocialCommentActivity.class);
        intent.putExtra("type", "3");
        intent.putExtra("review_id", String.valueOf(item.getRevId()));
        intent.putExtra("internal_review_id", String.valueOf(item.getRevId()));
        intent.putExtra("no_element_present", true);
        intent.putExtra("showKeyboard", keyboard);
        try {
            View view = layoutManager.findViewByPosition(currentVideoPosition);
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(currentVideoPosition);
            PlayerView playerView = view.findViewById(R.id.player_view);
            if (playerView != null && playerView.getPlayer() != null) {
                // Only the row at currentVideoPosition has its playback time passed on; for other
                // rows the comment screen opens with no result expected.
                if (currentVideoPosition == position) {
                    PlaybackInfo playbackInfo = new PlaybackInfo();
                    playbackInfo.setWindow(0);
                    playbackInfo.setPosition(playerView.getPlayer().getCurrentPosition());
                    playbackInfo.setVolume(new VolumeState(false, 1.0f));
                    intent.putExtra("jd:more_videos:playback_info", playbackInfo);
                    intent.putExtra("setresult", true);
                    startActivityForResult(intent, 89);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                } else {
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                }
            } else {
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
            }
        } catch (Exception ex) {
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        }
        try {
            markInterest(String.valueOf(item.getRevId()), AnalyticsTracker.INTEREST_COMMENT);
        } catch (Exception ex) {
        }
    }



    /**
     * Records the article as viewed, marks it seen, greys its text in news topics, and opens its
     * URL in the app's web view with the whole list. It then logs a redirection event and an
     * "open" interest.
     */
    @Override
    public void onItemClick(int position, View clickedView) {
        SocialNewsDataBase socialNewsDataBase=new SocialNewsDataBase();
        socialNewsDataBase.setNewsrevid(String.valueOf(items.get(position).getRevId()));
        AnalyticsTracker.getInstance().recordNewsView(getActivity(), socialNewsDataBase);
        items.get(position).setSeen("1");
        try{
            if(getArguments().getString("topictype", "").equals("news")){
                View view = layoutManager.findViewByPosition(position);
                TextView heading=view.findViewById(R.id.news_description);
                TextView source=view.findViewById(R.id.news_source);
                heading.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.seen_color));
                source.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.seen_color));
            }
        }catch (Exception ex){

        }
        // Both redirect cases open the same URL and log the same event.
        if (items.get(position).getRedirectType().equalsIgnoreCase(NewsFeedFragment.REDIRECT_FLAG)) {
            HomepageHelper.openWebUrl(getActivity(), items.get(position).getUrl(), items, items.get(position).getShareUrl());
            try {
                LinkedHashMap<String, String> eventParam = new LinkedHashMap<>();
                eventParam.put("pages", "News_Redirection");
                VectorApp.getInstance().logAnalyticsEvent(getActivity(), eventParam, "News_Redirection");
            } catch (Exception ex) {
            }
        } else {
            HomepageHelper.openWebUrl(getActivity(), items.get(position).getUrl(), items, items.get(position).getShareUrl());
            try {
                LinkedHashMap<String, String> eventParam = new LinkedHashMap<>();
                eventParam.put("pages", "News_Redirection");
                VectorApp.getInstance().logAnalyticsEvent(getActivity(), eventParam, "News_Redirection");
            } catch (Exception ex) {
            }
        }
        try {
            markInterest(String.valueOf(items.get(position).getRevId()),AnalyticsTracker.INTEREST_OPEN);
        } catch (Exception ex) {
        }
    }

    /**
     * Builds a CommentModel from the item and passes it to the share helper with the item's share
     * URL, title and share index. The share index must be non-null. It then marks a "share"
     * interest.
     */
    @Override
    public void onItemRemoved(NewsItem2 item, int position) {
        CommentModel cModel=new CommentModel();
        cModel.setRevId(String.valueOf(item.getRevId()));
        cModel.setSourceName(item.getSourceName());
        cModel.setText(item.getText());
        cModel.setMediaType(item.getMediaType());
        cModel.setThumbnailUrl(item.getThumbnailUrl());
        cModel.setImageUrl(item.getImageUrl());
        cModel.setDate(item.getDate());

        SocialCardBinder.getInstance().shareWithDefaultAppOrder(getActivity(), item.getShareUrl(),
                item.getTitle(), String.valueOf(item.getRevId()), "news", this, item.getShareIndex().intValue(),cModel);

        try {
            markInterest(String.valueOf(item.getRevId()), AnalyticsTracker.INTEREST_SHARE);
        } catch (Exception ex) {
        }
    }

    /**
     * Handles the action chosen in NewsOptionsSheet for the row at position. The action code under
     * ACTION_TYPE_KEY picks save, full coverage, like, comment, copy link or follow. A null data
     * object does nothing.
     */
    @Override
    public void onDataReceived(JSONObject data, int position) {
        if (data != null) {
            if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_SAVE) {
                // Guests are sent to login first. Logged-in users toggle the save, but only when
                // the row's holder is on screen; social-post rows also update their thumbnail
                // icon, with a white icon variant for video topics.
                if (!HomepageHelper.hasUserNumber()) {
                    onItemSelected(items.get(position));
                } else {
                    if (items.get(position).getSavedId() != null && items.get(position).getSavedId().trim().length() > 0) {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
                        if (viewHolder != null) {
                            if (viewHolder instanceof SocialPostViewHolder) {
                                if (isVideoTopic) {
                                    FeedActionHandler.getInstance().unsaveNewsPostWithIcon(getActivity(), items.get(position), ((SocialPostViewHolder) viewHolder).thumbnail, R.drawable.social_news_details_save_selected);
                                } else {
                                    FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), items.get(position), ((SocialPostViewHolder) viewHolder).thumbnail);
                                }
                            } else {
                                FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), items.get(position), null);
                            }
                        }
                    } else {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
                        if (viewHolder != null) {
                            if (viewHolder instanceof SocialPostViewHolder) {
                                if (isVideoTopic) {
                                    FeedActionHandler.getInstance().savePostWithIcon(getActivity(), items.get(position), ((SocialPostViewHolder) viewHolder).thumbnail, R.drawable.social_news_details_save_selected_white);
                                } else {
                                    FeedActionHandler.getInstance().savePost(getActivity(), items.get(position), ((SocialPostViewHolder) viewHolder).thumbnail);
                                }
                            } else {
                                FeedActionHandler.getInstance().savePost(getActivity(), items.get(position), null);
                            }
                        }
                    }
                }
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FULL_COVERAGE) {
                // Video holders open coverage through their own method, and other rows open
                // FullCoverageFragment with the item. Any failure falls back to that fragment. The
                // item is then recorded as viewed and seen, like a normal click.
                try {
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
                    if (viewHolder != null) {
                        if(viewHolder instanceof VideoTopicViewHolder){
                            ((VideoTopicViewHolder) viewHolder).showCoverage(getActivity(),items.get(position));
                        }else if(viewHolder instanceof TagTopicVideoHolder) {
                            ((TagTopicVideoHolder) viewHolder).openCoverage(getActivity(),items.get(position));
                        }else{
                            // Now open fragment
                            FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, items.get(position));
                            VectorApp.getInstance().openFragmentActivity(getActivity(), fullCoverageFragment, bundle, "fullcoverage", new JSONObject());

                        }
                    } else {
                        // Now open fragment
                        FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, items.get(position));
                        VectorApp.getInstance().openFragmentActivity(getActivity(), fullCoverageFragment, bundle, "fullcoverage", new JSONObject());
                    }
                } catch (Exception ex) {
                    // Open Fragment
                    FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, items.get(position));
                    VectorApp.getInstance().openFragmentActivity(getActivity(), fullCoverageFragment, bundle, "fullcoverage", new JSONObject());
                }
                try {
                    SocialNewsDataBase socialNewsDataBase=new SocialNewsDataBase();
                    socialNewsDataBase.setNewsrevid(String.valueOf(items.get(position).getRevId()));
                    AnalyticsTracker.getInstance().recordNewsView(getActivity(), socialNewsDataBase);
                    items.get(position).setSeen("1");
                    if(getArguments().getString("topictype", "").equals("news")){
                        View view = layoutManager.findViewByPosition(position);
                        TextView heading=view.findViewById(R.id.news_description);
                        TextView source=view.findViewById(R.id.news_source);
                        heading.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.seen_color));
                        source.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.seen_color));
                    }

                }catch (Exception ex){}
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_LIKE) {
                // Liking from the sheet uses the basic reaction code 1, which adds or removes it
                // like the popup does.
                onItemDurationChanged(items.get(position), 1L, position);
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COMMENT) {
                onItemToggled(items.get(position), position, false);
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COPY_LINK) {
                // Shows the title and share URL together in a toast.
                ToastHelper.show(VectorApp.getInstance(), items.get(position).getTitle() + " " + items.get(position).getShareUrl());
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FOLLOW) {
                // Follow
                try {
                    if (!HomepageHelper.hasUserNumber()) {
                        onItemOpen(items.get(position));
                    } else {
                        // "B" switches to "A" (follow), and any other value switches to "B". The
                        // row's button is redrawn, a NamePair is posted so other screens and this
                        // fragment's subscriber update every item from that source, and the
                        // tracker call is sent.
                        if (items.get(position).getBlocked() != null && items.get(position).getBlocked().equals("B")) {
                            // Switch to Follow
                            String target_id = items.get(position).getSourceId();
                            String target_name = items.get(position).getSourceName();
                            String blockStatus = items.get(position).getBlocked();
                            items.get(position).setBlocked("A");

                            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
                            if (viewHolder instanceof SocialPostViewHolder) {
                                ((SocialPostViewHolder) viewHolder).bindFollowButton(items.get(position), getActivity(), TopicFragment.this, position, isVideoTopic);
                            }
                            try {
                                EventBus.getDefault().post(new NamePair(target_id,"A"));
                            }catch (Exception ex){}
                            AnalyticsTracker.getInstance().followVideo(null, items.get(position).getSourceId(), "newtypevideofollow" + "$" + target_id + "$" + target_name, -1, items.get(position).getSourceId(), items.get(position).getSourceName());

                        } else {
                            // Switch to Unfollow
                            String target_id = items.get(position).getSourceId();
                            String target_name = items.get(position).getSourceName();
                            String blockStatus = items.get(position).getBlocked();
                            items.get(position).setBlocked("B");

                            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
                            if (viewHolder instanceof SocialPostViewHolder) {
                                ((SocialPostViewHolder) viewHolder).bindFollowButton(items.get(position), getActivity(), TopicFragment.this, position, isVideoTopic);
                            }
                            try {
                                EventBus.getDefault().post(new NamePair(target_id,"B"));
                            }catch (Exception ex){}
                            AnalyticsTracker.getInstance().unfollowVideo(null, items.get(position).getSourceId(), "newtypevideofollow" + "$" + target_id + "$" + target_name, -1, items.get(position).getSourceId(), items.get(position).getSourceName());
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    NewsReviewDialog verificationDialog;

    /**
     * Builds the topic's share link with the topic name, type and language, URL-encodes it, and
     * sends an "insert" request with shareUrlRequestCode. The reply goes to handleShareResponse.
     * It returns the parameters sent; on failure it returns them partly filled and skips the
     * analytics event.
     */
    public LinkedHashMap<String, String> shareTopic() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        try {
            // "&" in the name is replaced in the field itself, so later uses see the new text. For
            // example, "Art & Craft" becomes "Art U+0026 Craft".
            if (topicValue != null && topicValue.contains("&")) {
                topicValue = topicValue.replace("&", "U+0026");
            }
            String url = "https://www.portal.example/Social/Related/related-articles-videos-" + topicHash + "?topic=" + topicValue;
            try {
                if (getArguments().getString("topictype", "").equals("video")) {
                    url = url + "&type=" + getArguments().getString("topictype", "") + "&lang=" + language;
                } else {
                    url = url + "&type=" + getArguments().getString("topictype", "") + "&lang=" + language;
                }
            } catch (Exception ex) {
                url = url + "&type=" + getArguments().getString("topictype", "") + "&lang=" + language;
            }

            params.put("case", "insert");
            params.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            params.put("wap", "1");
            params.put("url", Uri.encode(url));
            AnalyticsTracker.getInstance().sendRequest(HomepageHelper.createDefaultDealsApi(), params, TabSearchFragment.shareUrlRequestCode, this);
        } catch (Exception ex) {
            ex.printStackTrace();
            return params;
        }
        try {
            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.tagScreenName, "HeaderShare_" + topicHash);
        } catch (Exception ex) {
        }
        return params;
    }


    /**
     * Logged-in users with a connection get a blocking progress dialog and a share request tagged
     * "sharepostrequesttag". Every reply closes the dialog, since both response callbacks call
     * dismissProgress. Guests go to login with the revid and type, so onActivityResult can repeat
     * the share.
     */
    @Override
    public void shareNews(String revid, String type, View view) {
        if (HomepageHelper.hasUserNumber()) {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                showProgress("Sharing Your Post");
                LinkedHashMap<String, String> postParams = new LinkedHashMap<>();
                postParams.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                postParams.put("text", "");
                postParams.put("revid", revid);
                postParams.put("type",type);
                ResultPageApi.getInstance().sendGetWithParamsC2(HomepageHelper.baseUrl + "Sharepost.php?", postParams,
                        this, "sharepostrequesttag", -1);

                try {
                    markInterest(revid, AnalyticsTracker.INTEREST_SHARE);
                } catch (Exception ex){}

            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
            }
        } else {
            Intent mobileRegistrationActivity = new Intent(getActivity(), com.velrevan.search.activity.LoginActivity.class);
            JSONObject completionObject = new JSONObject();
            try {
                completionObject.put("calledFrom", "fromnewsshare");
                completionObject.put("revid", revid);
                completionObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mobileRegistrationActivity.putExtra(LoginActivity.verificationObjExtra, completionObject.toString());
            startActivityForResult(mobileRegistrationActivity, 997);
        }
    }

    /**
     * A long press opens the reaction picker at the touch point.
     */
    @Override
    public void onItemLongPress(NewsItem2 newsItem2, Point longPressPoint, int position) {
        showReactionPopup(newsItem2, longPressPoint, position);
    }

    /**
     * Sends a guest to login before following. It uses request 997, tagged "fromfollowpost".
     */
    @Override
    public void onItemOpen(NewsItem2 item2) {
        Intent mobileRegistrationActivity = new Intent(getActivity(), LoginActivity.class);
        JSONObject completionObject = new JSONObject();
        try {
            completionObject.put("calledFrom", "fromfollowpost");
            completionObject.put("id", String.valueOf(item2.getRevId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mobileRegistrationActivity.putExtra(LoginActivity.verificationObjExtra, completionObject.toString());
        startActivityForResult(mobileRegistrationActivity, 997);
        try{
            markInterest(String.valueOf(item2.getRevId()),AnalyticsTracker.INTEREST_FOLLOW);
        }catch (Exception ex){}
    }

    /**
     * Sends a guest to login before saving. When login returns with result 7, onActivityResult
     * calls openItemById with this id.
     */
    @Override
    public void onItemSelected(NewsItem2 item) {
        Intent mobileRegistrationActivity = new Intent(getActivity(), LoginActivity.class);
        JSONObject completionObject = new JSONObject();
        try {
            completionObject.put("calledFrom", "fromsavepost");
            completionObject.put("id", String.valueOf(item.getRevId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mobileRegistrationActivity.putExtra(LoginActivity.verificationObjExtra, completionObject.toString());
        startActivityForResult(mobileRegistrationActivity, 997);

        try{
            markInterest(String.valueOf(item.getRevId()),AnalyticsTracker.INTEREST_SAVE);
        }catch (Exception ex){}
    }

    /**
     * Toggles the user's reaction. Guests go to login. For logged-in users, the item is updated
     * first and then the request is sent. Starting with no reaction, code 2 sets it to 2, adds one
     * to the like count and one love. Tapping the same code again removes both and sends unlike=1.
     * Choosing code 4 instead moves one count from loves to wows and keeps the total.
     */
    @Override
    public void onItemDurationChanged(NewsItem2 item, Long reactiType, int position) {
        if (!HomepageHelper.hasUserNumber()) {
            Intent mobileRegistrationActivity = new Intent(getActivity(), LoginActivity.class);
            JSONObject completionObject = new JSONObject();
            try {
                completionObject.put("calledFrom", "fromSocialLike");
                completionObject.put("emoType", reactiType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mobileRegistrationActivity.putExtra(LoginActivity.verificationObjExtra, completionObject.toString());
            startActivityForResult(mobileRegistrationActivity, 997);
        } else {
            // Emoji is selected
            Long emoType = reactiType;
            // Code 0 is treated as the basic code 1.
            if (emoType == 0) {
                emoType = 1L;
            }
            LinkedHashMap<String, String> likeParcelableHashMap = new LinkedHashMap<String, String>();
            likeParcelableHashMap.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            likeParcelableHashMap.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", country), ""));

            likeParcelableHashMap.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), country));
            likeParcelableHashMap.put("revid", String.valueOf(item.getRevId()));
            likeParcelableHashMap.put("rtyp", "LIKED");
            likeParcelableHashMap.put("type", "news");

            if (item.getMine() != 0) {
                if (item.getMine() == emoType) {
                    // Unlike
                    likeParcelableHashMap.put("unlike", "1");
                    updateReactionCount(item, emoType, false);
                    item.setMine(0L);
                    item.setLikedCount(item.getLikedCount() - 1L);
                } else {
                    // Update Emoji
                    likeParcelableHashMap.put("emo", String.valueOf(emoType));
                    updateReactionCount(item, item.getMine(), false);
                    item.setMine(emoType);
                    item.setLikedCount(item.getLikedCount());
                    updateReactionCount(item, emoType, true);
                }
            } else {
                // Like
                likeParcelableHashMap.put("emo", String.valueOf(emoType));
                item.setMine(emoType);
                item.setLikedCount(item.getLikedCount() + 1L);
                updateReactionCount(item, emoType, true);
            }
            // Only the row's holder is rebound, and only when the adapter exists and the row is a
            // social post on screen.
            if (adapter != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
                if (viewHolder instanceof SocialPostViewHolder) {
                    ((SocialPostViewHolder) viewHolder).bind(item, getActivity(), TopicFragment.this, position, isVideoTopic);
                }
            }
            ResultPageApi.getInstance().fetchCallbackG(HomepageHelper.createSecondaryService(), likeParcelableHashMap, this, "likeunlike", 0);
            try {
                markInterest(String.valueOf(item.getRevId()), AnalyticsTracker.INTEREST_LIKE);
                // Other screens refresh their copy of this item from this event, and this
                // fragment's own NewsItem subscriber copies the same values back.
                EventBus.getDefault().post(new NewsItem(NewsItem.count,item));
            } catch (Exception ex){}
        }
    }

    // no implementation
    @Override
    public void onArticleSelected(NewsItem2 newsItem2, int position, int item) {

    }

    @Override
    public void onArticleAction(JSONObject action, int articleIndex, NewsItem2 item) {

    }

    @Override
    public void onFeedItemClicked(FeedItem item, View view) {

    }
    /**
     * Returns null, as do the other accessors that follow, for callers of these interface methods.
     */
    @Override
    public VolumeState getControls() {
        return null;
    }

    @Override
    public ArrayList<Match> getItems() {
        return null;
    }

    @Override
    public GeneralTabModel getTabController() {
        return null;
    }

    /**
     * Routes each reply by its tag. Topic replies are drawn now when the enter animation has
     * ended, and otherwise stored. Interest replies mark their id as done, and share-URL replies
     * open the share chooser. Every reply first closes any progress dialog.
     */
    @Override
    public void onResponseSuccess(JSONObject object, String api, int index) throws JSONException {
        dismissProgress();
        if (api.equals("topicrequest")) {
            // 1 means a reply was received and stored, and 2 means it was drawn directly. The
            // animation listener redraws the stored reply only when the state is not 2.
            loadState = 1;
            if (resumed) {
                loadState = 2;
                renderTopicResponse(object);
            } else {
                pendingResponse = object;
            }
        } else if (api.contains(addInterestTag)) {
            // The id after "$" in the tag identifies which interest entry to mark done.
            String[] params = api.split("\\$");
            try {
                String val = params[1];
                if(interestStatus.containsKey(val)){
                    interestStatus.put(val,statusDone);
                }else{
                    interestStatus.put(val,statusDone);
                }
            } catch (Exception ex){}
        }else if (api.equalsIgnoreCase(TabSearchFragment.shareUrlRequestCode)) {
            handleShareResponse(object);
        }
    }

    /**
     * 0 until the first topic reply. See onResponseSuccess for how 1 and 2 control drawing of
     * stored replies.
     */
    private int loadState = 0;

    /**
     * A failed topic request shows the empty or error state. A failed interest request resets its
     * id to none, so the next markInterest call sends it again.
     */
    @Override
    public void onResponseFailure(String api) {
        dismissProgress();
        if (api.equals("topicrequest")) {
            showEmptyState();
        }else if (api.contains(addInterestTag)) {
            String[] params = api.split("\\$");
            try {
                String val = params[1];
                if(interestStatus.containsKey(val)){
                    interestStatus.put(val,statusNone);
                }else{
                    interestStatus.put(val,statusNone);
                }
            } catch (Exception ex){}
        }
    }

    /**
     * Tells the app which tab mode this page belongs to: social uses the default mode, news uses
     * requestCodeTwo, and video uses requestCodeThree. onResume repeats the same mapping.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        try {
            if (getArguments().getString("topictype", "").trim().length() > 0 && getArguments().getString("topictype", "").equals("social")) {
                VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.MODE_DEFAULT);
            } else if ((getArguments().getString("topictype", "").trim().length() > 0 && getArguments().getString("topictype", "").equals("news"))) {
                VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeTwo);
            } else if ((getArguments().getString("topictype", "").trim().length() > 0 && getArguments().getString("topictype", "").equals("video"))) {
                VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeThree);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Last "ctopic" value from the server. It is sent back with each later page.
     */
    private String contentTopic="";

    /**
     * Clears the paused flag. For video topics, it tells the host screen through EnabledFlag or
     * VisibleFlag, depending on the activity type. It then refreshes the badge, resumes any
     * pending playback, resets the tab mode and hides the keyboard.
     */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (isVideoTopic) {
            try {
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                    EventBus.getDefault().post(new EnabledFlag(true));
                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                    EventBus.getDefault().post(new VisibleFlag(true));
                }
            } catch (Exception ex) {
            }
        }
        try {
            HomepageHelper.bindNotificationBadge(notificationCountText, headerBar, getActivity());
        } catch (Exception ex) {
        }

        // resume playback at the position received through the event

        try {
            // The 200 ms delay gives the list time to lay out before the row for the pending item
            // id is looked up. A positive timestamp seeks that row's player and plays it. The
            // pending event is cleared either way, unless the row lookup fails first.
            Handler videoResumeHandler = new Handler();
            if (pendingPlayback != null && pendingPlayback.getLabel() != null && pendingPlayback.getLabel().trim().length() > 0) {
                videoResumeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (pendingPlayback != null && pendingPlayback.getLabel() != null && pendingPlayback.getLabel().trim().length() > 0) {
                                String itemId = pendingPlayback.getLabel();
                                int selectedIndex = -1;
                                for (int i = 0; i < items.size(); i++) {
                                    if (String.valueOf(items.get(i).getRevId()).equals(itemId)) {
                                        selectedIndex = i;
                                        break;
                                    }
                                }
                                // Set position
                                if (selectedIndex >= 0) {
                                    View player = layoutManager.findViewByPosition(selectedIndex);
                                    PlayerView playerView = player.findViewById(R.id.player_view);
                                    if (pendingPlayback.getTimestamp() > 0) {
                                        playerView.getPlayer().setPlayWhenReady(true);
                                        playerView.getPlayer().seekTo(0, pendingPlayback.getTimestamp());
                                    }

                                }
                                pendingPlayback = null;
                            }
                        } catch (Exception ex) {
                        }
                    }
                }, 200);
            }
        } catch (Exception ex) {
        }

        try {
            if (getArguments().getString("topictype", "").trim().length() > 0 && getArguments().getString("topictype", "").equals("social")) {
                VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.MODE_DEFAULT);
            } else if ((getArguments().getString("topictype", "").trim().length() > 0 && getArguments().getString("topictype", "").equals("news"))) {
                VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeTwo);
            } else if ((getArguments().getString("topictype", "").trim().length() > 0 && getArguments().getString("topictype", "").equals("video"))) {
                VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeThree);
            }
        } catch (Exception ex) {
        }
        try {
            HomepageHelper.hideKeyboardDelayed(getActivity());
        } catch (Exception ex) {
        }
    }


    /**
     * For video topics it sends the matching false flag to the host screen, undoing the signal
     * from onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (isVideoTopic) {
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                    EventBus.getDefault().post(new EnabledFlag(false));
                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                    EventBus.getDefault().post(new VisibleFlag(false));
                }
            }
        } catch (Exception ex) {
        }
    }


    @Override
    public int getProgress() {
        return autoPlayProgress.getProgress();
    }

    // Progress
    public void showProgress(String message) {
        progressDialog = LoadingDialog.createLoadingDialog(getActivity(), message + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    /**
     * Closes the dialog only if it is still showing, so extra calls from unrelated replies do
     * nothing.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    //----Infinite Scroll
    public void loadNextPage(RecyclerView recyclerView, int firstVisibleItemPosition, int visibleItemCount, int totalItemCount) {
        if (recyclerView.getAdapter() == null) {
            return;
        }
        if ((firstVisibleItemPosition + visibleItemCount >= totalItemCount)) {
            try {

                // This event is logged every time the end is reached, even when no request
                // follows.
                AnalyticsTracker.getInstance().trackEvent("NewsDetails", "NewsDetails_back");
            } catch (Exception ex) {
            }
            if (!initialLoad && !pageLoading && items.size() > 0) {
                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    // These flags block further requests until renderTopicResponse clears them
                    // after a non-empty page.
                    initialLoad = true;
                    pageLoading = true;
                    afterAge = "";

                    beforeAge = "";
                    // The cursor is the age of the last item that has no related-items list. If no
                    // such item exists, paging stops and the flags are cleared.
                    for (int j = items.size() - 1; j >= 0; j--) {
                        if (items.get(j).getRelatedItems() == null) {
                            beforeAge = String.valueOf(items.get(j).getAge());
                            break;
                        }
                    }

                    if (beforeAge != null && beforeAge.trim().length() > 0) {
                        pageNumber++;
                        loadTopics();
                    } else {
                        initialLoad = false;
                        pageLoading = false;
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Registers for events here. Every subscriber is sticky, so the latest posted event of each
     * type is delivered right at registration, before onCreateView has built any views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
            VectorApp.getInstance().setAnalyticsScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
        } catch (Exception ex) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Returning from comments (request 89) resumes the video that was open. It finds the
            // row by the returned "id", or else by the first item in "news_topic_data", and seeks
            // to the returned "time" when it is positive.
            if (requestCode == 89) { // Comment
                if (data != null) {
                    int selectedIndex = -1;
                    if (data.hasExtra("id") && data.getStringExtra("id") != null && data.getStringExtra("id").trim().length() > 0) {
                        String itemId = data.getStringExtra("id");
                        for (int i = 0; i < items.size(); i++) {
                            if (String.valueOf(items.get(i).getRevId()).equals(itemId)) {
                                selectedIndex = i;
                                break;
                            }
                        }
                        // Set position
                        if (selectedIndex >= 0) {
                            View player = layoutManager.findViewByPosition(selectedIndex);
                            PlayerView playerView = player.findViewById(R.id.player_view);
                            if (data.getLongExtra("time", 0) > 0) {
                                playerView.getPlayer().setPlayWhenReady(true);
                                playerView.getPlayer().seekTo(0, data.getLongExtra("time", 0));
                            }

                        }
                    } else {
                        final ArrayList<NewsItem2> returnValue = data.getParcelableArrayListExtra("news_topic_data");
                        NewsItem2 item2 = returnValue.get(0);
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getRevId() == item2.getRevId()) {
                                selectedIndex = i;
                                break;
                            }
                        }
                        // Set position
                        if (selectedIndex >= 0) {
                            View player = layoutManager.findViewByPosition(selectedIndex);
                            PlayerView playerView = player.findViewById(R.id.player_view);
                            if (data.getLongExtra("time", 0) > 0) {
                                playerView.getPlayer().setPlayWhenReady(true);
                                playerView.getPlayer().seekTo(0, data.getLongExtra("time", 0));
                            }

                        }
                    }
                }
            } else if (requestCode == 997 && resultCode == 7) {
                if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                    if (HomepageHelper.hasUserNumber()) {
                        if (data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                            JSONObject inputJson = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                            if (inputJson.optString("calledFrom", "").equals("fromnewsshare")) {
                                String revid = inputJson.optString("revid", "");
                                String type = inputJson.optString("type", "");
                                if (revid != null && revid.trim().length() > 0 && type != null && type.trim().length() > 0) {
                                    shareNews(revid, type, null);
                                }
                            } else if (inputJson.optString("calledFrom", "").equals("fromsavepost")) {
                                String revid = inputJson.optString("id", "");
                                if (revid != null && revid.trim().length() > 0) {
                                    openItemById(revid);
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * With no animation it returns the default. Otherwise, the loaded animation's end sets
     * resumed, so later topic replies draw at once, and draws any reply stored while the animation
     * ran.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), nextAnim);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                String log = "onAnimationStart 1  start is called ====" + getClass().getSimpleName() + animation;

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                String log = "onAnimationStart 0 endis called ====" + getClass().getSimpleName() + animation;

                try {
                    // resumed is set only here, so until an animation ends, onResponseSuccess
                    // keeps topic replies in pendingResponse.
                    resumed = true;
                    if (loadState != 2) {
                        if (pendingResponse != null) {
                            renderTopicResponse(pendingResponse);
                        }
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first view is kept and returned again when the view is recreated. Its listeners,
        // adapter and list state survive, and the feed is not requested twice.
        if (rootView != null) {
            return rootView;
        }
        // Video topics use the dark layout and the video behaviour across the class; all other
        // types use the plain layout.
        if (getArguments() != null && getArguments().getString("topictype", "").equals("video")) {
            isVideoTopic = true;
            rootView = inflater.inflate(R.layout.jd_news_topic_fragment2, null, false);
        } else {
            isVideoTopic = false;
            rootView = inflater.inflate(R.layout.jd_news_topic_fragment, null, false);
        }
        if (getArguments() != null && getArguments().getString("lang", "").trim().length() > 0) {
            language = getArguments().getString("lang");
        }
        titleText = rootView.findViewById(R.id.terms_text);
        headerBar = rootView.findViewById(R.id.header_bar);
        notificationCountText = rootView.findViewById(R.id.notification_count_text);
        recyclerView = rootView.findViewById(R.id.terms_list);
        followIcon = rootView.findViewById(R.id.follow_icon);
        followText = rootView.findViewById(R.id.follow_text);
        followLayout = rootView.findViewById(R.id.follow_layout);

        loadingLayout = rootView.findViewById(R.id.loading_layout);
        shimmerLayout = rootView.findViewById(R.id.shimmer_view_container);
        errorLayout = rootView.findViewById(R.id.error_layout);
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        retryButton = rootView.findViewById(R.id.retry_button);
        scrollToTopButton = rootView.findViewById(R.id.scroll_top_btn);
        appBarLayout = rootView.findViewById(R.id.app_bar);
        autoPlayLayout = rootView.findViewById(R.id.autoplay_layout);
        autoPlayProgress = rootView.findViewById(R.id.autoplay_progress);
        autoPlayToggle = rootView.findViewById(R.id.autoplay_toggle);

        shareButton = rootView.findViewById(R.id.share_button);
        topicHeaderLayout = rootView.findViewById(R.id.topic_header_layout);
        topicImage = rootView.findViewById(R.id.topic_image);
        topicNameText = rootView.findViewById(R.id.topic_name_text);
        topicDivider = rootView.findViewById(R.id.topic_divider);
        // A new CenterLayoutManager is created for the list and kept as a field, which the
        // visibility, paging and playback lookups use.
        layoutManager = new CenterLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        // Topic name and id come from the arguments, defaulting to empty strings. The extra JSON
        // is read only when that key is present.
        topicValue = getArguments().getString(TOPIC_FRAGMENT_VAL_KEY, "");
        topicHash = getArguments().getString(TOPIC_FRAGMENT_HASH_KEY, "");
        try {
            if (getArguments().get(TOPIC_FRAGMENT_EXTRA_PARAM_KEY) != null) {
                extraParam = getArguments().getString(TOPIC_FRAGMENT_EXTRA_PARAM_KEY, "");
            }
        } catch (Exception ex) {
        }
        titleText.setText(topicValue);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null) {
                    recyclerView.setPlayerSelector(playerSelector);
                }
            }
        }, 200);


        rootView.findViewById(R.id.reaction_btn).setOnClickListener(v -> onReactionsClicked(v));

        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(view -> onShareClicked(view));


        headerBar.setVisibility(View.VISIBLE);
        // The badge count is stored per running country and defaults to "0".
        notificationCountText.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")), "0"));
        notificationCountText.setVisibility(View.VISIBLE);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidthPx = displayMetrics.widthPixels;
        screenWidth = displayMetrics.widthPixels;

        // The language argument, if given, overrides the saved preference, which defaults to "en".
        // This final value is what loadTopics sends.
        if (getArguments() != null && getArguments().getString("lang", "").trim().length() > 0) {
            language = getArguments().getString("lang", "");
        } else {
            language = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
        }


        try {
            if (scrollToTopButton != null) {
                // Scroll-to-top hides the button, jumps to row 0 and expands the header.
                scrollToTopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (items.size() >= 0) {
                                scrollToTopButton.setVisibility(View.GONE);
                                recyclerView.scrollToPosition(0);
                                expandAppBar();
                                if (dataLoaded && items != null) {
                                    items.size();
                                }
                            }
                        } catch (Exception ex) {

                        }
                    }
                });
            }
        } catch (Exception ex) {
        }
        // The scroll listener is attached before the first request, so the first page is tracked
        // as soon as it appears.
        setupScrollListener();
        loadTopics();
        try {
            LinkedHashMap<String, String> analyticsParams = new LinkedHashMap<>();
            // Logs the page view with a "_black" suffix for video topics and "_white" otherwise.
            // For example, a topic id of "t1" logs "t1_black".
            if (isVideoTopic) {
                analyticsParams.put("type", topicHash + "_black");
            } else {
                analyticsParams.put("type", topicHash + "_white");
            }
            VectorApp.getInstance().logAnalyticsEvent(getActivity(), analyticsParams, "tag_page");
        } catch (Exception ex) {
        }
        try{
            trackTopicPage();
        }catch (Exception ex){

        }
        return rootView;
    }

    /**
     * Opens NewsOptionsSheet for the item with its position and sliding transitions. The
     * full-coverage option is hidden when the item already has a full-coverage id. The chosen
     * action comes back to onDataReceived through setListener.
     */
    @Override
    public void onItemChanged(NewsItem2 newsItem2, int position) {
        NewsOptionsSheet newsOptionsSheet = new NewsOptionsSheet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            newsOptionsSheet.setEnterTransition(new Slide(Gravity.LEFT));
            newsOptionsSheet.setExitTransition(new Slide(Gravity.RIGHT));
        }
        Bundle bundle = new Bundle();
        bundle.putInt(NewsOptionsSheet.POSITION_KEY, position);
        bundle.putSerializable("newsdata", newsItem2);
        try {
            if (newsItem2.getFullCoverageId() != null && newsItem2.getFullCoverageId().trim().length() > 0) {
                bundle.putBoolean("hidefullcoverage", true);
            }
        } catch (Exception ex) {
        }
        bundle.putBoolean("fromfullcoverage", true);
        newsOptionsSheet.setArguments(bundle);
        newsOptionsSheet.setListener(TopicFragment.this);
        newsOptionsSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "NewsActiondialog");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stops receiving events, stops any speech, and sets the tab mode to requestCodeFour when the
     * fragment goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
        }
        try {
            HomepageHelper.stopSpeech(VectorApp.getInstance());
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeFour);

        } catch (Exception ex) {
        }
    }

    /**
     * A reaction-count update from any screen is copied into the matching loaded item and its
     * visible row.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NewsItem event) {
        try {
            if (event.getType() == NewsItem.count && event.getItem() != null) {
                refreshItemCounts(event.getItem());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Any CursorRecord event pauses the current video.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CursorRecord moveEvent) {
        try {
            stopVideoPlayback();
        } catch (Exception ex) {
        }
    }

    /**
     * Only stores the event. onResume does the seek once the list can be searched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LabelTimestamp event){
        try{
            pendingPlayback=event;
        }catch (Exception ignored){}
    }


    /**
     * A follow change for this topic's id switches the header button, where "A" means following.
     * The same event then updates every item whose source id matches.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TitlePair event) {
        try {
            if(event!=null && event.getFirst()!=null && event.getFirst().equalsIgnoreCase(topicHash)) {
                if (event.getSecond().equalsIgnoreCase("A"))
                    updateFollowButton("1");
                else
                    updateFollowButton("0");
            }
            updateFollowStatus(event.getFirst(),event.getSecond());
        } catch (Exception ex) {
        }
    }

    /**
     * Same handling as the TitlePair subscriber, for NamePair events with a target id and a
     * status.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NamePair event) {
        try {
            if(event!=null && event.getTargetId()!=null && event.getTargetId().equalsIgnoreCase(topicHash)) {
                if (event.getStatus().equalsIgnoreCase("A"))
                    updateFollowButton("1");
                else
                    updateFollowButton("0");
            }
            updateFollowStatus(event.getTargetId(),event.getStatus());
        } catch (Exception ex) {
        }
    }

    /**
     * Pauses the player in the current video row without releasing it. If the row is off screen,
     * the exception leaves it unchanged.
     */
    public void stopVideoPlayback() {
        try {
            View view = layoutManager.findViewByPosition(currentVideoPosition);
            PlayerView playerView = view.findViewById(R.id.player_view);
            if (playerView != null && playerView.getPlayer() != null) {
                playerView.getPlayer().setPlayWhenReady(false);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sets the paused flag and stops any text-to-speech that is playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        try {
            HomepageHelper.stopSpeech(VectorApp.getInstance());
        } catch (Exception ex) {
        }
    }


    /**
     * Shows the follow button when showFollowFlag is "1", in the following state for "1" and the
     * follow state otherwise. A logged-in tap flips the button, updates items from this topic's
     * source and sends the tracker call. A guest is sent to login as a new task, not for a result,
     * so onActivityResult never sees that return.
     */
    private void updateFollowButton(String blockStatus) {
        try {
            if("1".equalsIgnoreCase(showFollowFlag)) {
                followLayout.setVisibility(View.VISIBLE);
                if (blockStatus.equals("1")) {
                    followText.setText(" " + VectorApp.getInstance().getResources().getString(R.string.following));
                    followText.setVisibility(View.VISIBLE);
                    followIcon.setVisibility(View.VISIBLE);
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), followIcon, R.drawable.following_video);
                    followLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (HomepageHelper.hasUserNumber()) {
                                // Switch to Unfollow
                                updateFollowButton("0");
                                updateFollowStatus(topicHash,"B");
                                AnalyticsTracker.getInstance().unfollowTopic(null, SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"), "newtypetopicfollow",
                                        -1, topicHash, topicValue);
                            } else {
                                Intent mobileRegistrationActivity = new Intent(getActivity(), LoginActivity.class);
                                JSONObject completionObject = new JSONObject();
                                try {
                                    completionObject.put("calledFrom", "fromfollowheader");
                                    completionObject.put("mobile", topicHash);
                                    completionObject.put("target_name", topicValue);
                                    completionObject.put("blockstatus", "B");
                                    completionObject.put("promo", true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mobileRegistrationActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mobileRegistrationActivity.putExtra(LoginActivity.verificationObjExtra, completionObject.toString());
                                getActivity().startActivity(mobileRegistrationActivity);
                            }
                        }
                    });
                } else {
                    followText.setText(VectorApp.getInstance().getResources().getString(R.string.follow));
                    followText.setVisibility(View.VISIBLE);
                    followIcon.setVisibility(View.VISIBLE);
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), followIcon, R.drawable.follow_video);
                    followLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (HomepageHelper.hasUserNumber()) {
                                // Switch to Follow
                                updateFollowButton("1");
                                updateFollowStatus(topicHash,"A");
                                AnalyticsTracker.getInstance().followTopic(null, SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"), "newtypetopicfollow", -1,
                                        topicHash,topicValue);

                            } else {
                                Intent mobileRegistrationActivity = new Intent(getActivity(), LoginActivity.class);
                                JSONObject completionObject = new JSONObject();
                                try {
                                    completionObject.put("calledFrom", "fromfollowheader");
                                    completionObject.put("mobile", topicHash);
                                    completionObject.put("target_name", topicValue);
                                    completionObject.put("blockstatus", "A");
                                    completionObject.put("promo", true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mobileRegistrationActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mobileRegistrationActivity.putExtra(LoginActivity.verificationObjExtra, completionObject.toString());
                                getActivity().startActivity(mobileRegistrationActivity);
                            }
                        }
                    });

                }
            }else{
                // With following turned off by the server, the button, icon and text are all
                // hidden.
                followText.setVisibility(View.GONE);
                followIcon.setVisibility(View.GONE);
                followLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){ }
    }

}
