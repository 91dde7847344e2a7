/*
 * Drives a video feed screen in two stages. First, a tab request (loadVideos, then
 * handleVideosResponse) fetches the category tabs and language list; it is cached in shared
 * preferences per country and language and refreshed silently when a cached copy exists. Second,
 * feed requests for the chosen category hash (loadFeed, then renderFeed) parse each page into
 * FeedItem objects, interleave carousel and ad placeholders, and append them to feedItems,
 * which VideoFeedAdapter shows behind a header row, so feed index i is always adapter position i +
 * 1. Scroll listeners pick the most visible video to play and request further pages, and every
 * network reply is routed by its request tag in onResponseSuccess or onResponseFailure. Reactions,
 * follows, hides and reports change the in-memory items at once before the request is sent, and
 * sticky EventBus subscribers keep follow, block, saved and pause state in step with the rest of
 * the app.
 */
package com.velrevan.search.social.feed;

import android.app.Dialog;
import com.google.gson.Gson;
import android.app.DialogFragment;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.Slide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.justdialcarousel.CarouselTab;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model.ReviewThread;
import com.velrevan.search.model.Review;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.NewsImage;
import com.velrevan.search.resultpage.ApiRequestManager;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.SocialPost2;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.Liker;
import com.velrevan.search.social.SocialReview;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.PostActionHolder;
import com.velrevan.search.social.SharedUser;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.ToroExoPlayer;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.events.BlockStatusEvent;
import com.velrevan.search.social.events.FollowStatusEvent;
import com.velrevan.search.social.events.LikeStatusEvent;
import com.velrevan.search.social.events.LikeStatusResetEvent;
import com.velrevan.search.social.events.NetworkRetryEvent;
import com.velrevan.search.social.events.PauseVideoEvent;
import com.velrevan.search.social.events.VideoFragmentEvent;
import com.velrevan.search.social.events.VideoFragmentRequestEvent;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.AlertOptionsDialog;
import com.velrevan.search.social.video.DialogActionListener;
import com.velrevan.search.social.video.LanguageChangeListener;
import com.velrevan.search.social.video.PlaybackStateProvider;
import com.velrevan.search.social.video.ShareOptionsDialog;
import com.velrevan.search.social.video.VideoFeedAdapter;
import com.velrevan.search.social.video.VideoFeedListener;
import com.velrevan.search.social.video.VideoPageHost;
import com.velrevan.search.social.video.VideoActionListener;
import com.velrevan.search.social.video.VideoSearchFragment;
import com.velrevan.search.social.video.VideoViewHolder;
import com.velrevan.search.tabsearch.CategoryBottomSheet;
import com.velrevan.search.tabsearch.FilterBottomSheet;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.TabItemAdapter;
import com.velrevan.search.tabsearch.TabPagerAdapter;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.TabSelectionListener;
import com.velrevan.search.tabsearch.TopicSelectionListener;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns all mutable feed state: the parsed items, paging cursors, language and filter
 * selection, per-revid analytics states and the index of the playing video. It acts as the
 * listener for its network requests, dialogs, adapters and filter pickers, so every callback below
 * runs against that one shared state.
 */
@SuppressWarnings("all")
public class VideosLandingFragment extends Fragment implements ResponseListener, TopicSelectionListener, VideoFeedListener, TabSelectionListener, SocialCallback, LanguageChangeListener, PlaybackStateProvider, DialogActionListener, VideoPageHost, VideoActionListener
{
    /**
     * Action state written by hidePostItem and checked by unhidePostItem to decide whether a revid
     * is sent with the unhide request. It is public, static and not final, so the value is shared
     * by every instance.
     */
    public static int ACTION_STATE_HIDDEN = 1;

    private RecyclerView tabRecycler,languageRecycler;
    private LanguageAdapter languageAdapter;
    private TabItemAdapter feedAdapter;
    private Container videoContainer;
    private VideoFeedAdapter videoAdapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout headerLayout, shimmerContainer;
    private AppBarLayout appBarLayout;
    private RelativeLayout errorLayout,emptyLayout,scrollTopButton;
    private ShimmerFrameLayout shimmerLayout;
    private TextView retryButton,titleText;
    /**
     * Page size sent as "ps" with every tab-list request from loadVideos and loadMoreVideos.
     */
    private int pageSize = 20;
    /**
     * Tab-list page number, sent as "np". loadMoreIfNeeded advances it and updateDisplayFilter
     * resets it to 1; the video feed pages separately through feedPage.
     */
    private int pageNumber = 1;
    public SwipeRefreshLayout swipeRefresh;
    private Dialog loadingDialog;
    private ArrayList<GeneralTabModel> tabItems = new ArrayList<>();
    private ArrayList<LanguageItem> languageItems = new ArrayList<>();
    /**
     * Reset to 0 whenever a tab response is applied, so getHeaderCount reduces to the selected
     * language index.
     */
    int headerCount;
    /**
     * Position of the current language in languageItems, found by matching codes in
     * handleVideosResponse or set directly by onLanguageSelected.
     */
    private int selectedLanguageIndex = 0;
    private String country;
    /**
     * Current language code, sent as "lang" on every request and used as part of every cache key.
     * It is "en" unless a saved code is restored for country "in".
     */
    private String languageCode = "en";
    /**
     * The code in use before the last updateLanguageCode call. saveLanguage copies it back when a
     * language change fails or cannot be attempted.
     */
    private String previousLanguageCode = "en";
    private String languageName = "English";
    /**
     * The name in use before the last updateLanguageName call, restored together with
     * previousLanguageCode.
     */
    private String previousLanguageName = "English";
    /**
     * Tab request tag that retry paths repeat. onCreateView sets it to videosRequestTag.
     */
    private String activeTag = "";
    /**
     * Request tags. onResponseSuccess and onResponseFailure compare the incoming tag against these
     * to choose a handler, so every tag must stay distinct.
     */
    private String videosRequestTag = "VIDEOS_TAB_REQUEST_TAG";
    private String videosLoadMoreTag = "VIDEOS_TAB_REQUEST_TAG_LOAD_MORE";
    private String videosCacheTag = "VIDEOS_TAB_CACHE_REQUEST_TAG";
    private String cacheLanguageTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG_LANGUAGE_CHANGE";
    private String languageChangeTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_LANGUAGE_CHANGE";
    private String categoryTopic = "";
    /**
     * When false, cached feed pages are neither written by cacheVideoFeed nor rendered by
     * handleCachedResponse.
     */
    private boolean cachingEnabled = true;
    /**
     * Count of feed pages requested by onScroll. handleRequestFailure steps it back by one when a
     * later page fails, and never below 1.
     */
    private int loadMoreCount = 1;
    /**
     * These two flags block onScroll from sending a second page request while one is in flight.
     * onScroll sets both, and renderFeed or checkAndLoadMore clears them.
     */
    private boolean loadingFeed = true;
    private boolean loadingNextPage = true;
    /**
     * Becomes true once any feed page has rendered items. It decides whether an empty response
     * means the end of the feed or that there are no results, and whether a failure shows the full
     * error view.
     */
    private boolean feedLoaded = false;
    /**
     * Paging cursor for the next feed page. onScroll copies the age and revid of the last feed
     * item here, and loadFeed sends them as before_age and remove_revid.
     */
    private String beforeAge = "";
    private String removeRevId = "";

    private View rootView;
    private RelativeLayout notificationContainer;
    private AppCompatImageView menuIcon,searchIcon;
    private RelativeLayout noResultsLayout;
    private TextView notificationCount;
    /**
     * Player selector given to videoContainer after a 200 ms delay. It is DEFAULT while the
     * fragment is visible and NONE while hidden.
     */
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    /**
     * Category hash sent as "category" on feed requests and used as part of the feed cache key. It
     * comes from the "chash" argument, the first tab, or the tab response's "chash" field.
     */
    public String categoryHash;
    private int screenWidth;
    /**
     * Computed as screen width / 2.2 in onCreateView.
     */
    private int centerOffset;
    /**
     * Tag for the feed request that goes out after a cached page has been rendered. Its success
     * clears the cached items before rendering the fresh ones.
     */
    private String feedRequestTag = "socialvideorequesttag";
    private String feedCacheRequestTag = "socialvideocacherequesttag";
    /**
     * True while the items on screen came from the feed cache. It is cleared once fresh data
     * replaces them or the refresh fails.
     */
    public boolean cacheLoaded = false;
    final Handler mainHandler = new Handler();
    /**
     * Guards for tab-list paging in loadMoreIfNeeded. They are cleared only when a tab response
     * brings results, so an empty further page stops tab paging.
     */
    private boolean isFeedLoading = true;
    private boolean isPageLoading = true;
    /**
     * Tab-list load state. loadVideos sets 1 for non-cache tags, any applied tab response sets 2,
     * and any failed request sets 3. NetworkRetryEvent reloads only in state 3, and onCreateView
     * checks for state 2.
     */
    private int loadState = 1;
    /**
     * Set in onPause and cleared in onResume, and reported through isPausedState.
     */
    private boolean isPaused = false;
    /**
     * Extra request parameters chosen through filters and language. They are copied into every tab
     * request after the base parameters, so a "lang" entry here overrides the base value.
     */
    private HashMap<String, String> filters = new HashMap<String, String>();
    /**
     * Handler and runnable for the 200 ms player polling loop started by setPlayerPolling.
     */
    protected final Handler periodicHandler = new Handler();
    protected Runnable periodicRunnable;
    /**
     * Per-revid analytics states using the IDLE, PENDING and DONE values below. interestStates
     * covers view tracking and videoTagStates covers the video list; both keep a revid from being
     * reported twice.
     */
    private HashMap<String, Integer> interestStates = new HashMap<>();
    private HashMap<String, Integer> videoTagStates = new HashMap<>();
    public int INTEREST_IDLE = 0;
    public int INTEREST_PENDING = 1;
    public int INTEREST_DONE = 2;
    public int VIDEO_IDLE = 0;
    public int VIDEO_PENDING = 1;
    public int VIDEO_DONE = 2;
    /**
     * Tag prefixes for the analytics requests. trackPromoEvents appends "$" and the revid, and the
     * response handlers split on "$" to recover which entry to update.
     */
    private String addInterestTag = "addinterestlist";
    private String addVideoTag = "addvideolist";
    /**
     * Feed index (not adapter position) of the video treated as playing. Its row is looked up at
     * currentVideoIndex + 1.
     */
    int currentVideoIndex = 0;
    /**
     * Set to 1 when scrolling goes idle or dragging and to 0 while settling. The delayed check for
     * the scroll-to-top button reads it.
     */
    int scrollState = 0;
    /**
     * Must be 1 for the delayed check in attachCardScrollListener to show the scroll-to-top
     * button.
     */
    private int scrollTopEnabled = 1;
    /**
     * Scratch rectangle filled by getVisiblePercent and then read by the isPartiallyVisible and
     * isOffscreen helpers, so those helpers are only meaningful right after that call on the main
     * thread.
     */
    final Rect visibleRect = new Rect();
    int lastPlayedPosition = -1;
    /**
     * Absolute feedItems indices where carousel cards were inserted. It spans every page rendered
     * so far, is used by computeAdjustedPosition, and is cleared when fresh data replaces a cached
     * feed or the feed is reset.
     */
    private ArrayList<Integer> adPositions = new ArrayList<Integer>();
    ArrayList<CarouselSection> carouselSections = new ArrayList<CarouselSection>();
    /**
     * A follow status equal to "A" is treated as already followed, so the FOLLOW action asks to
     * unfollow. A successful follow writes "A" and a successful unfollow writes "B".
     */
    private String followStatusA = "A";
    /**
     * Tags for post actions. unfollowTag and followTag are extended with "$mobile$name", and
     * onResponseSuccess matches them with contains and then splits on "$".
     */
    public String hidePostTag = "hidepost";
    public String unhidePostTag = "unhidepost";
    public String unfollowTag = "unfollowpersonfeedrow";
    public String followTag  = "followpersonfeedrowfollow";
    public String reportPostTag = "reportpost";
    /**
     * Feed page number sent as "pgNo". onScroll advances it and handleRequestFailure steps it back
     * on failure. A cached response is written only when it is 1.
     */
    int feedPage = 1;
    /**
     * Feed items in display order, including carousel and ad placeholders. The adapter shares this
     * list and shows it after one header row.
     */
    private ArrayList<FeedItem> feedItems = new ArrayList<FeedItem>();
    /**
     * Feed items keyed by the post revid as a string. A later item with the same revid replaces
     * the earlier entry here, while feedItems keeps both.
     */
    private LinkedHashMap<String, FeedItem> feedItemMap = new LinkedHashMap<String, FeedItem>();
    PopupWindow popupWindow;
    /**
     * Reaction entries of the form name$code. The text after "$" is parsed as the emo code sent to
     * the server, for example "wow$4" gives 4. Their order must match the order of the emoji views
     * in layout_emojis.
     */
    String[] reactionNames = {"like$1", "love$2", "haha$3", "wow$4", "sad$5","angry$6"};

    private String filterChangeTag ="SOCIAL_NEWS_TAB_REQUEST_TAG_FILTER_CHANGE";

    /**
     * Scroll metrics cached by the feed scroll listener and by checkAndLoadMore, then passed to
     * onScroll.
     */
    private int totalItemCount;
    private int visibleItemCount;
    private int firstVisiblePosition;

    private ShareOptionsDialog feedLoader;
    private AlertOptionsDialog actionDialog;

    /**
     * Announces a changed block or follow status for a mobile number in two ways: a broadcast with
     * action SOCIAL_RECEIVER_INTENT carrying the mobile, the status and a KEY_BLOCK_STATUS_CHANGED
     * flag, and a FollowStatusEvent handed to the default EventBus. Any exception is swallowed, so
     * a failure here does not stop updateBlockStatus from updating its items.
     */
    private void broadcastBlockStatus(String mobile, String blockStatus)
    {
        try
        {
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialConstants.KEY_BLOCK_STATUS_CHANGED, true);
            intent.putExtra("mobile", mobile);
            intent.putExtra("blockStatus", blockStatus);
            VectorApp.getInstance().sendBroadcast(intent);
            EventBus.getDefault().post(new FollowStatusEvent(mobile, blockStatus));
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Moves exactly one of the six per-reaction counters by one, chosen by comparing emo with the
     * SocialReaction constants. An emo that matches none changes nothing. There is no lower bound,
     * so a counter at 0 that is decremented becomes -1. For example, emo LOVE with isIncrement
     * false turns a love count of 5 into 4.
     */
    private void applyReactionDelta(ResultCounts dashboard, long emo, boolean isIncrement)
    {
        if (emo == SocialReaction.LIKE)
        {
            if (isIncrement)
            {
                dashboard.setLikeCount(dashboard.getLikeCount() + 1L);
            }
            else
            {
                dashboard.setLikeCount(dashboard.getLikeCount() - 1L);
            }
        }
        else if (emo == SocialReaction.LOVE)
        {
            if (isIncrement)
            {
                dashboard.setLoveCount(dashboard.getLoveCount() + 1L);
            }
            else
            {
                dashboard.setLoveCount(dashboard.getLoveCount() - 1L);
            }
        }
        else if (emo == SocialReaction.HAHA)
        {
            if (isIncrement)
            {
                dashboard.setHahaCount(dashboard.getHahaCount() + 1L);
            }
            else
            {
                dashboard.setHahaCount(dashboard.getHahaCount() - 1L);
            }
        }
        else if (emo == SocialReaction.WOW)
        {
            if (isIncrement)
            {
                dashboard.setWowCount(dashboard.getWowCount() + 1L);
            }
            else
            {
                dashboard.setWowCount(dashboard.getWowCount() - 1L);
            }
        }
        else if (emo == SocialReaction.SAD)
        {
            if (isIncrement)
            {
                dashboard.setSadCount(dashboard.getSadCount() + 1L);

            }
            else
            {
                dashboard.setSadCount(dashboard.getSadCount() - 1L);
            }
        }
        else if (emo == SocialReaction.ANGRY)
        {
            if (isIncrement)
            {
                dashboard.setAngryCount(dashboard.getAngryCount() + 1L);
            }
            else
            {
                dashboard.setAngryCount(dashboard.getAngryCount() - 1L);
            }
        }
    }

    /**
     * Requests one feed page for categoryHash. The reply goes to onResponseSuccess under the given
     * tag: feedRequestTag renders and appends, and feedCacheRequestTag replaces the cached items.
     * Paging depends on feedPage together with the before_age and remove_revid cursor that
     * onScroll sets just before calling. With no network the call goes straight to
     * handleRequestFailure, so the caller sees the same outcome as a failed request.
     */
    private void loadFeed(String tag)
    {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
        {
            // Hides every error view before the request, so a retry clears any earlier error.
            errorLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            noResultsLayout.setVisibility(View.GONE);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // The udid is stored under a key that includes the country and defaults to an empty
            // string. City and area fall back to the running city and area when no user value is
            // saved.
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(getActivity(), country));
            params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
            params.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
            params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude2()));
            params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
            params.put("before_age", beforeAge);
            params.put("remove_revid", removeRevId);
            params.put("pgNo", String.valueOf(feedPage));
            // Language and the ctopic value saved from the previous response are sent so that the
            // next page stays in the same language and topic.
            params.put("lang", getLanguageCode());
            params.put("category", categoryHash);
            params.put("ctopic", categoryTopic);
            ApiRequestManager.getInstance().fetchFilteredItems(HomepageUtils.buildHomeApiService(), params, this, tag, -1);
        }
        else
        {
            handleRequestFailure();
        }
    }

    /**
     * Opens the share screen for a single item. The item is sent as a one-element parcelable list
     * under SOCIAL_DATA along with its type and revid, which is the same extra that
     * onActivityResult reads back for request 89.
     */
    private void openShareScreen(String revid, FeedItem socialFeedItem, View actionButton)
    {
        Intent intent = new Intent(getActivity(), SocialShareActivity.class);
        intent.putExtra("type", socialFeedItem.getType());
        intent.putExtra("REVID", revid);
        ArrayList<FeedItem> selected = new ArrayList<>();
        selected.add(socialFeedItem);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", selected);
        startActivity(intent);
    }

    /**
     * Shows the emoji bar as a popup near the touch point. Emoji child i maps to reactionNames[i],
     * and shared posts that have contributors are routed to onShareEmojiSelected, while all other
     * posts go to onEmojiSelected. The popup is kept in popupWindow so that a click can dismiss
     * it.
     */
    private void showReactionPopup(VideoViewHolder item, final int position, Point point)
    {
        LayoutInflater layoutInflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_emojis, null, false);

        LinearLayout emojiParent = popupView.findViewById(R.id.emoji_items);

        for (int i = 0; i < emojiParent.getChildCount(); i++)
        {
            // The loop index is copied into a final variable so the anonymous listener can capture
            // it.
            final int emoIndex = i;
            AppCompatImageView emoji = (AppCompatImageView) emojiParent.getChildAt(i);

            emoji.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // The popup is dismissed before the reaction is handled, so it never stays
                    // open over a login screen or a rebound row.
                    if (popupWindow != null && popupWindow.isShowing())
                    {
                        popupWindow.dismiss();
                    }
                    // shared posts with contributors take the reaction on the original post
                    if(feedItems.get(position).getPost().getPostType().equals("SHARE") && feedItems.get(position).getShare() != null
                            && feedItems.get(position).getShare().getOthers() != null && feedItems.get(position).getShare().getOthers().size() > 0){
                        // The emo code is taken from the entry after "$", for example "haha$3"
                        // gives 3.
                        onShareEmojiSelected(item, feedItems.get(position),
                                Integer.parseInt(reactionNames[emoIndex].split("\\$")[1]),position);
                    }else{
                        onEmojiSelected(item, position, feedItems.get(position),
                                Integer.parseInt(reactionNames[emoIndex].split("\\$")[1]));
                    }

                }
            });
        }


        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(popupView);

        // A background drawable is set together with outside-touchable and focusable so that a tap
        // outside the popup closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // The popup is 50 dp tall and its top sits one popup height above the touch point, 60 px
        // to the left. For example, at density 3.0 and a touch at (500, 900) it is shown at (440,
        // 750).
        float density = getResources().getDisplayMetrics().density;
        int popupHeight = (int)(density * 50.0f);
        int xLocation = point.x-60;
        int yLocation = point.y-popupHeight;

        popupWindow.showAtLocation(popupView, Gravity.TOP|Gravity.NO_GRAVITY, xLocation, yLocation);
    }


    /**
     * Opens the confirmation dialog for hide, follow or report. The bundle keys type, position,
     * isshare and sharepos are the same ones that onAlertDialogCancelWithAction reads, and this
     * fragment is registered as the dialog's listener.
     */
    private void showActionAlert(int type, int position, boolean isShare, int sharePos, String title, String description)
    {
        Bundle mBundle = new Bundle();
        mBundle.putInt("position", position);
        mBundle.putInt("type", type);
        mBundle.putInt("sharepos", sharePos);
        mBundle.putBoolean("isshare", isShare);
        mBundle.putString("title", title);
        mBundle.putString("desc", description);

        actionDialog = new AlertOptionsDialog();
        actionDialog.setListener(this);
        actionDialog.setArguments(mBundle);
        actionDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        actionDialog.setCancelable(true);
        actionDialog.show(getActivity().getFragmentManager(), "mActionAlertDialog");
    }

    /**
     * Handles a failed or impossible feed request in two ways. When nothing has loaded yet, it
     * shows the full error view and wires retry to reload the first page. Otherwise the page
     * counters are stepped back so that the next scroll asks for the same page again; for example,
     * feedPage 3 goes back to 2 and loadMoreCount 3 goes back to 2, while a value of 1 stays 1.
     * The loading footer is then removed.
     */
    private void handleRequestFailure()
    {
        if (!feedLoaded && feedItems.size() == 0)
        {
            errorLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            noResultsLayout.setVisibility(View.GONE);
            if (shimmerLayout != null)
            {
                shimmerLayout.setVisibility(View.GONE);
            }

            retryButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Retry checks the network again at tap time. Offline it only shows a toast
                    // and leaves the error view in place.
                    if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
                    {
                        if (shimmerLayout != null)
                        {
                            shimmerLayout.setVisibility(View.VISIBLE);
                        }
                        loadFeed(feedRequestTag);
                    }
                    else
                    {
                        HomepageUtils.showToastSafely(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.networkErrorMsgSocial));
                    }
                }
            });
        }
        else
        {
            if ((videoAdapter != null))
            {
                if (loadMoreCount != 1)
                {
                    loadMoreCount = loadMoreCount - 1;
                }
                if (feedPage != 1)
                {
                    feedPage = feedPage - 1;
                }
                videoAdapter.setLoadingFooter(false);
                try
                {
                    // The last adapter position is the footer row. The call is guarded because the
                    // adapter may be empty or detached.
                    videoAdapter.notifyItemChanged(videoAdapter.getItemCount() - 1);
                }
                catch (Exception ex)
                {
                }
            }
        }
    }

    /**
     * Shows a non-cancelable loading dialog whose text has the filter label in place of "####",
     * then reloads the tab list with filterChangeTag. The dialog is closed in onResponseSuccess or
     * onResponseFailure, since both dismiss loadingDialog first.
     */
    private void applyTabFilter(GeneralTabModel tabItem)
    {
        try
        {
            String label = tabItem.getPassData().getLabel();
            loadingDialog = DialogUtils.showLoadingDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.loading_filter_data).replace("####", label));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            loadVideos(filterChangeTag);
        }
        catch (Exception e)
        {
        }
    }

    private void markTabSelected(GeneralTabModel tabItem, CarouselItem2 selectedListing)
    {
        new ArrayList<>();
        ArrayList<GeneralTabModel> itemList = tabItems;
        for (int i = 0; i < itemList.size(); i++)
        {
            selectedListing.getType().equalsIgnoreCase(itemList.get(i).getChash());
        }
    }

    /**
     * Rolls the language back to the previous code and name and persists them under the same
     * preference keys that onCreateView reads. It is used when a language change fails or cannot
     * be attempted offline.
     */
    public void saveLanguage()
    {
        languageCode = previousLanguageCode;
        languageName = previousLanguageName;
        SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", languageCode);
        SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", languageName);
    }

    /**
     * Jumps to adapter position 0, the header row, and expands the app bar so the header is fully
     * shown.
     */
    public void scrollToTop()
    {
        try
        {
            if (feedItems.size() >= 0)
            {
                videoContainer.scrollToPosition(0);
            }
            expandAppBar();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Keeps a single level of undo: the current code becomes the previous one before the new code
     * is stored and persisted. Callers set the code and the name together before reloadFeed so
     * that saveLanguage can restore both.
     */
    public void updateLanguageCode(String code)
    {
        previousLanguageCode = languageCode;
        languageCode = code;
        SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", code);
    }

    /**
     * The name counterpart of updateLanguageCode, with the same single-level undo.
     */
    public void updateLanguageName(String name)
    {
        previousLanguageName = languageName;
        languageName = name;
        SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", name);
    }

    /**
     * Reports a promo view and a promo video entry once per revid. For each map, an absent or IDLE
     * revid is marked PENDING, and for PROMO posts only a request is sent with the revid after "$"
     * in its tag. onResponseSuccess marks the revid DONE and onResponseFailure resets it to IDLE
     * so a later poll can retry. A non-promo revid is marked PENDING without any request and is
     * therefore never sent.
     */
    public void trackPromoEvents(String revID ,FeedItem feedItem)
    {
        try
        {
            if (interestStates.containsKey(revID))
            {
                if (interestStates.get(revID) == INTEREST_IDLE)
                {
                    interestStates.put(revID, INTEREST_PENDING);
                    if (feedItem.getPost().getPostType() != null && feedItem.getPost().getPostType().equals("PROMO"))
                    {
                        AnalyticsTracker.getInstance().addToInterestList(String.valueOf(feedItem.getPost().getRevId()),this, addInterestTag + "$" + revID, AnalyticsTracker.TYPE_VIEW);
                    }
                }
            }
            else
            {
                interestStates.put(revID, INTEREST_PENDING);
                if (feedItem.getPost().getPostType() != null && feedItem.getPost().getPostType().equals("PROMO"))
                {
                    AnalyticsTracker.getInstance().addToInterestList(String.valueOf(feedItem.getPost().getRevId()),this, addInterestTag + "$" + revID, AnalyticsTracker.TYPE_VIEW);
                }
            }

            if (videoTagStates.containsKey(revID))
            {
                if (videoTagStates.get(revID) == VIDEO_IDLE)
                {
                    videoTagStates.put(revID, VIDEO_PENDING);
                    if (feedItem.getPost().getPostType() != null && feedItem.getPost().getPostType().equals("PROMO"))
                    {
                        AnalyticsTracker.getInstance().addToVideoList(String.valueOf(feedItem.getPost().getRevId()), this, addVideoTag + "$" + revID);
                    }
                }
            }
            else
            {
                videoTagStates.put(revID, VIDEO_PENDING);
                if (feedItem.getPost().getPostType() != null && feedItem.getPost().getPostType().equals("PROMO"))
                {
                    AnalyticsTracker.getInstance().addToVideoList(String.valueOf(feedItem.getPost().getRevId()),this, addVideoTag + "$" + revID);
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Opens the more-options dialog for a post. The bundle carries the feed position, the
     * contributor index, a flag telling whether a share contributor was tapped, and the item
     * itself, and this fragment is registered as the listener.
     */
    private void showPostOptionsDialog(int position, FeedItem feedItem, String ownerName, boolean isShareOwner, int sharePos)
    {
        Bundle mBundle = new Bundle();
        mBundle.putInt("pos", position);
        mBundle.putInt("sharePos", sharePos);
        mBundle.putBoolean("sharelay", isShareOwner);
        mBundle.putSerializable("element", feedItem);

        feedLoader = new ShareOptionsDialog();
        feedLoader.setListener(this);
        feedLoader.setArguments(mBundle);
        feedLoader.setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        feedLoader.setCancelable(true);
        feedLoader.show(getActivity().getFragmentManager(), "otp_verification_dialog");
    }

    /**
     * Opens the report-reason list for the relevant post. Items flagged with alternate reasons use
     * the second reason list, and nothing is shown when the list is empty. The revid reported is
     * that of the tapped share contributor when one is given, otherwise that of the share owner
     * for SHARE posts, otherwise the post's own revid.
     */
    private void showFeedLoaderDialog(int type, int position, boolean isShareOwner, int sharePos)
    {
        try
        {
            ArrayList<ReportReason> reportReasons = HomepageUtils.getReportReasons();
            try
            {
                // The flag lookup has its own try so that a bad position still falls back to the
                // default reasons.
                if (feedItems.get(position).useAlternateReportReasons())
                {
                    reportReasons = HomepageUtils.getReportReasons2();
                }
            }
            catch (Exception ex)
            {

            }

            if (reportReasons != null && reportReasons.size() > 0)
            {
                String revid;
                if(isShareOwner && sharePos >= 0){
                    revid = String.valueOf(((SharedUser) feedItems.get(position).getShare().getOthers().get(sharePos)).getRevId());
                }else if(feedItems.get(position).getPost().getPostType() != null
                        && feedItems.get(position).getPost().getPostType().trim().length() > 0
                        && feedItems.get(position).getPost().getPostType().trim().equals("SHARE")){
                    revid = String.valueOf(feedItems.get(position).getShare().getOwner().getRevId());
                }else{
                    revid = String.valueOf(feedItems.get(position).getPost().getRevId());
                }

                DialogManager.showSocialList(getActivity(), revid, reportReasons, VectorApp.getInstance().getResources().getString(R.string.footer_sharereportandhide));
            }

        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Adds the feed scroll listener. It has three jobs: showing or hiding the scroll-to-top
     * button, marking visible reviews as seen and asking onScroll whether to page, and switching
     * playback to the most visible video near the top of the list.
     */
    private void attachCardScrollListener()
    {

        videoContainer.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public
            void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                try
                {
                    // In any state but settling, with the first
                    // visible row at 10 or more, the button is shown after 500 ms only if
                    // scrolling has not entered settling in the meantime (settling resets
                    // scrollState to 0) and scrollTopEnabled is 1.
                    if (newState != RecyclerView.SCROLL_STATE_SETTLING)
                    {
                        scrollState = 1;

                        if (layoutManager.findFirstVisibleItemPosition() >= 10)
                        {
                            new Handler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (scrollState == 1 && scrollTopEnabled == 1)
                                    {
                                        // The tag records the button state so that loadInitialData
                                        // can restore visibility after the view is rebuilt.
                                        scrollTopButton.setTag(1);
                                        scrollTopButton.setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        scrollTopButton.setTag(0);
                                        scrollTopButton.setVisibility(View.GONE);
                                    }
                                }
                            }, 500);
                        }
                    }
                    else
                    {
                        scrollState = 0;
                        scrollTopButton.setVisibility(View.GONE);
                    }
                }
                catch (Exception ex)
                {

                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                try
                {
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int firstVisibleRow = layoutManager.findFirstVisibleItemPosition();

                    // adapter row 0 is the header, so feed items are offset by one
                    for (int i = firstVisibleRow; i <= lastVisiblePosition; i++)
                    {
                        // Row 0 is the header. The footer row maps past the end of feedItems, and
                        // the exception that causes is caught for that row only.
                        if (i > 0)
                        {
                            try
                            {
                                if (feedItems.get(i - 1) != null && feedItems.get(i - 1).getPost() != null && feedItems.get(i - 1).getPost().getReviewId() != null)
                                {
                                    VectorApp.getInstance().markReviewSeen(feedItems.get(i - 1).getPost().getReviewId());
                                }
                            }
                            catch (Exception ex)
                            {
                            }
                        }
                    }

                    if (carouselSections.size() > 0)
                    {
                        try
                        {
                            if (videoAdapter != null)
                            {
                                videoAdapter.setCategoryHash(categoryHash);
                            }
                        }
                        catch (Exception e)
                        {
                        }
                    }

                    // Gives the paging check the values cached just above.
                    onScroll(videoContainer, firstVisiblePosition, visibleItemCount, totalItemCount);

                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // Playback is reselected only while row 0 or 1 is first visible and at least
                    // one feed row is on screen.
                    if (currentVideoIndex >= 0 && (firstVisibleItem == 1 || firstVisibleItem == 0) && lastVisibleItem >= 1)
                    {
                        int bestKey = -1;
                        int maxVisible = -1;

                        // pick the row whose media is the most visible
                        for (int i = 1; i <= lastVisibleItem; i++)
                        {
                            View child = layoutManager.findViewByPosition(i);
                            if (child != null && i - 1 < feedItems.size() && !feedItems.get(i - 1).isAutoPlayDisabled())
                            {
                                View mediaHolder = child.findViewById(R.id.mediaContainer);
                                int visible = 0;
                                // The first playable row seeds the maximum, and later rows replace
                                // it only when strictly more visible, so a tie keeps the upper
                                // row. For example, rows 1 and 2 both at 60% leave bestKey at 1.
                                if (maxVisible == -1)
                                {
                                    bestKey = i;
                                    maxVisible = getVisiblePercent(mediaHolder);
                                }
                                else
                                {
                                    visible = getVisiblePercent(mediaHolder);
                                    if (visible > maxVisible)
                                    {
                                        maxVisible = getVisiblePercent(mediaHolder);
                                        bestKey = i;
                                        layoutManager.findViewByPosition(i - 1);
                                    }
                                }
                            }
                            else
                            {
                                layoutManager.findViewByPosition(i);
                            }
                        }

                        // Converts the winning adapter position back to a feed index. For example,
                        // bestKey 3 gives feed index 2, and nothing changes when that is already
                        // the current index.
                        int newIndex = bestKey - 1;
                        if (newIndex != -1 && newIndex != currentVideoIndex)
                        {
                            // The old video is paused before currentVideoIndex moves, because
                            // pauseCurrentVideo finds its row through the old index.
                            pauseCurrentVideo();


                            View newView = layoutManager.findViewByPosition(newIndex + 1);
                            if (newView != null && !feedItems.get(newIndex).isAutoPlayDisabled())
                            {
                                currentVideoIndex = newIndex;
                                // When the new row has a player whose getPlaybackState() value is
                                // not 3, setPlayWhenReady(true) is called on it. Otherwise the row
                                // is rebound so the adapter can set up its player.
                                PlayerView ycp = layoutManager.findViewByPosition(currentVideoIndex + 1).findViewById(R.id.youtubePlyerView);
                                if (ycp != null && ycp.getPlayer() != null && ycp.getPlayer().getPlaybackState() != Player.STATE_READY)
                                {
                                    ycp.getPlayer().setPlayWhenReady(true);
                                }
                                else
                                {
                                    videoAdapter.notifyItemChanged(currentVideoIndex + 1);
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {

                }

            }
        });
    }

    /**
     * Shows the confirmation dialog that follows a successful report. It reuses an alert layout,
     * hides its radio group, sets the message, and closes on OK.
     */
    private void showSuccessDialog()
    {
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        View v = getLayoutInflater().inflate(R.layout.action_layout_restaurant, null);

        RadioGroup radioButtonGroup = (RadioGroup) v.findViewById(R.id.radio_group1);
        radioButtonGroup.setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.dialog_title)).setText(VectorApp.getInstance().getResources().getString(R.string.successmsgreportpost));
        ((TextView) v.findViewById(R.id.dialog_callus_nil)).setVisibility(View.VISIBLE);
        ((TextView) v.findViewById(R.id.dialog_addcontact_nil)).setVisibility(View.GONE);
        TextView ok = (TextView) v.findViewById(R.id.dialog_ok_button);
        ok.setText(getResources().getString(R.string.ok));
        adb.setView(v);

        final AlertDialog dialog = adb.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.cancel();
            }
        });
    }

    /**
     * Expands the app bar with animation. The call is guarded because the view may already be
     * gone.
     */
    private void expandAppBar()
    {

        try
        {
            appBarLayout.setExpanded(true, true);
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Rebuilds languageItems from the "language" array of a refreshed tab response, but only when
     * its "results" array is non-empty. The adapter is created on first use and only notified
     * afterwards, so the same list object must be kept. Any parse failure is swallowed and leaves
     * the list as it was.
     */
    private void updateLanguageList(JSONObject dataObj)
    {
        try
        {
            if (dataObj != null)
            {
                if (dataObj != null && dataObj.optJSONArray("results") != null && dataObj.optJSONArray("results").length() > 0)
                {

                    languageItems.clear();

                    // Each entry's JSON text is passed through jsonMapper.fromJson together with
                    // LanguageItem.class, and the result is appended.
                    Gson jsonMapper = new Gson();
                    JSONArray languageArray = dataObj.optJSONArray("language");

                    for (int i = 0; i < languageArray.length(); i++)
                    {
                        LanguageItem tabItem = jsonMapper.fromJson(languageArray.optJSONObject(i).toString(), LanguageItem.class);
                        languageItems.add(tabItem);
                    }

                    if (languageRecycler.getAdapter() == null)
                    {
                        languageAdapter = new LanguageAdapter(getActivity(), languageItems, this);
                        languageRecycler.setAdapter(languageAdapter);
                    }
                    else
                    {
                        languageAdapter.notifyDataSetChanged();
                    }
                }

            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Despite its name, this method syncs saved-post state. With emo 1 and a source item, it finds
     * the first item whose share owner revid or review id equals key and copies the saved id and
     * flag from the source. With emo 0, it finds the item whose saved id equals key and clears it
     * to "" and "0". Only a row that is currently bound is rebound, at index + 1; rows off screen
     * show the new state when next bound. The return value is always FALSE.
     */
    private Boolean updateLikeStatus(String key, FeedItem ob, int emo)
    {
        try
        {
            int index = -1;
            if (emo == 1 && ob != null)
            {
                for (int i = 0; i < feedItems.size(); i++)
                {
                    if (feedItems.get(i).getPost() != null &&
                            (feedItems.get(i).getPost() != null && feedItems.get(i).getPost().getPostType() != null
                                    && feedItems.get(i).getPost().getPostType().trim().length() > 0
                                    && feedItems.get(i).getPost().getPostType().trim().equals("SHARE") && String.valueOf(feedItems.get(i).getShare().getOwner().getRevId()).equals(key)
                            || feedItems.get(i).getPost() != null && feedItems.get(i).getPost().getReviewId().equals(key)))
                    {
                        index = i;
                        break;
                    }

                }
                if (index >= 0)
                {
                    if (feedItems.get(index).getPost() != null)
                    {
                        feedItems.get(index).getPost().setSavedId(ob.getPost().getSavedId());
                        feedItems.get(index).getPost().setSaved(ob.getPost().getSaved());
                    }

                    RecyclerView.ViewHolder op = videoContainer.findViewHolderForAdapterPosition(index + 1);
                    if (op instanceof VideoViewHolder)
                    {
                        videoAdapter.bindVideoHolder(getActivity(), (VideoViewHolder) op, feedItems.get(index));
                    }
                }
            }
            else if (emo == 0)
            {
                for (int i = 0; i < feedItems.size(); i++)
                {
                    if (feedItems.get(i).getPost() != null &&
                            (feedItems.get(i).getPost() != null && feedItems.get(i).getPost().getSavedId().equals(key)))
                    {
                        index = i;
                        break;
                    }
                }
                if (index >= 0)
                {
                    if (feedItems.get(index).getPost() != null)
                    {
                        feedItems.get(index).getPost().setSavedId("");
                        feedItems.get(index).getPost().setSaved("0");
                    }
                    RecyclerView.ViewHolder op = videoContainer.findViewHolderForAdapterPosition(index + 1);
                    if (op instanceof VideoViewHolder)
                    {
                        videoAdapter.bindVideoHolder(getActivity(), (VideoViewHolder) op, feedItems.get(index));
                    }
                }
            }
        }
        catch (Exception ex)
        {

        }
        return Boolean.FALSE;
    }

    /**
     * Shifts a server position past carousel cards already inserted at or before it. For example,
     * with adPositions [3, 8], pos 5 gives 6 and pos 8 gives 10.
     */
    private int computeAdjustedPosition(int pos)
    {
        int shift = 0;
        for (int i = 0; i < adPositions.size(); i++)
        {
            if (pos >= adPositions.get(i))
            {
                shift++;
            }
        }
        return pos + shift;
    }

    /**
     * Returns feed paging to its first page with no cursor and no recorded carousel positions.
     */
    private void resetFeedPaging()
    {
        feedPage = 1;
        beforeAge = "";
        removeRevId = "";
        feedLoaded = false;
        adPositions.clear();
    }

    /**
     * Mobile, name and follow status of the person a follow action targets: the tapped share
     * contributor, then the share owner for SHARE posts, then the post owner.
     */
    private String[] getFollowTarget(FeedItem itemSet, boolean isShareOwner, int sharePos)
    {
        if (isShareOwner && sharePos >= 0)
        {
            SharedUser sh = (SharedUser) itemSet.getShare().getOthers().get(sharePos);
            return new String[]{sh.getMobile(), sh.getName(), sh.getFollowStatus()};
        }
        if (itemSet.getPost().getPostType() != null && itemSet.getPost().getPostType().trim().equals("SHARE"))
        {
            Review owner = itemSet.getShare().getOwner();
            return new String[]{owner.getMobile(), owner.getName(), owner.getFollowStatus()};
        }
        return new String[]{itemSet.getPost().getMobile(), itemSet.getPost().getName(), itemSet.getPost().getFollowStatus()};
    }

    /**
     * Persists only page 1 of a feed response, under
     * VIDEO_CACHE_DATA_<categoryHash>_<country>_<language>. readCachedVideos builds the same key,
     * so the two formats must change together.
     */
    private void cacheVideoFeed(JSONObject res)
    {
        if (res == null)
        {
            return;
        }
        try
        {
            if (cachingEnabled)
            {
                if (1 == feedPage)
                {
                    String appCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    SharedPrefs.putString2(VectorApp.getInstance(), "VIDEO_CACHE_DATA_" + categoryHash + "_" + appCountry + "_" + getLanguageCode(), res.toString());
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Rebinds every visible PROMO row (feed index i - 1) so promo cards show the follow or block
     * state already written into their items.
     */
    private void refreshPromoCards(String revid, String status)
    {
        try
        {
            if (layoutManager != null)
            {
                int last = layoutManager.findLastVisibleItemPosition();
                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= last; i++)
                {
                    View row = layoutManager.findViewByPosition(i);
                    if (i > 0 && row != null && feedItems.get(i - 1) != null)
                    {
                        FeedItem rowModel = feedItems.get(i - 1);
                        if (rowModel.getPost().getPostType() != null && rowModel.getPost().getPostType().equals("PROMO"))
                        {
                            videoAdapter.bindPromoView(rowModel, row, getActivity());
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Writes a new follow status into every item whose post owner, share owner or share
     * contributor has a mobile equal to the first argument, ignoring case. Only visible PROMO rows
     * are rebound afterwards; other rows show the change when next bound.
     */
    private void updateFollowStatus(String revid, String status)
    {

        try
        {
            for (int i = 0; i < feedItems.size(); i++)
            {
                if (feedItems.get(i).getPost() != null)
                {
                    FeedItem ins = feedItems.get(i);
                    if (ins.getPost().getPostType().equals("SHARE") && ins.getShare() != null && ins.getShare().getOwner() != null && ins.getShare().getOwner().getMobile() != null)
                    {
                        if (ins.getShare().getOwner().getMobile().equalsIgnoreCase(revid))
                        {
                            ins.getShare().getOwner().setFollowStatus(status);
                        }
                    }
                    if (ins.getPost().getMobile() != null && ins.getPost().getMobile().equalsIgnoreCase(revid))
                    {
                        ins.getPost().setFollowStatus(status);
                    }
                    if (ins.getShare() != null && ins.getShare().getOthers() != null && ins.getShare().getOthers().size() > 0)
                    {
                        for (int j = 0; j < ins.getShare().getOthers().size(); j++)
                        {
                            SharedUser sh = (SharedUser) ins.getShare().getOthers().get(j);
                            if (sh.getMobile() != null && sh.getMobile().equalsIgnoreCase(revid))
                            {
                                sh.setFollowStatus(status);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {

        }
        // The rebinding sits in its own try so that a failure while updating the items does not
        // stop visible promo cards from refreshing.
        try
        {
            if (layoutManager != null)
            {
                int last = layoutManager.findLastVisibleItemPosition();
                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= last; i++)
                {
                    View row = layoutManager.findViewByPosition(i);
                    if (i > 0 && row != null && feedItems.get(i - 1) != null)
                    {
                        FeedItem rowModel = feedItems.get(i - 1);
                        if (rowModel.getPost().getPostType() != null && rowModel.getPost().getPostType().equals("PROMO"))
                        {
                            videoAdapter.bindPromoView(rowModel, row, getActivity());
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Turns one feed response into items appended to feedItems and shows them. It parses each
     * element, inserts carousel and ad placeholders at positions relative to this page, then
     * creates the adapter on first use or reports a range insert. It also chooses the end-of-feed
     * or no-results state when the response holds no elements. fromCache only reaches the adapter
     * constructor.
     */
    private void renderFeed(final JSONObject resp, boolean fromCache)
    {
        String adsPositions = "";
        if (shimmerLayout != null)
        {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }

        // Count of items before this page is added. Server positions for carousels and ads are
        // relative to the page, so they are offset by this count.
        int existingCount = feedItems.size();

        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.GONE);

        videoContainer.setVisibility(View.VISIBLE);
        int currentCount = 0;
        if (resp != null && resp.optJSONArray("elements") != null && resp.optJSONArray("elements").length() > 0)
        {
            feedItems.size();
            JSONArray feedArray = resp.optJSONArray("elements");
            try
            {
                // The returned topic is stored and sent back as "ctopic" by the next loadFeed.
                categoryTopic = resp.optString("ctopic", "");
            }
            catch (Exception e)
            {

            }

            Gson jsonMapper = new Gson();
            for (int i = 0; i < feedArray.length(); i++)
            {
                JSONObject elementObj = feedArray.optJSONObject(i);
                if (elementObj != null)
                {
                    FeedItem insta = jsonMapper.fromJson(elementObj.toString(), FeedItem.class);
                    insta.setScreenWidth(screenWidth);
                    insta.setCommentsVisible(false);
                    insta.setExpanded(false);


                    // A ratio of the form w:h sets the media height to screenWidth * h / w. For
                    // example, "4:5" at width 1080 gives 1080 / 0.8 = 1350.
                    if (insta.getMedia() != null && insta.getMedia().getAspectRatio() != null && insta.getMedia().getAspectRatio().trim().length() > 0 && insta.getMedia().getAspectRatio().contains(":"))
                    {
                        String[] aspectRatio = insta.getMedia().getAspectRatio().split(":");
                        float mediaAspectRatio = Float.parseFloat(aspectRatio[0]) / Float.parseFloat(aspectRatio[1]);
                        insta.setMediaHeight((int) (screenWidth / mediaAspectRatio));
                    }
                    else if (insta.getMedia() != null && insta.getMedia().getSource() != null && insta.getMedia().getSource().toLowerCase(Locale.getDefault()).equals("youtube"))
                    {
                        // Media whose source is "youtube" (ignoring case) and that has no usable
                        // ratio falls back to 16:9. For example, width 1080 gives 607.
                        float mediaAspectRatio = Float.parseFloat("16") / Float.parseFloat("9");
                        insta.setMediaHeight((int) (screenWidth / mediaAspectRatio));
                    }
                    else if (insta.getMedia() != null && insta.getMedia().getSource() != null && insta.getMedia().getSource().toLowerCase(Locale.getDefault()).equals("youtube"))
                    {
                        float mediaAspectRatio = Float.parseFloat("16") / Float.parseFloat("9");
                        insta.setMediaHeight((int) (screenWidth / mediaAspectRatio));
                    }
                    else
                    {
                        // Media with no ratio and another source is shown square, at the full
                        // screen width.
                        insta.setMediaHeight(screenWidth);
                    }


                    // Own reactions on this item
                    if (elementObj.optJSONArray("me") != null && elementObj.optJSONArray("me").length() > 0)
                    {
                        // The viewer's own reactions. A missing rtyp defaults to "UNLIKE", which
                        // onEmojiSelected does not treat as liked.
                        ArrayList<SocialReview> reviewItems = new ArrayList<>();
                        SocialReview reviewItem;
                        JSONObject reviewObj;
                        for (int j = 0; j < elementObj.optJSONArray("me").length(); j++)
                        {
                            reviewObj = elementObj.optJSONArray("me").optJSONObject(j);
                            reviewItem = new SocialReview();
                            reviewItem.setMobile(reviewObj.optString("mob", ""));
                            reviewItem.setReactionType(reviewObj.optString("rtyp", "UNLIKE"));
                            reviewItem.setRevId(reviewObj.optString("revid"));
                            reviewItem.setEmotion(reviewObj.optInt("emo", 0));
                            reviewItem.setReview(reviewObj.optString("review", ""));
                            reviewItem.setAge(reviewObj.optString("age", ""));
                            reviewItem.setRatings(reviewObj.optString("ratings", ""));
                            try
                            {
                                // The age label keeps only the text after the last dash, so
                                // "a-b-c" becomes "c". A value with no dash is used as it is.
                                if (reviewItem.getAge() != null && reviewItem.getAge().contains("-"))
                                {
                                    String[] dates = reviewItem.getAge().split("-");
                                    reviewItem.setAgeLabel(dates[dates.length - 1]);
                                }
                                else
                                {
                                    reviewItem.setAgeLabel(reviewItem.getAge());
                                }
                            }
                            catch (Exception e)
                            {
                                reviewItem.setAgeLabel(reviewItem.getAge());
                            }
                            reviewItems.add(reviewItem);
                        }
                        insta.setMyReactions(reviewItems);
                    }

                    // Parse First Comment
                    if (elementObj.optJSONArray("next") != null && elementObj.optJSONArray("next").length() > 0)
                    {
                        // Every "next" entry that has a commenter overwrites the previous one, so
                        // the last commenter in the array is the one kept.
                        for (int j = 0; j < elementObj.optJSONArray("next").length(); j++)
                        {
                            JSONObject feedObj = elementObj.optJSONArray("next").optJSONObject(j);
                            if (feedObj != null && feedObj.optJSONObject("commenter") != null)
                            {
                                JSONObject reviewObj = feedObj.optJSONObject("commenter");
                                if(reviewObj != null){
                                    SocialPost2 commentModel = new SocialPost2();
                                    commentModel.setAge(reviewObj.optString("age", ""));
                                    commentModel.setHidden(reviewObj.optInt("hidden", 0));
                                    commentModel.setMobile(reviewObj.optString("mob", ""));
                                    commentModel.setName(reviewObj.optString("name", ""));
                                    commentModel.setPhoto(reviewObj.optString("photo", ""));
                                    commentModel.setRatings(reviewObj.optInt("ratings", 0));
                                    commentModel.setRevId(reviewObj.optString("revid"));
                                    commentModel.setReactionType(reviewObj.optString("rtyp", ""));
                                    commentModel.setReview(reviewObj.optString("review", ""));
                                    // The display name is resolved from the mobile and the name
                                    // and then replaces the name itself.
                                    commentModel.setDisplayName(HomepageUtils.getContactDisplayName(commentModel.getMobile(), commentModel.getName()));
                                    commentModel.setName(commentModel.getDisplayName());
                                    try
                                    {
                                        // The short mobile is the text after the last dash, so
                                        // "x-y" gives "y".
                                        if (commentModel.getMobile() != null && commentModel.getMobile().contains("-"))
                                        {
                                            String[] dates = commentModel.getMobile().split("-");
                                            commentModel.setShortMobile(dates[dates.length - 1]);
                                        }
                                        else
                                        {
                                            commentModel.setShortMobile(commentModel.getMobile());
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        commentModel.setShortMobile(commentModel.getMobile());
                                    }
                                    insta.addComment(commentModel);
                                }
                            }
                        }
                    }

                    // Parse First Liker
                    if (elementObj.optJSONArray("next") != null && elementObj.optJSONArray("next").length() > 0)
                    {
                        // As with comments, the last liker found in "next" is the one kept.
                        for (int j = 0; j < elementObj.optJSONArray("next").length(); j++)
                        {
                            JSONObject feedObj = elementObj.optJSONArray("next").optJSONObject(j);
                            if (feedObj != null && feedObj.optJSONObject("liker") != null)
                            {

                                JSONObject reviewObj = feedObj.optJSONObject("liker");
                                if(reviewObj != null){
                                    Liker likerModel = new Liker();
                                    likerModel.setAge(reviewObj.optString("age", ""));
                                    likerModel.setMobile(reviewObj.optString("mob", ""));
                                    likerModel.setName(reviewObj.optString("name", ""));
                                    likerModel.setPhoto(reviewObj.optString("photo", ""));
                                    likerModel.setRatings(reviewObj.optInt("ratings", 0));
                                    likerModel.setRevId(reviewObj.optString("revid"));
                                    likerModel.setReactionType(reviewObj.optString("rtyp", ""));
                                    likerModel.setReview(reviewObj.optString("review", ""));
                                    likerModel.setEmotion(reviewObj.optLong("emo", 0L));
                                    likerModel.setDisplayName(HomepageUtils.getContactDisplayName(likerModel.getMobile(), likerModel.getName()));
                                    likerModel.setName(likerModel.getDisplayName());
                                    try
                                    {
                                        if (likerModel.getMobile() != null && likerModel.getMobile().contains("-"))
                                        {
                                            String[] dates = likerModel.getMobile().split("-");
                                            likerModel.setShortMobile(dates[dates.length - 1]);
                                        }
                                        else
                                        {
                                            likerModel.setShortMobile(likerModel.getMobile());
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        likerModel.setShortMobile(likerModel.getMobile());
                                    }
                                    insta.addLiker(likerModel);
                                }
                            }
                        }
                    }

                    // Parse Shared Users , if ITEM Shared By Others
                    if (elementObj.optJSONObject("shared") != null && elementObj.optJSONObject("shared").optJSONObject("owner") != null
                            && elementObj.optJSONObject("shared").optJSONArray("other") != null && elementObj.optJSONObject("shared").optJSONArray("other").length() > 0)
                    {
                        ReviewThread socialShareParent = new ReviewThread();
                        Review owner = jsonMapper.fromJson(elementObj.optJSONObject("shared").optJSONObject("owner").toString(), Review.class);
                        owner.setDisplayName(HomepageUtils.getContactDisplayName(owner.getMobile(), owner.getName()));
                        owner.setName(owner.getDisplayName());
                        socialShareParent.setOwner(owner);
                        ArrayList<SharedUser> reviewItems = new ArrayList<>();
                        for (int j = 0; j < elementObj.optJSONObject("shared").optJSONArray("other").length(); j++)
                        {
                            SharedUser shareContributors = jsonMapper.fromJson(elementObj.optJSONObject("shared").optJSONArray("other").optJSONObject(j).toString(), SharedUser.class);
                            shareContributors.setExpanded(false);
                            shareContributors.setCommentsVisible(false);
                            shareContributors.setDisplayName(HomepageUtils.getContactDisplayName(shareContributors.getMobile(), shareContributors.getName()));
                            shareContributors.setName(shareContributors.getDisplayName());
                            try
                            {
                                if (shareContributors != null && shareContributors.getMobile() != null && shareContributors.getMobile().contains("-"))
                                {
                                    String[] dates = shareContributors.getMobile().split("-");
                                    shareContributors.setShortMobile(dates[dates.length - 1]);
                                }
                                else
                                {
                                    shareContributors.setShortMobile(shareContributors.getMobile());
                                }
                            }
                            catch (Exception e)
                            {
                                shareContributors.setShortMobile(shareContributors.getMobile());
                            }
                            reviewItems.add(shareContributors);
                        }
                        socialShareParent.setOthers(reviewItems);
                        insta.setSharedInfo(socialShareParent);
                    }

                    // Parse Transaction Buttons Data
                    if (elementObj.optJSONObject("pdata") != null && elementObj.optJSONObject("pdata").optJSONArray("txnbtndata") != null
                            && elementObj.optJSONObject("pdata").optJSONArray("txnbtndata").length() > 0)
                    {
                        JSONArray txnArray = elementObj.optJSONObject("pdata").optJSONArray("txnbtndata");
                        ArrayList<NewsImage> txnButtons = new ArrayList<>();
                        for (int j = 0; j < txnArray.length(); j++)
                        {
                            // Only buttons whose is_active equals "1" are kept.
                            if (txnArray.optJSONObject(j).optString("is_active", "0").equals("1"))
                            {
                                txnButtons.add(jsonMapper.fromJson(txnArray.optJSONObject(j).toString(), NewsImage.class));
                            }
                        }
                        insta.getMedia().setSubItems(txnButtons);
                    }
                    if (elementObj.optJSONObject("pdata") != null && elementObj.optJSONObject("pdata").optJSONArray("city") != null && elementObj.optJSONObject("pdata").optJSONArray("city").length() > 0)
                    {
                        JSONArray cityArray = elementObj.optJSONObject("pdata").optJSONArray("city");
                        ArrayList<String> cities = new ArrayList<String>();
                        for (int j = 0; j < cityArray.length(); j++)
                        {
                            cities.add(cityArray.optString(j));
                        }
                        insta.getMedia().setCities(cities);
                    }
                    try
                    {
                        // The post's short mobile uses the same last-dash rule. If anything fails,
                        // the full mobile is used instead.
                        if (insta != null && insta.getPost() != null && insta.getPost().getMobile() != null && insta.getPost().getMobile().contains("-"))
                        {
                            String[] dates = insta.getPost().getMobile().split("-");
                            insta.getPost().setShortMobile(dates[dates.length - 1]);
                        }
                        else
                        {
                            insta.getPost().setShortMobile(insta.getPost().getMobile());
                        }
                    }
                    catch (Exception e)
                    {
                        insta.getPost().setShortMobile(insta.getPost().getMobile());
                    }
                    try
                    {
                        if (insta != null && insta.getShare() != null && insta.getShare().getOwner().getMobile() != null && insta.getShare().getOwner().getMobile().contains("-"))
                        {
                            String[] dates = insta.getShare().getOwner().getMobile().split("-");
                            insta.getShare().getOwner().setShortMobile(dates[dates.length - 1]);
                        }
                    }
                    catch (Exception e)
                    {

                    }
                    // Display flags are reset and the media type is set to "video" for every item
                    // this screen parses that has media.
                    insta.setExpanded(false);
                    insta.setCommentsVisible(false);
                    insta.setHidden(false);
                    if (insta.getMedia() != null)
                    {
                        insta.getMedia().setMediaType("video");
                    }
                    feedItems.add(insta);
                    currentCount++;
                    feedItemMap.put(String.valueOf(insta.getPost().getRevId()), insta);
                }
            }



            try
            {
                // Carousel cards come from cards.adword_snippet. Each one becomes a placeholder
                // item holding a CarouselSection, inserted at the adjusted absolute index.
                JSONObject cardsObj = resp.optJSONObject("cards");
                if (cardsObj != null && cardsObj.has("adword_snippet") && cardsObj.get("adword_snippet") instanceof JSONArray
                        && cardsObj.optJSONArray("adword_snippet") != null)
                {
                    JSONArray snippetArr = cardsObj.optJSONArray("adword_snippet");
                    int priorCards = adPositions.size();
                    for (int s = 0; s < snippetArr.length(); s++)
                    {
                        try
                        {
                            FeedItem carouselFeed = new FeedItem();
                            JSONObject snippetObj = snippetArr.optJSONObject(s);
                            CarouselSection aSection = new CarouselSection();
                            // Position = existingCount + the server position, shifted past earlier
                            // cards of this page. For example, existingCount 20, pos 4 and no
                            // earlier cards place the card at index 24.
                            int insertPos = computeAdjustedPosition(existingCount + snippetObj.optInt("pos", 0)) - priorCards;
                            aSection.setPosition(insertPos);
                            // The index is recorded before the insert, so later snippets in this
                            // page and later pages are shifted past it.
                            adPositions.add(aSection.getPosition());
                            try
                            {
                                aSection.setName(snippetObj.optString("name", ""));
                                aSection.setType(CarouselSection.TYPE_CAROUSEL);
                                CarouselTab ccarousel = new CarouselTab();
                                ccarousel.setActionUrl(snippetObj.optJSONObject("cards").optString("action_url"));
                                ccarousel.setApiName(snippetObj.optJSONObject("cards").optString("apiname"));
                                ccarousel.setName(snippetObj.optJSONObject("cards").optString("name"));
                                ccarousel.setTabDisplay(snippetObj.optJSONObject("cards").optString("tab_display"));
                                ccarousel.setEntity(snippetObj.optJSONObject("cards").optString("entity"));
                                ccarousel.setHash(snippetObj.optJSONObject("cards").optString("hash"));
                                aSection.setCards(ccarousel);
                                carouselFeed.setCarouselSection(aSection);
                                currentCount++;
                                // An index past the end of the list throws, and the catch drops
                                // only that card.
                                feedItems.add(aSection.getPosition().intValue(), carouselFeed);
                            }
                            catch (Exception ex)
                            {
                            }
                        }
                        catch (Exception sx)
                        {
                        }
                    }
                }

                // Ad placeholders are added when "ads" is 1. Each server position p is inserted at
                // existingCount + p - 1, while the item's own ad position records existingCount +
                // p; for example, 20 + 5 puts the ad at index 24 and records 25.
                if (resp != null && resp.optInt("ads", 0) == 1 && resp.optJSONArray("ads_pos") != null && resp.optJSONArray("ads_pos").length() > 0)
                {
                    JSONArray adPos = resp.optJSONArray("ads_pos");
                    for (int a = 0; a < adPos.length(); a++)
                    {
                        FeedItem adItem = new FeedItem();
                        adItem.setAd(true);
                        adItem.setAdPosition(existingCount + adPos.getInt(a));
                        if (adsPositions.trim().length() == 0)
                        {
                            adsPositions = adsPositions + (existingCount + adPos.getInt(a));
                        }
                        else
                        {
                            adsPositions = adsPositions + "," + (existingCount + adPos.getInt(a));
                        }
                        currentCount++;
                        feedItems.add(existingCount + adPos.getInt(a) - 1, adItem);
                    }
                }
            }
            catch (Exception ex)
            {

            }


            if (!feedLoaded)
            {
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {

                    }
                }, 300);
            }
            // The first page creates the adapter with the first tab item, so tabItems must already
            // be filled by the tab response. If it is empty, the exception is caught and nothing
            // is attached. Later pages report an insert sized by currentCount, which counts parsed
            // items, carousels and ads from this call.
            RecyclerView.Adapter adp = videoContainer.getAdapter();
            try
            {
                if (adp == null)
                {
                    videoAdapter = new VideoFeedAdapter(getActivity(), feedItems, this, VideosLandingFragment.this, tabItems.get(0),videoContainer,this,fromCache,getLanguageCode());
                    videoAdapter.enableFooter(true);
                    videoContainer.setCacheManager(videoAdapter);
                    videoContainer.setAdapter(videoAdapter);
                }
                else
                {
                    videoAdapter.enableFooter(true);
                    videoAdapter.notifyItemRangeInserted(existingCount + 1, currentCount);
                }
            }
            catch (Exception ex)
            {

            }

            // Clearing both flags lets onScroll request the next page.
            loadingFeed = false;
            loadingNextPage = false;
            feedLoaded = true;
        }
        else if (feedLoaded)
        {
            if (videoAdapter != null)
            {
                videoAdapter.enableFooter(false);
                try
                {
                    videoAdapter.notifyItemChanged(videoAdapter.getItemCount() - 1);
                    videoAdapter.notifyDataSetChanged();
                }
                catch (Exception ex)
                {

                }
            }
        }
        else if (feedItems.size() == 0)
        {
            videoContainer.setVisibility(View.GONE);
            noResultsLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads visibleRect as last filled by getVisiblePercent: the view is cut off at the bottom
     * when the visible bottom lies inside its height.
     */
    private boolean isPartiallyVisibleBottom(int height)
    {
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }

    /**
     * Cut off at the top when the visible part does not start at the view's top edge.
     */
    private boolean isPartiallyVisibleTop()
    {
        return visibleRect.top > 0;
    }

    /**
     * Builds the Observable by calling updateLikeStatus directly. Through createLikeCheck's defer,
     * that work runs at subscription time on the scheduler given to subscribeOn.
     */
    private ObservableSource likeCheckSource(final String revid, final FeedItem socialFeedItem, int emo) throws Exception
    {
        return Observable.just(updateLikeStatus(revid, socialFeedItem, emo));
    }

    /**
     * Off screen when both edges of the last measured rectangle are negative.
     */
    private boolean isOffscreen()
    {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * Wraps the cached feed text, which may be null. In RxJava 2, just(null) throws a
     * NullPointerException, and inside defer that reaches the subscriber as an error, so a cache
     * miss ends in onCacheError.
     */
    private ObservableSource readCachedVideos(final String cacheKey, final String country) throws Exception
    {
        return Observable.just(SharedPrefs.getStringOrDefault(getActivity(), "VIDEO_CACHE_DATA_" + cacheKey + "_" + country + "_"+ getLanguageCode(), null));
    }

    /**
     * Hands the cached text to handleCachedResponse on the UI thread. A detached fragment has no
     * activity, and the exception that causes is swallowed.
     */
    private void onCacheLoaded(final String cachedPayload) throws Exception
    {
        try
        {
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    handleCachedResponse(cachedPayload);
                }
            });
        }
        catch (Exception ex)
        {

        }
    }
    /**
     * A cache miss or read failure is handled as no cache, which sends a plain network feed
     * request.
     */
    private void onCacheError(final Throwable throwable) throws Exception
    {
        try
        {
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    handleCachedResponse(null);
                }
            });
        }
        catch (Exception ex)
        {

        }


    }

    /**
     * Retry for a failed tab request. It restarts the shimmer and repeats activeTag, and does
     * nothing while offline.
     */
    private void onRetryClick(View v)
    {
        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity()))
        {
            errorLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            loadVideos(activeTag);
        }
    }

    /**
     * Logs the menu tap and opens the navigation drawer of whichever supported host activity holds
     * the fragment. Any other host does nothing.
     */
    private void onMenuClick(View v)
    {
        try
        {
            AnalyticsTracker.getInstance().trackEvent("social_header", "menu");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            if (getActivity() != null && getActivity() instanceof HomeActivity && ((HomeActivity) getActivity()).drawerLayout != null)
            {
                ((HomeActivity) getActivity()).drawerLayout.openDrawer(Gravity.START);
            }
            else if (getActivity() != null && getActivity() instanceof DefaultSearchTabActivity && ((DefaultSearchTabActivity) getActivity()).drawerLayout != null)
            {
                ((DefaultSearchTabActivity) getActivity()).drawerLayout.openDrawer(Gravity.START);
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Full-screen error for a failed tab request. The tab and language bars and the feed are
     * hidden, and retry is wired to onRetryClick.
     */
    private void onConnectionError()
    {
        try
        {
            errorLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            tabRecycler.setVisibility(View.GONE);
            languageRecycler.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
            retryButton.setOnClickListener(v -> onRetryClick(v));
        }
        catch (Exception e)
        {

        }
    }

    /**
     * With usable cached text, it renders it at once and marks cacheLoaded. It then asks for fresh
     * data under feedCacheRequestTag, whose success clears the cached items before rendering;
     * offline, the cached page stays and a toast says so. With no cache, or with caching off, it
     * makes a plain feed request.
     */
    private void handleCachedResponse(String cachedPayload)
    {
        if (cachingEnabled && HomepageUtils.isNonEmpty(cachedPayload))
        {

            try
            {
                cacheLoaded = true;
                renderFeed(new JSONObject(cachedPayload), true);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
            {
                loadFeed(feedCacheRequestTag);
            }
            else
            {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.nointernet_cached));
            }
        }
        else
        {
            loadFeed(feedRequestTag);
        }
    }

    /**
     * Starts the feed once the tab response is applied: it reads the cache when both language and
     * category hash are set and otherwise goes straight to the network. It also wires the
     * scroll-to-top button.
     */
    private void loadInitialData() {
        if (HomepageUtils.isNonEmpty(getLanguageCode()) && HomepageUtils.isNonEmpty(categoryHash)) {
            if (HomepageUtils.isNonEmpty(categoryHash)) {
                fetchCachedFeed(categoryHash);
            }
        }
        else
        {
            handleCachedResponse(null);
        }

        try
        {


            scrollTopButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        if (feedItems.size() >= 0)
                        {
                            videoContainer.scrollToPosition(0);
                        }
                        expandAppBar();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            // Restores the button if the scroll listener had shown it before the view was rebuilt.
            if (scrollTopButton.getTag() != null)
            {
                if ((int) scrollTopButton.getTag() == 1)
                {
                    scrollTopButton.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Passes a new follow status for a mobile number to other screens, then writes it into every
     * post whose owner mobile matches, ignoring case. Share owners and contributors are not
     * touched here.
     */
    public void updateBlockStatus(String revid, String status)
    {
        try
        {
            broadcastBlockStatus(revid, status);
            for (int i = 0; i < feedItems.size(); i++)
            {
                FeedItem ins = feedItems.get(i);
                if (ins.getPost().getMobile() != null && ins.getPost().getMobile().equalsIgnoreCase(revid))
                {
                    ins.getPost().setFollowStatus(status);
                }
            }

        }
        catch (Exception e)
        {

        }
    }

    /**
     * Reads the cached feed on the io scheduler and delivers the result or the error on the main
     * thread. Errors thrown while setting this up are swallowed.
     */
    public 	void fetchCachedFeed(String cacheKey)
    {
        try
        {
            loadCachedVideos(cacheKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> onCacheLoaded(s), e -> onCacheError(e));
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Forces a paging check: it shows the loading footer, clears both in-flight flags and calls
     * onScroll with fresh metrics. A page request therefore goes out if the last row is already
     * visible, even while another is pending.
     */
    public void checkAndLoadMore()
    {
        if (AppSessionUtils.isNetworkAvailable(getActivity()))
        {

            if (videoAdapter != null && videoAdapter.getItemCount() > 0)
            {
                try
                {
                    videoAdapter.setLoadingFooter(true);
                    videoAdapter.notifyItemChanged(videoAdapter.getItemCount() - 1);
                }
                catch (Exception ex)
                {

                }
                if (videoContainer != null && layoutManager != null)
                {
                    RecyclerView.LayoutManager lm = videoContainer.getLayoutManager();
                    if (lm != null)
                    {
                        visibleItemCount = videoContainer.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        loadingNextPage = false;
                        loadingFeed = false;
                        onScroll(videoContainer, firstVisiblePosition, visibleItemCount, totalItemCount);
                    }
                }
            }

        }

    }

    /**
     * Removes the pending poll so that the runnable stops rescheduling itself.
     */
    public void stopPolling()
    {
        if (periodicHandler != null && periodicRunnable != null)
        {
            periodicHandler.removeCallbacks(periodicRunnable);
        }
    }

    /**
     * Resets the screen for a new language. The video is paused and the adapter detached, so
     * renderFeed will build a new one, and tab paging returns to page 1. A cached tab list for the
     * new language is shown at once and refreshed in the background with cacheLanguageTag. Without
     * a cache, a blocking dialog is shown and languageChangeTag decides between applying the
     * result and rolling back.
     */
    public void updateDisplayFilter(String prevLangName)
    {
        try
        {
            feedItems.clear();
            if (videoContainer != null)
            {
                pauseCurrentVideo();
                videoContainer.removeAllViews();
                videoContainer.setAdapter(null);
            }

        }
        catch (Exception E)
        {
        }

        String appCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");

        pageNumber = 1;
        resetFeedPaging();
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "videoinstastab_" + appCountry + "_" + getLanguageCode(), "").trim().length() > 0)
        {
            try
            {
                JSONObject dataObj = new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "videoinstastab_" + appCountry + "_" + getLanguageCode(), ""));
                loadState = 2;
                handleVideosResponse(dataObj);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            loadVideos(cacheLanguageTag);
        }
        else
        {
            loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "Changing Videos Language from " + prevLangName + " to " + getLanguageName() + "...");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            loadVideos(languageChangeTag);
        }
    }

    /**
     * Opens the options dialog for a post. Failures, such as a missing post, are swallowed.
     */
    public void onMoreOptionsClicked(FeedItem feedItem, int position, boolean isShareOwner, int sharePos)
    {
        try
        {
            showPostOptionsDialog(position, feedItem, HomepageUtils.formatName(feedItem.getPost().getName()), isShareOwner, sharePos);
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Sharing needs a complete profile. Otherwise login opens with request code 997, and a JSON
     * object names the source along with the revid and share type.
     */
    @Override
    public void onSocialShareClicked(String reviewId, String shareType, View v)
    {
        if (!HomepageUtils.isUserProfileComplete())
        {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject argObj = new JSONObject();
            try
            {
                argObj.put("calledFrom", "fromSocialShare");
                argObj.put("revid", reviewId);
                argObj.put("type", shareType);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            intent.putExtra("VERIFICATIONOBJ", argObj.toString());
            startActivityForResult(intent, 997);
        }
        else
        {
            Intent intent = new Intent(getActivity(), SocialShareActivity.class);
            intent.putExtra("type", shareType);
            intent.putExtra("REVID", reviewId);
            startActivity(intent);
        }
    }

    /**
     * Hides a post at once, before the server replies. The item is marked pending and hidden, the
     * playing video is paused, and row position + 1 is rebound so the adapter can show the hidden
     * state. The hide request is then sent; its success branch in onResponseSuccess does nothing.
     * Offline, only a toast is shown.
     */
    public void hidePostItem(int position, boolean isOldItem, int sharePos)
    {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
        {
            FeedItem itemSet = feedItems.get(position);
            String revid = String.valueOf(itemSet.getPost().getRevId());
            itemSet.setHidden(true);
            itemSet.setHideState(ACTION_STATE_HIDDEN);
            try
            {
                // The current video is paused through the same lookup as pauseCurrentVideo,
                // falling back to a rebind.
                View view = layoutManager.findViewByPosition(currentVideoIndex + 1);
                PlayerView playerView = view.findViewById(R.id.youtubePlyerView);
                if (playerView != null && playerView.getPlayer() != null)
                {
                    playerView.getPlayer().setPlayWhenReady(false);
                }
                else
                {
                    videoAdapter.notifyItemChanged(currentVideoIndex + 1);
                }
            }
            catch (Exception e)
            {

            }

            videoAdapter.notifyItemChanged(position + 1);

            AnalyticsTracker.forActivity(getActivity()).hidePost(
                    this, revid, hidePostTag, position);
        }
        else
        {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.nointernet));
        }

    }

    /**
     * Status "A" sends an unfollow request whose tag carries the mobile and name after "$"
     * separators; any other status follows instead. onResponseSuccess splits the tag on "$", so
     * the mobile must not contain that character.
     */
    public void toggleFollow(int position, boolean isOldItem, int sharePos)
    {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
        {
            FeedItem itemSet = feedItems.get(position);
            String[] target = getFollowTarget(itemSet, isOldItem, sharePos);
            String mobile = target[0];
            String name = target[1];
            if (target[2].equals(followStatusA))
            {
                AnalyticsTracker.forActivity(getActivity()).trackAction(
                        this, mobile, unfollowTag + "$" + mobile + "$" + name, position, true);
            }
            else
            {
                followPerson(position, isOldItem,  sharePos);
            }

        }
        else
        {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.nointernet));
        }
    }

    /**
     * Returns how much of a view is on screen, from 0 to 100. The top-cut check runs first. For
     * example, with height 400 a visible top of 100 gives 75, and a visible bottom of 300 gives
     * 75. A fully visible view gives 100, and a null or off-screen view gives 0. A zero height
     * divides by zero, which is caught and returns 0.
     */
    public int getVisiblePercent(View child)
    {

        try
        {
            if (child != null)
            {
                child.getLocalVisibleRect(visibleRect);
                int height = child.getHeight();
                int _height = 0;
                if (isPartiallyVisibleTop())
                {
                    _height = visibleRect.top;
                    return (height - _height) * 100 / height;
                }
                else if (isPartiallyVisibleBottom(height))
                {
                    _height = visibleRect.bottom;
                    return _height * 100 / height;
                }
                else if (!isOffscreen())
                {
                    return 100;
                }
            }
            return 0;
        }
        catch (Exception ex)
        {

        }
        return 0;
    }

    /**
     * Runs updateLikeStatus through Rx and ignores both its result and any error.
     */
    public void triggerLikeCheck(String revid, FeedItem socialFeedItem,  int emo)
    {

        createLikeCheck(revid, socialFeedItem, emo)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> status.booleanValue(), error -> {
                });
    }

    /**
     * Deferred, so the work happens only at subscription and again for each new subscriber.
     */
    public Observable<Boolean> createLikeCheck(final String revid, final FeedItem socialFeedItem, int emo) {
        return Observable.defer(() -> likeCheckSource(revid, socialFeedItem, emo));
    }

    public 	String getLanguageName()
    {
        return languageName;
    }

    /**
     * The running country is read when this is called, while the preference read is deferred until
     * subscription.
     */
    public Observable<String> loadCachedVideos(final String cacheKey)
    {
        String appCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        return Observable.defer(() -> readCachedVideos(cacheKey, appCountry));
    }

    /**
     * Requests the tab and language list. Background refreshes, meaning the cache and
     * cache-language tags, leave the shimmer and loadState alone so cached content stays visible.
     * Filters are copied in after the base parameters, so they can override "lang". "ctype" is
     * written last and is always "video".
     */
    private void loadVideos(String tag)
    {
        if (!videosCacheTag.equalsIgnoreCase(tag) && !cacheLanguageTag.equalsIgnoreCase(tag))
        {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            loadState = 1;
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country)));
        params.put("isdcode", HomepageUtils.getCountryCodePrefix(getActivity(), country));
        params.put("ps", String.valueOf(pageSize));
        params.put("np", String.valueOf(pageNumber));
        params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude2()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
        params.put("lang", getLanguageCode());
        params.put("lang", getLanguageCode());

        for (Map.Entry<String, String> mp : filters.entrySet())
        {
            params.put(mp.getKey(), mp.getValue());
        }
        params.put("ctype", "video");

        ApiRequestManager.getInstance().fetchWithPreparedParams(HomepageUtils.buildVideoTabsApiUrl(), params, this, tag, -1);

    }

    /**
     * Applies a tab response that has a non-empty "results" array. It caches the response per
     * country and language, rebuilds tabs and languages in the existing lists, selects the
     * language matching languageCode, and chooses the category hash from the first tab, or from
     * "chash" when there are no tabs. loadInitialData then starts the feed. An empty response only
     * stops the shimmer.
     */
    private void handleVideosResponse(JSONObject feedObj){
        try {
            loadState = 2;
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            if (feedObj != null && feedObj.optJSONArray("results") != null && feedObj.optJSONArray("results").length() > 0)
            {
                String appCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                SharedPrefs.putString2(VectorApp.getInstance(), "videoinstastab_" + appCountry + "_" + getLanguageCode(), feedObj.toString());
                // The shimmer is shown again while the feed for the new category loads. renderFeed
                // hides it.
                shimmerLayout.setVisibility(View.VISIBLE);

                headerLayout.setVisibility(View.GONE);
                shimmerContainer.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);

                tabItems.clear();
                languageItems.clear();

                Gson jsonMapper = new Gson();
                JSONArray e_header = feedObj.optJSONArray("results");
                GeneralTabModel headerItem;

                for (int i = 0; i < e_header.length(); i++)
                {
                    headerItem = jsonMapper.fromJson(e_header.optJSONObject(i).toString(), GeneralTabModel.class);
                    if (e_header.optJSONObject(i).optJSONObject("param") != null)
                    {
                        headerItem.setExtra(e_header.optJSONObject(i).optJSONObject("param").toString());
                    }
                    tabItems.add(headerItem);
                }

                JSONArray e_footer = feedObj.optJSONArray("language");
                for (int i = 0; i < e_footer.length(); i++)
                {
                    LanguageItem languageItem = jsonMapper.fromJson(e_footer.optJSONObject(i).toString(), LanguageItem.class);
                    languageItems.add(languageItem);
                    // The language whose code matches languageCode (ignoring case) becomes
                    // selected. If none matches, the previous index stays.
                    if (languageItem.getCode() != null && languageCode.equalsIgnoreCase(languageItem.getCode()))
                    {
                        selectedLanguageIndex = i;
                    }
                }

                headerCount = 0;
                if (tabRecycler.getAdapter() == null)
                {
                    feedAdapter = new TabItemAdapter(getActivity(), tabItems, this);
                    tabRecycler.setAdapter(feedAdapter);
                }
                else
                {
                    feedAdapter.notifyDataSetChanged();
                }

                if (languageRecycler.getAdapter() == null)
                {
                    languageAdapter = new LanguageAdapter(getActivity(), languageItems, this);
                    languageRecycler.setAdapter(languageAdapter);
                }
                else
                {
                    languageAdapter.notifyDataSetChanged();
                }
                tabRecycler.setVisibility(View.VISIBLE);
                languageRecycler.setVisibility(View.VISIBLE);

                // The first tab's hash always decides the feed category when tabs exist, so each
                // applied response resets the category to tab 0.
                if (tabItems != null && tabItems.size() > 0)
                {
                    categoryHash = tabItems.get(0).getChash();
                }
                else
                {
                    categoryHash = feedObj.optString("chash", "");
                }


                isFeedLoading = false;
                isPageLoading = false;

                try
                {
                    tabRecycler.scrollToPosition(0);
                    languageRecycler.smoothScrollToPosition(0);
                }
                catch (Exception es)
                {

                }

                loadInitialData();
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Appends a further page of tabs and clears the paging guards. When the page is empty or
     * missing, only the loading indicator is stopped, and the guards stay set, so tab paging ends.
     */
    private void handleMoreVideos(JSONObject feedObj){
        try
        {
            if (feedObj != null)
            {
                if (feedObj != null && feedObj.optJSONArray("results") != null && feedObj.optJSONArray("results").length() > 0)
                {

                    Gson jsonMapper = new Gson();
                    JSONArray e_header = feedObj.optJSONArray("results");
                    GeneralTabModel headerItem;

                    for (int i = 0; i < e_header.length(); i++)
                    {
                        headerItem = jsonMapper.fromJson(e_header.optJSONObject(i).toString(), GeneralTabModel.class);
                        if (e_header.optJSONObject(i).optJSONObject("param") != null)
                        {
                            headerItem.setExtra(e_header.optJSONObject(i).optJSONObject("param").toString());
                        }
                        tabItems.add(headerItem);

                    }
                    if (feedAdapter != null)
                    {
                        feedAdapter.notifyDataSetChanged();
                    }

                    isFeedLoading = false;
                    isPageLoading = false;
                }
                else
                {
                    feedAdapter.setLoadingMore(false);
                    feedAdapter.notifyDataSetChanged();
                }

            }
            else
            {
                feedAdapter.setLoadingMore(false);
                feedAdapter.notifyDataSetChanged();
            }

        }
        catch (Exception ex)
        {

        }
    }
    /**
     * Builds the same parameters as loadVideos for the incremented pageNumber, without touching
     * the shimmer or loadState.
     */
    private void loadMoreVideos(String tag)
    {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country)));
        params.put("isdcode", HomepageUtils.getCountryCodePrefix(getActivity(), country));
        params.put("ps", String.valueOf(pageSize));
        params.put("np", String.valueOf(pageNumber));
        params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude2()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
        params.put("lang", getLanguageCode());
        params.put("lang", getLanguageCode());

        for (Map.Entry<String, String> mp : filters.entrySet())
        {
            params.put(mp.getKey(), mp.getValue());
        }
        params.put("ctype", "video");

        ApiRequestManager.getInstance().fetchWithPreparedParams(HomepageUtils.buildVideoTabsApiUrl(), params, this, tag, -1);
    }

    public void setCurrentVideoIndex(int i)
    {
        currentVideoIndex = i;
    }

    /**
     * Called every 200 ms while polling is on. It reads the position of the current row's player,
     * and once a video has played for at least 10 s (for example, 10500 ms gives 10), it reports
     * the promo through trackPromoEvents, whose state maps keep the repeats from sending again.
     * Missing rows or players throw and are ignored.
     */
    protected void pollPlayerPosition()
    {
        try
        {
            int position = currentVideoIndex;
            if (position >= 0)
            {
                LinearLayoutManager manager = layoutManager;
                position++;
                PlayerView playerView = (PlayerView) manager.findViewByPosition(position).findViewById(R.id.youtubePlyerView);
                long currentPosition = ((ToroExoPlayer) playerView.getPlayer()).getCurrentPosition();
                if (currentPosition > 0L && currentPosition < ((ToroExoPlayer) playerView.getPlayer()).getDuration()
                        && ((ToroExoPlayer) playerView.getPlayer()).getDuration() >= 0L)
                {
                    Math.round(currentPosition / 1000.0F);
                    // count the view once the video has played for ten seconds
                    if (TimeUnit.MILLISECONDS.toSeconds(((ToroExoPlayer) playerView.getPlayer()).getCurrentPosition()) >= 10L)
                    {
                        trackPromoEvents(feedItems.get(currentVideoIndex).getPost().getReviewId(), feedItems.get(currentVideoIndex));
                    }
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Sharing needs a complete profile, otherwise login opens with code 997. The share screen
     * receives the post's own revid, or for a SHARE post the original post's revid.
     */
    @Override
    public void onShareClicked(FeedItem feedItem, View view)
    {
        if (!HomepageUtils.isUserProfileComplete())
        {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject argObj = new JSONObject();
            try
            {
                argObj.put("calledFrom", "fromSocialShare");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            intent.putExtra("VERIFICATIONOBJ", argObj.toString());
            startActivityForResult(intent, 997);
        }
        else
        {
            String revid;
            if (feedItem.getPost().getPostType() != null && feedItem.getPost().getPostType().trim().length() > 0 && feedItem.getPost().getPostType().trim().equals("SHARE"))
            {
                revid = String.valueOf(feedItem.getShare().getOwner().getRevId());
            }
            else
            {
                revid = String.valueOf(feedItem.getPost().getRevId());
            }
            openShareScreen(revid, feedItem, view);
        }
    }

    /**
     * Applies a reaction on the item at once, then sends it. A logged-out user goes to login with
     * code 1007, and an emo of 0 is treated as 1. With an existing LIKED reaction, the same emo
     * removes it (total -1, counter -1, unlike=1), while a different emo moves the count from the
     * old counter to the new one and keeps the total. A non-LIKED reaction is turned into LIKED
     * with total +1. With no reaction at all, a new one is recorded for the user's number with
     * total +1.
     */
    @Override
    public void onEmojiSelected(VideoViewHolder item, int position, FeedItem socialFeedItem, int emo)
    {
        if (!HomepageUtils.isUserProfileComplete())
        {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject argObj = new JSONObject();
            try
            {
                argObj.put("calledFrom", "fromSocialVideoLike");
                argObj.put("position", position);
                argObj.put("emoType", emo);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            intent.putExtra("VERIFICATIONOBJ", argObj.toString());
            startActivityForResult(intent, 1007);
        }
        else
        {
            if(emo == 0)
                emo = 1;

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(getActivity(), country));
            params.put("revid", String.valueOf(socialFeedItem.getPost().getRevId()));
            params.put("rtyp", "LIKED");
            params.put("notification", "1");

            if (socialFeedItem.getMyReactions() != null && socialFeedItem.getMyReactions().size() > 0)
            {
                SocialReview myReviewItem = socialFeedItem.getMyReactions().get(0);

                if (myReviewItem.getReactionType().equals("LIKED"))
                {
                    // For example, a total of 10 with love switched to haha gives love -1, haha +1
                    // and a total of 10. Tapping love again instead gives a total of 9.
                    if(myReviewItem.getEmotion() == emo){
                        socialFeedItem.setLiked(false);
                        socialFeedItem.getLikeSummary().setLikeTotal(socialFeedItem.getLikeSummary().getTotal() - 1L);
                        myReviewItem.setReactionType("UNLIKED");

                        applyReactionDelta(socialFeedItem.getLikeSummary().getReactionCounts(), emo, false);
                        myReviewItem.setEmotion(0);

                        params.put("unlike", "1");
                    }else{

                        applyReactionDelta(socialFeedItem.getLikeSummary().getReactionCounts(), myReviewItem.getEmotion(), false);

                        socialFeedItem.setLiked(true);
                        socialFeedItem.getLikeSummary().setLikeTotal(socialFeedItem.getLikeSummary().getTotal());
                        myReviewItem.setReactionType("LIKED");

                        applyReactionDelta(socialFeedItem.getLikeSummary().getReactionCounts(), emo, true);
                        myReviewItem.setEmotion(emo);

                        params.put("emo", String.valueOf(emo));
                    }

                }
                else
                {
                    socialFeedItem.setLiked(true);
                    socialFeedItem.getLikeSummary().setLikeTotal(socialFeedItem.getLikeSummary().getTotal() + 1L);
                    myReviewItem.setReactionType("LIKED");

                    applyReactionDelta(socialFeedItem.getLikeSummary().getReactionCounts(), emo, true);
                    myReviewItem.setEmotion(emo);

                    params.put("emo", String.valueOf(emo));
                }
                if(videoAdapter != null)
                    videoAdapter.updateVideoItem(item, socialFeedItem, position);
            }
            else
            {
                ArrayList<SocialReview> reviewItems = new ArrayList<>();
                SocialReview reviewItem = new SocialReview();
                reviewItem.setMobile(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                reviewItem.setReactionType("LIKED");
                reviewItem.setRevId(String.valueOf(socialFeedItem.getPost().getRevId()));
                reviewItem.setEmotion(emo);
                reviewItem.setReview("");
                reviewItem.setAge(String.valueOf(System.currentTimeMillis()));
                reviewItem.setRatings("");
                reviewItems.add(reviewItem);
                socialFeedItem.setMyReactions(reviewItems);

                socialFeedItem.setLiked(true);
                socialFeedItem.getLikeSummary().setLikeTotal(socialFeedItem.getLikeSummary().getTotal() + 1L);

                applyReactionDelta(socialFeedItem.getLikeSummary().getReactionCounts(), emo, true);

                params.put("emo", String.valueOf(emo));

                if(videoAdapter != null)
                    videoAdapter.updateVideoItem(item, socialFeedItem, position);
            }
            // The request is sent after the item has been updated locally. PROMO posts also report
            // a like click.
            ApiRequestManager.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), params, VideosLandingFragment.this, "likeunlike", -1);
            if (socialFeedItem.getPost().getPostType() != null && socialFeedItem.getPost().getPostType().equals("PROMO"))
            {
                AnalyticsTracker.forActivity(getActivity()).trackPromoLike(String.valueOf(socialFeedItem.getPost().getRevId()), this, position, AnalyticsTracker.TYPE_CLICK);
            }
        }
    }

    /**
     * The same reaction logic applied to the original post behind a share. The viewer's reaction
     * is kept in the share owner's myReaction, where 0 means none, and the counts are held in
     * shareSummary rather than likeSummary. The request carries the owner's revid.
     */
    @Override
    public void onShareEmojiSelected(VideoViewHolder item,FeedItem socialFeedItem, int emo, int position)
    {
        if (!HomepageUtils.isUserProfileComplete())
        {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject argObj = new JSONObject();
            try
            {
                argObj.put("calledFrom", "fromSocialLike");
                argObj.put("position", position);
                argObj.put("emoType", emo);
                argObj.put("sharelikereactionfromoriginalpost", true);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            intent.putExtra("VERIFICATIONOBJ", argObj.toString());
            startActivityForResult(intent, 997);
        }
        else
        {
            if(emo == 0)
                emo = 1;

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(getActivity(), country));
            params.put("revid", String.valueOf(socialFeedItem.getShare().getOwner().getRevId()));
            params.put("rtyp", "LIKED");
            params.put("notification", "1");

            // A non-zero stored reaction means the user already reacted. The same emo removes it,
            // and a different one moves the count between counters.
            if (socialFeedItem.getShare().getOwner().getMyReaction().longValue() != 0L)
            {
                long previousEmo = socialFeedItem.getShare().getOwner().getMyReaction();
                long newEmo = emo;
                if(previousEmo == newEmo){
                    socialFeedItem.getShare().getOwner().setMyReaction(0L);
                    socialFeedItem.getShareCounts().setTotal(socialFeedItem.getShareCounts().getTotal() - 1L);

                    applyReactionDelta(socialFeedItem.getShareCounts().getReactionCounts(), newEmo, false);
                    params.put("unlike", "1");
                }else{
                    applyReactionDelta(socialFeedItem.getShareCounts().getReactionCounts(), socialFeedItem.getShare().getOwner().getMyReaction(), false);
                    socialFeedItem.getShareCounts().setTotal(socialFeedItem.getShareCounts().getTotal());
                    applyReactionDelta(socialFeedItem.getShareCounts().getReactionCounts(), newEmo, true);
                    socialFeedItem.getShare().getOwner().setMyReaction(newEmo);
                    params.put("emo", String.valueOf(emo));
                }
                if(videoAdapter != null && videoAdapter != null)
                    videoAdapter.updateVideoItem(item, socialFeedItem, position);
            }
            else
            {
                Review owner = socialFeedItem.getShare().getOwner();
                long newEmo = emo;
                owner.setMyReaction(newEmo);
                socialFeedItem.getShareCounts().setTotal(socialFeedItem.getShareCounts().getTotal() + 1L);
                applyReactionDelta(socialFeedItem.getShareCounts().getReactionCounts(), newEmo, true);

                params.put("emo", String.valueOf(emo));

                if(videoAdapter != null && videoAdapter != null)
                    videoAdapter.updateVideoItem(item, socialFeedItem, position);
            }
            ApiRequestManager.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), params, VideosLandingFragment.this, "shareoriginallikeunlike", -1);
            if (socialFeedItem.getShare().getOwner().getPostType() != null && socialFeedItem.getShare().getOwner().getPostType().equals("PROMO"))
            {
                AnalyticsTracker.forActivity(getActivity()).trackPromoLike(String.valueOf(socialFeedItem.getShare().getOwner().getRevId()), this, position, AnalyticsTracker.TYPE_CLICK);
            }
        }
    }

    /**
     * Post actions need a complete profile, otherwise login opens with code 997 and the full
     * action context. SOCIAL_LIST opens the report-reason list, and every other action opens a
     * confirmation dialog.
     */
    /** The action sheet's choice for a post: the same as choosing it from the player. */
    @Override
    public void onPlaybackChanged(int actionType, int position, boolean isShareOwner, int sharePos)
    {
        onPlayerAction(actionType, position, isShareOwner, sharePos);
    }

    @Override
    public void onPlayerAction(int actionType, int position, boolean isShareOwner, int sharePos)
    {
        if (!HomepageUtils.isUserProfileComplete())
        {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject argObj = new JSONObject();
            try
            {
                argObj.put("calledFrom", "fromSocialAction");
                argObj.put("type", actionType);
                argObj.put("position", position);
                argObj.put("isshare", isShareOwner);
                argObj.put("sharepos", sharePos);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            intent.putExtra("VERIFICATIONOBJ", argObj.toString());
            startActivityForResult(intent, 997);
        }
        else
        {
            int reasonsAction = PostActionHolder.REASONS;
            if (actionType != reasonsAction)
            {
                showActionDialog(actionType, position, isShareOwner,  sharePos);
            }
            else if (actionType == reasonsAction)
            {
                showFeedLoaderDialog(actionType, position, isShareOwner, sharePos);
            }
        }
    }

    /**
     * Returns the live filter map, so callers see and share later changes.
     */
    @Override
    public HashMap<String, String> getFilter()
    {
        return filters;
    }

    /**
     * Registers for bus events once per fragment instance. Unregistering happens in onDestroy, not
     * when the view is destroyed, which fits the reuse of rootView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            EventBus.getDefault().register(this);
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Builds the view once and returns the same rootView on later calls, so lists, adapters and
     * listeners survive view recreation. On reuse, the shimmer is hidden unless the tab load state
     * is 2.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        if (rootView != null)
        {
            if(loadState != 2){
                shimmerLayout.setVisibility(View.GONE);
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_videos_instafeed, container, false);

        shimmerLayout = rootView.findViewById(R.id.shimmerViewLayout);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        retryButton = rootView.findViewById(R.id.retryButton);
        tabRecycler = rootView.findViewById(R.id.tabRecycler);
        languageRecycler = rootView.findViewById(R.id.languageRecycler);
        videoContainer = rootView.findViewById(R.id.videoContainer);
        shimmerContainer = rootView.findViewById(R.id.shimmerContainer);
        headerLayout = rootView.findViewById(R.id.headerLayout);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        noResultsLayout = rootView.findViewById(R.id.noResultsLayout);
        scrollTopButton = rootView.findViewById(R.id.scrollTopButton);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        notificationContainer = rootView.findViewById(R.id.actionNotificationContainer);
        notificationCount = rootView.findViewById(R.id.notificationCount);
        titleText = rootView.findViewById(R.id.headerText);
        menuIcon = rootView.findViewById(R.id.actionMenu);
        searchIcon = rootView.findViewById(R.id.actionSearch);
        titleText.setText(VectorApp.getInstance().getResources().getString(R.string.videos_news_title));

        // The country defaults to "in". Saved language choices are restored only for "in"; every
        // other country uses English.
        country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (country != null && country.equalsIgnoreCase("in"))
        {
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "").trim().length() > 0)
            {
                languageCode = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
                previousLanguageCode = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
            }
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", "").trim().length() > 0)
            {
                languageName = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
                previousLanguageName = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
            }
        }
        else
        {
            languageName = "English";
            previousLanguageName = "English";
            languageCode = "en";
            previousLanguageCode = "en";
        }

        try
        {
            if (getArguments() != null)
            {
                // A non-blank "chash" argument sets the initial category before any tab response
                // arrives.
                if (getArguments().getString("chash", "").trim().length() > 0)
                {
                    categoryHash = getArguments().getString("chash", "");
                }
            }
        }
        catch (Exception ex)
        {

        }

        tabRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        languageRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        layoutManager = new LinearLayoutManager(getActivity());
        videoContainer.setLayoutManager(layoutManager);
        // No player is selected until the delayed runnable installs playerSelector 200 ms later.
        videoContainer.setPlayerSelector(null);

        mainHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (videoContainer != null)
                {
                    videoContainer.setPlayerSelector(playerSelector);
                }
            }
        }, 200);

        if (shimmerLayout != null)
        {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerContainer.setVisibility(View.VISIBLE);
        }


        try
        {
            notificationContainer.setVisibility(View.VISIBLE);
            notificationCount.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                    HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", SharedPrefs.getString2(VectorApp.getInstance(),
                            "jd_running_country")), "0"));
            notificationCount.setVisibility(View.VISIBLE);
        }
        catch (Exception ex)
        {

        }

        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(false);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The full screen width feeds media height calculations in renderFeed. centerOffset is
        // width / 2.2, for example 1080 gives 490.
        int measuredWidth = displaymetrics.widthPixels;
        centerOffset = (int) (measuredWidth / 2.2);
        screenWidth = measuredWidth;
        feedItems.clear();

        menuIcon.setOnClickListener(v -> onMenuClick(v));

        searchIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    AnalyticsTracker.getInstance().trackVideoSearch("videos", "videossearch", "insert");
                }
                catch (Exception ex)
                {
                    try
                    {
                        ex.printStackTrace();
                    }
                    catch (Exception er)
                    {

                    }
                }
                try
                {
                    try
                    {
                        LinkedHashMap<String, String> lb = new LinkedHashMap<String, String>();
                        lb.put("pages", "Video_Search");
                        VectorApp.getInstance().logAnalyticsEvent(getActivity(), lb, "Video_Search");
                    }
                    catch (Exception e)
                    {

                    }
                    Fragment searchFragment = new VideoSearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("searchtext", "");
                    bundle.putString("lang", languageCode);
                    bundle.putString("langcode", languageCode);
                    bundle.putString("country", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"));
                    bundle.putString("searchterm", "");
                    bundle.putString("CITY", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
                    bundle.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                    searchFragment.setArguments(bundle);
                    VectorApp.getInstance().openFragmentScreen(getActivity(), searchFragment, searchFragment.getArguments(), "videosearch", new JSONObject());

                }
                catch (Exception e)
                {

                }
            }
        });


        country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        activeTag = videosRequestTag;

        String appCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        // A cached tab list for this country and language is applied at once and refreshed in the
        // background. Otherwise the full tab request runs with the shimmer.
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "videoinstastab_" + appCountry + "_" + getLanguageCode(), "").trim().length() > 0)
        {
            try
            {
                JSONObject dataObj = new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "videoinstastab_" + appCountry + "_" + getLanguageCode(), ""));
                loadState = 2;
                handleVideosResponse(dataObj);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            loadVideos(videosCacheTag);
        }
        else
        {
            loadVideos(videosRequestTag);
        }

        // The tab bar listener handles tab paging, and the feed listener handles playback, seen
        // marks and feed paging.
        attachLoadMoreListener();
        attachCardScrollListener();

        if (getArguments() != null)
        {
            // The search action is hidden when the screen is opened from a search tag.
            if (getArguments().getBoolean("frmsearchtag", false))
            {
                rootView.findViewById(R.id.actionSearchContainer).setVisibility(View.GONE);
            }
        }

        return rootView;
    }

    /**
     * Unregistering here matches the register call in onCreate, and the player polling loop is
     * stopped too.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            EventBus.getDefault().unregister(this);
            stopPolling();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Sticky subscription, so the most recent sticky pause event is delivered when the fragment
     * registers as well as when it is sent later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PauseVideoEvent event)
    {
        try
        {
            pauseCurrentVideo();
        }
        catch (Exception e)
        {

        }

    }

    /**
     * Stops the shimmer animation and records the paused state that isPausedState reports.
     */
    @Override
    public void onPause()
    {
        if (shimmerLayout != null)
        {
            shimmerLayout.stopShimmer();
        }
        super.onPause();

        try
        {
            isPaused = true;
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.maxVisibleTabs);
        }
        catch (Exception e)
        {

        }
    }


    /**
     * Every failure closes the loading dialog and sets loadState to 3, including failures of
     * analytics requests. A failed tab request shows the full error. A failed background tab
     * refresh is ignored. A failed feed page goes to handleRequestFailure. A failed fresh-data
     * request after a cache render keeps the cached items. A failed analytics request resets its
     * revid to idle so it can be sent again.
     */
    @Override
    public void onResponseFailure(String tag)
    {

        try
        {
            if (loadingDialog != null)
            {
                loadingDialog.dismiss();
            }

            loadState = 3;

            if (tag.equals(videosRequestTag))
            {
                onConnectionError();
            }
            else if (!tag.equals(videosCacheTag))
            {
                if (tag.equals(feedRequestTag))
                {
                    handleRequestFailure();
                }
                else if (tag.equals(feedCacheRequestTag))
                {
                    cacheLoaded = false;
                }
                else if (tag.equals(languageChangeTag))
                {
                    saveLanguage();
                }
                else if (tag.contains(addInterestTag))
                {
                    // The revid is the part after the first "$" in the tag.
                    String revid = tag.split("\\$")[1];
                    interestStates.put(revid, INTEREST_IDLE);
                }
                else if (tag.contains(addVideoTag))
                {
                    String revid = tag.split("\\$")[1];
                    videoTagStates.put(revid, VIDEO_IDLE);
                }
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Routes each reply by its request tag. Exact matches are tested before the contains checks
     * for follow and analytics tags, so the order of the branches matters. The loading dialog is
     * always dismissed first.
     */
    @Override
    public void onResponseSuccess(JSONObject resp, String tag, int forttab) throws JSONException
    {
        try
        {
            if (loadingDialog != null)
            {
                loadingDialog.dismiss();
            }
        }
        catch (Exception e)
        {
        }


        if (tag.equals(videosRequestTag))
        {
            loadState = 2;
            handleVideosResponse(resp);
        }
        else if (tag.equals(videosLoadMoreTag))
        {
            handleMoreVideos(resp);
        }
        else if (tag.equals(languageChangeTag))
        {
            loadState = 2;
            if (resp != null && resp.optJSONArray("results") != null && resp.optJSONArray("results").length() > 0)
            {
                handleVideosResponse(resp);
            }
            else
            {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.toastLanguageSelect));
                saveLanguage();
            }
        }
        else if (tag.equals(filterChangeTag))
        {
            loadState = 2;
            if (resp != null && resp.optJSONArray("results") != null && resp.optJSONArray("results").length() > 0)
            {
                feedItems.clear();
                resetFeedPaging();
                if (videoAdapter != null)
                {
                    videoAdapter.notifyDataSetChanged();
                }
                handleVideosResponse(resp);
            }
        }
        else if (videosCacheTag.equals(tag) || cacheLanguageTag.equalsIgnoreCase(tag))
        {
            if (resp != null && resp.optJSONArray("results") != null && resp.optJSONArray("results").length() > 0)
            {
                String appCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                SharedPrefs.putString2(VectorApp.getInstance(), "videoinstastab_" + appCountry + "_" + getLanguageCode(), resp.toString());
                updateLanguageList(resp);
            }
        }
        else if (tag.equals(feedRequestTag))
        {
            // Only non-empty page-1 responses are cached, inside cacheVideoFeed. Rendering happens
            // either way, so an empty page still reaches the end-of-feed and no-results handling.
            if (resp != null && resp.optJSONArray("elements") != null && resp.optJSONArray("elements").length() > 0)
            {
                cacheVideoFeed(resp);
            }
            renderFeed(resp, false);
        }
        else if (feedCacheRequestTag.equalsIgnoreCase(tag))
        {
            // Fresh data replaces the cached page: the items and the carousel and ad bookkeeping
            // are cleared first so positions are recomputed from zero. An empty response leaves
            // the cached items on screen.
            if (resp != null && resp.optJSONArray("elements") != null && resp.optJSONArray("elements").length() > 0)
            {
                cacheVideoFeed(resp);
            }
            // fresh data replaces what was rendered from the cache
            if (resp != null && resp.optJSONArray("elements") != null && resp.optJSONArray("elements").length() > 0)
            {
                try
                {
                    cacheLoaded = false;
                    carouselSections.clear();
                    adPositions.clear();
                    feedItems.clear();
                    if (videoAdapter != null)
                    {
                        videoAdapter.notifyDataSetChanged();
                    }
                }
                catch (Exception ex)
                {

                }

            }
            renderFeed(resp, false);
        }
        else if (tag.equals(hidePostTag) || tag.equals(unhidePostTag))
        {
        }
        else if (tag.equals(reportPostTag))
        {
            showSuccessDialog();
        }
        else if (tag.contains(unfollowTag))
        {
            // The tag has the form prefix$mobile$name. The status written is "B" after an unfollow
            // and "A" after a follow, and visible promo cards are refreshed.
            String[] unFollowDetails = tag.split("\\$");
            String revid = unFollowDetails[1];
            String name = unFollowDetails[2];
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.followtoast2).replace("####", name));
            updateBlockStatus(revid, "B");
            refreshPromoCards(revid, "B");
        }
        else if (tag.contains(followTag))
        {
            String[] followDetails = tag.split("\\$");
            String revid = followDetails[1];
            String name = followDetails[2];
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.followtoast1).replace("####", name));
            updateBlockStatus(revid, "A");
            refreshPromoCards(revid, "A");
        }
        else if (tag.contains(addInterestTag))
        {
            String[] interestDetails = tag.split("\\$");
            try
            {
                String revid = interestDetails[1];
                interestStates.put(revid, INTEREST_DONE);
            }
            catch (Exception e)
            {

            }

        }
        else if (tag.contains(addVideoTag))
        {
            String[] interestDetails = tag.split("\\$");
            try
            {
                String revid = interestDetails[1];
                videoTagStates.put(revid, VIDEO_DONE);
            }
            catch (Exception e)
            {

            }
        }

    }

    /**
     * Marks the fragment active again, refreshes the notification badge and restarts the shimmer.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        isPaused = false;

        try
        {
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.notificationRequestCode);
        }
        catch (Exception e)
        {
        }
        try
        {
            HomepageUtils.setupNotificationBadge(notificationCount, notificationContainer, getActivity());
        }
        catch (Exception e)
        {

        }
        if (shimmerLayout != null)
        {
            shimmerLayout.startShimmer();
        }
    }

    /**
     * Asks for the next feed page when the last visible row reaches the item count. For example,
     * first 15 + visible 6 >= total 21 triggers a request. The in-flight flags are set first, then
     * the cursor is taken from the last feed item that has a post (carousel and ad slots have
     * none) and feedPage is advanced, and loadFeed runs with
     * feedRequestTag.
     */
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (recyclerView.getAdapter() != null)
        {
            if (firstVisibleItem + visibleItemCount >= totalItemCount)
            {

                try
                {
                    if (!loadingFeed && !loadingNextPage)
                    {
                        FeedItem lastPost = null;
                        for (int j = feedItems.size() - 1; j >= 0 && lastPost == null; j--)
                        {
                            if (feedItems.get(j) != null && feedItems.get(j).getPost() != null)
                            {
                                lastPost = feedItems.get(j);
                            }
                        }
                        if (feedItems.size() > 0 && lastPost != null)
                        {
                            loadingFeed = true;
                            loadingNextPage = true;
                            loadMoreCount = loadMoreCount + 1;
                            beforeAge = lastPost.getPost().getAge();
                            removeRevId = String.valueOf(lastPost.getPost().getRevId());
                            feedPage = feedPage + 1;

                            loadFeed(feedRequestTag);
                        }
                    }
                }
                catch (Exception E)
                {

                }
            }
        }
    }
    @Override
    public String getLanguageCode()
    {
        return languageCode;
    }


    /**
     * Pauses the current video by calling setPlayWhenReady(false) on the player in row
     * currentVideoIndex + 1, or rebinds that row when it has no player. A row that is not on screen
     * throws, and the exception is ignored.
     */
    public void pauseCurrentVideo()
    {
        try
        {
            View view = layoutManager.findViewByPosition(currentVideoIndex + 1);
            PlayerView ycp = view.findViewById(R.id.youtubePlyerView);
            if (ycp != null && ycp.getPlayer() != null)
            {
                ycp.getPlayer().setPlayWhenReady(false);
            }
            else
            {
                videoAdapter.notifyItemChanged(currentVideoIndex + 1);
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Tab-bar paging: when the end is reached, no request is pending, tabs exist and the network
     * is up, it advances pageNumber and requests the next tab page.
     */
    public void loadMoreIfNeeded(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (recyclerView.getAdapter() != null)
        {
            if (firstVisibleItem + visibleItemCount >= totalItemCount)
            {

                try
                {
                    if (!isFeedLoading && !isPageLoading)
                    {
                        if (tabItems.size() > 0 && NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
                        {
                            isFeedLoading = true;
                            isPageLoading = true;
                            pageNumber = pageNumber + 1;
                            loadMoreVideos(videosLoadMoreTag);
                        }
                    }
                }
                catch (Exception E)
                {

                }
            }
        }
    }

    /**
     * Applies a language or filter change online. Offline, it rolls the language back and shows a
     * toast, so the saved language always matches the content on screen.
     */
    public void reloadFeed()
    {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
        {
            updateDisplayFilter(previousLanguageName);
        }
        else
        {
            saveLanguage();
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.nointernet));
        }
    }

    /**
     * Applies a choice from a filter dialog according to the tab type. A null choice removes that
     * tab's filter and reloads. Type "1" with param type "type" changes the language. Type "4"
     * opens a topic screen. Type "2" with param type "id" sets an id filter and reloads. Choosing
     * the value already stored returns early, with no reload and no event.
     */
    @Override
    public void onFilterApplied(GeneralTabModel tabItem, CarouselItem2 selectedListing)
    {
        if (selectedListing == null)
        {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
            {
                tabItem.getPassData().setLabel("");
                if (filters.containsKey(tabItem.getPassData().getKey()))
                {
                    filters.remove(tabItem.getPassData().getKey());
                    applyTabFilter(tabItem);
                }
            }
        }
        else if (tabItem != null && tabItem.getFlow() != null && tabItem.getFlow().equals("1"))
        {
            if (tabItem.getPassData().getParamType() != null && tabItem.getPassData().getParamType().equalsIgnoreCase("type"))
            {
                if (filters.containsKey(tabItem.getPassData().getKey()))
                {
                    if (filters.get(tabItem.getPassData().getKey()).equals(selectedListing.getType()))
                    {
                        return;
                    }
                }

                // The language is changed before the filter is stored, so reloadFeed reads the new
                // code and saveLanguage can still undo it.
                updateLanguageCode(selectedListing.getType());
                updateLanguageName(selectedListing.getName());
                filters.put(tabItem.getPassData().getKey(), selectedListing.getType());
                reloadFeed();

                try
                {
                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.videosScreenName, selectedListing.getType());
                }
                catch (Exception e)
                {

                }
            }
        }
        else if (tabItem != null && tabItem.getFlow().equals("3"))
        {
            markTabSelected(tabItem, selectedListing);

            try
            {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.videosScreenName, selectedListing.getType());
            }
            catch (Exception e)
            {

            }
        }
        else if (tabItem != null && tabItem.getFlow().equals("4"))
        {
            // Topic choices open a separate topic screen in video mode with the current language,
            // and leave this feed as it is.
            TopicFragment fragmentQuery = new TopicFragment();
            Bundle b = new Bundle();
            b.putSerializable(TopicFragment.ARG_TOPIC_ID, selectedListing.getType());
            b.putSerializable(TopicFragment.ARG_TOPIC_NAME, selectedListing.getName());
            b.putString("topictype", "video");

            try
            {
                b.putString("lang", getLanguageCode());
            }
            catch (Exception ex)
            {

            }

            VectorApp.getInstance().openFragmentScreen(getActivity(), fragmentQuery, b, "topicfragment", new JSONObject());
            try
            {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.videosScreenName, selectedListing.getType());
            }
            catch (Exception e)
            {

            }
        }
        else if (tabItem != null && tabItem.getFlow().equals("2"))
        {
            if (tabItem.getPassData().getParamType() != null && tabItem.getPassData().getParamType().equalsIgnoreCase("id"))
            {
                if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
                {
                    if (filters.containsKey(tabItem.getPassData().getKey()))
                    {
                        if (filters.get(tabItem.getPassData().getKey()).equals(selectedListing.getItemId()))
                        {
                            return;
                        }
                    }

                    filters.put(tabItem.getPassData().getKey(), selectedListing.getItemId());
                    tabItem.getPassData().setLabel(selectedListing.getName());
                    applyTabFilter(tabItem);
                    try
                    {
                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.videosScreenName, tabItem.getPassData().getLabel());
                    }
                    catch (Exception e)
                    {

                    }
                }
            }
        }

    }

    /**
     * Builds the confirmation text for an action. For FOLLOW, the target is the tapped share
     * contributor, then the share owner for SHARE posts, then the post owner, and a status of "A"
     * switches the wording to unfollow. HIDE_ALT is confirmed as a HIDE with the report wording.
     */
    private void showActionDialog(int actionType, int adapterPosition, boolean isShareOwner, int sharePos)
    {
        int hideType = PostActionHolder.HIDE;
        if (actionType == hideType)
        {
            showActionAlert(hideType, adapterPosition, isShareOwner, sharePos, "Hide Post",
                    VectorApp.getInstance().getResources().getString(R.string.dilogHideDes));
        }
        else if (actionType == PostActionHolder.FOLLOW)
        {
            if (isShareOwner && sharePos >= 0)
            {
                if (((SharedUser) feedItems.get(adapterPosition).getShare().getOthers().get(sharePos)).getFollowStatus().equals(followStatusA))
                {
                    showActionAlert(PostActionHolder.FOLLOW, adapterPosition, isShareOwner, sharePos,
                            VectorApp.getInstance().getResources().getString(R.string.dilogUnFollowTitle),
                            VectorApp.getInstance().getResources().getString(R.string.dilogUnFollowDes)
                                    .replace("####", ((SharedUser) feedItems.get(adapterPosition).getShare().getOthers().get(sharePos)).getName()));
                }
                else
                {
                    showActionAlert(PostActionHolder.FOLLOW, adapterPosition, isShareOwner, sharePos,
                            VectorApp.getInstance().getResources().getString(R.string.dilogFollowTitle),
                            VectorApp.getInstance().getResources().getString(R.string.dilogFollowDes)
                                    .replace("####", ((SharedUser) feedItems.get(adapterPosition).getShare().getOthers().get(sharePos)).getName()));
                }
            }
            else if (feedItems.get(adapterPosition).getPost().getPostType() != null
                    && feedItems.get(adapterPosition).getPost().getPostType().trim().length() > 0
                    && feedItems.get(adapterPosition).getPost().getPostType().trim().equals("SHARE"))
            {
                if (feedItems.get(adapterPosition).getShare().getOwner().getFollowStatus().equals(followStatusA))
                {
                    showActionAlert(PostActionHolder.FOLLOW, adapterPosition, isShareOwner, sharePos,
                            VectorApp.getInstance().getResources().getString(R.string.dilogUnFollowTitle),
                            VectorApp.getInstance().getResources().getString(R.string.dilogUnFollowDes).replace("####", feedItems.get(adapterPosition).getShare().getOwner().getName()));
                }
                else
                {
                    showActionAlert(PostActionHolder.FOLLOW, adapterPosition, isShareOwner, sharePos,
                            VectorApp.getInstance().getResources().getString(R.string.dilogFollowTitle),
                            VectorApp.getInstance().getResources().getString(R.string.dilogFollowDes).replace("####", feedItems.get(adapterPosition).getShare().getOwner().getName()));
                }
            }
            else if (feedItems.get(adapterPosition).getPost().getFollowStatus().equals(followStatusA))
            {
                showActionAlert(PostActionHolder.FOLLOW, adapterPosition, isShareOwner, sharePos,
                        VectorApp.getInstance().getResources().getString(R.string.dilogUnFollowTitle),
                        VectorApp.getInstance().getResources().getString(R.string.dilogUnFollowDes).replace("####", feedItems.get(adapterPosition).getPost().getName()));
            }
            else
            {
                showActionAlert(PostActionHolder.FOLLOW, adapterPosition, isShareOwner, sharePos,
                        VectorApp.getInstance().getResources().getString(R.string.dilogFollowTitle),
                        VectorApp.getInstance().getResources().getString(R.string.dilogFollowDes).replace("####", feedItems.get(adapterPosition).getPost().getName()));
            }
        }
        else if (actionType == PostActionHolder.ACTION_PRIMARY)
        {
            showActionAlert(PostActionHolder.HIDE, adapterPosition, isShareOwner, sharePos,
                    VectorApp.getInstance().getResources().getString(R.string.dilogReportTitle),
                    VectorApp.getInstance().getResources().getString(R.string.dilogReportDes));
        }

    }

    /**
     * Request 89 returns from a player screen. The matching item is found by review id, using the
     * "id" extra or else the first SOCIAL_DATA item. When a positive "time" is returned, the player
     * in that row gets setPlayWhenReady(true) and seekTo(0, time). Rows not on screen throw, and
     * the exception is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 89 && data != null)
        {
            int videoPosition = -1;
            if (data.hasExtra("id") && data.getStringExtra("id") != null && data.getStringExtra("id").trim().length() > 0)
            {
                try
                {
                    String revID = data.getStringExtra("id");
                    for (int i = 0; i < feedItems.size(); i++)
                    {
                        if (feedItems.get(i).getPost().getReviewId().equals(revID))
                        {
                            videoPosition = i;
                            break;
                        }
                    }
                    if (videoPosition >= 0)
                    {
                        PlayerView ycp = layoutManager.findViewByPosition(videoPosition + 1).findViewById(R.id.youtubePlyerView);
                        data.getLongExtra("time", 0L);
                        if (data.getLongExtra("time", 0L) > 0L)
                        {
                            ycp.getPlayer().setPlayWhenReady(true);
                            ycp.getPlayer().seekTo(0, data.getLongExtra("time", 0L));
                        }
                    }
                }
                catch (Exception e)
                {

                }
            }
            else
            {
                try
                {
                    FeedItem item = (FeedItem) data.getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                    for (int i = 0; i < feedItems.size(); i++)
                    {
                        if (feedItems.get(i).getPost().getReviewId().equals(item.getPost().getReviewId()))
                        {
                            videoPosition = i;
                            break;
                        }
                    }
                    if (videoPosition >= 0)
                    {
                        PlayerView ycp = layoutManager.findViewByPosition(videoPosition + 1).findViewById(R.id.youtubePlyerView);
                        data.getLongExtra("time", 0L);
                        if (data.getLongExtra("time", 0L) > 0L)
                        {
                            ycp.getPlayer().setPlayWhenReady(true);
                            ycp.getPlayer().seekTo(0, data.getLongExtra("time", 0L));
                        }
                    }
                }
                catch (Exception e)
                {

                }
            }
        }
    }

    /**
     * The keys read here match those written by showActionAlert, with position 0 and sharepos -1
     * as defaults.
     */
    @Override
    public void onAlertDialogCancelWithAction(JSONObject actionObj)
    {
        if (actionObj.optInt("type", 0) == PostActionHolder.HIDE)
        {
            hidePostItem(actionObj.optInt("position", 0), actionObj.optBoolean("isshare", false), actionObj.optInt("sharepos", -1));
        }
        else if (actionObj.optInt("type", 0) == PostActionHolder.FOLLOW)
        {
            toggleFollow(actionObj.optInt("position", 0), actionObj.optBoolean("isshare", false), actionObj.optInt("sharepos", -1));
        }
    }

    /**
     * Offset reported to the adapters: since headerCount is reset to 0 in handleVideosResponse, it
     * reduces to the selected language index.
     */
    @Override
    public int getHeaderCount()
    {
        return headerCount + selectedLanguageIndex;
    }

    /** The language strip's selected position, as the language adapter asks it. */
    @Override
    public int getCount()
    {
        return getHeaderCount();
    }

    /** A tap on the language strip. */
    @Override
    public void setPosition(int position)
    {
        onLanguageSelected(position);
    }

    /**
     * Switches language. Choosing the current code does nothing. The code is also stored as the
     * "lang" filter, and reloadFeed then either reloads online or rolls back offline.
     */
    @Override
    public void onLanguageSelected(int position)
    {
        try
        {
            if (position < languageItems.size() && languageItems.get(position).getCode() != null)
            {
                if (languageItems.get(position).getCode().equals(languageCode))
                {
                    return;
                }

                updateLanguageCode(languageItems.get(position).getCode());
                updateLanguageName(languageItems.get(position).getName());

                String selectedCode = languageItems.get(position).getCode();
                String previousLangFilter = filters.get("lang");
                int previousIndex = selectedLanguageIndex;
                filters.put("lang", selectedCode);
                selectedLanguageIndex = position;
                reloadFeed();
                // A rolled-back change restores the filter and the selection as well.
                if (!selectedCode.equals(languageCode))
                {
                    if (previousLangFilter != null)
                    {
                        filters.put("lang", previousLangFilter);
                    }
                    else
                    {
                        filters.remove("lang");
                    }
                    selectedLanguageIndex = previousIndex;
                }
            }

        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public void onReactionPopup(VideoViewHolder item,final int position,Point mPoint)
    {
        showReactionPopup(item, position, mPoint);
    }

    /**
     * Sends a follow request whose tag carries the followed person's mobile and name after "$"
     * separators; onResponseSuccess splits it to update status and show a toast.
     */
    public void followPerson(int position,boolean isOldItem, int sharePos)
    {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
        {
            FeedItem itemSet = feedItems.get(position);
            String[] target = getFollowTarget(itemSet, isOldItem, sharePos);
            String mobile = target[0];
            String name = target[1];
            AnalyticsTracker.forActivity(getActivity()).follow(this, mobile, followTag + "$" + mobile + "$" + name, position, true);
        }
        else
        {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.nointernet));
        }
    }

    public void processLikeEvent(String revid, FeedItem feedItem, int mode)
    {
        triggerLikeCheck(revid, feedItem, mode);
    }

    /**
     * When the fragment becomes visible it restores the default selector and rebinds the most
     * visible playable row, using the same strict-maximum rule as the scroll listener; when hidden
     * it selects no player. The selector is installed after 200 ms, and a screen view is tracked
     * with the category hash.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            playerSelector = PlayerSelector.DEFAULT;
            try
            {
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int bestKey = -1;
                int maxVisible = -1;
                for (; firstVisibleItem <= lastVisibleItem; firstVisibleItem++)
                {
                    View child = layoutManager.findViewByPosition(firstVisibleItem);
                    if (child != null && lastVisibleItem < feedItems.size() && !feedItems.get(firstVisibleItem).isAutoPlayDisabled())
                    {
                        if (maxVisible == -1)
                        {
                            maxVisible = getVisiblePercent(child.findViewById(R.id.mediaContainer));
                        }
                        else
                        {
                            if (getVisiblePercent(child.findViewById(R.id.mediaContainer)) <= maxVisible)
                            {
                                continue;
                            }
                            maxVisible = getVisiblePercent(child.findViewById(R.id.mediaContainer));
                            layoutManager.findViewByPosition(firstVisibleItem - 1);
                        }
                        bestKey = firstVisibleItem;
                    }
                    else
                    {
                        layoutManager.findViewByPosition(firstVisibleItem);
                    }
                }
                if (bestKey != -1)
                {
                    View child = layoutManager.findViewByPosition(bestKey);
                    if (child != null && !feedItems.get(bestKey).isAutoPlayDisabled())
                    {
                        getVisiblePercent(child.findViewById(R.id.mediaContainer));
                    }
                    videoAdapter.notifyItemChanged(bestKey);
                }
            }
            catch (Exception e)
            {

            }
        }
        else
        {
            playerSelector = PlayerSelector.NONE;
        }
        mainHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (videoContainer != null)
                {
                    videoContainer.setPlayerSelector(playerSelector);
                }
            }
        }, 200);
        // Screen tracking happens only on becoming visible.
        if (isVisibleToUser)
        {
            try
            {
                VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName() + "_" + categoryHash, getClass().getSimpleName() + "_" + categoryHash);
            }
            catch (Exception e)
            {

            }
        }
    }

    /**
     * Starts or stops a loop that calls pollPlayerPosition every 200 ms. The runnable posts itself
     * again each time, so it runs until removeCallbacks is called with this same runnable.
     */
    public void setPlayerPolling(boolean flag)
    {
        if (flag)
        {
            periodicRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    pollPlayerPosition();
                    periodicHandler.postDelayed(this, 200);
                }
            };
            periodicHandler.postDelayed(periodicRunnable, 200);
        }
        else
        {
            if (periodicHandler != null && periodicRunnable != null)
            {
                periodicHandler.removeCallbacks(periodicRunnable);
            }
        }
    }

    /**
     * Reports the flag set in onPause and cleared in onResume.
     */
    @Override
    public boolean isPausedState() {
        return isPaused;
    }

    /**
     * Handles a tap on a tab. Type "8" is ignored. Type "7" opens a topic screen for the tab.
     * Other tabs open a picker or list dialog with the current filter value preselected, and the
     * choice returns through onFilterApplied.
     */
    @Override
    public void setTabData(GeneralTabModel tabItem)
    {
        if (tabItem.getFlow() == null || !tabItem.getFlow().equals("8"))
        {
            if (tabItem.getFlow() != null && tabItem.getFlow().equals("7"))
            {

                TopicFragment fragmentQuery = new TopicFragment();
                Bundle b = new Bundle();
                b.putSerializable(TopicFragment.ARG_TOPIC_ID, tabItem.getChash());
                b.putSerializable(TopicFragment.ARG_TOPIC_NAME, tabItem.getDname());
                b.putSerializable(TopicFragment.ARG_TOPIC_SLUG, tabItem.getExtra());
                b.putString("topictype", "video");
                try
                {
                    b.putString("lang", tabItem.getLang());
                }
                catch (Exception e)
                {
                }
                VectorApp.getInstance().openFragmentScreen(getActivity(), fragmentQuery, b, "topicfragment", new JSONObject());
            }
            else if (tabItem.getType() != null && tabItem.getType().equals("picker"))
            {

                CategoryBottomSheet newFragment = new CategoryBottomSheet();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    newFragment.setEnterTransition(new Slide(3));
                    newFragment.setExitTransition(new Slide(5));
                }
                newFragment.setListener(this);
                Bundle sbundle = new Bundle();

                if (filters.containsKey(tabItem.getPassData().getKey()))
                {
                    sbundle.putString("selected", filters.get(tabItem.getPassData().getKey()));
                }


                sbundle.putSerializable(TabPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, tabItem);
                newFragment.setArguments(sbundle);
                newFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");
            }
            else
            {
                FilterBottomSheet newFragment = new FilterBottomSheet();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    newFragment.setEnterTransition(new Slide(3));
                    newFragment.setExitTransition(new Slide(5));
                }
                newFragment.setListener(this);
                Bundle sbundle = new Bundle();

                if (filters.containsKey(tabItem.getPassData().getKey()))
                {
                    sbundle.putString("selected", filters.get(tabItem.getPassData().getKey()));
                }


                sbundle.putSerializable(TabPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, tabItem);
                newFragment.setArguments(sbundle);
                newFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");
            }
        }

    }



    /**
     * Watches the horizontal tab bar so that reaching its end loads the next tab page through
     * loadMoreIfNeeded.
     */
    public void attachLoadMoreListener()
    {

        try
        {
            tabRecycler.addOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    super.onScrolled(recyclerView, dx, dy);
                    try
                    {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int childCount = recyclerView.getChildCount();
                        int itemCount = linearLayoutManager.getItemCount();
                        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        loadMoreIfNeeded(recyclerView, firstVisibleItem, childCount, itemCount);
                    }
                    catch (Exception E)
                    {

                    }
                }
            });
        }
        catch (Exception exception)
        {
            exception.toString();
        }

    }

    /**
     * Clears the pending state, rebinds row position + 1 and sends an unhide request. The revid is
     * sent only when the item was hidden, using the post's own revid as hidePostItem does, and the
     * action state is then reset to 0.
     */
    public void unhidePostItem(int position)
    {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
        {
            FeedItem itemSet = feedItems.get(position);
            itemSet.setHidden(false);
            videoAdapter.notifyItemChanged(position + 1);
            String revid;
            if (itemSet.getHideState() == ACTION_STATE_HIDDEN)
            {
                revid = String.valueOf(itemSet.getPost().getRevId());
            }
            else
            {
                revid = "";
            }
            itemSet.setHideState(0);
            AnalyticsTracker.forActivity(getActivity()).unhidePost(this, revid, unhidePostTag, position);
        }
        else
        {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.nointernet));
        }
    }

    /**
     * Sticky request for this fragment; it responds with a VideoFragmentEvent that wraps this
     * instance.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(VideoFragmentRequestEvent event)
    {
        try
        {
            EventBus.getDefault().post(new VideoFragmentEvent(this));
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Reloads the tab list with activeTag only after a failure (loadState 3) and only while the
     * network is up.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkRetryEvent event)
    {
        try
        {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()) && loadState == 3)
            {
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                loadVideos(activeTag);
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * A reset event carries no item, so only mode 0 has an effect: it clears the saved state
     * matching the event id.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LikeStatusResetEvent event)
    {
        try
        {
            int mode = event.getMode();
            processLikeEvent(event.getId(), null, mode);
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Mode 1 with an item copies its saved state into the matching feed item, and mode 0 clears
     * it. Any other mode is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LikeStatusEvent event)
    {
        int mode = event.getMode();
        try
        {
            if (mode == 1 && event.getItem() != null)
            {
                FeedItem item = event.getItem();
                processLikeEvent(event.getId(), item, mode);
            }
            else if (mode == 0)
            {
                processLikeEvent(event.getId(), null, mode);
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Applies a follow status change sent from elsewhere to owners, share owners and contributors
     * whose mobile matches.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FollowStatusEvent event)
    {
        try
        {
            updateFollowStatus(event.getMobile(), event.getStatus());
        }
        catch (Exception e)
        {

        }
    }

    /**
     * A block status change updates matching post owners, passes the change on again through
     * updateBlockStatus, and refreshes visible promo cards.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BlockStatusEvent event)
    {
        try
        {
            updateBlockStatus(event.getMobile(), event.getStatus());
            refreshPromoCards(event.getMobile(), event.getStatus());
        }
        catch (Exception e)
        {

        }
    }

    /**
     * The tab strip's view-toggle and font icons, the topic sheet's topic and tab-position reports:
     * this screen's strip has no such icons and no topic pager, as on the videos tab page.
     */
    @Override
    public void onReset2()
    {
    }

    @Override
    public void onRefresh3()
    {
    }

    @Override
    public void onTopicChanged(String topicId)
    {
    }

    @Override
    public void onTabPositionChanged(int position)
    {
    }

    /**
     * Required by the listener interfaces and deliberately left empty on this screen.
     */
    @Override
    public void onRefreshRequested()
    {
    }

    @Override
    public void onQuerySubmitted(String query)
    {
    }

    @Override
    public void onItemRemoved(int position)
    {
    }

    @Override
    public void onDialogDismissed()
    {
    }

    // The video feed adapter's rows call back under the page host's and row actions' names.

    @Override
    public void unhidePost(int position)
    {
        unhidePostItem(position);
    }

    @Override
    public void reloadOnNetwork()
    {
        checkAndLoadMore();
    }

    @Override
    public void openShareDialog(FeedItem item, int position, boolean isShare, int sharePos)
    {
        onMoreOptionsClicked(item, position, isShare, sharePos);
    }

    @Override
    public void setProgressPolling(boolean enabled)
    {
        setPlayerPolling(enabled);
    }

    @Override
    public boolean isPlaybackPaused()
    {
        return isPausedState();
    }

    @Override
    public void setPlayingPosition(int position)
    {
        setCurrentVideoIndex(position);
    }

    /** A reaction on the original of a shared post. */
    @Override
    public void onItemClick(VideoViewHolder holder, FeedItem item, int emotion, int position)
    {
        onShareEmojiSelected(holder, item, emotion, position);
    }

    @Override
    public void onItemLongClick(VideoViewHolder holder, int position, FeedItem item, int emotion)
    {
        onEmojiSelected(holder, position, item, emotion);
    }

    @Override
    public void onItemTouch(VideoViewHolder holder, int position, Point point)
    {
        onReactionPopup(holder, position, point);
    }
}
