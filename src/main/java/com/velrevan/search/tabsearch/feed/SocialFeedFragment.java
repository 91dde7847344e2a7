/*
 * Shows a social feed tab as a RecyclerView list of posts, ads and carousels, loaded through
 * loadFeed on the "foryou" tab and loadSocialVideos on every other tab. After view creation a
 * delayed applyFilters reads any cached first page through RxJava; handleFeedResponse shows it and
 * requests fresh data, and onResponseSuccess routes each reply by request tag into parseFeed,
 * which fills posts and itemsById. Adapter positions are list indexes plus one, as the adapter
 * puts an extra row first. User actions and EventBus events patch posts and rebind rows; actions
 * needing a login go to LoginActivity with request code 997 and are replayed in onActivityResult.
 */
package com.velrevan.search.tabsearch.feed;

import android.app.Dialog;
import com.google.gson.Gson;
import com.velrevan.search.social.ToroExoPlayer;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.ImageLoadCallback;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.PostActionListener;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.SocialReply;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.events.ActivityResult;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Timer;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.justdialcarousel.CarouselTab;
import com.velrevan.search.model.Review;
import com.velrevan.search.model.NewsImage;
import com.velrevan.search.model.ReviewThread;
import com.velrevan.search.social.Liker;
import com.velrevan.search.social.SocialPost;
import com.velrevan.search.social.SocialReview;
import com.velrevan.search.social.SocialPost2;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.socialreaction.SocialReaction;
import java.util.Iterator;
import java.util.Map;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.velrevan.search.social.SocialShareActivity;
import android.net.Uri;
import android.widget.RadioGroup;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.social.checkin.CheckInActivity;
import com.velrevan.search.social.SocialItemViewHolder;
import com.velrevan.search.social.PostActionHolder;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.model.ImageItem;
import com.velrevan.search.model.ImageList;
import com.velrevan.search.model.Post;
import java.net.URLDecoder;
import android.os.Bundle;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.checkin.CheckInItem;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.checkin.CheckInItem;
import com.velrevan.search.social.cricket.CricketCardAdapter;
import com.velrevan.search.social.news.BannerViewHolder;
import java.util.TimerTask;
import com.velrevan.search.social.events.JsonEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.Set;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.Nullable;
import com.velrevan.search.floatingvideoview.FloatingCricketCard;
import com.velrevan.search.floatingvideoview.FloatingUtils;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.video.FullScreenVideoPlayer;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.events.ClearReactionEvent;
import com.velrevan.search.social.video.EmptyHolder;
import com.velrevan.search.tabsearch.video.VideoNewsTabPagerAdapter;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import com.velrevan.search.social.ShareList;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.social.video.FeedFragmentEvent;
import com.velrevan.search.social.events.FeedRefreshEvent;
import com.velrevan.search.social.events.FeedReloadEvent;
import com.velrevan.search.social.events.IntentHolder;
import com.velrevan.search.social.events.NetworkChangeEvent;
import com.velrevan.search.social.events.PostEditedEvent;
import com.velrevan.search.social.events.PostStatusEvent;
import com.velrevan.search.social.events.PostTextEvent;
import com.velrevan.search.social.events.PostUpdateEvent;
import com.velrevan.search.social.events.ProfileStatusEvent;
import com.velrevan.search.social.events.RatingEvent;
import com.velrevan.search.social.events.ShareStateEvent;
import com.velrevan.search.social.events.SocialActionEvent;
import com.velrevan.search.social.events.StopPlayerEvent;

public class SocialFeedFragment extends Fragment implements ResponseCallback, PlaybackOptionsListener, PostActionListener, AlertDialogListener, SocialCallback, ImageLoadCallback, SocialPlayerListener, TabPageCallback {

    /**
     * Rank values stored on a hidden post by hidePost and hideProfilePost. onTabSelected reads the
     * rank back to choose which id the unhide request sends, then resets it to 0, so a post
     * carries a non-zero rank only while it is hidden.
     */
    public static int HIDE_REASON_POST=1, HIDE_REASON_PROFILE=2;
    /**
     * Used as the request tag of favourite calls; onResponseSuccess matches it and then treats the
     * flag argument as the list index of the post whose show_fav value it flips.
     */
    public static String FAVOURITE_TAB="favourite";
    /** Callers' names for the news page name under which news cards log their events. */
    public static String SCREEN_NAME = SocialFeedFragment2.newsScreenName;
    /**
     * EVENT_CATEGORY and the two constants below copy the same news screen name from
     * SocialFeedFragment2 when this class is initialised, so all four hold one value.
     */
    public static String EVENT_CATEGORY = SocialFeedFragment2.newsScreenName;
    public static String SHARE_EVENT_CATEGORY = SocialFeedFragment2.newsScreenName;
    public static String COVERAGE_EVENT_CATEGORY = SocialFeedFragment2.newsScreenName;
    /**
     * Hidden-type codes written onto replies: FEED_FIRST_ID by hidePost and by the ACTION_FOLLOW
     * branch of applyShareResult, DISLIKE_VALUE by its ACTION_SAVE branch.
     */
    public static long FEED_FIRST_ID = 1, DISLIKE_VALUE =2;

    /**
     * Inflated once in onCreateView; later onCreateView calls return this same view, so every view
     * field below keeps pointing at the first inflation and the list keeps its rows.
     */
    private View rootView;
    /**
     * The list of rows; besides the adapter it receives a player selector, posted 200 ms after
     * creation and after each visibility change, and the adapter as its cache manager.
     */
    private Container recyclerView;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;
    private RelativeLayout noDataLayout;
    private TextView messageView;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Prefixes of per-video request tags built as prefix + "$" + key; the success and failure
     * handlers split the tag on '$' and use the second part as the key into addInterestCounts or
     * addVideoCounts.
     */
    private String addInterestTag = "addinterestlist", addVideoTag = "addvideolist";
    /**
     * Repeats live-ticker requests through PollTask; it is replaced whenever the server sends a
     * different period, and cancelled in onDestroy or when the period drops to zero.
     */
    Timer refreshTimer;
    /**
     * The reaction popup currently shown, if any; a tap on one of its reactions and any scroll of
     * the list dismiss it.
     */
    PopupWindow popupWindow;
    /**
     * adapterReady turns true once parseFeed has shown a non-empty page and decides whether
     * failures show the full-screen retry view or only change the last row. cacheLoaded marks that
     * a response consumed searchQuery, after which refreshes skip index 0 when looking for a
     * cursor. canAutoScroll and autoRefresh form the next-page latch: onScrolledLoadMore sets both
     * before requesting and parseFeed clears both when a page arrives, so only one next page is
     * asked for at a time.
     */
    private boolean adapterReady=false, appliedSearchResults=false, cacheLoaded =false, canAutoScroll =true;
    /**
     * Page number sent as pgNo with next-page requests; onScrolledLoadMore increments it before
     * each one, and cacheFeedResponse stores a reply only while this is still 1.
     */
    private int pageNumber =1;
    private Dialog loadingDialog;
    /**
     * Scroll counts recorded when a network change retries the next page, and handed to
     * onScrolledLoadMore.
     */
    private int visibleItemCount, totalItemCount, pastVisibleItems;
    int retryCount = 0, lastPlayedPosition = -1;
    /**
     * Set in onCreateView; rows are looked up through it by adapter position, which is the list
     * index plus one.
     */
    private CenterLayoutManager layoutManager;
    /**
     * Display width in pixels, read in onCreateView; card widths in parseFeed and updateVideoSizes
     * subtract 40 dp of margins from it.
     */
    private int screenWidth;
    /**
     * Created by the first parseFeed call that has data, over the posts list itself, so every
     * change to posts shows after the matching notify call.
     */
    private FeedAdapter adapter;
    /**
     * Supplies the language code, the filter map and the social items; set by setFeedSource or a
     * FeedFragmentEvent. getCachedFeed and cacheFeedResponse dereference it without a null check,
     * so it must be set before the first load.
     */
    private SocialFeedFragment2 dataSource;
    /**
     * Current contextual topic identifier
     */
    private String countryCode, cTopic ="", searchQuery="";
    /**
     * Second half of the next-page latch described at adapterReady; starting true means no next
     * page is requested before the first page has been parsed and cleared both flags.
     */
    private boolean autoRefresh = true;
    /**
     * lastRefreshMillis holds the ticker period in seconds as last received, 0 when none.
     * lastLoadTime is the time onPause ran first; onResume compares against it and then resets it
     * to 0.
     */
    private long lastRefreshMillis=0, lastLoadTime;
    /**
     * Incremented by each refresh request; those requests pass reset=true, under which both
     * request builders send pgNo 1, so the counted value itself never reaches the server.
     */
    public int page = 1;
    /**
     * Age of the oldest loaded post, sent as before_age with next-page requests; the refresh
     * methods reset it to "".
     */
    String beforeAge = "";
    /**
     * lastCursor is sent as remove_revid with next-page requests, and onScrolledLoadMore fills it
     * with the rev id of the last owned post. The refresh methods fill it and lastCursorKey from
     * the first owned post, only to decide whether a refresh may start.
     */
    String lastCursor = "", lastCursorKey = "";
    /**
     * True while a refresh is in flight; refreshFeed and refreshFeedSilently start nothing while
     * it is set, stopRefreshing clears it, and canLoadMore reports it to the adapter side.
     */
    boolean loading = false;
    /**
     * The self-reposting runnable that samples video playback every 200 ms; onVideoReady replaces
     * or removes it and onDestroy removes it.
     */
    protected Runnable pendingRunnable;
    /**
     * The match handed to the floating card service once overlay permission comes back granted
     * under request 2087.
     */
    private Match cricketData;
    /**
     * Delays handing the player selector to the list by 200 ms, after creation and after each
     * visibility change.
     */
    final Handler handler = new Handler();
    /**
     * The last live-ticker response, stored as received before it is bound.
     */
    public JSONObject liveMatchData;
    /**
     * DEFAULT while the tab is visible to the user and NONE while hidden; setUserVisibleHint
     * switches it and posts it to the list.
     */
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    /**
     * Request tags: the handlers compare the hide, unhide and report tags exactly, while follow
     * and unfollow tags carry "$id$name" suffixes and are matched with contains.
     */
    public String reportPostTag= "reportpost", deletePostKey= "deletepost", hidePostTag= "hidepost",
            unhidePostTag= "unhidepost", unfollowTag= "unfollowpersonfeedrow", followTag= "followpersonfeedrowfollow";
    /**
     * The post whose share was interrupted by a login; the 997 result with calledFrom
     * "fromSocialShare" shares it once the user is logged in.
     */
    public FeedItem pendingLoginPost =null;
    Gson jsonMapper = new Gson();
    /**
     * Numeric states for the per-key maps. In addInterestCounts 0 (currentMode) means failed or
     * never confirmed, 1 (currentPage) requested and 2 (stateAdded) succeeded; in addVideoCounts
     * pendingVideoState, requestedVideoState and stateRemoved play the same three roles.
     */
    public int currentMode =0, currentPage =1, stateAdded =2, pendingVideoState =0,
            requestedVideoState=1, stateRemoved = 2;
    /**
     * Each entry is "name$code"; the popups take the part after '$' as the reaction code, so child
     * i of a reaction row maps to code i + 1, from like (1) to angry (6).
     */
    String[] reactionNames = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    private String feedVariant = "A";

    /**
     * Request tag used when social videos are refreshed
     */
    private String refreshRequestTag= "socialvideorequesttagrefresh",
            feedRequestTag= "socialvideorequesttag", cacheRequestTag= "socialvideocacherequesttag",
            feedTab = "";
    /**
     * The tab model from the arguments; its chash is the category parameter, part of the cache key
     * and part of the analytics screen name. Its cricket flag decides whether the match pager is
     * shown.
     */
    private GeneralTabModel feedLoader;
    /**
     * Runs the playback sampler; the same handler instance removes it, which is why it is not
     * recreated.
     */
    protected final Handler mainHandler = new Handler();
    // Request state per id: interest requests and video requests
    private HashMap<String, Integer> addVideoCounts = new HashMap<>(), addInterestCounts = new HashMap<>();
    /**
     * Seek values per position from onAdjustment, fed by full-screen player results;
     * getItemCountAt returns them, 0 when absent.
     */
    private HashMap<Integer, Integer> indexMap = new HashMap<>();

    /**
     * Absolute list indexes of inserted carousel snippets; toDataPosition counts them to shift
     * later snippets, and a pull refresh clears them together with posts.
     */
    private ArrayList<Integer> adPositions = new ArrayList<>();
    /**
     * Ads already received; their count is sent with further feed pages
     */
    public ArrayList<String> adIds = new ArrayList<>();
    /**
     * While non-empty, every scroll asks the adapter to load its social carousel; a pull refresh
     * clears it.
     */
    ArrayList<CarouselSection> carouselItems = new ArrayList<>();
    private ArrayList<Match> matchList= new ArrayList<>();
    /**
     * posts is the list the adapter renders, so every change to it must be followed by a notify
     * call. pendingItems is one reused single-item list, cleared and refilled before each
     * broadcast.
     */
    private ArrayList<FeedItem> posts = new ArrayList<>(), pendingItems = new ArrayList<>();
    /**
     * onPostEdited only updates ids already present.
     */
    private LinkedHashMap<String, FeedItem> itemsById= new LinkedHashMap<>();

    /**
     * Stays true after a refresh while no filter other than the language is applied
     */
    //if false, don't do caching of api response
    private boolean cacheEnabled= true;
    /**
     * The scroll-to-top control appears only while this is 1.
     */
    private int sortMode=1;

    /**
     * Last volume per list position reported by onVolumeChanged.
     */
    private HashMap<Integer, Float> ratioByPosition= new HashMap<>();
    /**
     * Scratch rectangle shared by getVisiblePercent and the three edge helpers below, which read
     * what the last getLocalVisibleRect call wrote; the helpers only give meaningful answers right
     * after getVisiblePercent has filled it.
     */
    final Rect visibleRect = new Rect();

    /**
     * Runs when observeTask's deferred observable is subscribed; updateLikeState returns false on
     * every path, so the emitted value is always false and only its side effects on posts and rows
     * matter.
     */
    private ObservableSource wrapPageObservable(String s, FeedItem feedItem, int i) throws Exception {
        return Observable.just(updateLikeState(s, feedItem, i));
    }

    /**
     * Takes the view's height: true when the bottom of the visible part lies strictly inside the
     * view, that is, the lower part of the view is cut off.
     */
    private boolean isBottomEdgeOnScreen(int screenHeight) {
        return visibleRect.bottom > 0 && visibleRect.bottom < screenHeight;
    }

    /**
     * True when the visible part starts below the view's top edge, that is, the upper part of the
     * view is cut off.
     */
    private boolean isTopEdgeVisible() {
        return visibleRect.top > 0;
    }

    /**
     * True when both edges of the visible rect are negative, the case getVisiblePercent treats as
     * not on screen at all.
     */
    private boolean isFullyScrolledAway() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * Called only from getCachedFeed, lazily, after that method found a non-empty value under the
     * same key; if the entry was removed in between, the null default passes through.
     */
    private ObservableSource loadCachedFeed(String sortOrder, String tabId) throws Exception {
        // The cache key joins the two parts and the feed's language, the key the cache check
        // before this call reads: "foryou", "in" and "en" give "SOCIAL_CACHE_DATA_foryou_in_en".
        return Observable.just(SharedPrefs.getStringOrDefault(getActivity(), "SOCIAL_CACHE_DATA_" + sortOrder + "_" + tabId + "_" + dataSource.getLanguageCode(), null));
    }

    /**
     * The subscriber already observes on the main thread, where runOnUiThread runs the task at
     * once. If the fragment has been detached, getActivity() returns null and the exception is
     * swallowed, dropping the cached response.
     */
    private void onFeedResponse(final String response) throws Exception {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleFeedResponse(response);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Among other failures this is reached when there is no cache: RxJava 2 rejects null items, so
     * the Observable.just(null) in getCachedFeed fails inside defer and lands here, and
     * handleFeedResponse(null) then requests fresh data.
     */
    private void onFeedError(Throwable throwable) throws Exception {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleFeedResponse(null);
                }
            });
        } catch (Exception e) {
        }
    }

    // Shows the cached feed when there is one, then requests fresh data
    private void handleFeedResponse(String response) {
        // Installed on every cached or initial response so that a pull-down gesture calls
        // refreshFeed.
        setupRefresh();
        // On "foryou": with caching allowed and a cached page, the cache is shown and, while
        // online, a reset request for page 1 follows; offline only a toast appears. With no usable
        // cache a normal first page is requested under "getfeed".
        if (feedTab.equalsIgnoreCase("foryou")) {
            if (cacheEnabled && HomepageHelper.isNotEmptyString(response)) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A pending top-post query is consumed here: cleared so later requests no
                    // longer send top_post, with cacheLoaded recording it for the refresh cursor
                    // search.
                    if (searchQuery != null && searchQuery.trim().length() > 0) {
                        searchQuery = "";
                        cacheLoaded = true;
                    }
                    parseFeed(json, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reset call sends pgNo 1 and its reply comes back under "getfeedrefresh",
                // whose handler replaces the cached rows with the fresh ones.
                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    loading = true;
                    loadFeed(pageNumber, true, "getfeedforcache");
                } else
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_no_activities_found_message));
            } else
                loadFeed(pageNumber, false, "getfeed");
        } else if ((cacheEnabled) && response != null && HomepageHelper.isNotEmptyString(response)) {
            try {
                JSONObject json = new JSONObject(response);
                cacheLoaded = false;
                parseFeed(json, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Non-reset, so pgNo carries pageNumber (1 at start) and before_age and remove_revid
            // carry the current cursor values, both "" before any scrolling.
            loadSocialVideos(feedLoader, pageNumber, false, cacheRequestTag);
        } else
            loadSocialVideos(feedLoader, pageNumber, false, feedRequestTag);
    }

    /**
     * Asks the timeline service for details of the given posts, grouped by their numeric type: 2
     * into productid and 1 into nid, both from the ncat id, and 0 into docid. The map is keyed by
     * doc or ncat id, so of two posts sharing an id only the later one is here.
     */
    private void fetchTimelines(LinkedHashMap<String, FeedItem> timelineItems) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_city"));
        params.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
        StringBuilder docBuilder = new StringBuilder();
        StringBuilder nidBuilder = new StringBuilder();
        StringBuilder productBuilder = new StringBuilder();

        for (String cachePrefix : timelineItems.keySet()) {
            FeedItem item = timelineItems.get(cachePrefix);
            // A non-numeric type makes parseInt throw out of this method into parseFeed's outer
            // catch, which also skips the rating lookup and the new-post markers after it.
            Integer type = Integer.parseInt(item.getType());
            String testing = "Testing TimeLine type : " + type;
            if (type.equals(2))
                productBuilder.append(item.getNcatId() + ",");
            else if (type.equals(1))
                nidBuilder.append(item.getNcatId() + ",");
            else if (type.equals(0))
                docBuilder.append(item.getDocId() + ",");
        }
        // Each list was built with a trailing comma, which the substring calls below remove:
        // "101,205," becomes "101,205". An empty list stays "".
        String tempDoc = docBuilder.toString().trim();
        String tempNid = nidBuilder.toString().trim();
        String tempProduct = productBuilder.toString().trim();
        if (!tempDoc.equalsIgnoreCase(""))
            tempDoc = tempDoc.substring(0, tempDoc.length() - 1);

        if (!tempNid.equalsIgnoreCase(""))
            tempNid = tempNid.substring(0, tempNid.length() - 1);
        if (!tempProduct.equalsIgnoreCase(""))
            tempProduct = tempProduct.substring(0, tempProduct.length() - 1);

        params.put("docid", tempDoc);
        params.put("nid", tempNid);
        params.put("productid", tempProduct);
        // Checked on the builders, which is the same as all three lists being empty; in that case
        // no request is sent.
        if (docBuilder.toString().equals("") && nidBuilder.toString().equals("") && productBuilder.toString().equals(""))
            return;
        else
            ResultPageApi.getInstance().sendGetWithParams("https://timeline.example/01march2019/timeline.php?", params, this, "getTimeline", -1);
    }

    // Replaces selected posts whose sort order matches one of the given ids with the parsed items
    private void updateVideoSizes(JSONObject response, String uids) {
        try {
            FeedItem item2;
            // Screen width minus 40 dp; at 1080 px and density 3 that is 1080 - 120 = 960 px.
            int maxWidth = (int) (screenWidth - (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40));
            // An absent or empty "feed" array leaves the ad placeholders untouched.
            if (response == null || response.optJSONArray("feed") == null || response.optJSONArray("feed").length() <= 0)
                return;
            // uids is the list of placeholder positions taken from the request tag, such as
            // "25,32"; feed entry i is matched against position i.
            String[] stringArray = uids.split(",");
            JSONArray feedArray = response.optJSONArray("feed");
            for (int i = 0; i < feedArray.length(); i++) {
                try {
                    // Each feed entry carries its ad as the first object of its "data" array;
                    // entries without one are skipped without consuming a position match.
                    JSONArray restArray = feedArray.optJSONObject(i).optJSONArray("data");
                    if (restArray == null || restArray.length() <= 0) continue;
                    JSONObject restObject = restArray.optJSONObject(0);
                    if (restObject == null) continue;
                    Gson gson = new Gson();
                    item2 = gson.fromJson(restObject.toString(), FeedItem.class);
                    HomepageHelper.populateResultExtras(item2, restObject, gson);
                    // The ad owner's user id is remembered; loadFeed sends the count of these ids
                    // as ads_rcount and loadSocialAds sends the ids themselves as ads_removeIds.
                    adIds.add(item2.getOwner().getUserId());
                    item2.setExpanded(false);
                    item2.setLocked(false);
                    item2.setSponsored(false);
                    item2.setWidth(maxWidth);
                    try {
                        // Height follows the width: a YouTube video gets 16:9, so 960 px wide
                        // gives 960 / 1.777 = 540 px; a "W:H" ratio such as "4:5" gives 960 / 0.8
                        // = 1200 px; anything else also gets 16:9.
                        if ((item2.getPageData() != null)
                                && ((item2.getPageData().getSourceType() != null) && (item2.getPageData().getType() != null))
                                && (item2.getPageData().getType().equalsIgnoreCase("video") && item2.getPageData().getSourceType().toLowerCase(Locale.getDefault()).equals("youtube"))) {
                            float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                            item2.setHeight((int) (maxWidth / ratio));
                        } else if (item2.getPageData() != null && item2.getPageData().getAspectRatio() != null &&
                                (item2.getPageData().getAspectRatio().trim().length() > 0 && item2.getPageData().getAspectRatio().contains(":"))) {
                            String aR[] = item2.getPageData().getAspectRatio().split(":");
                            float ratio = Float.parseFloat(aR[0]) / Float.parseFloat(aR[1]);
                            item2.setHeight((int) (maxWidth / ratio));
                        } else {
                            float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                            item2.setHeight((int) (maxWidth / ratio));
                        }
                    } catch (Exception e) {
                        // On a malformed ratio such as "4:" the card falls back to a square,
                        // height equal to width.
                        item2.setHeight(maxWidth);
                    }
                    // parseFeed inserted each placeholder with selected=true and sortOrder set to
                    // its 1-based position; the first such post whose sortOrder equals this
                    // entry's position is replaced by the ad, which keeps those two values.
                    for (int j = 0; j < posts.size(); j++) {
                        if (posts.get(j).isSelected() && posts.get(j).getSortOrder() == Integer.parseInt(stringArray[i])) {
                            item2.setSelected(posts.get(j).isSelected());
                            item2.setSortOrder(posts.get(j).getSortOrder());
                            posts.set(j, item2);
                            if (adapter != null) {
                                layoutManager.findFirstVisibleItemPosition();
                                layoutManager.findLastVisibleItemPosition();
                                // The row sits one past the list index; every row from there to
                                // the end is rebound.
                                adapter.notifyItemChanged(j+1);
                                adapter.notifyItemRangeChanged(j+1, adapter.getItemCount());
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including more feed entries than positions in the tag, stops
                    // the remaining replacements.
                    break;
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Before the first page the list is swapped for the error layout, whose message retries on
     * tap; once rows exist only the adapter's header flag is turned off and the last row rebound.
     */
    private void showRetryView() {
        try {
            if (!adapterReady) {
                recyclerView.setVisibility(android.view.View.GONE);
                errorLayout.setVisibility(android.view.View.VISIBLE);
                noDataLayout.setVisibility(android.view.View.VISIBLE);
                shimmerLayout.setVisibility(android.view.View.GONE);
                messageView.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(android.view.View view) {
                        // The tap retries only while online, restarting the shimmer and requesting
                        // the first page on the same path the tab uses.
                        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                            errorLayout.setVisibility(android.view.View.GONE);
                            noDataLayout.setVisibility(android.view.View.GONE);
                            shimmerLayout.setVisibility(android.view.View.VISIBLE);
                            shimmerLayout.startShimmer();
                            if (feedTab.equalsIgnoreCase("foryou"))
                                loadFeed(pageNumber, false, "getfeed");
                            else
                                loadSocialVideos(feedLoader, pageNumber, false, feedRequestTag);
                        }
                    }
                });
            } else if (adapter != null) {
                adapter.setShowHeader(false);
                adapter.notifyItemChanged(adapter.getItemCount()-1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ends a refresh: clears the loading guard and hides the pull spinner. Called on every refresh
     * outcome, including the cases where no request was sent at all.
     */
    private void stopRefreshing() {
        loading = false;
        swipeRefresh.setRefreshing(false);
    }

    // When the cache was loaded, the first post is skipped while looking for the cursor
    private void refreshFeed() {
        // The cursor is taken from the first post that has an owner, which skips ad and carousel
        // placeholders, since those are created without one.
        if (!cacheLoaded) {
            // Nothing starts while a refresh is in flight or while the list is empty.
            if (!loading && posts.size() > 0) {
                beforeAge = "";
                lastCursorKey = "";
                lastCursor = "";
                for (int i = 0; i < posts.size(); i++) {
                    if (posts.get(i).getOwner() != null) {
                        lastCursorKey = posts.get(i).getOwner().getCursorKey();
                        lastCursor = String.valueOf(posts.get(i).getOwner().getCursorValue());
                        break;
                    }
                }
                // Both parts must be non-empty; with reset=true neither request builder sends
                // them, so they only decide whether the refresh starts.
                if (lastCursorKey.trim().length() > 0 && lastCursor.trim().length() > 0) {
                    swipeRefresh.setRefreshing(true);
                    loading = true;
                    // page++ passes the old value and counts refreshes; the reset request sends
                    // pgNo 1 regardless.
                    if (feedTab != null && feedTab.equalsIgnoreCase("foryou"))
                        loadFeed(page++, true, "getfeedrefresh");
                    else
                        loadSocialVideos(feedLoader, page++, true, refreshRequestTag);
                } else
                    stopRefreshing();
            } else
                stopRefreshing();
        } else {
            // With the cache loaded the first row is not used for the cursor, so at least two
            // posts are needed.
            if (!loading && posts.size() > 1) {
                beforeAge = "";
                lastCursorKey = "";
                lastCursor = "";
                for (int i = 1; i < posts.size(); i++) {
                    if (posts.get(i).getOwner() != null) {
                        lastCursorKey = posts.get(i).getOwner().getCursorKey();
                        lastCursor = String.valueOf(posts.get(i).getOwner().getCursorValue());
                        break;
                    }
                }
                if (lastCursorKey.trim().length() > 0 && lastCursor.trim().length() > 0) {
                    swipeRefresh.setRefreshing(true);
                    loading = true;
                    if (feedTab != null && feedTab.equalsIgnoreCase("foryou")) {
                        loadFeed(page++, true, "getfeedrefresh");
                    } else {
                        loadSocialVideos(feedLoader, page++, true, refreshRequestTag);
                    }
                } else {
                    stopRefreshing();
                }
            } else {
                stopRefreshing();
            }
        }
    }

    /**
     * The same steps as refreshFeed without showing the pull spinner, used for FeedReloadEvent;
     * the give-up branches still call stopRefreshing, which hides a spinner started elsewhere.
     */
    private void refreshFeedSilently() {
        if (!cacheLoaded) {
            if (!loading && posts.size() > 0) {
                beforeAge = "";
                lastCursorKey = "";
                lastCursor = "";
                for (int i = 0; i < posts.size(); i++) {
                    if (posts.get(i).getOwner() != null) {
                        lastCursorKey = posts.get(i).getOwner().getCursorKey();
                        lastCursor = String.valueOf(posts.get(i).getOwner().getCursorValue());
                        break;
                    }
                }
                if (lastCursorKey.trim().length() > 0 && lastCursor.trim().length() > 0) {
                    loading = true;
                    if (feedTab != null && feedTab.equalsIgnoreCase("foryou")) {
                        loadFeed(page++, true, "getfeedrefresh");
                    } else {
                        loadSocialVideos(feedLoader, page++, true, refreshRequestTag);
                    }
                } else {
                    stopRefreshing();
                }
            } else {
                stopRefreshing();
            }
        } else {
            if (!loading && posts.size() > 1) {
                beforeAge = "";
                lastCursorKey = "";
                lastCursor = "";
                for (int i = 1; i < posts.size(); i++) {
                    if (posts.get(i).getOwner() != null) {
                        lastCursorKey = posts.get(i).getOwner().getCursorKey();
                        lastCursor = String.valueOf(posts.get(i).getOwner().getCursorValue());
                        break;
                    }
                }
                if (lastCursorKey.trim().length() > 0 && lastCursor.trim().length() > 0) {
                    loading = true;
                    if (feedTab != null && feedTab.equalsIgnoreCase("foryou")) {
                        loadFeed(page++, true, "getfeedrefresh");
                    } else {
                        loadSocialVideos(feedLoader, page++, true, refreshRequestTag);
                    }
                } else {
                    stopRefreshing();
                }
            } else {
                stopRefreshing();
            }
        }
    }

    /**
     * Tells other screens about a change to a post. actionType 0 is sent as VIEW_TYPE_HEADER, the
     * mode applyShareResult handles by removing the reply or post; deletePost calls it with 0.
     */
    private void broadcastSocialAction(int actionType, int secondaryId, FeedItem feedItem) {
        Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
        intent.putExtra(SocialUtils.ELEMENT_UPDATE_ACTION,true);
        if(actionType == 0)
            intent.putExtra(SocialUtils.ELEMENT_TYPE_ACTION, SocialUtils.VIEW_TYPE_HEADER);
        else
            intent.putExtra(SocialUtils.ELEMENT_TYPE_ACTION, actionType);
        intent.putExtra("isfrmcomment", true);
        // A non-negative secondaryId names a reply: its index goes in sharePos and its rev id in
        // sharerevid; if the lookup fails only sharerevid is missing.
        if(secondaryId >= 0) {
            intent.putExtra("sharePos", secondaryId);
            try {
                intent.putExtra("sharerevid", String.valueOf(feedItem.getShareInfo().getReplies().get(secondaryId).getInternalRevId()));
            } catch(Exception e){}
        }
        // pendingItems is reused across calls, so it is cleared first; the same list object is
        // then put into the intent.
        pendingItems.clear();
        pendingItems.add(feedItem);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", pendingItems);
        // Sent both as a system broadcast on "SOCIAL_RECEIVER_INTENT" and as an EventBus
        // ActivityResult carrying the same intent.
        VectorApp.getInstance().sendBroadcast(intent);
        try {
            if(actionType == 0)
                EventBus.getDefault().post(new ActivityResult(feedItem, SocialUtils.VIEW_TYPE_HEADER, intent));
            else
                EventBus.getDefault().post(new ActivityResult(feedItem, actionType, intent));
        } catch(Exception e) {}
    }

    /**
     * Reads results.data.share_text and share_url from the reply to a share request and passes
     * them to shareWithAppList; a missing object does nothing and a failure while sharing is
     * ignored.
     */
    private void shareFeedLink(JSONObject response) {
        if (response != null && response.length() > 0) {
            JSONObject results = response.optJSONObject("results");
            JSONObject resultObject = results != null ? results.optJSONObject("data") : null;
            if (resultObject != null && resultObject.length() > 0) {
                String text = resultObject.optString("share_text");
                String url = resultObject.optString("share_url");
                try {
                    SocialCardBinder.getInstance().shareWithAppList(getActivity(), url, text, "", "3", null, false);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * pendingPosition holds the child count from the last scroll. initialized makes only the first
     * parsed page start the live ticker.
     */
    private int pendingPosition;
    private boolean initialized = false;
    private int currentPage2;

    /**
     * Turns one feed reply into FeedItems. A pull refresh empties posts and the ad state first;
     * otherwise items are appended. Ad snippets and ad placeholders are inserted at positions
     * relative to this page, the adapter is created or notified, and ad, timeline and rating
     * requests follow, then the new-post markers are stored.
     */
    private void parseFeed(JSONObject response, boolean isPullToRefresh) {
        int  position = 0;
        try {

            // The loading shimmer and error layout are hidden for every reply, empty ones too.
            if(shimmerLayout!=null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            errorLayout.setVisibility(View.GONE);
            JSONArray data = response.optJSONArray("elements");
            // Only refresh replies end the pull spinner and the loading guard here.
            if (isPullToRefresh) {
                stopRefreshing();
            }
            // The first parse starts the live ticker once; later requests come from the timer set
            // up in bindFeedResponse.
            if (!initialized) {
                initialized = true;
                startRefresh();
            }
            final float parcodd=VectorApp.getInstance().getResources().getDisplayMetrics().density;
            // Card width is the screen width minus 2 × 20 dp; 1080 px at density 2.75 gives 1080 -
            // 110 = 970 px.
            int screenWidth2 = (int) (screenWidth - (20 * 2) * parcodd);
            if (data != null && data.length() > 0) {
                if (isPullToRefresh) {
                    // Cleared before appending so the refreshed page replaces everything;
                    // notifying right away keeps the adapter from binding rows that no longer
                    // exist.
                    carouselItems.clear();
                    adPositions.clear();
                    adIds.clear();
                    posts.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }


                // The list size before this page; server ad positions are relative to the page and
                // get this offset added.
                position = posts.size();
                int count = 0;

                ArrayList<FeedItem> removePost = new ArrayList<>();

                // Posts keyed by doc id, else ncat id, for the timeline and rating lookups; posts
                // with neither are left out.
                LinkedHashMap<String, FeedItem> tItems = new LinkedHashMap<>();
                String arrAdsPos = "";

                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = (JSONObject) data.get(i);
                    if (item == null)
                        continue;
                    // A local mapper that shadows the field of the same name.
                    Gson jsonMapper = new Gson();
                    FeedItem p = jsonMapper.fromJson(item.toString(), FeedItem.class);
                     // Height follows the width below: a "W:H" ratio wins, so "1:1" on 970 px
                     // gives 970; every other case, YouTube video or not, gets 16:9, 970 / 1.777 =
                     // 545 px; a malformed ratio gives a square.
                     p.setWidth(screenWidth2);

                    try {
                        if (p.getPageData()!=null && p.getPageData().getAspectRatio()!=null && p.getPageData().getAspectRatio().trim().length()>0 && p.getPageData().getAspectRatio().contains(":")){
                            String[] parts = p.getPageData().getAspectRatio().split(":");
                            p.setHeight((int) (screenWidth2/(Float.parseFloat(parts[0])/Float.parseFloat(parts[1]))));
                        }else if(p.getPageData()!=null && p.getPageData().getProvider()!=null && p.getPageData().getMediaType()!=null  && p.getPageData().getMediaType().equalsIgnoreCase("video") && p.getPageData().getProvider().toLowerCase(Locale.getDefault()).equals("youtube"))
                            p.setHeight((int) (screenWidth2/(Float.parseFloat("16")/Float.parseFloat("9"))));
                        else if((p.getPageData()==null || p.getPageData().getAspectRatio()==null))
                            p.setHeight((int) (screenWidth2/(Float.parseFloat("16")/Float.parseFloat("9"))));
                        else{
                            p.setHeight((int) (screenWidth2/(Float.parseFloat("16")/Float.parseFloat("9"))));
                        }
                    }catch (Exception e){
                        p.setHeight(screenWidth2);
                    }

                    // Entries of "me" become participants; onItemBound later reads the first
                    // participant as the reaction state it toggles.
                    if (item.optJSONArray("me") != null && item.optJSONArray("me").length() > 0) {
                        ArrayList<SocialReview> reviews = new ArrayList<>();
                        for (int ii = 0; ii < item.optJSONArray("me").length(); ii++) {
                            JSONObject putVal = item.optJSONArray("me").optJSONObject(ii);
                            SocialReview socialReview = new SocialReview();
                            socialReview.setMobile(putVal.optString("mob", ""));
                            socialReview.setReviewType(putVal.optString("rtyp", "UNLIKE"));
                            socialReview.setReviewId(putVal.optString("revid"));
                            socialReview.setEmotion(putVal.optInt("emo", 0));
                            socialReview.setReview(putVal.optString("review", ""));
                            socialReview.setAge(putVal.optString("age", ""));
                            socialReview.setRatings(putVal.optString("ratings", ""));
                            try {
                                // The uid is the part after the last '-', so "12-345" gives "345";
                                // without a dash the whole value is used.
                                if (socialReview.getMobile() != null && socialReview.getMobile().contains("-")) {
                                    String[] parts = socialReview.getMobile().split("-");
                                    socialReview.setMobileUid(parts[parts.length - 1]);
                                } else {
                                    socialReview.setMobileUid(socialReview.getMobile());
                                }
                            } catch (Exception e) {
                                socialReview.setMobileUid(socialReview.getMobile());
                            }
                            reviews.add(socialReview);
                        }
                        p.setParticipants(reviews);
                    }

                    // Entries of "next" that hold a "commenter" become comments; the loop below
                    // scans the same array again for "liker" entries.
                    if (item.optJSONArray("next") != null && item.optJSONArray("next").length() > 0) {
                        for (int ii = 0; ii < item.optJSONArray("next").length(); ii++) {
                            JSONObject putVal = item.optJSONArray("next").optJSONObject(ii);
                            if (putVal == null)
                                continue;
                            if (putVal.optJSONObject("commenter") == null)
                                continue;
                            JSONObject comment = putVal.optJSONObject("commenter");
                            if (comment == null)
                                continue;
                            SocialPost2 socialReview = new SocialPost2();
                            // pull-to-refresh responses default the age to "" and leave the flags unset
                            socialReview.setShareUrl(comment.optString("age", isPullToRefresh ? "" : "0"));//age
                            socialReview.setViewCount(comment.optInt("hidden", 0));//hidden
                            socialReview.setUserId(comment.optString("mob", ""));//mob
                            socialReview.setType(comment.optString("name", ""));
                            socialReview.setMediaUrl(comment.optString("photo", ""));//photo
                            socialReview.setCreatedAt(comment.optInt("ratings", 0));//ratings
                            socialReview.setTitle(comment.optString("revid"));
                            socialReview.setDescription(comment.optString("rtyp", ""));//rtyp
                            socialReview.setAvatarUrl(comment.optString("review", ""));//review
                            if (!isPullToRefresh) {
                                socialReview.setBlocked(false);
                                socialReview.setFollowed(false);
                            }
                            // The display name from PrefKeys replaces the raw name before the uid
                            // is split off.
                            socialReview.setDisplayName(PrefKeys.resolveDisplayName(socialReview.getUserId(), socialReview.getType()));
                            socialReview.setType(socialReview.getDisplayName());
                            try {
                                if (socialReview.getUserId() != null && socialReview.getUserId().contains("-")) {
                                    String[] parts = socialReview.getUserId().split("-");
                                    socialReview.setUserName(parts[parts.length - 1]);
                                } else {
                                    socialReview.setUserName(socialReview.getUserId());
                                }
                            } catch (Exception e) {
                                socialReview.setUserName(socialReview.getUserId());
                            }
                            p.addComment(socialReview);
                        }
                    }

                    // Likers come from the same "next" entries, so one entry can yield both a
                    // comment and a liker.
                    if (item.optJSONArray("next") != null && item.optJSONArray("next").length() > 0) {
                        for (int ii = 0; ii < item.optJSONArray("next").length(); ii++) {
                            JSONObject putVal = item.optJSONArray("next").optJSONObject(ii);
                            if (putVal == null)
                                continue;
                            if (putVal.optJSONObject("liker") == null)
                                continue;
                            JSONObject comment = putVal.optJSONObject("liker");
                            if (comment == null)
                                continue;
                            Liker socialReview = new Liker();
                            socialReview.setAge(comment.optString("age", ""));//age
                            socialReview.setMobile(comment.optString("mob", ""));//mob
                            socialReview.setName(comment.optString("name", ""));
                            socialReview.setPhoto(comment.optString("photo", ""));//photo
                            socialReview.setRatings(comment.optInt("ratings", 0));//ratings
                            socialReview.setReviewId(comment.optString("revid"));
                            socialReview.setReactionType(comment.optString("rtyp", ""));//rtyp
                            socialReview.setReview(comment.optString("review", ""));//review
                            socialReview.setEmotion(comment.optLong("emo", 0));//emotion
                            socialReview.setDisplayName(PrefKeys.resolveDisplayName(socialReview.getMobile(), socialReview.getName()));
                            socialReview.setName(socialReview.getDisplayName());
                            try {
                                if (socialReview.getMobile() != null && socialReview.getMobile().contains("-")) {
                                    String[] parts = socialReview.getMobile().split("-");
                                    socialReview.setShortMobile(parts[parts.length - 1]);
                                } else {
                                    socialReview.setShortMobile(socialReview.getMobile());
                                }
                            } catch (Exception e) {
                                socialReview.setShortMobile(socialReview.getMobile());
                            }
                            p.addLiker(socialReview);
                        }
                    }

                    // A shared block needs an owner and a non-empty "other" list; its members
                    // become the thread's comments, with the same display-name and uid treatment
                    // as above.
                    if (item.optJSONObject("shared") != null && item.optJSONObject("shared").optJSONObject("owner") != null && (item.optJSONObject("shared").optJSONArray("other") != null && item.optJSONObject("shared").optJSONArray("other").length() > 0)) {
                        ReviewThread reviewThread = new ReviewThread();
                        Review owner = jsonMapper.fromJson(item.optJSONObject("shared").optJSONObject("owner").toString(), Review.class);
                        owner.setExtraInfo(PrefKeys.resolveDisplayName(owner.getMobile(), owner.getName()));
                        owner.setName(owner.getExtraInfo());
                        reviewThread.setOwner(owner);
                        ArrayList<SocialPost3> comments = new ArrayList<>();
                        for (int ii = 0; ii < item.optJSONObject("shared").optJSONArray("other").length(); ii++) {
                            SocialPost3 socialPost3 = jsonMapper.fromJson(item.optJSONObject("shared").optJSONArray("other").optJSONObject(ii).toString(), SocialPost3.class);
                            socialPost3.setPinned(false);
                            socialPost3.setSelected(false);
                            socialPost3.setUserNote(PrefKeys.resolveDisplayName(socialPost3.getMobile(), socialPost3.getName()));
                            socialPost3.setName(socialPost3.getUserNote());
                            try {
                                if (socialPost3 != null && socialPost3.getMobile() != null && socialPost3.getMobile().contains("-")) {
                                    String[] parts = socialPost3.getMobile().split("-");
                                    socialPost3.setMobileUid(parts[parts.length - 1]);
                                } else {
                                    socialPost3.setMobileUid(socialPost3.getMobile());
                                }
                            } catch (Exception e) {
                                socialPost3.setMobileUid(socialPost3.getMobile());
                            }
                            comments.add(socialPost3);
                        }
                        reviewThread.setComments(comments);
                        p.setShareInfo(reviewThread);
                    }

                    // Only entries of pdata.txnbtndata whose is_active is "1" are kept as sub
                    // items; "0" is the default when the flag is missing.
                    if (item.optJSONObject("pdata") != null && (item.optJSONObject("pdata").optJSONArray("txnbtndata") != null && item.optJSONObject("pdata").optJSONArray("txnbtndata").length() > 0)) {
                        JSONArray txnNtnData = item.optJSONObject("pdata").optJSONArray("txnbtndata");
                        ArrayList<NewsImage> redirectInfo = new ArrayList<>();
                        for (int kk = 0; kk < txnNtnData.length(); kk++) {
                            if (txnNtnData.optJSONObject(kk).optString("is_active", "0").equals("1")) {
                                redirectInfo.add(jsonMapper.fromJson(txnNtnData.optJSONObject(kk).toString(), NewsImage.class));
                            }
                        }
                        p.getPageData().setSubItems(redirectInfo);
                    }

                    // The pdata.city strings are copied in their given order.
                    if (item.optJSONObject("pdata") != null && (item.optJSONObject("pdata").optJSONArray("city") != null && item.optJSONObject("pdata").optJSONArray("city").length() > 0)) {
                        JSONArray mCityData = item.optJSONObject("pdata").optJSONArray("city");
                        ArrayList<String> cities = new ArrayList<>();
                        for (int kk = 0; kk < mCityData.length(); kk++) {
                            cities.add(mCityData.optString(kk));
                        }
                        p.getPageData().setCities(cities);
                    }

                    // Each element needs an owner: the calls here and below dereference it, and an
                    // element without one ends the whole parse through the outer catch.
                    try {
                        if (p != null && p.getOwner() != null && p.getOwner().getMobile() != null && p.getOwner().getMobile().contains("-")) {
                            String[] parts = p.getOwner().getMobile().split("-");
                            p.getOwner().setMobileUid(parts[parts.length - 1]);
                        } else {
                            p.getOwner().setMobileUid(p.getOwner().getMobile());
                        }
                    } catch (Exception e) {
                        p.getOwner().setMobileUid(p.getOwner().getMobile());
                    }


                    // The shared owner's uid is set only when its mobile contains a dash; any
                    // failure is ignored.
                    try {
                        if (p != null && p.getShareInfo() != null && p.getShareInfo().getOwner().getMobile() != null && p.getShareInfo().getOwner().getMobile().contains("-")) {
                            String[] parts = p.getShareInfo().getOwner().getMobile().split("-");
                            p.getShareInfo().getOwner().setMobileUid(parts[parts.length - 1]);
                        }
                    } catch (Exception e) {
                    }

                    // Display flags start cleared on every parsed post.
                    p.setLocked(false);
                    p.setReady(false);
                    p.setSponsored(false);

                    removePost.add(p);
                    // The owner's name is replaced by its resolved display name, as for comments
                    // and likers.
                    p.getOwner().setExtraInfo(PrefKeys.resolveDisplayName(p.getOwner().getMobile(), p.getOwner().getName()));
                    p.getOwner().setName(p.getOwner().getExtraInfo());
                    count++;
                    posts.add(p);
                    // itemsById is keyed by the owner's rev id, so a post repeated in a later page
                    // replaces the earlier entry; tItems takes only posts with a doc or ncat id.
                    if (p.getDocId() != null && !p.getDocId().equalsIgnoreCase("")) {
                        itemsById.put(String.valueOf(p.getOwner().getRevId()), p);
                        tItems.put(p.getDocId(), p);
                    } else if (p.getNcatId() != null && !p.getNcatId().equalsIgnoreCase("")) {
                        itemsById.put(String.valueOf(p.getOwner().getRevId()), p);
                        tItems.put(p.getNcatId(), p);
                    } else {
                        itemsById.put(String.valueOf(p.getOwner().getRevId()), p);
                    }

                }
                // Each adword_snippet becomes an empty FeedItem carrying a carousel section,
                // inserted at position + toDataPosition(pos). On a first page with one snippet
                // already at 4, a snippet at 9 lands at index 10. A snippet that fails, such as
                // one without a "cards" object, is skipped alone.
                JSONObject cards = response.optJSONObject("cards");
                if (cards != null && cards.has("adword_snippet") && cards.get("adword_snippet") instanceof JSONArray && cards.optJSONArray("adword_snippet") != null) {
                    JSONArray adSnippets = cards.optJSONArray("adword_snippet");
                    for (int i = 0; i < adSnippets.length(); i++) {
                        try {
                            FeedItem p = new FeedItem();
                            JSONObject adSnippet = adSnippets.optJSONObject(i);
                            CarouselSection section = new CarouselSection();
                            section.setPosition(position + toDataPosition(adSnippet.optInt("pos", 0)));
                            adPositions.add(section.getPosition());
                            section.setName(adSnippet.optString("name", ""));
                            section.setSortOrder(CarouselSection.viewTypeNone);
                            CarouselTab cards2 = new CarouselTab();
                            cards2.setActionUrl(adSnippet.optJSONObject("cards").optString("action_url"));
                            cards2.setApiName(adSnippet.optJSONObject("cards").optString("apiname"));
                            cards2.setName(adSnippet.optJSONObject("cards").optString("name"));
                            cards2.setTabDisplay(adSnippet.optJSONObject("cards").optString("tab_display"));
                            cards2.setEntity(adSnippet.optJSONObject("cards").optString("entity"));
                            cards2.setHash(adSnippet.optJSONObject("cards").optString("hash"));
                            section.setCards(cards2);
                            count++;
                            p.setCarouselConfig(section);
                            posts.add(section.getPosition(), p);
                        } catch (Exception e) {

                        }
                    }
                }

                // Ad placeholders: an empty FeedItem with selected=true and sortOrder set to the
                // 1-based position, inserted one index before it. With 20 earlier posts and
                // ads_pos [5, 12] they go to indexes 24 and 31, and arrAdsPos becomes "25,32".
                if (response != null && response.optInt("ads", 0) == 1 && (response.optJSONArray("ads_pos") != null && response.optJSONArray("ads_pos").length() > 0)) {
                    JSONArray ads = response.optJSONArray("ads_pos");
                    for (int i = 0; i < ads.length(); i++) {
                        FeedItem p = new FeedItem();
                        p.setSelected(true);
                        p.setSortOrder(position + ads.getInt(i));
                        if (arrAdsPos.trim().length() == 0) {
                            arrAdsPos += (position + ads.getInt(i));
                        } else
                            arrAdsPos += "," + (position + ads.getInt(i));
                        count++;
                        posts.add(position + ads.getInt(i) - 1, p);
                    }

                }

                // From here on, failures only change the last row instead of showing the
                // full-screen retry view.
                adapterReady = true;

                // The adapter is built once, over posts itself, with the CITY and AREA arguments;
                // later pages only notify it.
                if (recyclerView.getAdapter() == null) {
                    adapter = new FeedAdapter(getActivity(), posts, getArguments().getString("CITY"), getArguments().getString("AREA"), this, this, this, this);
                    adapter.setSearchSource(feedLoader, recyclerView);
                    adapter.setHasFooter(true);
                    recyclerView.setCacheManager(adapter);
                    adapter.setFragment(this);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                    // A pull refresh also scrolls back to the top.
                    if (isPullToRefresh) {
                        try {
                            recyclerView.smoothScrollToPosition(0);
                        } catch (Exception e) {
                        }
                    }
                }
                recyclerView.setVisibility(View.VISIBLE);
                // Releases the next-page latch so the next scroll to the end may load again.
                canAutoScroll = false;
                autoRefresh=false;

                // The ad request's tag carries arrAdsPos, which updateVideoSizes uses to find the
                // placeholders to fill.
                if (response != null && response.optInt("ads", 0) == 1 && (response.optJSONArray("ads_pos") != null && response.optJSONArray("ads_pos").length() > 0) && arrAdsPos != null && arrAdsPos.trim().length() > 0) {
                    loadSocialAds(response.optString("ads_url"), arrAdsPos);
                }


                // Both lookups skip their request when tItems holds no ids.
                fetchTimelines(tItems);

                submitRatings(tItems);

            } else {
                // An empty page after the list exists turns off the footer; the return skips the
                // new-post markers below.
                if (!isPullToRefresh && adapterReady) {
                    adapter.setHasFooter(false);
                    adapter.notifyDataSetChanged();
                }
                return;
            }

            // Remember the newest post's age and id so that new posts can be counted later.
            try {
                // With a top-post query set, the first row is skipped and the markers come from
                // the next owned post.
                if(searchQuery!=null && searchQuery.trim().length()>0 && posts.size() > 1){
                    int ii=1;
                    for(;ii<posts.size(); ii++){
                        if(posts.get(ii)!=null && posts.get(ii).getOwner()!=null) {
                            // Stored under per-country keys built by concat; only the first owned
                            // post supplies the age and the rev id.
                            SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.concat("NEW_COUNT_AFTER_AGE", countryCode), posts.get(ii).getOwner().getAge());
                            break;
                        }
                    }
                    if (ii < posts.size()) {
                        try {
                            SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.concat("NEW_COUNT_REMOVIE_IDS", countryCode), posts.get(ii).getOwner().getRevId()+"");
                        }catch (Exception e){}
                    }
                }else {
                    int ii=0;
                    for(; ii<posts.size(); ii++){
                        if(posts.get(ii)!=null && posts.get(ii).getOwner()!=null) {
                            SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.concat("NEW_COUNT_AFTER_AGE", countryCode), posts.get(ii).getOwner().getAge());
                            break;
                        }
                    }
                    if (ii < posts.size()) {
                        try{
                            SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.concat("NEW_COUNT_REMOVIE_IDS", countryCode), posts.get(ii).getOwner().getRevId()+"");
                        }catch (Exception e){}
                    }
                }
                // The pending new-post count goes back to 0 along with the markers; a failure
                // above returns before the time stamp below is written.
                SharedPrefs.putInt2(VectorApp.getInstance(), PrefKeys.concat("NEW_POST_COUNT", countryCode), 0);
            } catch (Exception e) {
                return;
            }
            try{
                // The current time in whole seconds, under a per-country key.
                SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.concat("NEW_COUNT_AFTER_AGE_USER", countryCode),String.valueOf(System.currentTimeMillis()/1000));
            }catch (Exception e){}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests social video data. A reset loads the first page under the refresh
     * tag; otherwise the next page is requested under the given tag.
     */
    private void loadSocialVideos(GeneralTabModel tabModel, int pageNumber, boolean reset, String formerTag) {
        Map<String, String> params = new LinkedHashMap<>();
        String userMobile = SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number");
        // A missing user number is sent as an empty mobile parameter.
        if (!userMobile.isEmpty()) {
            params.put("mobile", userMobile);
        } else {
            params.put("mobile", "");
        }
        params.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), countryCode));
        params.put("source", "1");
        params.put("wap", "1");
        // Coordinates are sent only when neither is NaN; the running city is sent either way.
        if (!Double.isNaN(VectorApp.getInstance().getLatitude()) && !Double.isNaN(VectorApp.getInstance().getLongitude())) {
            params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
            params.put("lat", VectorApp.getInstance().getLatitude().toString());
            params.put("long", VectorApp.getInstance().getLongitude().toString());
        } else {
            params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
            params.put("lat", "");
            params.put("long", "");
        }
        // A reset sends empty after_age and remove_revid with page 1; other pages send the cursor
        // and pageNumber.
        if (reset) {
            params.put("after_age", "");
            params.put("remove_revid", "");
            params.put("pgNo", "1");
        } else {
            params.put("before_age", beforeAge);
            params.put("remove_revid", lastCursor);
            params.put("pgNo", "" + pageNumber);
        }
        // The top-post query, while set, goes with every page.
        if (searchQuery != null && searchQuery.trim().length() > 0) {
            params.put("top_post", searchQuery);
        }
        params.put("max", "20");
        String deviceUdid = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryCode), "");
        params.put("udid", deviceUdid);
        // Filters from the data source are copied over the defaults, so a "lang" filter replaces
        // the language code put just before. Any key other than "lang" switches caching off; a
        // reset switches it back on first, so the flag reflects the filters of this request.
        if (dataSource != null) {
            params.put("lang", dataSource.getLanguageCode());
            Iterator it = dataSource.getFilter().entrySet().iterator();
            if (reset) {
                cacheEnabled = true;
            }
            while (it.hasNext()) {
                Map.Entry<String, String> pair = (Map.Entry<String, String>) it.next();
                if (!"lang".equalsIgnoreCase(pair.getKey())) {
                    cacheEnabled = false;
                }
                params.put(pair.getKey(), pair.getValue());
            }
        }
        if (tabModel != null) {
            params.put("category", tabModel.getChash());
        }
        params.put("type", "social");
        params.put("ctopic", cTopic);
        // A reset always goes out under refreshRequestTag, whatever formerTag says; other pages
        // use formerTag. The casts hold because params was created as a LinkedHashMap.
        if (reset) {
            ResultPageApi.getInstance().sendRequestWithParams(PrefKeys.createSecondaryService(), (LinkedHashMap<String, String>) params, this, refreshRequestTag, -1);
        } else {
            ResultPageApi.getInstance().sendRequestWithParams(PrefKeys.createSecondaryService(), (LinkedHashMap<String, String>) params, this, formerTag, -1);
        }
    }
    /**
     * Requests a page of the social feed from GetFeed.php. Further pages also
     * send the number of ads already received.
     */
    private void loadFeed(int pageNumber, boolean reset, String formerTag) {
        Map<String, String> params = new LinkedHashMap<>();

        {
            String userMobile = SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number");
            if (!userMobile.isEmpty()) {
                params.put("mobile", userMobile);
            } else {
                params.put("mobile", "");
            }
        }
        params.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), countryCode));
        params.put("source", "1");
        params.put("wap", "1");
        if (!Double.isNaN(VectorApp.getInstance().getLatitude()) && !Double.isNaN(VectorApp.getInstance().getLongitude())) {
            // The city prefers the user's own city and falls back to the running city, unlike
            // loadSocialVideos.
            params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")));
            params.put("lat", VectorApp.getInstance().getLatitude().toString());
            params.put("long", VectorApp.getInstance().getLongitude().toString());
        } else {
            params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")));
            params.put("lat", "");
            params.put("long", "");
        }

        if (reset) {
            params.put("pgNo", "1");
        } else {
            // Unlike loadSocialVideos, empty cursor values are left out of the request.
            if (beforeAge != null && beforeAge.trim().length() > 0) {
                params.put("before_age", beforeAge);
            }
            if (lastCursor != null && lastCursor.trim().length() > 0) {
                params.put("remove_revid", lastCursor);
            }
            params.put("pgNo", "" + pageNumber);
        }

        if (searchQuery != null && searchQuery.trim().length() > 0) {
            params.put("top_post", searchQuery);
        }

        params.put("max", "20");
        String deviceUdid = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryCode), "");
        params.put("udid", deviceUdid);
        // The language comes from preferences, "en" by default, and a "lang" filter put afterwards
        // overwrites it.
        String targetLanguage = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
        params.put("lang", targetLanguage);
        if (dataSource != null) {
            Iterator it = dataSource.getFilter().entrySet().iterator();
            if (reset) {
                cacheEnabled = true;
            }
            while (it.hasNext()) {
                Map.Entry<String, String> pair = (Map.Entry<String, String>) it.next();
                params.put(pair.getKey(), pair.getValue());
                if (!"lang".equalsIgnoreCase(pair.getKey())) {
                    cacheEnabled = false;
                }
            }
        }

        // A reset always comes back tagged "getfeedrefresh", also when the caller passed
        // "getfeedforcache"; only other pages use formerTag. Those also send ads_rcount, for
        // example "3" after three ads were received.
        if (reset) {
            ResultPageApi.getInstance().sendGetWithParams(PrefKeys.baseUrl + "GetFeed.php?", (LinkedHashMap<String, String>) params, this, "getfeedrefresh", -1);
        } else {
            params.put("ads_rcount", String.valueOf(adIds.size()));
            ResultPageApi.getInstance().sendGetWithParams(PrefKeys.baseUrl + "GetFeed.php?", (LinkedHashMap<String, String>) params, this, formerTag, -1);
        }
    }

    /**
     * Passes the item on with the tag parsed as a number.
     */
    private void retryPage(int pageNumber, FeedItem feedItem, String formerTag) {
        // The tag is the reaction code taken from reactionNames, such as "3" for haha; a
        // non-numeric tag would throw NumberFormatException.
        onItemBound(pageNumber, feedItem, Integer.parseInt(formerTag));
    }

    /**
     * Notify listeners about block/unblock status for a user-related action.
     */
    private void broadcastBlockStatus(String number, String status) {
        // The same number and status go out as a system broadcast and as an EventBus NamePair; any
        // failure is swallowed.
        try {
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialUtils.SOCIAL_FOLLOW_TYPE_ACTION, true);
            intent.putExtra("mobile", number);
            intent.putExtra("blockStatus", status);
            VectorApp.getInstance().sendBroadcast(intent);
            EventBus.getDefault().post(new NamePair(number, status));
        } catch (Exception e) {
        }
    }

    /**
     * Increments or decrements the count of the given reaction.
     */
    private void updateReactionCount(ResultCounts counts, long reactionId, boolean increase) {
        // Codes other than the six reaction constants change nothing, and counts have no lower
        // bound, so a decrease at 0 gives -1. Callers move a reaction by a decrease on the old
        // code followed by an increase on the new one.
        if (reactionId == SocialReaction.REACTION_LIKE) {
            if (increase) {
                counts.setLikeCount(counts.getLikeCount() + 1);
            } else {
                counts.setLikeCount(counts.getLikeCount() - 1);
            }
        } else if (reactionId == SocialReaction.REACTION_LOVE) {
            if (increase) {
                counts.setLoveCount(counts.getLoveCount() + 1);
            } else {
                counts.setLoveCount(counts.getLoveCount() - 1);
            }
        } else if (reactionId == SocialReaction.REACTION_HAHA) {
            if (increase) {
                counts.setHahaCount(counts.getHahaCount() + 1);
            } else {
                counts.setHahaCount(counts.getHahaCount() - 1);
            }
        } else if (reactionId == SocialReaction.REACTION_WOW) {
            if (increase) {
                counts.setWowCount(counts.getWowCount() + 1);
            } else {
                counts.setWowCount(counts.getWowCount() - 1);
            }
        } else if (reactionId == SocialReaction.REACTION_SAD) {
            if (increase) {
                counts.setSadCount(counts.getSadCount() + 1);
            } else {
                counts.setSadCount(counts.getSadCount() - 1);
            }
        } else if (reactionId == SocialReaction.REACTION_ANGRY) {
            if (increase) {
                counts.setAngryCount(counts.getAngryCount() + 1);
            } else {
                counts.setAngryCount(counts.getAngryCount() - 1);
            }
        }
    }
    /**
     * Set to 1 once a drag starts; read 500 ms later to decide whether the scroll-to-top control
     * appears.
     */
    int headerVisibleState = 0;
    /**
     * Parses live matches in bindFeedResponse.
     */
    Gson gson = new Gson();
    /**
     * Backing list of the match pager adapter; it is cleared and refilled in place so the existing
     * adapter sees the new matches.
     */
    private ArrayList<Match>          matches        = new ArrayList<>();
    private HashMap<Integer, Integer> itemPositions = new HashMap<>();
/**
 * Applies a post changed on another screen, found by owner key, with mode naming the change. The
 * first loop copies counts and participants, for REPLY_COUNT only when sharePos names an existing
 * reply; the mode branches then change replies, remove rows or rebind the visible row. All
 * failures are swallowed.
 */
private void applyShareResult(FeedItem feedItem, int mode, Intent data) {

        int existingPosition = 0;
        try {

        boolean updated = false;
        int repRevIndex = -1;


            // Posts without an owner, such as placeholders, are skipped, and only the first match
            // is used.
            for (int i = 0; i < posts.size(); i++) {
                if(posts.get(i).getOwner()!=null && posts.get(i).getOwner().getKey().equals(feedItem.getOwner().getKey())) {
                    existingPosition = i;

                    if (mode != SocialUtils.REPLY_COUNT) {
                        // Posts sourced as "SHARE" take the shared post's share counts; others
                        // take the global count.
                        if (posts.get(i).getOwner().getSourceType() != null && posts.get(i).getOwner().getSourceType().trim().length() > 0 &&
                                posts.get(i).getOwner().getSourceType().trim().equals("SHARE")) {
                            posts.get(i).setGlobalShareCount(feedItem.getGlobalShareCount());
                            posts.get(i).getShareInfo().getShareCounts().setShareCount(feedItem.getShareInfo().getShareCounts().getShareCount());
                        } else
                            posts.get(i).setGlobalCount(feedItem.getGlobalCount());
                        posts.get(i).setParticipants(feedItem.getParticipants());
                        // SHARE_COUNT also copies the timeline data.
                        if (mode == SocialUtils.SHARE_COUNT) {
                            posts.get(i).setTimelineData(feedItem.getTimelineData());
                        }
                        updated = true;

                    } else {
                        // REPLY_COUNT needs a media info and a sharePos inside the reply list;
                        // that index is remembered for the branches below.
                        if (feedItem.getMediaInfo() != null && data.getIntExtra("sharePos", -1) != -1 && posts.get(i).getShareInfo().getReplies().size() > 0 &&
                                data.getIntExtra("sharePos", -1) < posts.get(i).getShareInfo().getReplies().size()) {
                            if (posts.get(i).getOwner().getSourceType() != null && posts.get(i).getOwner().getSourceType().trim().length() > 0 &&
                                    posts.get(i).getOwner().getSourceType().trim().equals("SHARE")) {
                                posts.get(i).setGlobalShareCount(feedItem.getGlobalShareCount());
                                posts.get(i).getShareInfo().getShareCounts().setShareCount(feedItem.getShareInfo().getShareCounts().getShareCount());
                            } else
                                posts.get(i).setGlobalCount(feedItem.getGlobalCount());
                            posts.get(i).setMediaInfo(feedItem.getMediaInfo());
                            posts.get(i).setParticipants(feedItem.getParticipants());
                            updated = true;
                            repRevIndex = data.getIntExtra("sharePos", -1);
                        }
                    }
                    break;
                }
            }

            // Nothing below runs unless a post was updated and the adapter exists.
            if (updated && adapter != null) {

                // adapter position is one past the list index
                int adapterPosition = existingPosition + 1;

                if (mode == SocialUtils.SHARE_COUNT) {
                    adapter.notifyItemChanged(adapterPosition);
                    adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());

                } else if (mode == SocialUtils.VIEW_TYPE_HEADER)
                {
                    // VIEW_TYPE_HEADER means removal: with a sharerevid the matching reply is
                    // removed; with no sharerevid, or when the post has no replies, the whole post
                    // goes.
                    if (data.getStringExtra("sharerevid") != null && data.getStringExtra("sharerevid").trim().length()>0)
                    {
                        if (posts.get(existingPosition).getShareInfo().getReplies() !=null && posts.get(existingPosition).getShareInfo().getReplies().size() >0)
                        {

                            for (int i = 0; i < posts.get(existingPosition).getShareInfo().getReplies().size(); i++) {
                                if (String.valueOf(posts.get(existingPosition).getShareInfo().getReplies().get(i).getInternalRevId()).equals(data.getStringExtra("sharerevid"))) {
                                    repRevIndex = i;
                                    break;
                                }
                            }

                            // A sharerevid that matches no reply changes nothing.
                            if (repRevIndex >= 0) {
                                posts.get(existingPosition).getShareInfo().getReplies().remove(repRevIndex);
                                adapter.notifyItemChanged(adapterPosition);
                                adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                            }
                        }
                        else {
                            posts.remove(existingPosition);
                            adapter.notifyItemRemoved(adapterPosition);
                            adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                        }
                    }
                    else {
                        posts.remove(existingPosition);
                        adapter.notifyItemRemoved(adapterPosition);
                        adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                    }

                }


                else if (mode == SocialUtils.VIEW_TYPE_FOOTER)
                {
                    // VIEW_TYPE_FOOTER and ACTION_SHARE copy the sponsored flag and rank, the pair
                    // hidePost and onTabSelected use to hide and unhide a post.
                    posts.get(existingPosition).setSponsored(feedItem.isSponsored());
                    posts.get(existingPosition).setRank(feedItem.getRank());
                    adapter.notifyItemChanged(adapterPosition);
                    adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                }
                else if (mode == SocialUtils.ACTION_SHARE)
                {
                    posts.get(existingPosition).setSponsored(feedItem.isSponsored());
                    posts.get(existingPosition).setRank(feedItem.getRank());
                    adapter.notifyItemChanged(adapterPosition);
                    adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                }
                else if (mode == SocialUtils.ACTION_COPY)
                {
                    adapter.notifyItemChanged(adapterPosition);
                    adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                }

                else if (mode == SocialUtils.VIEW_TYPE_ITEM) {
                    adapter.notifyItemChanged(adapterPosition);
                    adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                }
                else if (mode == SocialUtils.ACTION_SAVE)
                {
                    // ACTION_SAVE hides the reply named by sharerevid with hidden type
                    // DISLIKE_VALUE; ACTION_UNSAVE below clears its hidden flag.
                    int position=data.getIntExtra("sharePos",-1);
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid")!=null && data.getStringExtra("sharerevid").trim().length() >0 &&
                            posts.get(existingPosition).getShareInfo() !=null && posts.get(existingPosition).getShareInfo().getReplies() != null &&
                            posts.get(existingPosition).getShareInfo().getReplies().size() > 0) {
                        for (int i = 0; i < posts.get(existingPosition).getShareInfo().getReplies().size(); i++) {
                            if (String.valueOf(posts.get(existingPosition).getShareInfo().getReplies().get(i).getInternalRevId()).equals(data.getStringExtra("sharerevid"))) {
                                posts.get(existingPosition).getShareInfo().getReplies().get(i).setHidden(1);
                                posts.get(existingPosition).getShareInfo().getReplies().get(i).setHiddenType(DISLIKE_VALUE);
                                adapter.notifyItemChanged(adapterPosition);
                                adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                                break;
                            }
                        }
                    }
                }

                else if (mode == SocialUtils.ACTION_UNSAVE)
                {
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid")!=null && data.getStringExtra("sharerevid").trim().length() >0 &&
                            posts.get(existingPosition).getShareInfo() !=null && posts.get(existingPosition).getShareInfo().getReplies() != null &&
                            posts.get(existingPosition).getShareInfo().getReplies().size() > 0) {
                        for (int i = 0; i < posts.get(existingPosition).getShareInfo().getReplies().size(); i++) {
                            if (String.valueOf(posts.get(existingPosition).getShareInfo().getReplies().get(i).getInternalRevId()).equals(data.getStringExtra("sharerevid"))) {
                                posts.get(existingPosition).getShareInfo().getReplies().get(i).setHidden(0);
                                adapter.notifyItemChanged(adapterPosition);
                                adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                                break;
                            }
                        }
                    }
                }
                else if (mode == SocialUtils.ACTION_FOLLOW) {

                    // ACTION_FOLLOW hides the named reply with hidden type FEED_FIRST_ID;
                    // ACTION_UNFOLLOW below clears the flag.
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid")!=null && data.getStringExtra("sharerevid").trim().length() >0 &&
                            posts.get(existingPosition).getShareInfo() !=null && posts.get(existingPosition).getShareInfo().getReplies() != null &&
                            posts.get(existingPosition).getShareInfo().getReplies().size() > 0) {
                        for (int i = 0; i < posts.get(existingPosition).getShareInfo().getReplies().size(); i++) {
                            if (String.valueOf(posts.get(existingPosition).getShareInfo().getReplies().get(i).getInternalRevId()).equals(data.getStringExtra("sharerevid"))) {
                                posts.get(existingPosition).getShareInfo().getReplies().get(i).setHidden(1L);
                                posts.get(existingPosition).getShareInfo().getReplies().get(i).setHiddenType(FEED_FIRST_ID);
                                adapter.notifyItemChanged(adapterPosition);
                                adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                                break;
                            }
                        }
                    }

                }

                else if (mode == SocialUtils.ACTION_UNFOLLOW) {
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid")!=null && data.getStringExtra("sharerevid").trim().length() >0 &&
                            posts.get(existingPosition).getShareInfo() !=null && posts.get(existingPosition).getShareInfo().getReplies() != null &&
                            posts.get(existingPosition).getShareInfo().getReplies().size() > 0) {
                        for (int i = 0; i < posts.get(existingPosition).getShareInfo().getReplies().size(); i++) {
                            if (String.valueOf(posts.get(existingPosition).getShareInfo().getReplies().get(i).getInternalRevId()).equals(data.getStringExtra("sharerevid"))) {
                                posts.get(existingPosition).getShareInfo().getReplies().get(i).setHidden(0L);
                                adapter.notifyItemChanged(adapterPosition);
                                adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                                break;
                            }
                        }
                    }
                }
                else {

                    // The remaining modes bind only the row on screen; when it is off screen
                    // nothing more changes here beyond the counts copied above.
                    View v = layoutManager.findViewByPosition(existingPosition + 1);
                    if (v != null) {
                        // VIEW_TYPE_GRID rebinds the share reactions.
                        if (mode == SocialUtils.VIEW_TYPE_GRID) {
                            SocialCardBinder.getInstance().bindShareReactions(getActivity(), existingPosition, v, posts.get(existingPosition));
                        } else if (mode == SocialUtils.STATE_ERROR) {
                            if (posts.get(existingPosition).getShareInfo() != null && posts.get(existingPosition).getShareInfo().getReplies() !=null &&
                                    posts.get(existingPosition).getShareInfo().getReplies().size() > 0) {

                                if (data.getBooleanExtra("isfrmcomment",false))
                                {
                                    for (int i = 0; i < posts.get(existingPosition).getShareInfo().getReplies().size(); i++) {

                                        {
                                            if (String.valueOf(posts.get(existingPosition).getShareInfo().getReplies().get(i).getInternalRevId()).equals(String.valueOf(feedItem.getMediaInfo().getInternalRevId()))) {

                                                JSONObject moreCommentsJO = new JSONObject();
                                                try {
                                                    // The timeline JSON goes to the count binder; a
                                                    // blank or malformed value leaves it as an empty
                                                    // object.
                                                    if (posts.get(existingPosition).getTimelineData().trim().length() > 0) {
                                                        moreCommentsJO = new JSONObject(posts.get(existingPosition).getTimelineData());
                                                        String catId = moreCommentsJO.optString("catId");
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                posts.get(existingPosition).getShareInfo().getReplies().set(i, feedItem.getMediaInfo());
                                                SocialCardBinder.getInstance().bindCommentReactions(getActivity(), existingPosition, v, posts.get(existingPosition), this);
                                                SocialCardBinder.getInstance().bindReactionCounts(getActivity(), posts.get(existingPosition), i, existingPosition, this, moreCommentsJO, this, v);
                                                return;
                                            }
                                        }
                                    }
                                }
                                else if (data.getStringExtra(SocialUtils.ELEMENT_TYPE_SHARE_REVID_ACTION)!=null  && data.getStringExtra(SocialUtils.ELEMENT_TYPE_SHARE_REVID_ACTION).trim().length() >0){

                                    for (int i = 0; i < posts.get(existingPosition).getShareInfo().getReplies().size(); i++) {

                                        {
                                            if (String.valueOf(posts.get(existingPosition).getShareInfo().getReplies().get(i).getInternalRevId()).equals(data.getStringExtra(SocialUtils.ELEMENT_TYPE_SHARE_REVID_ACTION))) {

                                                JSONObject moreCommentsJO = new JSONObject();
                                                try {
                                                    if (posts.get(existingPosition).getTimelineData().trim().length() > 0) {
                                                        moreCommentsJO = new JSONObject(posts.get(existingPosition).getTimelineData());
                                                        String catId = moreCommentsJO.optString("catId");
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // Here the replacement is the incoming item's reply
                                                // at the same index.
                                                posts.get(existingPosition).getShareInfo().getReplies().set(i, feedItem.getShareInfo().getReplies().get(i));
                                                SocialCardBinder.getInstance().bindCommentReactions(getActivity(), existingPosition, v, posts.get(existingPosition), this);
                                                SocialCardBinder.getInstance().bindReactionCounts(getActivity(), posts.get(existingPosition), i, existingPosition, this, moreCommentsJO, this, v);
                                                return;

                                            }
                                        }
                                    }
                                }
                            }
                        } else if (mode == SocialUtils.STATE_LOADING) {

                            // STATE_LOADING rebinds the action counts, using for shared posts the
                            // shared id and share total, for others the owner key and global
                            // total.
                            JSONObject actionJson = new JSONObject();
                            try {
                                if (posts.get(existingPosition).getTimelineData().trim().length() > 0) {
                                    actionJson = new JSONObject(posts.get(existingPosition).getTimelineData());
                                    String sectionCode = actionJson.optString("catId");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String OwnerId = posts.get(existingPosition).getOwner().getSourceType() != null && posts.get(existingPosition).getOwner().getSourceType().trim().length() > 0 &&
                                    posts.get(existingPosition).getOwner().getSourceType().trim().equals("SHARE") ? posts.get(existingPosition).getShareInfo().getShareCounts().getSharedId() : String.valueOf(posts.get(existingPosition).getOwner().getOwnerKey());
                            long ownerTotalCount = posts.get(existingPosition).getOwner().getSourceType() != null && posts.get(existingPosition).getOwner().getSourceType().trim().length() > 0 &&
                                    posts.get(existingPosition).getOwner().getSourceType().trim().equals("SHARE") ? posts.get(existingPosition).getGlobalShareCount().getValue() : posts.get(existingPosition).getGlobalCount().getValue();

                            // A blank id skips the binding.
                            if (OwnerId !=null && OwnerId.trim().length() >0) {
                                SocialCardBinder.getInstance().bindActionCounts(getActivity(), existingPosition, -1, actionJson, v, Integer.parseInt(posts.get(existingPosition).getType()), posts.get(existingPosition), OwnerId, this, this, ownerTotalCount, false);
                            }

                        }
                        else if (mode == SocialUtils.REPLY_COUNT)
                        {
                            // REPLY_COUNT rebinds only when the reply at sharePos is the one whose
                            // media info the first loop copied in.
                            if (data.getIntExtra("sharePos",-1) != -1 && data.getIntExtra("sharePos",-1) < posts.get(existingPosition).getShareInfo().getReplies().size() &&
                                    posts.get(existingPosition).getMediaInfo().getInternalRevId()==posts.get(existingPosition).getShareInfo().getReplies().get(data.getIntExtra("sharePos",-1)).getInternalRevId()) {

                                JSONObject moreCommentsJO = new JSONObject();
                                try {
                                    if (posts.get(existingPosition).getTimelineData().trim().length() > 0) {
                                        moreCommentsJO = new JSONObject(posts.get(existingPosition).getTimelineData());
                                        String catId = moreCommentsJO.optString("catId");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                int position = data.getIntExtra("sharePos",-1);
                                int index = existingPosition;
                                posts.get(existingPosition).getShareInfo().getReplies().set(position, feedItem.getMediaInfo());
                                JSONObject finalMoreCommentsJO = moreCommentsJO;
                                // The only caller runs on the main thread as a MAIN EventBus
                                // subscriber, where runOnUiThread runs at once, so the counts are
                                // bound before the comment reactions.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SocialCardBinder.getInstance().bindReactionCounts(getActivity(), posts.get(index), position, index, SocialFeedFragment.this, finalMoreCommentsJO, SocialFeedFragment.this, v);
                                    }
                                });


                                SocialCardBinder.getInstance().bindCommentReactions(getActivity(), existingPosition, v, posts.get(existingPosition), this);

                            }
                        }
                    }
                }
            }


    } catch (Exception e) {
    }
}

    /**
     * Opens the share screen for one post: REVID is the id chosen by onShareClick, and the post
     * travels as a one-item list.
     */
    private void openShareScreen(String REVID, FeedItem item, View root)
    {
        String type = item.getType();

        Intent intent = new Intent(getActivity(), SocialShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("REVID",REVID);
        ArrayList<FeedItem> list = new ArrayList<>();
        list.add(item);
        intent.putParcelableArrayListExtra("SOCIAL_DATA",list);
        startActivity(intent);

    }



    /**
     * Shows the reaction row above the touch point for a post; position is the list index. Child i
     * of the row stands for reactionNames[i], so the row's children must be in that order.
     */
    private void showReactionPopup(int position, Point point) {

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View mLinearLayout = inflater.inflate(R.layout.featureinstoriesactivity, null,false);
        LinearLayout reactionLayout = (LinearLayout) mLinearLayout.findViewById(2131365956);
        HomepageHelper.updateRoundedBackground(reactionLayout, 2131100348, in.juspay.godel.R.color.shadow_color, 1);
        for (int i = 0; i < reactionLayout.getChildCount(); i++) {
            AppCompatImageView imageView = (AppCompatImageView) reactionLayout.getChildAt(i);
            int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                    // reaction entries are "name$id"; the id follows the '$'
                    if(posts.get(position).getOwner().getSourceType().equals("SHARE") && posts.get(position).getShareInfo()!=null && posts.get(position).getShareInfo().getReplies()!=null && posts.get(position).getShareInfo().getReplies().size()>0){
                        // Shared posts with replies take the reaction on the original post through
                        // onSeekBarUpdate; all others go through retryPage to onItemBound.
                        onSeekBarUpdate(posts.get(position), Integer.parseInt(reactionNames[finalI].split("\\$")[1]), position);

                    }else
                        retryPage(position,posts.get(position),reactionNames[finalI].split("\\$")[1]);

                }
            });
        }
        // 50 dp in pixels; the popup is placed that far above the touch point and 60 px to its
        // left. At density 3 that is 150 px.
        int height = (int) (50 * getResources().getDisplayMetrics().density);

        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(mLinearLayout);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mLinearLayout,
                Gravity.TOP, point.x - 60, point.y - height);



    }

    /**
     * Prefix of the cache keys; cacheFeedResponse joins it with the tab hash, country and
     * language, the same key getCachedFeed reads.
     */
    private static final String CACHE_KEY = "SOCIAL_CACHE_DATA_";

    // reaction names with their ids, separated by '$'
    // reaction name and its emotion type code
    String[] reactionTypes = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    /**
     * Status value meaning followed or blocked: follow actions write "A", unfollow writes "B", and
     * menus offer unfollow or unblock when a status equals this value.
     */
    private String currentUserId = "A";

    /**
     * Rebuilds the ad URL from the server with the ids of ads already received and the device
     * context, then requests it. cacheId is the list of placeholder positions; the tag ends in
     * "adsapicallsocial$" plus it, and onResponseSuccess takes the part after the last '$'.
     * Nothing happens offline.
     */
    private void loadSocialAds(String response, String cacheId){
        if(ConnectivityChecker.getInstance().isConnected(getActivity())){
            try{
                Uri uri = Uri.parse(response);
                String host = uri.getHost();
                String protocol = uri.getScheme();

                uri.getLastPathSegment();
                String path = uri.getPath();
                String query = uri.getEncodedQuery();

                Map<String, String> query_pairs = new LinkedHashMap<String, String>();

                StringBuilder app_core = new StringBuilder();
                app_core.append(protocol).append("://").append(host).append(path).append("?");

                // Query names and values are decoded into an ordered map; a parameter without '='
                // makes substring throw, and the outer catch drops the whole request.
                if (query != null) {
                    String pair[] = query.split("&");
                    for (String param : pair) {
                        int idx = param.indexOf("=");
                        String q_name = URLDecoder.decode(param.substring(0, idx),"UTF-8");
                        String q_value = URLDecoder.decode(param.substring(idx+1).trim(),"UTF-8");
                        query_pairs.put(q_name.trim(), q_value);
                    }
                }

                String allRemovedAds = "";
                // Joined with commas, so ids "7" and "9" give "7,9"; this entry replaces any
                // ads_removeIds the URL already had.
                for(int i = 0; i<adIds.size(); i++){
                    if(allRemovedAds.trim().length()==0)
                        allRemovedAds += adIds.get(i);
                    else
                        allRemovedAds += "," + adIds.get(i);
                }
                query_pairs.put("ads_removeIds", allRemovedAds);

                int count = 0;
                // The first pair follows the '?', the rest are joined with '&'.
                for (Map.Entry<String, String> entry : query_pairs.entrySet()) {
                    if(count == 0)
                        app_core.append(entry.getKey()).append("=").append(entry.getValue());
                    else
                        app_core.append("&").append(entry.getKey()).append("=").append(entry.getValue());

                    count++;
                }

                try{
                    // Coordinates are added only when both are non-null; location names are
                    // URL-encoded.
                    if (VectorApp.getInstance().getLongitude() != null && VectorApp.getInstance().getLatitude() != null) {
                        app_core
                                .append("&lat=").append(String.valueOf(VectorApp.getInstance().getLatitude()))
                                .append("&long=").append(String.valueOf(VectorApp.getInstance().getLongitude()));
                    }

                    app_core
                            .append("&city=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")))
                            .append("&area=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "")))
                            .append("&detectedcity=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "")))
                            .append("&detectedarea=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", "")))
                            .append(HomepageHelper.lastUrl)
                            .append(HomepageHelper.queryKey)
                            .append(HomepageHelper.extraParams)
                            .append(HomepageHelper.appParams);

                    // A failure in these appends is ignored and the URL is sent with what was
                    // built so far.
                    app_core.append("&mobile=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""))
                            .append("&udid=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.keyForCountry("jd_user_udid", countryCode), ""))
                            .append("&sid=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));

                    app_core
                            .append("&wap=").append("1")
                            .append("&adsnew=").append("1");
                }
                catch (Exception e){

                }

                // load advertisement
                ResultPageApi.getInstance().sendGetCarouselB(app_core.toString(), this, response + "adsapicallsocial$" + cacheId, -1);

            }
            catch(Exception e){

            }
        }

    }

    /**
     * Picks the confirmation text for a menu action and hands the dialog this fragment together
     * with the action, position, isSubFeed and parentIndex; onAlertDialogCancelWithAction later
     * dispatches on the same action.
     */
    private void showConfirmDialog(int action, int index, boolean isSubFeed, int parentIndex) {
        if(action == PostActionHolder.ACTION_SECONDARY){
            DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.anonymous_help)
                    , VectorApp.getInstance().getResources().getString(R.string.anonymous_nn)
                    , index, PostActionHolder.ACTION_SECONDARY, this, isSubFeed, parentIndex);
        }else if(action == PostActionHolder.ACTION_QUATERNARY){
            // For a reply, a blocked value equal to the status marker offers unblock, otherwise
            // block; "####" in the message becomes the person's name.
            if(isSubFeed && parentIndex >= 0){
                String blocked = posts.get(index).getShareInfo().getReplies().get(parentIndex).getBlocked();
                if(blocked.equals(currentUserId)) {
                    DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.unblock_user)
                            , VectorApp.getInstance().getResources().getString(R.string.msg_name_unblock).replace("####", posts.get(index).getShareInfo().getReplies().get(parentIndex).getName())
                            , index, PostActionHolder.ACTION_QUATERNARY, this, isSubFeed, parentIndex);
                } else {
                    DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.block_user)
                            , VectorApp.getInstance().getResources().getString(R.string.msg_name_block).replace("####", posts.get(index).getShareInfo().getReplies().get(parentIndex).getName())
                            , index, PostActionHolder.ACTION_QUATERNARY, this, isSubFeed, parentIndex);
                }
            }else{
                // For a post, a "SHARE" main source uses the shared source's id and name, any
                // other the main source's.
                if(posts.get(index).getMainSource().getType() != null && posts.get(index).getMainSource().getType().trim().length() > 0
                        && posts.get(index).getMainSource().getType().trim().equals("SHARE")){

                    //use shared source
                    if(posts.get(index).getShareInfo().getSharedSource().getUserId().equals(currentUserId)) {
                        DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.unblock_user)
                                , VectorApp.getInstance().getResources().getString(R.string.msg_name_unblock).replace("####", posts.get(index).getShareInfo().getSharedSource().getDisplayName())
                                , index, PostActionHolder.ACTION_QUATERNARY, this, isSubFeed, parentIndex);
                    } else {
                        DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.block_user)
                                , VectorApp.getInstance().getResources().getString(R.string.msg_name_block).replace("####", posts.get(index).getShareInfo().getSharedSource().getDisplayName())
                                , index, PostActionHolder.ACTION_QUATERNARY, this, isSubFeed, parentIndex);
                    }

                }else{
                    //use main source
                    if(posts.get(index).getMainSource().getUserId().equals(currentUserId)) {
                        DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.unblock_user)
                                , VectorApp.getInstance().getResources().getString(R.string.msg_name_unblock).replace("####", posts.get(index).getMainSource().getDisplayName())
                                , index, PostActionHolder.ACTION_QUATERNARY, this, isSubFeed, parentIndex);
                    } else {
                        DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.block_user)
                                , VectorApp.getInstance().getResources().getString(R.string.msg_name_block).replace("####", posts.get(index).getMainSource().getDisplayName())
                                , index, PostActionHolder.ACTION_QUATERNARY, this, isSubFeed, parentIndex);
                    }
                }
            }
        }else if(action == PostActionHolder.ACTION_UPOST){
            // UPOST and SHARE_EXTRA show the same text; their confirmations open different
            // editors.
            DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.convert_live)
                    , VectorApp.getInstance().getResources().getString(R.string.single_choice)
                    , index, PostActionHolder.ACTION_UPOST, this, isSubFeed, parentIndex);

        }else if(action == PostActionHolder.ACTION_SHARE_EXTRA){
            DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.convert_live)
                    , VectorApp.getInstance().getResources().getString(R.string.single_choice)
                    , index, PostActionHolder.ACTION_SHARE_EXTRA, this, isSubFeed, parentIndex);

        }else if(action == PostActionHolder.ACTION_PRIMARY){
            DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.delete_title)
                    , VectorApp.getInstance().getResources().getString(R.string.delete_msg)
                    , index, PostActionHolder.ACTION_PRIMARY, this, isSubFeed, parentIndex);
        }


    }

    /**
     * Opens the report-reason list for a post or reply; posts that ask for it get the alternate
     * reason set. The id is the reply's rev id, the shared source's id for a shared post, or the
     * main source's id. All failures are swallowed.
     */
    private void showShareList(int action, int index, boolean isSubFeed, int parentIndex) {
        try{
            String id = "";
            ArrayList<ReportReason> reasons = HomepageHelper.getReportReasons();
            try{
                if(posts.get(index).usesAlternateReasons()){
                    reasons = HomepageHelper.getReportReasons2();
                }
            }catch (Exception e){}

            if(reasons != null && reasons.size() > 0){
                if(isSubFeed && parentIndex >= 0){
                    id = String.valueOf(posts.get(index).getShareInfo().getReplies().get(parentIndex).getInternalRevId());
                }else{
                    if(posts.get(index).getMainSource().getType() != null && posts.get(index).getMainSource().getType().trim().length() > 0
                            && posts.get(index).getMainSource().getType().trim().equals("SHARE")){

                        //use shared source
                        id = String.valueOf(posts.get(index).getShareInfo().getSharedSource().getSharedId());

                    }else{
                        //use main source
                        id = String.valueOf(posts.get(index).getMainSource().getSharedId());
                    }
                }
                DialogHelper.showTitledListDialog(getActivity(), id, reasons,
                        VectorApp.getInstance().getResources().getString(R.string.title_report_issue));
            }
        }catch(Exception e){}
    }

    /**
     * The same list for ACTION_DELETE, always with the main source's id.
     */
    private void showReactionList(int action, int index) {
        try{
            String id = "";
            ArrayList<ReportReason> reasons = HomepageHelper.getReportReasons();
            try{
                if(posts.get(index).usesAlternateReasons()){
                    reasons = HomepageHelper.getReportReasons2();
                }
            }catch (Exception e){}

            if(reasons != null && reasons.size() > 0){
                id = String.valueOf(posts.get(index).getMainSource().getSharedId());
                DialogHelper.showTitledListDialog(getActivity(), id, reasons,
                        VectorApp.getInstance().getResources().getString(R.string.title_report_issue));
            }
        }catch(Exception e){}
    }

    /**
     * Shown after a report succeeds: reuses the community dialog layout with its radio group and
     * second section hidden, and its single button closes it.
     */
    private void showInfoDialog() {
        final AlertDialog alert;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getLayoutInflater();
        View viewDialog = inflater.inflate(R.layout.community_dialog, null);
        RadioGroup radio = viewDialog.findViewById(R.id.rdo_desc);
        radio.setVisibility(View.GONE);

        TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        tvTitle.setText(VectorApp.getInstance().getResources().getString(R.string.community_help));
        viewDialog.findViewById(R.id.ll_id).setVisibility(View.VISIBLE);
        viewDialog.findViewById(R.id.rel_layout).setVisibility(View.GONE);
        TextView tip_Cancel = viewDialog.findViewById(R.id.tip_Cancel);
        tip_Cancel.setText(getResources().getString(R.string.button_ok));
        builder.setView(viewDialog);
        alert = builder.create();
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();

        tip_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.cancel();
            }
        });


    }

    /**
     * Opens check-in with the running city and area; also replayed after a login from
     * "fromSocialCheckin".
     */
    private void startCheckIn() {
        Intent intent = new Intent(getActivity(), CheckInActivity.class);
        intent.putExtra("CITY", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        intent.putExtra("AREA", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * The refresh runs in a runnable posted to the refresh view rather than inside the listener
     * call itself.
     */
    private void setupRefresh() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshFeed();
                    }
                });
            }
        });
    }


    /**
     * Acts only on posts this fragment parsed: the id is the main source's rev id, matched against
     * itemsById keys, which parseFeed made from owner rev ids. The stored item is replaced, then
     * applyShareResult applies it with the event's type as mode.
     */
    private void onPostEdited(FeedItem item, int index, Intent data) {
        String id = String.valueOf(item.getMainSource().getRevId());
        if(itemsById != null && itemsById.containsKey(id)){
            itemsById.put(id, item);
            applyShareResult(item, index, data);
        }
    }

    /**
     * Mode 1 copies the tag and source of the given item onto the matching post,
     * mode 0 clears them on the post carrying the tag.
     */
    private Boolean updateLikeState(String tag, FeedItem item, int mode){
        int position = -1;
        try{
            // A post matches when its shared id, for "SHARE" sources, or its main source id equals
            // tag; the first match wins.
            if(mode == 1 && item != null) {
                for (int i = 0; i < posts.size(); i++) {
                    if (posts.get(i).getMainSource() != null) {

                        if (posts.get(i).getMainSource() != null && ((posts.get(i).getMainSource().getType() != null && posts.get(i).getMainSource().getType().trim().length() > 0
                                && posts.get(i).getMainSource().getType().trim().equals("SHARE") && String.valueOf(posts.get(i).getShareInfo().getSharedSource().getSharedId()).equals(tag))
                                || (posts.get(i).getMainSource() != null && posts.get(i).getMainSource().getId().equals(tag)))) {
                            position = i;
                            break;
                        }
                    }
                }
                if (position >= 0) {
                    if (posts.get(position).getMainSource() != null) {
                        posts.get(position).getMainSource().setSavedId(item.getMainSource().getSavedId());
                        posts.get(position).getMainSource().setSaved(item.getMainSource().getSaved());
                    }
                    // Only a row on screen is rebound now; other rows show the new save state from
                    // the model when next bound.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position + 1);
                    if(holder instanceof SocialItemViewHolder){
                        SocialCardBinder.getInstance().bindSaveButton(getActivity(), (SocialItemViewHolder) holder, posts.get(position));
                    }
                }
            }
            else if (mode == 0) {
                // Mode 0 looks the post up by its saved id; a post with no saved id throws and the
                // catch ends the search.
                for (int i = 0; i < posts.size(); i++) {
                    if (posts.get(i).getMainSource() != null && (posts.get(i).getMainSource() != null && posts.get(i).getMainSource().getSavedId().equals(tag))) {
                        position = i;
                        break;
                    }
                }
                if (position >= 0) {
                    if (posts.get(position).getMainSource() != null) {
                        posts.get(position).getMainSource().setSavedId("");
                        posts.get(position).getMainSource().setSaved("0");
                    }
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position + 1);
                    if(holder instanceof SocialItemViewHolder){
                        SocialCardBinder.getInstance().bindSaveButton(getActivity(), (SocialItemViewHolder) holder, posts.get(position));
                    }
                }
            }
        }catch (Exception ex){
            //
        }
        return false;
    }

    /***
     * update share details if any edit has been done
     */
    private void updateShareState(FeedItem item, boolean needMedia) {
        // Finds the first post matching the edited item, by shared id for shared posts and by main
        // source id otherwise, copies the text, and the media metadata when needMedia is set, and
        // rebinds that row. A missing adapter throws into the catch.
        try{
            int position = -1;
            for (int i = 0; i < posts.size(); i++) {
                if ((posts.get(i)) != null) {
                    if (posts.get(i).getMainSource() != null) {

                        FeedItem tmp = posts.get(i);
                        if (tmp.getMainSource() != null && tmp.getMainSource().getType() != null && tmp.getMainSource().getType().trim().length() > 0
                                && tmp.getMainSource().getType().trim().equals("SHARE")) {

                            if (String.valueOf(tmp.getShareInfo().getSharedSource().getSharedId()).equals(String.valueOf(item.getShareInfo().getSharedSource().getSharedId()))) {
                                position = i;

                                //image update
                                if(needMedia){
                                    try{
                                        posts.get(position).getPostData().setMetadata(item.getPostData().getMetadata());
                                    }catch(Exception e){}
                                }

                                tmp.getShareInfo().getSharedSource().setText(item.getShareInfo().getSharedSource().getText());
                                adapter.notifyItemChanged(position + 1);
                                return;
                            }
                        }else{
                            if(tmp.getMainSource().getId().equals(item.getMainSource().getId())){
                                position = i;

                                try{
                                    //image update
                                    if(needMedia){
                                        posts.get(position).getPostData().setMetadata(item.getPostData().getMetadata());
                                    }

                                    tmp.getMainSource().setText(item.getMainSource().getText());
                                }catch(Exception e){}

                                adapter.notifyItemChanged(position + 1);
                                return;
                            }
                        }
                    }
                }
            }
        }catch(Exception e){}
    }

    /**
     * Shifts a page-relative snippet position past the snippets already stored at or before it:
     * with adPositions [4], 9 becomes 10 and 3 stays 3. Stored positions are absolute list indexes
     * while the argument is page-relative.
     */
    private int toDataPosition(int feedPosition) {
        int adsBefore = 0;
        for (int i = 0; i < adPositions.size(); i++) {
            if (feedPosition >= adPositions.get(i)) {
                adsBefore++;
            }
        }
        return feedPosition + adsBefore;
    }

    /**
     * Sets msg as the text of the first post whose main source id equals the item's, then rebinds
     * that row and notifies the whole data set.
     */
    private void updateItemStatus(FeedItem item, String tag, String msg) {
        try{
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).getMainSource() != null) {
                    FeedItem tmp = posts.get(i);
                    if (tmp.getMainSource().getId().equals(item.getMainSource().getId())) {
                        tmp.getMainSource().setText(msg);
                        adapter.notifyItemChanged(i + 1);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }catch(Exception e){
            //
        }
    }

    /**
     * Takes an adapter position and examines posts[position - 1], the post shown there. Returns -1
     * for the first row, positions past the list, placeholders without a main source and hidden
     * posts; 4 for a status update ("UPOST"); otherwise the view type parsed as a number. Callers
     * treat 3 together with isPreviousVideo as a video row.
     */
    private int getPreviousItemType(int position) {
        if(position > 0 && position - 1 < posts.size()){
            if(posts.get(position - 1).getMainSource() != null){
                if(posts.get(position - 1).isHidden()){
                    return -1;
                }else {
                    if(posts.get(position - 1).getMainSource() != null){
                        if (posts.get(position - 1).getMainSource().getType() != null && posts.get(position - 1).getMainSource().getType().trim().length() > 0
                                && posts.get(position - 1).getMainSource().getType().trim().equals("SHARE")) {

                            if (posts.get(position - 1).getShareInfo().getSharedSource().getType().equalsIgnoreCase("UPOST")) {
                                return 4;
                            }
                            return Integer.parseInt(posts.get(position - 1).getViewType());
                        } else {
                            if (posts.get(position - 1).getMainSource().getType().equalsIgnoreCase("UPOST")) {
                                return 4;
                            }
                            return Integer.parseInt(posts.get(position - 1).getViewType());
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Replaces the text and image list of the post whose source id equals the trimmed tag: the
     * shared id for shared posts, the main source id otherwise. The media list is replaced, not
     * merged.
     */
    private void updateFeedItem(ArrayList<ImageItem>  list, String msgText, String tag) {
        try{
            tag = tag.trim();
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).getMainSource() != null) {
                    FeedItem tmp = posts.get(i);

                    String source = tmp.getMainSource().getId();
                    if (tmp.getMainSource() != null && tmp.getMainSource().getType() != null && tmp.getMainSource().getType().trim().length() > 0
                            && tmp.getMainSource().getType().trim().equals("SHARE")) {

                        source = String.valueOf(tmp.getShareInfo().getSharedSource().getSharedId());
                    }

                    if (source.equals(tag)) {

                        if (posts.get(i).getMainSource() != null && posts.get(i).getMainSource().getType() != null && posts.get(i).getMainSource().getType().trim().length() > 0
                                && posts.get(i).getMainSource().getType().trim().equals("SHARE")) {
                            tmp.getShareInfo().getSharedSource().setText(msgText);
                        }else{
                            tmp.getMainSource().setText(msgText);
                        }

                        Post p = tmp.getPostData();
                        ImageList pL = new ImageList();
                        pL.setImages(list);
                        p.setMedia(pL);

                        adapter.notifyItemChanged(i + 1);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }catch(Exception e){
            //
        }
    }

    /**
     * Also takes an adapter position: true when posts[position - 1] holds a post whose type is
     * "video".
     */
    private boolean isPreviousVideo(int position) {
        if (position > 0 && position - 1 < posts.size()) {
            if (posts.get(position - 1).getPost() != null && posts.get(position - 1).getPost().getType() != null) {
                if (posts.get(position - 1).getPost().getType().equals("video")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets title and text on the first post whose source id equals tag, writing to the shared
     * source for shared posts.
     */
    private void updateFieldsById(String title, String tag, String msg) {
        try{
            for (int i = 0; i < posts.size(); i++) {
                if ((posts.get(i)) != null) {
                    if (posts.get(i).getMainSource() != null) {

                        FeedItem tmp = posts.get(i);
                        if (tmp.getMainSource() != null && tmp.getMainSource().getType() != null && tmp.getMainSource().getType().trim().length() > 0
                                && tmp.getMainSource().getType().trim().equals("SHARE")) {

                            //use shared source
                            if (String.valueOf(tmp.getShareInfo().getSharedSource().getSharedId()).equals(tag)) {
                                tmp.getShareInfo().getSharedSource().setTitle(title);
                                tmp.getShareInfo().getSharedSource().setText(msg);

                                adapter.notifyItemChanged(i + 1);
                                return;
                            }
                        }else{
                            //use main source
                            if (tmp.getMainSource().getId().equals(tag)) {
                                tmp.getMainSource().setTitle(title);
                                tmp.getMainSource().setText(msg);

                                adapter.notifyItemChanged(i + 1);
                                return;
                            }
                        }
                    }
                }
            }
        }catch(Exception e){
        }
    }

    /**
     * Stores a reply only while caching is allowed and only for page 1; the key joins CACHE_KEY,
     * the tab hash, the running country and the language, for example
     * "SOCIAL_CACHE_DATA_foryou_in_en". Later pages are never stored, so the cache always holds a
     * first page.
     */
    private void cacheFeedResponse(JSONObject object, int page) {
        try {
            if (cacheEnabled) {
                if (1 == page) {
                    String defCacheTag = (feedLoader != null ? feedLoader.getChash() : "");
                    String prevCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    SharedPrefs.putString2(VectorApp.getInstance(), CACHE_KEY + defCacheTag + "_" + prevCountry + "_" + dataSource.getLanguageCode(), object.toString());
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Rebinds the follow button of each visible promo card; adapter position i shows posts[i - 1],
     * and row 0 is skipped.
     */
    private void refreshPromoViews(String userId, String displayName) {
        try {
            if(layoutManager != null) {
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                for (int i = firstPosition; i <= lastPosition; i++) {
                    View childView = layoutManager.findViewByPosition(i);
                    if (i > 0 && childView != null) {
                        if (posts.get(i - 1) != null) {
                            FeedItem promoItem = posts.get(i - 1);
                            if (promoItem.getMainSource().getType() != null && promoItem.getMainSource().getType().trim().length() > 0
                                    && promoItem.getMainSource().getType().trim().equals("SHARE")) {
                                if (promoItem.getShareInfo().getSharedSource().getType() != null && promoItem.getShareInfo().getSharedSource().getType().equals("PROMO")) {
                                    SocialCardBinder.getInstance().bindFollowButton(promoItem, childView, this);
                                }
                            } else {
                                if (promoItem.getMainSource().getType() != null && promoItem.getMainSource().getType().equals("PROMO")) {
                                    SocialCardBinder.getInstance().bindFollowButton2(promoItem, childView, this);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes the status value into every place the number appears: the shared and main sources of
     * posts and the blocked field of replies. Callers pass "A" for follow, "B" for unfollow, or an
     * event's status. The visible promo follow buttons are then rebound.
     */
    private void replaceUserNameInFeed(String phoneNumber, String blockedPhone) {
        try {
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).getMainSource() != null) {
                    FeedItem feed = posts.get(i);
                    if (feed.getMainSource().getType().equals("SHARE")) {
                        if (feed.getShareInfo() != null) {
                            if (feed.getShareInfo().getSharedSource() != null && feed.getShareInfo().getSharedSource().getMobile() != null) {
                                //use shared source
                                if (feed.getShareInfo().getSharedSource().getMobile().equalsIgnoreCase(phoneNumber)) {
                                    feed.getShareInfo().getSharedSource().setMobileNumber(blockedPhone);
                                }
                            }
                        }
                    }
                    if (feed.getMainSource().getMobile() != null && feed.getMainSource().getMobile().equalsIgnoreCase(phoneNumber)) {
                        feed.getMainSource().setMobileNumber(blockedPhone);
                    }
                    if (feed.getShareInfo() != null && feed.getShareInfo().getReplies() != null && feed.getShareInfo().getReplies().size() > 0) {
                        for (int j = 0; j < feed.getShareInfo().getReplies().size(); j++) {
                            SocialReply reply = feed.getShareInfo().getReplies().get(j);
                            if (reply.getMobile() != null && reply.getMobile().equalsIgnoreCase(phoneNumber)) {
                                reply.setBlocked(blockedPhone);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // The same rebinding as refreshPromoViews, so the follow buttons on screen show the new
        // status at once.
        try {
            if(layoutManager != null) {
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                for (int i = firstPosition; i <= lastPosition; i++) {
                    View childView = layoutManager.findViewByPosition(i);
                    if (i > 0 && childView != null) {
                        if (posts.get(i - 1) != null) {
                            FeedItem promoItem = posts.get(i - 1);
                            if (promoItem.getMainSource().getType() != null && promoItem.getMainSource().getType().trim().length() > 0
                                    && promoItem.getMainSource().getType().trim().equals("SHARE")) {
                                if (promoItem.getShareInfo().getSharedSource().getType() != null && promoItem.getShareInfo().getSharedSource().getType().equals("PROMO")) {
                                    SocialCardBinder.getInstance().bindFollowButton(promoItem, childView, this);
                                }
                            } else {
                                if (promoItem.getMainSource().getType() != null && promoItem.getMainSource().getType().equals("PROMO")) {
                                    SocialCardBinder.getInstance().bindFollowButton2(promoItem, childView, this);
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception ignored){}
    }

    /**
     * Applied after a follow or unfollow succeeds: tells other screens first, then updates owners,
     * shared posts and replies carrying the old social id. Rows are not notified here.
     */
    private void replaceUserValue(String oldValue, String newValue) {
        try {
            broadcastBlockStatus(oldValue,newValue);
            VectorApp.getInstance().sendFilterTab(getActivity(), oldValue, newValue);
            for (int i = 0; i < posts.size(); i++) {
                FeedItem post = posts.get(i);
                if (post != null && post.getOwner() != null) {


                    if (post.getOwner().getPostType().equals("SHARE") && post.getShareInfo() != null
                            && post.getShareInfo().getSharedPost() != null && post.getShareInfo().getSharedPost().getUserSocialId() != null &&
                            post.getShareInfo().getSharedPost().getUserSocialId().equalsIgnoreCase(oldValue)) {

                        post.getShareInfo().getSharedPost().setUserSocialId(newValue);

                    }

                    if (post.getOwner().getUserSocialId() != null &&
                            post.getOwner().getUserSocialId().equalsIgnoreCase(oldValue)) {

                        post.getOwner().setUserSocialId(newValue);

                    }

                    if (post.getShareInfo() != null && post.getShareInfo().getReplies() != null && post.getShareInfo().getReplies().size() > 0) {
                        for (int j = 0; j < post.getShareInfo().getReplies().size(); j++) {
                            SocialReply replyData = post.getShareInfo().getReplies().get(j);
                            if (replyData.getMobile() != null) {
                                if (replyData.getMobile().equalsIgnoreCase(oldValue)) {
                                    replyData.setBlocked(newValue);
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
     * Puts the stored user name on everything the current user authored, in two passes, first
     * matching by social id and then by unique id. A missing stored name falls back to the current
     * one, and a post without an owner ends its pass through the outer catch.
     */
    private void updateUserNames() {
        try {
            String current_user_id = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", "");
            for (int i = 0; i < posts.size(); i++) {
                FeedItem post = posts.get(i);
                if (post.getOwner().getPostType().equals("SHARE") && post.getShareInfo() != null
                        && post.getShareInfo().getSharedPost() != null && post.getShareInfo().getSharedPost().getUserSocialId() != null &&
                        post.getShareInfo().getSharedPost().getUserSocialId().equalsIgnoreCase(current_user_id)) {

                    try {
                        if (post.getShareInfo().getSharedPost() != null && post.getShareInfo().getSharedPost().getUserSocialId() != null &&
                                post.getShareInfo().getSharedPost().getUserSocialId().equalsIgnoreCase(current_user_id)) {
                            String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", post.getShareInfo().getSharedPost().getName());
                            post.getShareInfo().getSharedPost().setName(name);
                        }
                    } catch (Exception e) {

                    }
                }

                if (post.getOwner().getUserSocialId() != null &&
                        post.getOwner().getUserSocialId().equalsIgnoreCase(current_user_id)) {
                    try {
                        if (post.getOwner() != null && post.getOwner().getUserSocialId() != null &&
                                post.getOwner().getUserSocialId().equalsIgnoreCase(current_user_id)) {
                            String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", post.getOwner().getName());
                            post.getOwner().setName(name);
                        }
                    } catch (Exception e) {

                    }
                }

                if (post.getShareInfo() != null && post.getShareInfo().getReplies() != null && post.getShareInfo().getReplies().size() > 0) {
                    for (int j = 0; j < post.getShareInfo().getReplies().size(); j++) {
                        SocialReply replyData = post.getShareInfo().getReplies().get(j);
                        if (replyData.getMobile() != null) {
                            if (replyData.getMobile().equalsIgnoreCase(current_user_id)) {
                                try {
                                    if (replyData.getMobile() != null && replyData.getMobile() != null &&
                                            replyData.getMobile().equalsIgnoreCase(current_user_id)) {
                                        String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", replyData.getName());
                                        replyData.setName(name);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }

                try {
                    if (post.getMenu() != null) {
                        if (post.getMenu().getSocialId().equalsIgnoreCase(current_user_id)) {
                            String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", post.getMenu().getUserName());
                            post.getMenu().setUserName(name);
                        }
                    }

                    if (post.getDetails() != null) {
                        if (post.getDetails().getUserId().equalsIgnoreCase(current_user_id)) {
                            String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", post.getDetails().getDetailsName());
                            post.getDetails().setDetailsName(name);
                        }
                    }
                } catch (Exception e) {

                }

            }
        } catch (Exception e) {

        }

        try {
            String current_user_id = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", "");
            for (int i = 0; i < posts.size(); i++) {
                FeedItem post = posts.get(i);
                if (post.getOwner().getPostType().equals("SHARE") && post.getShareInfo() != null
                        && post.getShareInfo().getSharedPost() != null && post.getShareInfo().getSharedPost().getUserUniqueId() != null &&
                        post.getShareInfo().getSharedPost().getUserUniqueId().equalsIgnoreCase(current_user_id)) {
                    try {
                        if (post.getShareInfo().getSharedPost() != null && post.getShareInfo().getSharedPost().getUserUniqueId() != null &&
                                post.getShareInfo().getSharedPost().getUserUniqueId().equalsIgnoreCase(current_user_id)) {
                            String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", post.getShareInfo().getSharedPost().getName());
                            post.getShareInfo().getSharedPost().setName(name);
                        }
                    } catch (Exception e) {

                    }
                }

                if (post.getOwner().getUserUniqueId() != null &&
                        post.getOwner().getUserUniqueId().equalsIgnoreCase(current_user_id)) {

                    try {
                        if (post.getOwner() != null && post.getOwner().getUserUniqueId() != null &&
                                post.getOwner().getUserUniqueId().equalsIgnoreCase(current_user_id)) {
                            String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", post.getOwner().getName());
                            post.getOwner().setName(name);

                        }
                    } catch (Exception e) {

                    }
                }

                if (post.getShareInfo() != null && post.getShareInfo().getReplies() != null && post.getShareInfo().getReplies().size() > 0) {
                    for (int j = 0; j < post.getShareInfo().getReplies().size(); j++) {
                        SocialReply replyData = post.getShareInfo().getReplies().get(j);
                        if (replyData.getUserUniqueId() != null) {
                            if (replyData.getUserUniqueId().equalsIgnoreCase(current_user_id)) {
                                try {
                                    if (replyData.getUserUniqueId() != null && replyData.getUserUniqueId() != null &&
                                            replyData.getUserUniqueId().equalsIgnoreCase(current_user_id)) {
                                        String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", replyData.getName());
                                        replyData.setName(name);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }

                try {

                    if (post.getMenu() != null && post.getMenu().getUniqueId() != null) {
                        if (post.getMenu().getUniqueId().equalsIgnoreCase(current_user_id)) {
                            String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", post.getMenu().getUserName());
                            post.getMenu().setUserName(name);
                        }
                    }

                    if (post.getDetails() != null && post.getDetails().getDetailsUniqueId() != null) {
                        if (post.getDetails().getDetailsUniqueId().equalsIgnoreCase(current_user_id)) {
                            String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", post.getDetails().getDetailsName());
                            post.getDetails().setDetailsName(name);
                        }
                    }
                } catch (Exception e) {

                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Only ever switches caching off, when a filter other than "lang" is present; switching it
     * back on is left to reset requests. Then the cached-first load starts with the tab hash.
     */
    private void applyFilters() {
        Iterator<Map.Entry<String, String>> filter_itr = null;
        if (dataSource != null && dataSource.getFilter() != null && dataSource.getFilter().entrySet() != null) {
            filter_itr = dataSource.getFilter().entrySet().iterator();
        }
        while (filter_itr != null && filter_itr.hasNext()) {
            String euniquKey = filter_itr.next().getKey();
            if (!"lang".equalsIgnoreCase(euniquKey)) {
                // any filter other than language disables the cache
                cacheEnabled = false;
            }
        }

        loadFeed(feedLoader.getChash());
    }

    /**
     * Toggles the user's reaction on a reply: position is the reaction code, sharePosition the
     * reply index and replyStatus the post's list index. Without a login the action is saved as
     * JSON and replayed after LoginActivity returns.
     */
    @Override
    public void onPlayerPositionChanged(FeedItem post, int position, int sharePosition, int replyStatus) {

        if (!HomepageHelper.hasUserNumber()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "fromSocialLike");
                obj.put("position", replyStatus);
                obj.put("sharepos", sharePosition);
                obj.put("emoType", position);
                obj.put("sharelikereactionfromsharepost", true);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
            startActivityForResult(intent, 997);
        } else {
            // A code of 0 becomes 1, a like.
            int myemo = position;
            if (myemo == 0) {
                myemo = 1; // default to a plain like
            }
            FeedItem item = posts.get(replyStatus);
            LinkedHashMap<String, String> hmap = new LinkedHashMap<>();
            hmap.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            hmap.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
            hmap.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            hmap.put("revid", String.valueOf(item.getShareInfo().getReplies().get(sharePosition).getInternalRevId()));
            hmap.put("rtyp", "LIKED");
            // The same code again clears the reaction and lowers the counts; a different code
            // moves one count from the old reaction to the new, the total unchanged: switching
            // love (2) to like (1) gives love -1, like +1 and sends emo=1.
            if (item.getShareInfo().getReplies().get(sharePosition).getSelfEmo() != 0) {
                if (item.getShareInfo().getReplies().get(sharePosition).getSelfEmo() == myemo) {
                    // same reaction clicked again: unlike
                    item.getShareInfo().getReplies().get(sharePosition).setSelfEmo(0);
                    item.getShareInfo().getReplies().get(sharePosition).setLikeCount(item.getShareInfo().getReplies().get(sharePosition).getLikeCount() - 1);
                    updateReactionCount(item.getShareInfo().getReplies().get(sharePosition).getEmo(), myemo, false);
                    hmap.put("unlike", "1");
                } else {
                    // switch from the previous reaction to the new one
                    updateReactionCount(item.getShareInfo().getReplies().get(sharePosition).getEmo(), item.getShareInfo().getReplies().get(sharePosition).getSelfEmo(), false);
                    item.getShareInfo().getReplies().get(sharePosition).setLikeCount(item.getShareInfo().getReplies().get(sharePosition).getLikeCount());
                    updateReactionCount(item.getShareInfo().getReplies().get(sharePosition).getEmo(), myemo, true);
                    item.getShareInfo().getReplies().get(sharePosition).setSelfEmo(myemo);
                    hmap.put("emo", String.valueOf(myemo));
                }
                // Only a row on screen is rebound; its adapter position is the list index plus
                // one.
                if (adapter != null) {
                    View viewAtPosition = layoutManager.findViewByPosition(replyStatus + 1);
                    if (viewAtPosition != null) {
                        SocialCardBinder.getInstance().bindCommentReactions(getActivity(), replyStatus, viewAtPosition, item, this);
                    }
                }
            } else {
                // no reaction yet
                SocialReply reply = item.getShareInfo().getReplies().get(sharePosition);
                reply.setSelfEmo(myemo);
                item.getShareInfo().getReplies().get(sharePosition).setLikeCount(item.getShareInfo().getReplies().get(sharePosition).getLikeCount() + 1);
                updateReactionCount(item.getShareInfo().getReplies().get(sharePosition).getEmo(), myemo, true);
                hmap.put("emo", String.valueOf(myemo));

                if (adapter != null) {
                    View viewAtPosition = layoutManager.findViewByPosition(replyStatus + 1);
                    if (viewAtPosition != null) {
                        SocialCardBinder.getInstance().bindCommentReactions(getActivity(), replyStatus, viewAtPosition, item, this);
                    }
                }
            }

            // Sent after the local update, under the tag "sharelikeunlike".
            ResultPageApi.getInstance().sendRequest(HomepageHelper.createSecondaryService(), hmap, this, "sharelikeunlike", -1);
            // Promo shares also report the click to the tracker.
            if (item.getShareInfo().getSharedPost().getPostType() != null && item.getShareInfo().getSharedPost().getPostType().equals("PROMO")) {
                AnalyticsTracker.getTracker(getActivity()).trackPromoClick(String.valueOf(item.getShareInfo().getSharedPost().getPostId()), this, replyStatus, AnalyticsTracker.PROMO_CATEGORY);
            }
        }

    }

    /**
     * Follows the owner of a post: the post is marked with the followed status "A" before the
     * request, and the tag carries id and name for the success toast.
     */
    public void followPersonAt(final int position) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

            FeedItem post_ = posts.get(position);
            String user_id = post_.getOwner().getUserSocialId();
            String userName = post_.getOwner().getName();
            post_.setSponsored(false);
            replaceUserNameInFeed(user_id, "A");
            AnalyticsTracker.getTracker(getActivity()).trackFollow(this, user_id, followTag + "$" + user_id + "$" + userName, position, false);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }

    }

    /**
     * Toggles favourite for a post; the timeline data parsed here, null when parsing fails, goes
     * to the favourite tracker, and the reply returns with FAVOURITE_TAB and the position as flag.
     */
    @Override
    public void onItemSelected(FeedItem feedItem, int position) {
        FeedItem feedItem1 = feedItem;
        int position1 = position;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(feedItem1.getTimelineData());
            String tag = VectorApp.TAG;
            String message = "onClickOfFavButton jsonObject=" + jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String mdoc_id_ = feedItem1.getDocId();

        if (!HomepageHelper.hasUserNumber()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "fromSocialfavourite");
                obj.put("position", position1);
                obj.put("docId", mdoc_id_);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
            startActivityForResult(intent, 997);
        } else {
            AnalyticsTracker.getFavouriteHelper().trackFavourite(getActivity(), jsonObject, feedItem, feedItem.getOwner().getPostId().toString(), position1, FAVOURITE_TAB, this);

        }

    }

    /**
     * Returns the seek stored for a position by onAdjustment, 0 when none was stored.
     */
    @Override
    public int getItemCountAt(int position) {
        if (indexMap.containsKey(position)) {
            return indexMap.get(position);
        }
        return 0;
    }

    /**
     * Opens the rating dialog titled with the reply author's name, the shared post's author for a
     * share, or else the owner's name.
     */
    @Override
    public void onItemChanged(FeedItem feedItem, int position, boolean is_reply, int subPosition) {
        try {
            if ((is_reply && subPosition >= 0)) {
                com.velrevan.search.detailpage.DialogHelper.showRatingDialog(getActivity(), this, position, feedItem, false, HomepageHelper.toTitleCase(feedItem.getShareInfo().getReplies().get(subPosition).getName()), is_reply, subPosition, null, false, false);
            } else {

                if (feedItem.getOwner().getPostType() != null && feedItem.getOwner().getPostType().trim().length() > 0 && feedItem.getOwner().getPostType().trim().equals("SHARE")) {
                    com.velrevan.search.detailpage.DialogHelper.showRatingDialog(getActivity(), this, position, feedItem, false, HomepageHelper.toTitleCase(feedItem.getShareInfo().getSharedPost().getName()), is_reply, subPosition, null, false, false);
                } else {
                    com.velrevan.search.detailpage.DialogHelper.showRatingDialog(getActivity(), this, position, feedItem, false, HomepageHelper.toTitleCase(feedItem.getOwner().getName()), is_reply, subPosition, null, false, false);

                }

            }

        } catch (Exception e) {

        }
    }

    /**
     * Reports the refresh guard.
     */
    @Override
    public boolean canLoadMore() {
        return loading;
    }


    /**
     * Opens the editor suited to the post: the status editor for "UPOST", the check-in editor for
     * a type-0 "POST", and the rating screen for other posts of types 0, 1 and 2.
     */
    public void openPostAction(int position, boolean is_from_edit, int Code) {
        try {
            if (posts.get(position).getOwner() == null) {
                return;
            }

            // The editor mode comes from content: images first, then a location with city, area
            // and pincode all filled, else a plain status.
            if (posts.get(position).getOwner().getPostType().equalsIgnoreCase("UPOST")) {
                Intent i;
                i = new Intent(getActivity(), AddStatusActivity.class);
                ArrayList<FeedItem> data = new ArrayList<>();
                data.add(posts.get(position));
                i.putExtra("SOCIAL_DATA", data);
                if (posts.get(position).getPageData().getMedia() != null && posts.get(position).getPageData().getMedia().getImages() != null
                        && posts.get(position).getPageData().getMedia().getImages().size() > 0) {
                    i.putExtra(AddStatusActivity.EXTRA_POST_MODE, AddStatusActivity.MODE_MEDIA);
                } else if (posts.get(position).getPageData().getLocation() != null && posts.get(position).getPageData().getLocation().getCity() != null
                        && posts.get(position).getPageData().getLocation().getCity().trim().length() > 0
                        && posts.get(position).getPageData().getLocation().getArea() != null
                        && posts.get(position).getPageData().getLocation().getArea().trim().length() > 0
                        && posts.get(position).getPageData().getLocation().getPincode() != null
                        && posts.get(position).getPageData().getLocation().getPincode().trim().length() > 0) {
                    i.putExtra(AddStatusActivity.EXTRA_POST_MODE, AddStatusActivity.MODE_LOCATION);

                } else {
                    i.putExtra(AddStatusActivity.EXTRA_POST_MODE, AddStatusActivity.MODE_STATUS);
                }

                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                return;
            }

            if (Integer.parseInt(posts.get(position).getType()) == 0) {

                if (posts.get(position).getOwner().getPostType().equalsIgnoreCase("POST")) {

                    // With a doc id the check-in names the business; without one, the geo place
                    // name. Coordinates are parsed as doubles, and a bad value throws to the outer
                    // catch.
                    if (posts.get(position).getDocId() != null && posts.get(position).getDocId().trim().length() > 0) {
                        // check-in at a business

                        CheckInItem itemList = new CheckInItem();
                        itemList.setId(posts.get(position).getDocId());
                        itemList.setValue(posts.get(position).getBusinessName());
                        itemList.setOval(posts.get(position).getBusinessName());
                        itemList.setAreaName(posts.get(position).getPageData().getGeo().getGeoName());
                        itemList.setDlat(Double.parseDouble(posts.get(position).getPageData().getGeo().getLatitude()));
                        itemList.setDlon(Double.parseDouble(posts.get(position).getPageData().getGeo().getLongitude()));
                        itemList.setMname(posts.get(position).getBusinessName());

                        Intent i = new Intent(getActivity(), AddStatusActivity.class);
                        i.putExtra(AddStatusActivity.EXTRA_OPEN_FROM, 2);
                        ArrayList<FeedItem> data = new ArrayList<>();
                        data.add(posts.get(position));
                        i.putExtra("SOCIAL_DATA", data);
                        i.putExtra("checkin_data", itemList);
                        i.putExtra(AddStatusActivity.EXTRA_POST_MODE, AddStatusActivity.MODE_CHECKIN);
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);

                    } else {
                        // check-in at a place without a doc id

                        CheckInItem itemList = new CheckInItem();
                        itemList.setId("");
                        itemList.setValue(posts.get(position).getPageData().getGeo().getGeoName());
                        itemList.setOval(posts.get(position).getPageData().getGeo().getGeoName());
                        itemList.setAreaName(posts.get(position).getPageData().getGeo().getGeoName());
                        itemList.setDlat(Double.parseDouble(posts.get(position).getPageData().getGeo().getLatitude()));
                        itemList.setDlon(Double.parseDouble(posts.get(position).getPageData().getGeo().getLongitude()));
                        itemList.setMname(posts.get(position).getPageData().getGeo().getGeoName());

                        Intent i = new Intent(getActivity(), AddStatusActivity.class);
                        i.putExtra(AddStatusActivity.EXTRA_OPEN_FROM, 2);
                        ArrayList<FeedItem> data = new ArrayList<>();
                        data.add(posts.get(position));
                        i.putExtra("SOCIAL_DATA", data);
                        i.putExtra("checkin_data", itemList);
                        i.putExtra(AddStatusActivity.EXTRA_POST_MODE, AddStatusActivity.MODE_CHECKIN);
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);

                    }

                } else {

                    // Other type-0 posts: the timeline data supplies area and paid status and must
                    // be valid JSON.
                    Bundle args = new Bundle();
                    RatingFragment newFragment = new RatingFragment();
                    args.putString("doc_id", posts.get(position).getDocId());
                    args.putString("business_name", posts.get(position).getBusinessName());
                    JSONObject jsonObject = new JSONObject(posts.get(position).getTimelineData());
                    args.putString("business_area", jsonObject.optString("area", ""));
                    args.putString("paid_status", jsonObject.optString("paidstatus", ""));
                    args.putString("revid", String.valueOf(posts.get(position).getOwner().getRevId()));
                    args.putFloat("over_all_rating", Float.parseFloat(posts.get(position).getOwner().getOverallRating()));
                    args.putBoolean("edit_option", true);
                    args.putBoolean("frmsocial", true);

                    ArrayList<FeedItem> data = new ArrayList<>();
                    data.add(posts.get(position));
                    args.putParcelableArrayList("SOCIAL_DATA", data);
                    VectorApp.getInstance().openFragmentActivity(getActivity(), newFragment, args, "rateBusiness", new JSONObject());
                }
            } else if (Integer.parseInt(posts.get(position).getType()) == 1) {
                try {
                    if (posts.get(position).getTimelineData() != null) {
                        JSONObject jsonObject = new JSONObject(posts.get(position).getTimelineData());
                        if (jsonObject.optString("catId", "").trim().length() > 0) {

                            Bundle args = new Bundle();
                            RatingFragment newFragment = new RatingFragment();
                            args.putInt(RatingFragment.RATING_TYPE_KEY, 1);
                            args.putString("doc_id", jsonObject.optString("catId", ""));
                            args.putString("national_cat_id", posts.get(position).getDocId());
                            args.putString("business_name", posts.get(position).getBusinessName());
                            args.putString("business_area", SharedPrefs.getString(getActivity(), "jd_running_area"));
                            args.putString("paid_status", "");
                            args.putString("revid", String.valueOf(posts.get(position).getOwner().getRevId()));
                            args.putFloat("over_all_rating", Float.parseFloat(posts.get(position).getOwner().getOverallRating()));
                            args.putBoolean("edit_option", true);
                            args.putBoolean("frmsocial", true);

                            ArrayList<FeedItem> data = new ArrayList<>();
                            data.add(posts.get(position));
                            args.putParcelableArrayList("SOCIAL_DATA", data);
                            VectorApp.getInstance().openFragmentActivity(getActivity(), newFragment, args, "rateBusiness", new JSONObject());

                        }
                    }
                } catch (Exception e) {
                }
            } else if (Integer.parseInt(posts.get(position).getType()) == 2) {
                try {
                    if (posts.get(position).getTimelineData() != null) {
                        JSONObject jsonObject = new JSONObject(posts.get(position).getTimelineData());
                        if (jsonObject.optString("id", "").trim().length() > 0) {

                            Bundle args = new Bundle();
                            RatingFragment newFragment = new RatingFragment();
                            args.putInt(RatingFragment.RATING_TYPE_KEY, 0);
                            args.putString("doc_id", jsonObject.optString("id", ""));
                            args.putString("national_cat_id", posts.get(position).getDocId());
                            args.putString("business_name", posts.get(position).getBusinessName());
                            args.putString("business_area", SharedPrefs.getString(getActivity(), "jd_running_area"));
                            args.putString("paid_status", "");
                            args.putString("revid", String.valueOf(posts.get(position).getOwner().getRevId()));
                            args.putFloat("over_all_rating", Float.parseFloat(posts.get(position).getOwner().getOverallRating()));
                            args.putBoolean("edit_option", true);
                            args.putBoolean("frmsocial", true);

                            ArrayList<FeedItem> data = new ArrayList<>();
                            data.add(posts.get(position));
                            args.putParcelableArrayList("SOCIAL_DATA", data);

                            VectorApp.getInstance().openFragmentActivity(getActivity(), newFragment, args, "rateBusiness", new JSONObject());

                        }
                    }
                } catch (Exception e) {
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter position of the playing video row, -1 when none; seekTo sets it and
     * getCurrentPosition2 turns it back into a list index.
     */
    int playingPosition = -1;

    /**
     * Fills the live-match pager in the banner row and schedules the next ticker request. When row
     * 0 is not a BannerViewHolder, neither happens.
     */
    public void bindFeedResponse(JSONObject data) {
        try {
        RecyclerView.ViewHolder r = recyclerView.findViewHolderForLayoutPosition(0);
        if (r == null || !(r instanceof BannerViewHolder)) return;

        BannerViewHolder holder = (BannerViewHolder) r;

        // Matches are cleared and the adapter told before refilling, so a reply without results
        // leaves an empty, hidden pager.
        matches.clear();
        if(holder.bannerPager.getAdapter()!=null)
        holder.bannerPager.getAdapter().notifyDataSetChanged();

        if(data != null && data.optJSONArray("result")!=null && data.optJSONArray("result").length()>0) {

            JSONArray matchesPayload = data.optJSONArray("result");
            for (int i = 0; i < matchesPayload.length(); i++) {
                JSONObject m = matchesPayload.optJSONObject(i);
                if (m != null)
                    matches.add(gson.fromJson(m.toString(), Match.class));
            }
            // The pager adapter is made once, over matches, and shown only when the tab model's
            // cricket flag is "1".
            if (holder.bannerPager.getAdapter() == null) {
                holder.bannerPager.setClipToPadding(false);

                CricketCardAdapter adapter = new CricketCardAdapter(
                        getActivity(),
                        matches,
                        CricketCardAdapter.modeSingle,
                        this
                );

                adapter.updatePageIndicators(
                        holder.dotsContainer,
                        0
                );

                holder.bannerPager.setAdapter(adapter);

                holder.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(
                            int position,
                            float positionOffset,
                            int positionOffsetPixels
                    ) {}

                    @Override
                    public void onPageSelected(int position) {
                        try {
                            // The dot at the selected page gets the filled drawable, every other
                            // dot the empty one.
                            for (int i = 0; i < holder.dotsContainer.getChildCount(); i++) {

                                ImageView dot = (ImageView) holder.dotsContainer.getChildAt(i);

                                if (dot == null) continue;



                                if (i == position) {
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(),dot, R.drawable.cricket_dots_fill);
                                } else {
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(),dot, R.drawable.cricket_dots_unfill);
                                }
                            }
                        } catch (Exception ignored) {}
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {}
                });
                if(feedLoader.getCricket().equals("1")){
                holder.bannerPager.setVisibility(View.VISIBLE);
                holder.dotsContainer.setVisibility(View.VISIBLE);}
                else{
                    holder.bannerPager.setVisibility(View.GONE);
                    holder.dotsContainer.setVisibility(View.GONE);
                }
            }
            else{

                // Later replies keep the current page and redraw the dots for it.
                int position = 0;
                try {
                    position = holder.bannerPager.getCurrentItem();
                } catch (Exception ignored) { }

                ((CricketCardAdapter) holder.bannerPager.getAdapter())
                        .updatePageIndicators(holder.dotsContainer, position);

                holder.bannerPager.getAdapter().notifyDataSetChanged();



            }
        }else{
            // No results hide the pager and its dots.
            holder.bannerPager.setVisibility(View.GONE);
            holder.dotsContainer.setVisibility(View.GONE);
        }
        // "timer" is a period in seconds. A value of 30 schedules PollTask every 30000 ms.
        // lastRefreshMillis holds the raw seconds value, so receiving the same value again
        // schedules nothing new, and a new value replaces the old schedule.
        if(data.optLong("timer",0)>0){
            if(!isPlaying()) {
                if (refreshTimer == null)
                    refreshTimer = new Timer();

                if (lastRefreshMillis != data.optLong("timer",0)) {
                    refreshTimer.cancel();
                    refreshTimer = new Timer();
                    refreshTimer.schedule(new PollTask(), data.optLong("timer", 5) * 1000,data.optLong("timer", 5) * 1000);
                }
            }
            lastRefreshMillis = data.optLong("timer",0);
        } else {
            if(refreshTimer != null) {
                refreshTimer.cancel();
            }
            lastRefreshMillis = 0;
        }} catch (Exception e){}
    }

    /**
     * Runs on the Timer's own thread and only sends the next ticker request.
     */
    class PollTask extends TimerTask {
        @Override
        public void run() {
            refreshTick();
        }
    }

    /**
     * Opens an editor for a share: with editSharer and an index it edits that sharer's text;
     * otherwise, for a "SHARE" post, the editor matching the shared content. Other posts open
     * nothing.
     */
    public void openShareEditor(int position, boolean editSharer, int sharerIndex) {
        try {
            if (posts.get(position).getOwner() != null) {
                if (editSharer && sharerIndex >= 0) {
                    Intent intent = new Intent(getActivity(), SocialShareActivity.class);
                    ArrayList<FeedItem> list = new ArrayList<>();
                    list.add(posts.get(position));
                    intent.putExtra("SOCIAL_DATA", list);
                    intent.putExtra("sharerid", String.valueOf(((SocialPost3) posts.get(position).getShareInfo().getSharers().get(sharerIndex)).getSharerId()));
                    intent.putExtra("editpost", true);
                    if (((SocialPost3) posts.get(position).getShareInfo().getSharers().get(sharerIndex)).getShareText() != null
                            && ((SocialPost3) posts.get(position).getShareInfo().getSharers().get(sharerIndex)).getShareText().trim().length() > 0) {
                        intent.putExtra("sharetext", ((SocialPost3) posts.get(position).getShareInfo().getSharers().get(sharerIndex)).getShareText());
                    } else {
                        intent.putExtra("sharetext", "");
                    }
                    startActivity(intent);
                } else if (posts.get(position).getOwner() != null && posts.get(position).getOwner().getType() != null && posts.get(position).getOwner().getType().trim().length() > 0
                        && posts.get(position).getOwner().getType().trim().equals("SHARE")) {
                    // The kind is image when media items exist, link when url, title and image are
                    // all filled, else text.
                    if (posts.get(position).getShareInfo().getReview().getType().equalsIgnoreCase("UPOST")) {
                        Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                        ArrayList<FeedItem> list = new ArrayList<>();
                        list.add(posts.get(position));
                        intent.putExtra("SOCIAL_DATA", list);
                        if (posts.get(position).getContent().getMedia() != null && posts.get(position).getContent().getMedia().getItems() != null
                                && posts.get(position).getContent().getMedia().getItems().size() > 0) {
                            intent.putExtra(AddStatusActivity.EXTRA_POST_KIND, AddStatusActivity.KIND_IMAGE);
                        } else if (posts.get(position).getContent().getLinkPreview() != null && posts.get(position).getContent().getLinkPreview().getUrl() != null
                                && posts.get(position).getContent().getLinkPreview().getUrl().trim().length() > 0 && posts.get(position).getContent().getLinkPreview().getTitle() != null
                                && posts.get(position).getContent().getLinkPreview().getTitle().trim().length() > 0 && posts.get(position).getContent().getLinkPreview().getImage() != null
                                && posts.get(position).getContent().getLinkPreview().getImage().trim().length() > 0) {
                            intent.putExtra(AddStatusActivity.EXTRA_POST_KIND, AddStatusActivity.KIND_LINK);
                        } else {
                            intent.putExtra(AddStatusActivity.EXTRA_POST_KIND, AddStatusActivity.KIND_TEXT);
                        }
                        intent.putExtra("issharedpost", true);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                    } else if (Integer.parseInt(posts.get(position).getEntityType()) == 0) {
                        if (posts.get(position).getShareInfo().getReview().getType().equalsIgnoreCase("POST")) {
                            if (posts.get(position).getDocId() != null && posts.get(position).getDocId().trim().length() > 0) {
                                CheckInItem checkin = new CheckInItem();
                                checkin.setDocId(posts.get(position).getDocId());
                                checkin.setBusinessName(posts.get(position).getBusinessName());
                                checkin.setTitle(posts.get(position).getBusinessName());
                                checkin.setPlaceName(posts.get(position).getContent().getLocation().getPlaceName());
                                checkin.setLatitude(Double.parseDouble(posts.get(position).getContent().getLocation().getLatitude()));
                                checkin.setLongitude(Double.parseDouble(posts.get(position).getContent().getLocation().getLongitude()));
                                checkin.setSubtitle(posts.get(position).getBusinessName());
                                Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                                intent.putExtra(AddStatusActivity.EXTRA_MODE, 2);
                                ArrayList<FeedItem> list = new ArrayList<>();
                                list.add(posts.get(position));
                                intent.putExtra("SOCIAL_DATA", list);
                                intent.putExtra("checkin_data", checkin);
                                intent.putExtra(AddStatusActivity.EXTRA_POST_KIND, AddStatusActivity.KIND_CHECKIN);
                                intent.putExtra("issharedpost", true);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                            } else {
                                CheckInItem checkin = new CheckInItem();
                                checkin.setDocId("");
                                checkin.setBusinessName(posts.get(position).getContent().getLocation().getPlaceName());
                                checkin.setTitle(posts.get(position).getContent().getLocation().getPlaceName());
                                checkin.setPlaceName(posts.get(position).getContent().getLocation().getPlaceName());
                                checkin.setLatitude(Double.parseDouble(posts.get(position).getContent().getLocation().getLatitude()));
                                checkin.setLongitude(Double.parseDouble(posts.get(position).getContent().getLocation().getLongitude()));
                                checkin.setSubtitle(posts.get(position).getContent().getLocation().getPlaceName());
                                Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                                intent.putExtra(AddStatusActivity.EXTRA_MODE, 2);
                                ArrayList<FeedItem> list = new ArrayList<>();
                                list.add(posts.get(position));
                                intent.putExtra("SOCIAL_DATA", list);
                                intent.putExtra("checkin_data", checkin);
                                intent.putExtra(AddStatusActivity.EXTRA_POST_KIND, AddStatusActivity.KIND_CHECKIN);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            RatingFragment ratingFragment = new RatingFragment();
                            bundle.putString("doc_id", posts.get(position).getDocId());
                            bundle.putString("business_name", posts.get(position).getBusinessName());
                            JSONObject extra = new JSONObject(posts.get(position).getExtraJson());
                            bundle.putString("business_area", extra.optString("area", ""));
                            bundle.putString("paid_status", extra.optString("paidstatus", ""));
                            bundle.putString("revid", String.valueOf(posts.get(position).getShareInfo().getReview().getRevId()));
                            bundle.putFloat("over_all_rating", Float.parseFloat(posts.get(position).getShareInfo().getReview().getRating()));
                            bundle.putBoolean("edit_option", true);
                            bundle.putBoolean("frmsocial", true);
                            ArrayList<FeedItem> list = new ArrayList<>();
                            list.add(posts.get(position));
                            bundle.putParcelableArrayList("SOCIAL_DATA", list);
                            bundle.putBoolean("issharedpost", true);
                            VectorApp.getInstance().showFragment(getActivity(), ratingFragment, bundle, "rateBusiness", new JSONObject());
                        }
                    } else if (Integer.parseInt(posts.get(position).getEntityType()) == 1) {
                        if (posts.get(position).getExtraJson() != null) {
                            JSONObject extra = new JSONObject(posts.get(position).getExtraJson());
                            if (extra.optString("catId", "").trim().length() > 0) {
                                Bundle bundle = new Bundle();
                                RatingFragment ratingFragment = new RatingFragment();
                                bundle.putInt(RatingFragment.EXTRA_REVIEW_TYPE, 1);
                                bundle.putString("doc_id", extra.optString("catId", ""));
                                bundle.putString("national_cat_id", posts.get(position).getDocId());
                                bundle.putString("business_name", posts.get(position).getBusinessName());
                                bundle.putString("business_area",
                                        SharedPrefs.getString2(getActivity(), "jd_running_area"));
                                bundle.putString("paid_status", "");
                                bundle.putString("revid", String.valueOf(posts.get(position).getShareInfo().getReview().getRevId()));
                                bundle.putFloat("over_all_rating", Float.parseFloat(posts.get(position).getShareInfo().getReview().getRating()));
                                bundle.putBoolean("edit_option", true);
                                bundle.putBoolean("frmsocial", true);
                                ArrayList<FeedItem> list = new ArrayList<>();
                                list.add(posts.get(position));
                                bundle.putParcelableArrayList("SOCIAL_DATA", list);
                                bundle.putBoolean("issharedpost", true);
                                VectorApp.getInstance().showFragment(getActivity(), ratingFragment, bundle, "rateBusiness", new JSONObject());
                            }
                        }
                    } else if (Integer.parseInt(posts.get(position).getEntityType()) == 2 && posts.get(position).getExtraJson() != null) {
                        JSONObject extra = new JSONObject(posts.get(position).getExtraJson());
                        if (extra.optString("id", "").trim().length() > 0) {
                            Bundle bundle = new Bundle();
                            RatingFragment ratingFragment = new RatingFragment();
                            bundle.putInt(RatingFragment.EXTRA_REVIEW_TYPE, 0);
                            bundle.putString("doc_id", extra.optString("id", ""));
                            bundle.putString("national_cat_id", posts.get(position).getDocId());
                            bundle.putString("business_name", posts.get(position).getBusinessName());
                            bundle.putString("business_area",
                                    SharedPrefs.getString2(getActivity(), "jd_running_area"));
                            bundle.putString("paid_status", "");
                            bundle.putString("revid", String.valueOf(posts.get(position).getShareInfo().getReview().getRevId()));
                            bundle.putFloat("over_all_rating", Float.parseFloat(posts.get(position).getShareInfo().getReview().getRating()));
                            bundle.putBoolean("edit_option", true);
                            bundle.putBoolean("frmsocial", true);
                            ArrayList<FeedItem> list = new ArrayList<>();
                            list.add(posts.get(position));
                            bundle.putParcelableArrayList("SOCIAL_DATA", list);
                            bundle.putBoolean("issharedpost", true);
                            VectorApp.getInstance().showFragment(getActivity(), ratingFragment, bundle, "rateBusiness", new JSONObject());
                        }
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Runs updateLikeState through observeTask with event as the tag and position as the mode.
     */
    public void onReactionSelected(String event, FeedItem item, int position) {
                subscribeBackground(event,item,position);

    }

    /**
     * Without a login the post is kept in pendingLoginPost and shared after login. The rev id is
     * the owner's for plain posts and the shared review's for shares.
     */
    @Override
    public void onShareClick(FeedItem item, View view) {
        if(!HomepageHelper.hasUserNumber()) {
            pendingLoginPost = item;
            Intent i = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialShare");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(i, 997);
        } else {
            String revId = !(item.getOwner().getType() != null && item.getOwner().getType().trim().length()>0  && item.getOwner().getType().trim().equals("SHARE")) ? String.valueOf(item.getOwner().getRevId()) : String.valueOf((item.getShareInfo().getReview().getRevId()));
            openShareScreen(revId, item, view);
        }
    }

    /**
     * Opens the rating dialog for the post with its author's name, with a different flag set than
     * onItemChanged uses.
     */
    @Override
    public void onItemRemoved(FeedItem item, int position) {
        DialogHelper.showRatingDialog(getActivity(), this, position,  item, false, HomepageHelper.toTitleCase(item.getOwner().getAuthorName()), false, -1, null, true, false);
    }

    /**
     * Loads the next page when the first visible row plus the visible child count reaches the item
     * count: first row 15 with 6 children among 21 rows triggers. Both latch flags must be false.
     */
    public void onScrolledLoadMore(RecyclerView rcy_list, int lastVisibleItemPosition, int visibleItemCount, int totalItemCount) {
        if (rcy_list.getAdapter() != null && lastVisibleItemPosition + visibleItemCount >= totalItemCount) {
            if (!canAutoScroll && !autoRefresh && posts.size()>0) {
                canAutoScroll = true;
                autoRefresh = true;
                lastCursorKey="";beforeAge="";lastCursor="";
                // The cursor comes from the last owned post, scanning back to index 1: its age as
                // before_age and its rev id as remove_revid.
                for(int i=posts.size()-1;i>=1;i--){
                    if(posts.get(i).getOwner()!=null){
                        beforeAge = posts.get(i).getOwner().getAge();
                        lastCursor = String.valueOf(posts.get(i).getOwner().getRevId());
                        break;
                    }
                }
                if (beforeAge != null && beforeAge.trim().length()>0 && lastCursor != null && lastCursor.trim().length()>0) {
                    pageNumber++;
                    if (feedTab.equalsIgnoreCase("foryou")) {
                        // Offline, the retry view shows and the latch stays set until a network
                        // change or onRefresh2 clears it.
                        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())){
                            loadFeed(pageNumber, false, "getfeed");
                        }
                        else { showRetryView(); }
                    } else {
                        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()))
                        {
                            loadSocialVideos(feedLoader, pageNumber, false, feedRequestTag);

                        }
                        else { showRetryView(); }
                    }
                } else {
                    // Without a usable cursor the latch is released so a later scroll can try
                    // again.
                    canAutoScroll = false;
                    autoRefresh = false;
                }
            }
        }
    }

    /**
     * Unhides a post: clears the hidden marker, rebinds, and picks the id by hide rank: for a post
     * hide the shared review's rev id on shares and the owner's otherwise, for a profile hide the
     * owner's rev id, for any other rank an empty id. Then the rank resets and the unhide request
     * goes out.
     */
    @Override
    public void onTabSelected(int pos) {
        if(ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())){
       FeedItem item = posts.get(pos);
            item.setSponsored(false);
            adapter.notifyItemChanged(pos+1);
            adapter.notifyItemRangeChanged(pos + 1,adapter.getItemCount());

            String revId = "";

            if (item.getRank() == HIDE_REASON_POST) {
                revId = !(item.getOwner().getType() != null && item.getOwner().getType().trim().length()>0  && item.getOwner().getType().trim().equals("SHARE")) ? String.valueOf(item.getOwner().getRevId()) : String.valueOf((item.getShareInfo().getReview().getRevId()));
            } else if (item.getRank() == HIDE_REASON_PROFILE) {
                revId = String.valueOf(item.getOwner().getRevId());
            }
            item.setRank(0);
        AnalyticsTracker.getInstance(getActivity()).changePostVisibility(this, revId,unhidePostTag,pos);} else {

            HomepageHelper.showToastLow(VectorApp.getInstance(),VectorApp.getInstance().getResources().getString(R.string.no_internet_retry));
        }

    }


    /**
     * While a video is ready, trackVideoView runs every 200 ms from a runnable that reposts
     * itself; the previous runnable is removed first so only one loop runs. Not ready stops the
     * loop.
     */
    @Override
    public void onVideoReady(boolean ready, String videoUrl, FeedItem feedItem,PlayerView view) {
        try {
            if(ready){
                if(mainHandler != null && pendingRunnable != null) {
                    mainHandler.removeCallbacks(pendingRunnable);
                }
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        trackVideoView(videoUrl,feedItem,view);
                        mainHandler.postDelayed(this,200);
                    }
                };
                mainHandler.postDelayed(pendingRunnable,200);
            } else {
                if(mainHandler != null && pendingRunnable != null) {
                    mainHandler.removeCallbacks(pendingRunnable);
                }
            }
        }catch(Exception e){

        }

    }

    /**
     * Saves the flag as true for any non-zero volume and false for silence; getRatio turns true
     * into 1.0 and false into 0.0.
     */
    @Override
    public void onVolumeChanged(float effectiveVolume, int position) {
        if (effectiveVolume == 0) {
            SharedPrefs.putBoolean2(VectorApp.getInstance(),"SOCIAL_VIDEO_VOLUME_MUTE",false);
        } else {
            SharedPrefs.putBoolean2(VectorApp.getInstance(),"SOCIAL_VIDEO_VOLUME_MUTE",true);
        }
        ratioByPosition.put(position, effectiveVolume);
    }

    /**
     * Toggles the user's reaction on the original post of a share: type is the reaction code and
     * position the list index. Counts live on the global share count and follow the same rules as
     * onPlayerPositionChanged.
     */
    @Override
    public void onSeekBarUpdate(FeedItem t, int type, int position) {
        if (!HomepageHelper.hasUserNumber()) {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position",position);
                jsonObject.put("emoType",type);
                jsonObject.put("sharelikereactionfromoriginalpost",true);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(i, 997);
        } else {
            if(type == 0){ type = 1;}
            LinkedHashMap<String, String> params = new LinkedHashMap();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
            params.put("revid", String.valueOf(t.getShareInfo().getReview().getRevId()));
            params.put("rtyp", "LIKED");
            if(t.getShareInfo().getReview().getSelfEmotion()!= 0L){ if(t.getShareInfo().getReview().getSelfEmotion() == type){
                t.getShareInfo().getReview().setSelfEmotion(0L);
                t.getGlobalShareCount().setTotal(t.getGlobalShareCount().getTotal() - 1L);
                updateReactionCount(t.getGlobalShareCount().getCounts(), type,false);
                params.put("unlike", "1");
            } else {
                updateReactionCount(t.getGlobalShareCount().getCounts(), t.getShareInfo().getReview().getSelfEmotion(),false);
                t.getGlobalShareCount().setTotal(t.getGlobalShareCount().getTotal());
                updateReactionCount(t.getGlobalShareCount().getCounts(),type,true);
                t.getShareInfo().getReview().setSelfEmotion((long)type);
                params.put("emo", String.valueOf(type));
            }
                if (adapter != null) {
                    View recview = layoutManager.findViewByPosition(position + 1);
                    if(recview!=null) {
                        SocialCardBinder.getInstance().bindShareReactions(getActivity(), position, recview, t);
                    }
                }
            } else {
                t.getShareInfo().getReview().setSelfEmotion((long) type);
                t.getGlobalShareCount().setTotal(t.getGlobalShareCount().getTotal() + 1L);
                updateReactionCount(t.getGlobalShareCount().getCounts(), type,true);
                params.put("emo", String.valueOf(type));
                if (adapter != null) {
                    View recview = layoutManager.findViewByPosition(position + 1);
                    if(recview!=null) {
                        SocialCardBinder.getInstance().bindShareReactions(getActivity(), position, recview, t);
                    }
                }
            }

            // Other screens get the updated post with STATE_IDLE before the request is sent.
            Intent in = new Intent("SOCIAL_RECEIVER_INTENT");
                in.putExtra(SocialUtils.ELEMENT_UPDATE_ACTION, true);
                in.putExtra(SocialUtils.ELEMENT_TYPE_ACTION, SocialUtils.STATE_IDLE);
                in.putExtra("isfrmcomment", true);
                pendingItems.clear();
                pendingItems.add(t);
                in.putParcelableArrayListExtra("SOCIAL_DATA",pendingItems);
                VectorApp.getInstance().sendBroadcast(in);
            ResultPageApi.getInstance().fetchCallbackG(HomepageHelper.createSecondaryService(), params, this, "shareoriginallikeunlike", -1);
            if(t.getShareInfo().getReview().getType()!=null && t.getShareInfo().getReview().getType().equals("PROMO")){
                AnalyticsTracker.getInstance(getActivity()).markPromoInteraction(String.valueOf(t.getShareInfo().getReview().getRevId()),this,position,AnalyticsTracker.PROMO_LIKE);
            }
        }

    }

    /**
     * The point is where the reaction popup appears.
     */
    @Override
    public void onSurfaceSizeChanged(int currentPosition, Point point) {
        showReactionPopup(currentPosition, point);
    }

    /**
     * Takes a list index; returns the visible percent of the card in a video row on screen, 0
     * otherwise.
     */
    @Override
    public int getPositionFor(int position) {
        try{ int mainviewPos = position + 1;
            View parent = layoutManager.findViewByPosition(mainviewPos);
            if(parent != null) {
                if (getPreviousItemType(mainviewPos)==3) {
                    if (isPreviousVideo(mainviewPos)) {
                         return getVisiblePercent(parent.findViewById(R.id.card_view));
                    }
                }
            }
           } catch(Exception e){ }
        return 0;
     }

    @Override
    public boolean isPlaying() {
        if(dataSource!=null)dataSource.isPaused();
        return false;
    }

    /**
     * Stores the adapter position, list index plus one.
     */
    @Override
    public void seekTo(int position) {
        playingPosition = position + 1;
    }

    /**
     * Rebinds row 0, the banner row.
     */
    public void onMatchesUpdated(ArrayList<Match> list) {
        try {
            if (adapter != null) {
                adapter.notifyItemChanged(0);
            }
        } catch (Exception e) {}
    }
    /**
     * firstVisibleItem and pendingRequestCount hold the first visible row and item count from the
     * last scroll.
     */
    private int firstVisibleItem, pendingRequestCount;


    /**
     * Reports a watched video at most once per key; trackVideoView passes the video URL as the
     * key. A key absent or in state 0 moves to 1 and, for promo posts, sends the request; states 1
     * and 2 send nothing. A failure sets 0 again so the next sample retries, and success sets 2.
     */
    @Override
    public void onCaptionLoaded(String mobile, FeedItem item) {
        if(addInterestCounts.containsKey(mobile)) {
            if (addInterestCounts.get(mobile) == currentMode) {
                addInterestCounts.put(mobile,currentPage);
                if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().trim().length()>0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    if (item.getShareInfo().getOriginalPost().getPostType() != null && item.getShareInfo().getOriginalPost().getPostType().equals("PROMO"))
                        AnalyticsTracker.getInstance(getActivity()).addInterest(String.valueOf(item.getShareInfo().getOriginalPost().getPostId()), this, addInterestTag + "$" + mobile, AnalyticsTracker.INTEREST_SOURCE);
                }else if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().equals("PROMO"))
                    AnalyticsTracker.getInstance(getActivity()).addInterest(String.valueOf(item.getOwner().getPostId()), this, addInterestTag + "$" + mobile, AnalyticsTracker.INTEREST_SOURCE);

            }
        }else {
            addInterestCounts.put(mobile,currentPage);
            if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().trim().length()>0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                if (item.getShareInfo().getOriginalPost().getPostType() != null && item.getShareInfo().getOriginalPost().getPostType().equals("PROMO"))
                    AnalyticsTracker.getInstance(getActivity()).addInterest(String.valueOf(item.getShareInfo().getOriginalPost().getPostId()), this, addInterestTag + "$" + mobile, AnalyticsTracker.INTEREST_SOURCE);
            }else if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().equals("PROMO"))
                AnalyticsTracker.getInstance(getActivity()).addInterest(String.valueOf(item.getOwner().getPostId()), this, addInterestTag + "$" + mobile, AnalyticsTracker.INTEREST_SOURCE);
        }


        // A second, independent state map for the video request, with the same three states.
        if(addVideoCounts.containsKey(mobile)) {
            if (addVideoCounts.get(mobile) == pendingVideoState) {
                addVideoCounts.put(mobile, requestedVideoState);
                if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().trim().length()>0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    if (item.getShareInfo().getOriginalPost().getPostType() != null && item.getShareInfo().getOriginalPost().getPostType().equals("PROMO"))
                        AnalyticsTracker.getInstance(getActivity()).addVideo(String.valueOf(item.getShareInfo().getOriginalPost().getPostId()), this, addVideoTag + "$" + mobile);
                }else if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().equals("PROMO"))
                    AnalyticsTracker.getInstance(getActivity()).addVideo(String.valueOf(item.getOwner().getPostId()), this, addVideoTag + "$" + mobile);
            }
        }else {
            addVideoCounts.put(mobile,requestedVideoState);
            if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().trim().length()>0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                if (item.getShareInfo().getOriginalPost().getPostType() != null && item.getShareInfo().getOriginalPost().getPostType().equals("PROMO"))
                    AnalyticsTracker.getInstance(getActivity()).addVideo(String.valueOf(item.getShareInfo().getOriginalPost().getPostId()), this, addVideoTag + "$" + mobile);
            }else if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().equals("PROMO"))
                AnalyticsTracker.getInstance(getActivity()).addVideo(String.valueOf(item.getOwner().getPostId()), this, addVideoTag + "$" + mobile);
        }
    }

    /**
     * type is the list index. isScientific sets the comment info's two flags; now sets a share
     * entry's flags when parseLong is 0 or more, else the post's own; with neither, the comments
     * screen opens for the post.
     */
    @Override
    public void onPlaybackOptionsChanged(int type, boolean newPlacement, boolean isNew, boolean isScientific, boolean now, int parseLong) {
        if(isScientific){
            FeedItem item = posts.get(type);
            item.getCommentInfo().setMuted(newPlacement);
            item.getCommentInfo().setRepeat(isNew);
        }else if(now){
            if(parseLong>=0){
                FeedItem s = posts.get(type);
                s.getShareInfo().getShareEntries().get(parseLong).setSelected(newPlacement);
                s.getShareInfo().getShareEntries().get(parseLong).setPinned(isNew);
            }else{
                FeedItem item = posts.get(type);
                item.setReady(newPlacement);
                item.setLocked(isNew);
            }

        }else{
            FeedItem s = posts.get(type);
            onTimeChanged(type,-1,false);

        }
    }

    /**
     * Requests the next page on demand: clears the latch and runs the same end check as scrolling,
     * only while the activity is alive and online.
     */
    @Override
    public void onRefresh2() {
        try{
            if(getActivity()!=null && !getActivity().isFinishing()) {
                if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                    if (recyclerView != null && layoutManager != null) {
                        if (recyclerView.getLayoutManager() != null) {
                            pendingPosition = recyclerView.getChildCount();
                            pendingRequestCount = layoutManager.getItemCount();
                            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                            autoRefresh = false;
                            canAutoScroll = false;
                            onScrolledLoadMore(recyclerView, firstVisibleItem, pendingPosition, pendingRequestCount);
                        }
                    }
                }
            }
        }catch(Exception e){

        }
    }

    /**
     * The data source's social items, or an empty list while none is set.
     */
    public ArrayList<Match> getFeedItems(){
        if(dataSource != null){
            return dataSource.getSocialItems();
        }
        return new ArrayList<>();
    }

    public void addScrollListener(){
        try{

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Settling posts an event with show "0" after 100 ms; every other state posts
                    // one with show "1".
                    if(newState == RecyclerView.SCROLL_STATE_SETTLING){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("socialplusicon", true);
                                    jsonObject.put("show", "0");
                                    EventBus.getDefault().post(new JsonEvent(jsonObject));
                                }catch(Exception e){

                                }
                            }
                        },100);
                    }else{
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("socialplusicon", true);
                                    jsonObject1.put("show", "1");
                                    EventBus.getDefault().post(new JsonEvent(jsonObject1));
                                }catch (Exception e){

                                }
                            }
                        },100);
                    }

                    // Outside a drag, near the top (first row below 2), the scroll-to-top control
                    // hides after 100 ms.
                    if(newState != RecyclerView.SCROLL_STATE_DRAGGING){
                        if(layoutManager.findFirstVisibleItemPosition() < 2) {
                            try{
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        emptyLayout.setVisibility(View.GONE);
                                    }
                                }, 100);
                            }catch(Exception e){

                            }
                        }
                    }else if(newState != RecyclerView.SCROLL_STATE_SETTLING){
                        // During a drag far down (first row 10 or more), the control shows 500 ms
                        // later when sortMode is 1, with its tag set to 1 so onCreateView can
                        // restore it.
                        headerVisibleState = 1;
                        if(layoutManager.findFirstVisibleItemPosition() >= 10) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(headerVisibleState == 1 && sortMode == 1) {
                                        emptyLayout.setTag(1);
                                        emptyLayout.setVisibility(View.VISIBLE);
                                    }else {
                                        emptyLayout.setTag(0);
                                        emptyLayout.setVisibility(View.GONE);
                                    }
                                }
                            },500);
                        }

                    }else{
                        headerVisibleState = 0;
                        emptyLayout.setVisibility(View.GONE);
                    }

                }
                @Override
                public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // These counts feed the end check at the bottom of this method.
                    pendingPosition = recyclerView.getChildCount();
                    pendingRequestCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    try{
                        int first = layoutManager.findFirstVisibleItemPosition();
                        int last = layoutManager.findLastVisibleItemPosition();
                        // Every visible post with a review id is recorded as seen; adapter
                        // position i shows posts[i - 1].
                        for(int i= first;i<=last;i++){
                            if(i > 0 && posts.get(i - 1) != null && posts.get(i - 1).getOwner() != null && posts.get(i - 1).getOwner().getReviewId()!=null && posts.get(i - 1).getOwner().getReviewId().trim().length() > 0){
                                VectorApp.getInstance().addSeenReview(posts.get(i - 1).getOwner().getReviewId());
                            }
                        }
                    }catch(Exception e){

                    }

                    try{
                        if(popupWindow != null && popupWindow.isShowing()){
                            popupWindow.dismiss();
                        }
                    }catch(Exception e){

                    }

                    if(carouselItems.size() > 0){
                        try{
                            if(adapter != null){
                                adapter.loadCarouselSocial();
                            }
                        }catch(Exception e){

                        }
                    }

                    onScrolledLoadMore(recyclerView,firstVisibleItem,pendingPosition,pendingRequestCount);
                }
            });
        }catch(Exception e){
            e.toString();
        }
    }

    /**
     * Follows the author behind a row: with isEnabled and an index the share entry's author, for
     * shared posts the original author, otherwise the owner. Sets the followed status "A" and
     * sends the follow request, flagging promo authors.
     */
    @Override
    public void setControlsVisible(int position, boolean isEnabled, int parseLong) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            String userId = "";
            String username = "";
            boolean isPromo = false;
            FeedItem item = posts.get(position);
            if(isEnabled && parseLong >= 0){
                userId = item.getShareInfo().getShareEntries().get(parseLong).getMobile();
                username = item.getShareInfo().getShareEntries().get(parseLong).getName();
            }else if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().trim().length()>0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                userId = item.getShareInfo().getOriginalPost().getUserId();
                username = item.getShareInfo().getOriginalPost().getUserName();
                if(item.getShareInfo().getOriginalPost().getPostType()!=null && item.getShareInfo().getOriginalPost().getPostType().equals("PROMO"))
                    isPromo = true;
            }else{
                userId = item.getOwner().getUserId();
                username = item.getOwner().getUserName();
                if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().equals("PROMO"))
                    isPromo = true;
            }

            // A share entry gets its hidden flag cleared; for posts the sponsored marker is
            // cleared instead.
            if(isEnabled && parseLong >= 0){
                item.getShareInfo().getShareEntries().get(parseLong).setHidden(0L);
            }else{
                item.setSponsored(false);
            }

            replaceUserNameInFeed(userId,"A");
            AnalyticsTracker.getInstance(getActivity()).followUser(this, userId, followTag+"$"+userId+"$"+username,position,isPromo);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection_available));

        }
    }

    public void setFeedSource(SocialFeedFragment2 provider){
        dataSource = provider;
    }

    /**
     * The reply reaction popup: adapterPos is the post's list index and type the reply index, both
     * passed to onPlayerPositionChanged with the tapped reaction code.
     */
    @Override
    public void updateLayout(final int adapterPos, Point point, final int type) {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.social_reactions_popup, null, false);
        LinearLayout mTopLayer = (LinearLayout) popupView.findViewById(R.id.social_reactions_popup_layer_lay);
        HomepageHelper.updateRoundedBackground(mTopLayer, R.color.white, in.juspay.godel.R.color.shadow_color, 1);

        for (int i = 0; i < mTopLayer.getChildCount(); i++) {

            final int position = i;

            AppCompatImageView posView = (AppCompatImageView) mTopLayer.getChildAt(i);
            posView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                    onPlayerPositionChanged(posts.get(adapterPos), Integer.parseInt(reactionNames[position].split("\\$")[1]),type, adapterPos);
                }
            });

        }

        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(popupView);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int yxz = (int) (50 * getResources().getDisplayMetrics().density);
        popupWindow.showAtLocation(popupView, Gravity.TOP, point.x - 60, point.y - yxz);


    }

    /**
     * Routes a menu action: hide, report and block ask for confirmation, delete and tertiary open
     * the reason list, the rest go to showConfirmDialog. Without a login the action is stored and
     * replayed after login.
     */
    @Override
    public void onSocialAction(int type, int adapterPos, boolean selected, int index) {

        if (HomepageHelper.hasUserNumber()) {
            if (type == PostActionHolder.ACTION_HIDE) {
                DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.social_hide_title), VectorApp.getInstance().getResources().getString(R.string.social_hide_msg), adapterPos, PostActionHolder.ACTION_HIDE, this, selected, index);
            } else if (type == PostActionHolder.ACTION_REPORT) {
                DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.social_report_title), VectorApp.getInstance().getResources().getString(R.string.social_report_msg), adapterPos, PostActionHolder.ACTION_REPORT, this, selected, index);
            } else if (type == PostActionHolder.ACTION_BLOCK) {

                FeedItem item = posts.get(adapterPos);

                // A block status equal to the status marker offers the text for the
                // already-blocked case.
                if (item.getOwner().getBlockStatus().equals(currentUserId)) {
                    DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.social_block_yourself), VectorApp.getInstance().getResources().getString(R.string.social_block_title2).replace("####", posts.get(adapterPos).getOwner().getUserName()), adapterPos, PostActionHolder.ACTION_BLOCK, this, selected, index);
                } else {
                    DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.social_block_title), VectorApp.getInstance().getResources().getString(R.string.social_block_msg).replace("####", posts.get(adapterPos).getOwner().getUserName()), adapterPos, PostActionHolder.ACTION_BLOCK, this, selected, index);
                }

            } else if (type == PostActionHolder.ACTION_DELETE) {
                showReactionList(type, adapterPos);
            }else if(type == PostActionHolder.ACTION_TERTIARY){
                if(type == PostActionHolder.ACTION_TERTIARY){
                    showShareList(type,adapterPos,selected,index);
                }

            } else {
                showConfirmDialog(type,adapterPos,selected,index);
            }
        } else {
            Intent mIntent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialAction");
                jsonObject.put("type", type);
                jsonObject.put("position", adapterPos);
                jsonObject.put("isshare",selected);
                jsonObject.put("sharepos",index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIntent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(mIntent, 997);
        }
    }

    /**
     * Toggles the user's reaction on a post: position is the list index and positive the reaction
     * code. The item argument is replaced by posts[position].
     */
    @Override
    public void onItemBound(int position,FeedItem item, int positive) {
        if(!HomepageHelper.hasUserNumber()){

            Intent mIntent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom","fromSocialLike");
                jsonObject.put("position",position);
                jsonObject.put("emoType",positive);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIntent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(mIntent, 997);
        } else {
            item = posts.get(position);
            if (positive == 0) {
                positive = 1;
            }

            LinkedHashMap<String, String> params = new LinkedHashMap<>();

            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode",HomepageHelper.getCountryDialCode(VectorApp.getInstance(),countryCode));
            params.put("revid", String.valueOf(item.getOwner().getPostId()));
            params.put("rtyp", "LIKED");

            // The first participant holds the user's state: LIKED with the same code unlikes,
            // LIKED with another code switches, anything else likes. With no participants a new
            // LIKED entry is made with the user's number and the current time in milliseconds as
            // its age.
            if (item.getParticipants() != null && item.getParticipants().size() > 0) {
                SocialReview review = item.getParticipants().get(0);
                if (review.getReviewType().equals("LIKED")) {
                    if (review.getEmotion() == positive) {
                        item.setVisibleFlag(false);
                        item.getGlobalCount().setRatingCount(item.getGlobalCount().getPhotoCount() - 1);
                        review.setReviewType("UNLIKED");
                        updateReactionCount(item.getGlobalCount().getRatingCount(),positive,false);
                        review.setEmotion(0);
                        params.put("unlike", "1");
                    } else {
                        updateReactionCount(item.getGlobalCount().getRatingCount(),review.getEmotion(),false);
                        item.setVisibleFlag(true);
                        item.getGlobalCount().setRatingCount(item.getGlobalCount().getPhotoCount());
                        review.setReviewType("LIKED");
                        updateReactionCount(item.getGlobalCount().getRatingCount(),positive, true);
                        review.setEmotion(positive);
                        params.put("emo", String.valueOf(positive));
                    }
                } else {
                    item.setVisibleFlag(true);
                    item.getGlobalCount().setRatingCount(item.getGlobalCount().getPhotoCount() + 1);
                    review.setReviewType("LIKED");
                    updateReactionCount(item.getGlobalCount().getRatingCount(),positive, true);
                    review.setEmotion(positive);
                    params.put("emo", String.valueOf(positive));
                }


                if(adapter != null){
                    View v = layoutManager.findViewByPosition(position+1);
                    if(v != null){
                        SocialCardBinder.getInstance().bindShareReactions(getActivity(),position,v,item);
                    }
                }
            } else {
                ArrayList<SocialReview> list = new ArrayList<>();
                SocialReview review = new SocialReview();
                review.setMobile(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
                review.setReviewType("LIKED");
                review.setReviewId(String.valueOf(item.getOwner().getPostId()));
                review.setEmotion(positive);
                review.setReview("");
                review.setAge(String.valueOf(System.currentTimeMillis()));
                review.setRatings("");
                list.add(review);
                item.setParticipants(list);
                item.setVisibleFlag(true);
                item.getGlobalCount().setRatingCount(item.getGlobalCount().getPhotoCount() + 1);
                updateReactionCount(item.getGlobalCount().getRatingCount(),positive, true);
                params.put("emo", String.valueOf(positive));

                if(adapter != null){
                    View v = layoutManager.findViewByPosition(position+1);
                    if(v != null){
                        SocialCardBinder.getInstance().bindShareReactions(getActivity(),position,v,item);
                    }
                }


            }

            // Other screens get the post before the request, which carries position as its flag.
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialUtils.ELEMENT_UPDATE_ACTION, true);
            intent.putExtra(SocialUtils.ELEMENT_TYPE_ACTION,SocialUtils.STATE_IDLE);
            intent.putExtra("isfrmcomment", true);

            pendingItems.clear();
            pendingItems.add(item);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", pendingItems);
            VectorApp.getInstance().sendBroadcast(intent);

            ResultPageApi.getInstance().sendRequest(HomepageHelper.createSecondaryService(), params, this, "likeunlike",position);

            // Promo posts also report the like to the tracker.
            if(item.getOwner().getPostType()!=null && item.getOwner().getPostType().equals("PROMO"))
                AnalyticsTracker.getInstance(getActivity()).registerLike(String.valueOf(item.getOwner().getPostId()),this,position,AnalyticsTracker.LIKE_SOURCE);
        }
    }

    /**
     * The same grouping as fetchTimelines into docid, nid and productid, plus a fixed case value;
     * the reply tagged "getFratings" sets each matching post's subject text.
     */
    public void submitRatings(LinkedHashMap<String, FeedItem> fbRatingObjects){
        LinkedHashMap<String, String> ratingtaskParams = new LinkedHashMap<>();
        ratingtaskParams.put("city", SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_city"));
        ratingtaskParams.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        ratingtaskParams.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
        StringBuilder docid = new StringBuilder();
        StringBuilder nid = new StringBuilder();
        StringBuilder productinfo = new StringBuilder();

        Set<String> getRatingsObjects = fbRatingObjects.keySet();
        Iterator getRatingObjectsiterator = getRatingsObjects.iterator();

        while (getRatingObjectsiterator.hasNext()) {

            String ratingKey = (String) getRatingObjectsiterator.next();

            FeedItem listObject = fbRatingObjects.get(ratingKey);
            // parseInt as in fetchTimelines; a non-numeric type throws out of this method.
            Integer ty = Integer.parseInt(listObject.getType());
            String logText = "Testing fratings type : "+ty;
            if(ty.equals(2)){
                productinfo.append(listObject.getNcatId()+",");
            }else if(ty.equals(1)){
                nid.append(listObject.getNcatId()+",");
            }else if(ty.equals(0)){
                docid.append(listObject.getDocId()+",");
            }
        }

        String prInfo = productinfo.toString().trim();
        String docIdd = docid.toString().trim();
        String nidd = nid.toString().trim();
        if(!docIdd.equalsIgnoreCase(""))
            docIdd = docIdd.substring(0, docIdd.length() - 1);
        if(!nidd.equalsIgnoreCase(""))
            nidd = nidd.substring(0, nidd.length() - 1);
        if(!prInfo.equalsIgnoreCase(""))
            prInfo = prInfo.substring(0, prInfo.length() - 1);

        ratingtaskParams.put("docid", docIdd);
        ratingtaskParams.put("nid", nidd);
        ratingtaskParams.put("productid", prInfo);
        ratingtaskParams.put("case", "jdtimeline");

        if(docid.toString().equals("") && nid.toString().equals("") && productinfo.toString().equals("")){

        }else{
            ResultPageApi.getInstance().sendUrlRequest("https://win.ratings.example/01march2019/getfrating.php?", ratingtaskParams, this, "getFratings", -1);
        }
    }

    public void subscribeBackground(String mobile, FeedItem item,int position) {
        // The work runs on the main thread, since it binds views, and the result arrives there
        // too. The empty error consumer swallows failures, so they are not sent on as unhandled
        // errors.
        observeTask(mobile, item,position)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(result -> result.booleanValue(), error -> {});
    }

    /**
     * Pauses the player in the row at playingPosition; when that row has no player, the row is
     * rebound. A row off screen throws and is ignored.
     */
    public void stopPlayerAt(int type){
        try {
            View currentView = layoutManager.findViewByPosition(playingPosition);
            View videoView = currentView.findViewById(R.id.spPlayerView);
            PlayerView playerView = (PlayerView) videoView;
            if (playerView != null && playerView.getPlayer() != null) {
                playerView.getPlayer().setPlayWhenReady(false);
            } else {
                adapter.notifyItemChanged(playingPosition);
            }
        }catch (Exception e){

        }
    }

    /**
     * defer delays the updateLikeState call until subscription.
     */
    public Observable<Boolean> observeTask(String mobile, FeedItem itemws,int position) {
        return Observable.defer(() -> wrapPageObservable(mobile, itemws,position));
    }

    public static int pageIndex = 1;
    private TextView titleView;
    boolean isLoading = false;
    private boolean isDataLoaded = false;
    int scrollCount = 0;
    ArrayList<CarouselSection> carouselSections = new ArrayList<>();

    /**
     * Chooses the author behind the row as setControlsVisible does, but reads the follow status:
     * equal to the marker it sets "B" and sends the unfollow, otherwise it follows instead.
     */
    public void unfollowPerson(int position, boolean isshare, int sharepos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = posts.get(position);

            String uid, uname, reviewerId;
            boolean flag = false;
            if (isshare && sharepos >= 0) {
                uid = ((SocialPost3) item.getShareInfo().getSharedPosts().get(sharepos)).getUserId();
                uname = ((SocialPost3) item.getShareInfo().getSharedPosts().get(sharepos)).getUserName();
                reviewerId = ((SocialPost3) item.getShareInfo().getSharedPosts().get(sharepos)).getConnectionStatus();
            } else {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    uid = item.getShareInfo().getOriginalPost().getUserId();
                    uname = item.getShareInfo().getOriginalPost().getUserName();
                    reviewerId = item.getShareInfo().getOriginalPost().getFollowStatus();
                    if (item.getShareInfo().getOriginalPost().getPostType() != null) {
                        if (item.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                            flag = true;
                        }
                    }
                } else {
                    uid = item.getOwner().getUserId();
                    uname = item.getOwner().getUserName();
                    reviewerId = item.getOwner().getFollowStatus();
                    if (item.getOwner().getPostType() != null) {
                        if (item.getOwner().getPostType().equals("PROMO")) {
                            flag = true;
                        }
                    }


                }
            }
            if (reviewerId.equals(currentUserId)) {
                replaceUserNameInFeed(uid, "B");
                AnalyticsTracker.getInstance(getActivity()).unfollowUser(this, uid, unfollowTag + "$" + uid + "$" + uname, position, flag);
            }else {
                setControlsVisible(position, isshare, sharepos);
            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.msg_network_error));
        }
    }

    /**
     * Deletes a post or reply on the server and tells other screens with VIEW_TYPE_HEADER; for a
     * reply the shared id and case "share" are added.
     */
    public void deletePost(int position, boolean isshare, int sharepos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            VectorApp.getInstance().toString();
            String logMessage = "Ravi post delete position " + position;
            String revId = "";
            String shareId = "";
            if (isshare && sharepos >= 0) {
                revId = String.valueOf(((SocialPost3) posts.get(position).getShareInfo().getSharedPosts().get(sharepos)).getInternalReviewId());
                shareId = String.valueOf(((SocialPost3) posts.get(position).getShareInfo().getSharedPosts().get(sharepos)).getRevId());

                broadcastSocialAction(0, sharepos, posts.get(position));
            } else {
                if (posts.get(position).getOwner().getPostType() != null && posts.get(position).getOwner().getPostType().trim().length() > 0 && posts.get(position).getOwner().getPostType().trim().equals("SHARE")) {
                    revId = String.valueOf(posts.get(position).getShareInfo().getOriginalPost().getRevId());

                    broadcastSocialAction(0, -1, posts.get(position));
                } else {
                    revId = String.valueOf(posts.get(position).getOwner().getRevId());

                    broadcastSocialAction(0, -1, posts.get(position));
                }
            }

            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getPrefKey("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageHelper.getIsdCode(VectorApp.getInstance(), countryCode));
            params.put("revid", revId);
            if (shareId.trim().length() > 0) {
                params.put("shared_id", shareId);
                params.put("case", "share");
            }
            ResultPageApi.getInstance().fetchSimpleData(HomepageHelper.getSocialActionUrl(), params, this, deletePostKey, position);

            // Deleting the first row scrolls the list back to the top.
            if (position == 0) {
                try {
                    recyclerView.smoothScrollToPosition(0);
                } catch (Exception e) {
                }
            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.msg_network_error));
        }
    }

    /**
     * Unfollows or follows the owner of a post, depending on its follow status; used by the block
     * confirmation.
     */
    public void unfollowPersonFromPost(int position) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = posts.get(position);
            String uid = item.getOwner().getUserId();
            String uname = item.getOwner().getUserName();

            if (item.getOwner().getFollowStatus().equals(currentUserId)) {
                replaceUserNameInFeed(uid, "B");
                AnalyticsTracker.getInstance(getActivity()).unfollowUser(this, uid, unfollowTag + "$" + uid + "$" + uname, position, false);
            } else {
                followPersonAt(position);
            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.msg_network_error));
        }
    }

    /**
     * Opens comments: adapterPosition is the list index, sharepos a reply index or negative for
     * the post. For a reply, the reply becomes the post's media info, which the REPLY_COUNT result
     * checks later.
     */
    @Override
    public void onTimeChanged(int adapterPosition, int sharepos, boolean keybordflag) {
        if (sharepos >= 0) {
            Intent commentIntent = new Intent(getActivity(), SocialCommentActivity.class);
            commentIntent.putExtra("type", posts.get(adapterPosition).getType());
            commentIntent.putExtra("showKeyboard", keybordflag);
            commentIntent.putExtra("docId", posts.get(adapterPosition).getDocId());

            commentIntent.putExtra("internal_review_id", String.valueOf(((SocialPost3) posts.get(adapterPosition).getShareInfo().getSharedPosts().get(sharepos)).getInternalReviewId()));
            commentIntent.putExtra("review_id", String.valueOf(((SocialPost3) posts.get(adapterPosition).getShareInfo().getSharedPosts().get(sharepos)).getInternalReviewId()));

            commentIntent.putExtra("mBName", posts.get(adapterPosition).getBusinessName());
            try {
                JSONObject obj = new JSONObject(posts.get(adapterPosition).getAddressJson());
                commentIntent.putExtra("mAddress", obj.optString("NewAddress") == null ? null : obj.optString("NewAddress").trim());
            } catch (Exception e) {
            }
            posts.get(adapterPosition).setMediaInfo((SocialPost3) posts.get(adapterPosition).getShareInfo().getSharedPosts().get(sharepos));
            ArrayList<FeedItem> _list = new ArrayList<>();
            _list.add(posts.get(adapterPosition));

            commentIntent.putParcelableArrayListExtra("SOCIAL_DATA", _list);
            commentIntent.putExtra("mAge", posts.get(adapterPosition).getShareInfo().getOriginalPost().getAge());

            commentIntent.putExtra("mCatId", posts.get(adapterPosition).getNcatId());
            commentIntent.putExtra("fromshare", true);
            commentIntent.putExtra("sharePos", sharepos);


            // A playing video row passes its position and opens the screen for result 89, so
            // onActivityResult can resume playback; otherwise, or if that fails, the screen starts
            // normally.
            try {
                if (getPreviousItemType(adapterPosition + 1) == 3 && isPreviousVideo(adapterPosition + 1)) {
                    try {
                        View vch4 = layoutManager.findViewByPosition(adapterPosition + 1);

                        PlayerView root = (PlayerView) vch4.findViewById(R.id.player_view);
                        if (root != null && root.getPlayer() != null) {
                            if (playingPosition == adapterPosition + 1) {
                                PlaybackInfo playbackInfo = new PlaybackInfo();
                                playbackInfo.setWindow(0);
                                playbackInfo.setPosition(root.getPlayer().getCurrentPosition());
                                playbackInfo.setVolume(new VolumeState(false, 1f));
                                commentIntent.putExtra("jd:more_videos:playback_info", playbackInfo);
                                commentIntent.putExtra("setresult", true);
                            }

                        }
                    } catch (Exception e) {
                    }

                    startActivityForResult(commentIntent, 89);

                } else {

                    startActivity(commentIntent);
                }
                getActivity().overridePendingTransition(R.anim.slide_in_anim, R.anim.slide_out_anim);
            } catch (Exception e) {
                startActivity(commentIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_anim, R.anim.slide_out_anim);
            }

        } else {
            String docid = "";
            if (posts.get(adapterPosition).getOwner().getPostType() != null && posts.get(adapterPosition).getOwner().getPostType().trim().length() > 0 && posts.get(adapterPosition).getOwner().getPostType().trim().equals("SHARE")) {
                docid = String.valueOf(posts.get(adapterPosition).getShareInfo().getOriginalPost().getRevId());
            } else {
                docid = String.valueOf(posts.get(adapterPosition).getOwner().getPostId());
            }
            Intent commentIntent = new Intent(getActivity(), SocialCommentActivity.class);
            commentIntent.putExtra("type", posts.get(adapterPosition).getType());
            commentIntent.putExtra("showKeyboard", keybordflag);
            commentIntent.putExtra("docId", posts.get(adapterPosition).getDocId());

            commentIntent.putExtra("internal_review_id", docid);
            commentIntent.putExtra("review_id", docid);

            commentIntent.putExtra("mBName", posts.get(adapterPosition).getBusinessName());
            try {
                JSONObject obj = new JSONObject(posts.get(adapterPosition).getAddressJson());
                commentIntent.putExtra("mAddress", obj.optString("NewAddress") == null ? null : obj.optString("NewAddress").trim());
            } catch (Exception e) {
            }

            ArrayList<FeedItem> _list = new ArrayList<>();
            _list.add(posts.get(adapterPosition));

            commentIntent.putParcelableArrayListExtra("SOCIAL_DATA", _list);
            // The post is cached under its id for the comment screen.
            SocialUtils.cacheMap.put(docid, posts.get(adapterPosition));

            if (posts.get(adapterPosition).getOwner().getPostType() != null && posts.get(adapterPosition).getOwner().getPostType().trim().length() > 0 && posts.get(adapterPosition).getOwner().getPostType().trim().equals("SHARE")) {
                commentIntent.putExtra("mAge", posts.get(adapterPosition).getShareInfo().getOriginalPost().getAge());
            } else {
                commentIntent.putExtra("mAge", posts.get(adapterPosition).getOwner().getAge());
            }

            commentIntent.putExtra("mCatId", posts.get(adapterPosition).getNcatId());
            try {
                if (getPreviousItemType(adapterPosition + 1) == 3 && isPreviousVideo(adapterPosition + 1)) {
                    try {
                        View vch4 = layoutManager.findViewByPosition(adapterPosition + 1);

                        PlayerView root = (PlayerView) vch4.findViewById(R.id.player_view);
                        if (root != null && root.getPlayer() != null) {
                            if (playingPosition == adapterPosition + 1) {
                                PlaybackInfo playbackInfo = new PlaybackInfo();
                                playbackInfo.setWindow(0);
                                playbackInfo.setPosition(root.getPlayer().getCurrentPosition());
                                playbackInfo.setVolume(new VolumeState(false, 1f));
                                commentIntent.putExtra("jd:more_videos:playback_info", playbackInfo);
                                commentIntent.putExtra("setresult", true);
                            }

                        }
                    } catch (Exception e) {
                    }

                    startActivityForResult(commentIntent, 89);

                } else {

                    startActivity(commentIntent);
                }
                getActivity().overridePendingTransition(R.anim.slide_in_anim, R.anim.slide_out_anim);
            } catch (Exception e) {
                startActivity(commentIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_anim, R.anim.slide_out_anim);
            }
        }
    }

    /**
     * Unlike deletePost, removes the row at once and then sends the request.
     */
    public void deletePostFromProfile(int adapterPosition) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            VectorApp.getInstance().toString();
            String logMessage = "Ravi post delete position profile " + adapterPosition;
            String revId = String.valueOf(posts.get(adapterPosition).getOwner().getRevId());

            posts.remove(adapterPosition);
            adapter.notifyItemRemoved(adapterPosition + 1);
            adapter.notifyItemRangeChanged(adapterPosition + 1, adapter.getItemCount());
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getPrefKey("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageHelper.getIsdCode(VectorApp.getInstance(), countryCode));
            params.put("revid", revId);

            ResultPageApi.getInstance().fetchSimpleData(HomepageHelper.getSocialActionUrl(), params, SocialFeedFragment.this, deletePostKey, adapterPosition);

            if (adapterPosition == 0) {
                try {
                    recyclerView.smoothScrollToPosition(0);
                } catch (Exception e) {
                }
            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.msg_network_error));
        }
    }

    /**
     * Handles overlay permission (2087), playback returns from the comment and share screens (89),
     * the full-screen player (its REQUEST_CODE), and login (997 with result 7).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2087) {

            // The floating match card starts only when overlay permission is granted; above
            // Android O it starts as a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(getActivity())) {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (cricketData != null) {
                                    Intent intent = new Intent(VectorApp.getInstance(), FloatingCricketCard.class);
                                    ArrayList<Match> arrayList = new ArrayList<Match>();
                                    arrayList.add(cricketData);
                                    intent.putExtra("cricketdata", arrayList);
                                    intent.putExtra("timer", 5L);

                                    intent.putExtra("cutout_safe_area", FloatingUtils.getCutoutSafeArea(getActivity()));
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                                        VectorApp.getInstance().startForegroundService(intent);
                                    } else {
                                        VectorApp.getInstance().startService(intent);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }

        }
        else if (requestCode == 89 && data != null) {
            // With an id the matching video post is found by post id, otherwise by the returned
            // post; the player resumes at "time" milliseconds when that is above 0.
            if (data.hasExtra("id") && data.getStringExtra("id") != null && data.getStringExtra("id").trim().length() > 0) {
                String id = data.getStringExtra("id");
                try {
                    int index = -1;
                    for (int h = 0; h < posts.size(); h++) {
                        if (posts.get(h).getOwner() != null)
                            if (posts.get(h).getOwner().getPostId().equals(id)) {
                                if (posts.get(h).getPageData() != null && posts.get(h).getPageData().getMediaType() != null && posts.get(h).getPageData().getMediaType().equals("video")) {
                                    index = h;
                                    break;
                                }

                            }
                    }
                    if (index >= 0) {
                        PlayerView root = (PlayerView) layoutManager.findViewByPosition(index + 1).findViewById(R.id.player_view);
                        if (data.getLongExtra("time", 0) > 0) {
                            root.getPlayer().setPlayWhenReady(true);
                            root.getPlayer().seekTo(0, data.getLongExtra("time", 0));
                        }
                    }

                } catch (Exception e) {
                }
            } else {
                try {
                    FeedItem fitem = (FeedItem) data.getParcelableArrayListExtra("SOCIAL_DATA").get(0);

                    int index = -1;
                    for (int h = 0; h < posts.size(); h++) {
                        if (posts.get(h).getOwner() != null)
                            if (posts.get(h).getOwner().getPostId().equals(fitem.getOwner().getPostId())) {
                                if (posts.get(h).getPageData() != null && posts.get(h).getPageData().getMediaType() != null && posts.get(h).getPageData().getMediaType().equals("video")) {
                                    index = h;
                                    break;
                                }

                            }
                    }
                    if (index >= 0) {
                        PlayerView root = (PlayerView) layoutManager.findViewByPosition(index + 1).findViewById(R.id.player_view);
                        if (data.getLongExtra("time", 0) > 0) {
                            root.getPlayer().setPlayWhenReady(true);
                            root.getPlayer().seekTo(0, data.getLongExtra("time", 0));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        else if (requestCode == FullScreenVideoPlayer.REQUEST_CODE) {
            // The seek time is stored for the position through onAdjustment.
            if (data != null && data.getBooleanExtra("frmfullscreen", false)) {
                if (data.getIntExtra("pos", -1) >= 0) {
                    onAdjustment(data.getIntExtra("seek", 0), data.getIntExtra("pos", -1));
                }
            }
        }
        else if (requestCode == 997 && resultCode == 7) {
            // The saved JSON names the action through calledFrom and holds its positions; the
            // matching handler runs again with them.
            if (ConnectivityChecker.getInstance().isConnected(getActivity()) && HomepageHelper.isUserLoggedIn()) {
                FeedItem fitem = null;
                try {
                    if (data != null) {
                        if (data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                            JSONObject obj = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                            if (obj.optString("calledFrom", "").equals("fromSocialLike")) {
                                int position = obj.optInt("position", -1);
                                int emoType = obj.optInt("emoType", -1);
                                int sharePosition = obj.optInt("sharepos", -1);
                                boolean fromSocialLike = obj.optBoolean("sharelikereactionfromsharepost", false);
                                boolean fromSocialParent = obj.optBoolean("sharelikereactionfromoriginalpost", false);

                                // "fromSocialLike" covers three callers, reply reactions,
                                // original-post reactions of shares and plain post reactions, told
                                // apart by the two flags.
                                if (fromSocialLike) {
                                    if (position != -1 && sharePosition != -1 && emoType != -1) {
                                        onPlayerPositionChanged(posts.get(position), emoType, sharePosition, position);
                                    }
                                } else if (fromSocialParent) {
                                    if (position != -1 && emoType != -1)
                                        onSeekBarUpdate(posts.get(position), emoType, position);
                                } else {
                                    if (position != -1 && emoType != -1)
                                        onItemBound(position, posts.get(position), emoType);
                                }
                            } else if (obj.optString("calledFrom", "").equals("fromSocialComment")) {
                                int adapterPosition = obj.optInt("position", -1);
                                int sharepos = obj.optInt("sharepos", -1);

                                onTimeChanged(adapterPosition, sharepos, false);
                            } else if (obj.optString("calledFrom", "").equals("fromSocialCheckin")) {

                                startCheckIn();
                            } else if (obj.optString("calledFrom", "").equals("fromSocialShare")) {
                                if (pendingLoginPost != null) {
                                    fitem = pendingLoginPost;
                                    onShareClick(fitem, null);
                                }
                            } else if (obj.optString("calledFrom", "").equals("fromSocialStatus")) {
                                Intent i = new Intent(getActivity(), AddStatusActivity.class);
                                i.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 0);
                                startActivity(i);
                                getActivity().overridePendingTransition(R.anim.slide_in_anim, R.anim.slide_out_anim);

                            } else if (obj.optString("calledFrom", "").equals("fromSocialAction")) {
                                int actType = obj.optInt("type");
                                int actionPosition = obj.optInt("position");
                                boolean isshare = obj.optBoolean("isshare");
                                int sharepos = obj.optInt("sharepos");
                                onSocialAction(actType, actionPosition, isshare, sharepos);
                            } else if(obj.optString("calledFrom", "").equals("fromSocialfavourite")){
                                int position = obj.optInt("position", -1);
                                onItemSelected(posts.get(position), position);
                            }
                        }
                    }

                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Runs the confirmed action with position, isshare and sharepos from the JSON: secondary
     * follows, quaternary unfollows, primary deletes, UPOST and SHARE_EXTRA open editors, report
     * hides for the profile, block unfollows the owner, hide hides.
     */
    @Override
    public void onAlertDialogCancelWithAction(JSONObject obj) {
        if (obj.optInt("type", 0) == PostActionHolder.ACTION_SECONDARY) {
            setControlsVisible(obj.optInt("position", 0), obj.optBoolean("isshare", false), obj.optInt("sharepos", -1));
        }else if(obj.optInt("type", 0) == PostActionHolder.ACTION_QUATERNARY){
            unfollowPerson(obj.optInt("position", 0), obj.optBoolean("isshare", false), obj.optInt("sharepos", -1));
        } else if (obj.optInt("type", 0) == PostActionHolder.ACTION_PRIMARY) {
            deletePost(obj.optInt("position", 0), obj.optBoolean("isshare", false), obj.optInt("sharepos", -1));
        } else if (obj.optInt("type", 0) == PostActionHolder.ACTION_UPOST) {
            openPostAction(obj.optInt("position", 0), obj.optBoolean("isshare", false), obj.optInt("sharepos", -1));
        } else if (obj.optInt("type", 0) == PostActionHolder.ACTION_SHARE_EXTRA) {
            openShareEditor(obj.optInt("position", 0), obj.optBoolean("isshare", false), obj.optInt("sharepos", -1));
        } else if (obj.optInt("type", 0) == PostActionHolder.ACTION_REPORT) {
            hideProfilePost(obj.optInt("position", 0));
        } else if(obj.optInt("type", 0) == PostActionHolder.ACTION_BLOCK){
            unfollowPersonFromPost(obj.optInt("position", 0));
        } else if (obj.optInt("type", 0) == PostActionHolder.ACTION_HIDE) {
            hidePost(obj.optInt("position", 0), obj.optBoolean("isshare", false), obj.optInt("sharepos", -1));
        }

    }

    /**
     * Registers early; every subscriber here is sticky, so EventBus delivers the latest sticky
     * event of each type on registration, before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    public int statePending = 1;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A returning view keeps its state; only the shimmer is stopped if a page is already
        // shown.
        if (rootView != null) {
            try {
                if (adapterReady) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_social_feed, container, false);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        shimmerLayout = rootView.findViewById(R.id.shimmer_view_container);
        errorLayout = rootView.findViewById(R.id.error_layout);
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        messageView = rootView.findViewById(R.id.error_text);

        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "").trim().length() > 0) {
            SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
            SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
        }

        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", "").trim().length() > 0) {
            SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
            SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
        }

        recyclerView = (Container) rootView.findViewById(R.id.recyclerview);

        layoutManager = new CenterLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);

        // Country code, "in" when missing, used in per-country keys.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        // The player selector reaches the list 200 ms later.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (recyclerView != null) {
                    recyclerView.setPlayerSelector(playerSelector);
                }
            }
        }, 200);

        // The tab hash argument decides the request path; the tab model argument is optional.
        feedTab = getArguments().getString("selectedchash");
        if (getArguments().get(VideoNewsTabPagerAdapter.newsTabDataKey) != null) {
            feedLoader = (GeneralTabModel) getArguments().getSerializable(VideoNewsTabPagerAdapter.newsTabDataKey);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        try {
            if (dataSource == null) {
                EventBus.getDefault().post(new EmptyHolder());
            }
        } catch (Exception e) {
        }

        // The first load starts 200 ms later; dataSource must be set by then, because
        // getCachedFeed reads its language code and loadFeed swallows the exception otherwise,
        // loading nothing.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                applyFilters();
            }
        }, 200);

        addScrollListener();

        // The control scrolls to the top and posts a scrolltotop event.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (posts.size() >= 0) {
                        recyclerView.smoothScrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    JSONObject tempObject = new JSONObject();
                    tempObject.put("scrolltotop", true);
                    EventBus.getDefault().post(new com.velrevan.search.social.events.JsonHolder(tempObject));
                } catch (Exception e) {
                }
            }
        });

        try {
            // Restores the control's visibility from its tag.
            if (emptyLayout.getTag() != null && (int) emptyLayout.getTag() == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        return rootView;

    }

    /**
     * Stops the playback sampler and the ticker timer and unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
        }
        try {
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ClearReactionEvent info) {
        try {
            // Through onReactionSelected this calls updateLikeState with the reaction as tag, no
            // item and the position as mode; mode 1 needs an item, so only mode 0, clearing the
            // save state of the post whose saved id equals the tag, has an effect.
            int ppos = info.getPosition();
            onReactionSelected(info.getReaction(), null, ppos);
        } catch (Exception e) {
        }
    }

    /**
     * Records when the fragment first paused, keeping an earlier time not yet cleared by onResume,
     * and pauses the playing video.
     */
    @Override
    public void onPause() {
        try {
            if (0 == lastLoadTime) {
                lastLoadTime = System.currentTimeMillis();
            }
            stopPlayerAt(playingPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * First-page failures show the retry view; refresh failures stop the spinner; follow and
     * unfollow failures show a toast; a failed per-video report sets its key back to state 0 so it
     * is tried again. Hide and unhide failures change nothing.
     */
    @Override
    public void onResponseFailure(String tag) {
        if (tag != null && tag.equalsIgnoreCase("getfeed")) {
            showRetryView();
        } else if (tag != null && ("getfeedforcache").equalsIgnoreCase(tag)) {
            showRetryView();
        } else if (tag != null && (tag.equals(feedRequestTag) || cacheRequestTag.equalsIgnoreCase(tag))) {
            showRetryView();
        } else if (tag != null && tag.equalsIgnoreCase("getfeedrefresh")) {
            stopRefreshing();
        } else if (tag != null && tag.equalsIgnoreCase("getfeedforcache")) {
            stopRefreshing();
        } else if (tag != null && tag.equalsIgnoreCase("" + refreshRequestTag)) {
            stopRefreshing();
        } else if (tag.equals(hidePostTag) || tag.equals(unhidePostTag)) {
        } else if (tag.equals(reportPostTag)) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.us_are_having_issue));
        } else if (tag.contains(unfollowTag)) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.us_are_having_issue));
        } else if (tag.contains(followTag)) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.us_are_having_issue));
        } else if (tag.contains(addInterestTag)) {
            try {
                String[] parts = tag.split("\\$");
                String id = parts[1];
                addInterestCounts.put(id, currentMode);
            } catch (Exception e) {
            }
        } else if (tag.contains(addVideoTag)) {
            try {
                String[] parts = tag.split("\\$");
                String id = parts[1];
                addVideoCounts.put(id, pendingVideoState);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Routes each reply by tag; tags with "$" suffixes are matched with contains.
     */
    @Override
    public void onResponseSuccess(JSONObject res, String tag, int flag) throws JSONException {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }

        if (tag.equalsIgnoreCase("cricketlivematchsocial")) {
            liveMatchData = res;
            try {
                if (adapter != null) {
                    bindFeedResponse(res);
                }
            } catch (Exception e) {
            }
        } else if (tag.contains("adsapicallsocial")) {
            // The tag ends in the placeholder positions after the last '$'.
            String[] tagsArray = tag.split("\\$");
            String feedRowPosition = tagsArray[tagsArray.length - 1];
            updateVideoSizes(res, feedRowPosition);
        } else if (("getfeedforcache").equalsIgnoreCase(tag)) {
            if (searchQuery != null && searchQuery.trim().length() > 0) {
                searchQuery = "";
                cacheLoaded = true;
            }
            parseFeed(res, true);
            if (res != null && res.optJSONArray("elements") != null && res.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(res, pageNumber);
            }
        } else if (tag != null && tag.equalsIgnoreCase("getfeed")) {
            if (searchQuery != null && searchQuery.trim().length() > 0) {
                searchQuery = "";
                cacheLoaded = true;
            }
            parseFeed(res, false);

            if (res != null && res.optJSONArray("elements") != null && res.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(res, pageNumber);
            }

        } else if (tag != null && tag.equalsIgnoreCase("getfeedrefresh")) {
            cacheLoaded = false;
            parseFeed(res, true);
            if (res != null && res.optJSONArray("elements") != null && res.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(res, 1);
            }

        } else if (tag != null && tag.equals(feedRequestTag)) {
            cacheLoaded = false;
            parseFeed(res, false);

            if (res != null && res.optJSONArray("elements") != null && res.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(res, pageNumber);
            }

        } else if (tag != null && tag.equals(cacheRequestTag)) {
            cacheLoaded = false;
            parseFeed(res, false);

            if (res != null && res.optJSONArray("elements") != null && res.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(res, pageNumber);
            }

        } else if (tag != null && tag.equals(refreshRequestTag)) {
            cacheLoaded = false;
            parseFeed(res, true);
            if (res != null && res.optJSONArray("elements") != null && res.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(res, 1);
            }

        } else if (tag != null && tag.equalsIgnoreCase("getTimeline")) {
            // Business details match posts by doc id, movie and product details by entity id;
            // every post is checked against every key before one full redraw.
            try {
                if (res != null) {
                    JSONObject details = new JSONObject();
                    JSONObject movie_details = new JSONObject();
                    JSONObject product_details = new JSONObject();
                    if (res.has("business_details")) {
                        details = res.optJSONObject("business_details");
                    }
                    if (res.has("movie_details")) {
                        movie_details = res.optJSONObject("movie_details");
                    }
                    if (res.has("product_details")) {
                        product_details = res.optJSONObject("product_details");
                    }

                    for (String key : itemsById.keySet()) {
                        if (details != null) {
                            Iterator<String> iterator = details.keys();
                            while (iterator.hasNext()) {
                                String newkey = iterator.next();
                                if (newkey.equalsIgnoreCase(itemsById.get(key).getDocId())) {
                                    itemsById.get(key).setDetailsJson(details.getString(newkey));
                                }
                            }
                        }
                        if (movie_details != null) {
                            Iterator<String> iterator = movie_details.keys();
                            while (iterator.hasNext()) {
                                String newkey = iterator.next();
                                if (newkey.equalsIgnoreCase(itemsById.get(key).getEntityId())) {
                                    itemsById.get(key).setDetailsJson(movie_details.getString(newkey));
                                }
                            }
                        }
                        if (product_details != null) {
                            Iterator<String> iterator = product_details.keys();
                            while (iterator.hasNext()) {
                                String newkey = iterator.next();
                                if (newkey.equalsIgnoreCase(itemsById.get(key).getEntityId())) {
                                    itemsById.get(key).setDetailsJson(product_details.getString(newkey));
                                }
                            }
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag != null && tag.equalsIgnoreCase("getFratings")) {
            try {
                if (res != null) {
                    JSONObject details = res.optJSONObject("frating");
                    if (details != null) {
                        JSONObject bsrate = details.optJSONObject("business_rate");
                        JSONObject movie_rate = details.optJSONObject("movie_rate");
                        JSONObject product_rate = details.optJSONObject("product_rate");

                        for (String key : itemsById.keySet()) {
                            if (bsrate != null) {
                                Iterator<String> iterator = bsrate.keys();
                                while (iterator.hasNext()) {
                                    String newkey = iterator.next();
                                    if (newkey.equalsIgnoreCase(itemsById.get(key).getDocId())) {
                                        itemsById.get(key).setSubjectText(bsrate.getString(newkey));
                                    }
                                }
                            }
                            if (movie_rate != null) {
                                Iterator<String> iterator = movie_rate.keys();
                                while (iterator.hasNext()) {
                                    String newkey = iterator.next();
                                    if (newkey.equalsIgnoreCase(itemsById.get(key).getEntityId())) {
                                        itemsById.get(key).setSubjectText(movie_rate.getString(newkey));
                                    }
                                }
                            }
                            if (product_rate != null) {
                                Iterator<String> iterator = product_rate.keys();
                                while (iterator.hasNext()) {
                                    String newkey = iterator.next();
                                    if (newkey.equalsIgnoreCase(itemsById.get(key).getEntityId())) {
                                        itemsById.get(key).setSubjectText(product_rate.getString(newkey));
                                    }
                                }
                            }
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(hidePostTag) || tag.equals(unhidePostTag)) {

        } else if (tag.equals(reportPostTag)) {
            showInfoDialog();
        } else if (tag.equals("ADD_INTEREST_REQUESTTAG")) {

        } else if (tag.contains(unfollowTag)) {
            String[] tagNew = tag.split("\\$");
            String authorId = tagNew[1];
            String authorName = tagNew[2];
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.xxunfollowed).replace("####", authorName));
            replaceUserValue(authorId, "B");
        } else if (tag.contains(followTag)) {
            String[] tagNew = tag.split("\\$");
            String authorId = tagNew[1];
            String authorName = tagNew[2];
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.xxfollowed).replace("####", authorName));
            replaceUserValue(authorId, "A");
        } else if (tag.equalsIgnoreCase(FAVOURITE_TAB)) {
            try {
                String showFav = res.optString("show_fav");
                if (posts.get(flag).getDetails() != null) {
                    if (showFav != null && showFav.equalsIgnoreCase("0")) {
                        res.put("show_fav", "1");
                        posts.get(flag).setDetailsJson(res.toString());
                        if (adapter != null) {
                            adapter.notifyItemChanged(flag + 1);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        res.put("show_fav", "0");
                        posts.get(flag).setDetailsJson(res.toString());
                        if (adapter != null) {
                            adapter.notifyItemChanged(flag + 1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tag.contains(addInterestTag)) {
            try {
                String[] parts = tag.split("\\$");
                String id = parts[1];
                addInterestCounts.put(id, stateAdded);
            } catch (Exception e) {
            }
        } else if (tag.contains(addVideoTag)) {
            try {
                String[] parts = tag.split("\\$");
                String id = parts[1];
                addVideoCounts.put(id, stateRemoved);
            } catch (Exception e) {
            }
        } else if (tag.equalsIgnoreCase(ResultPageFragment.SHARE_REQUEST_TAG)) {
            shareFeedLink(res);
        }
    }

    /**
     * After ten minutes or more away the feed refreshes: paused for 11 minutes gives 660000 ms,
     * 660 s, 11 minutes.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (0 != lastLoadTime) {
                long diffInMS = System.currentTimeMillis() - lastLoadTime;
                long diffInSec = diffInMS / 1000;
                long minutes = diffInSec / 60;
                // Reload the feed after ten minutes in the background
                if (minutes >= 10) {
                    refreshFeed();
                }
                lastLoadTime = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list index of the playing row, -2 when none plays.
     */
    @Override
    public int getCurrentPosition2() {
        return playingPosition - 1;
    }

    /**
     * Unhides item pp of the post at list index p and sends the unhide request with its rev id.
     */
    @Override
    public void onBufferingChanged(int p, int pp) {
        if (com.velrevan.search.util.ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = posts.get(p);
            item.getShareInfo().getItems().get(pp).setHidden(0L);
            adapter.notifyItemChanged(p + 1);
            adapter.notifyItemRangeChanged(p + 1, adapter.getItemCount());

            AnalyticsTracker.getInstance(getActivity()).updatePostVisibility(this, "" + (item.getShareInfo().getItems().get(pp).getInternalRevId()), unhidePostTag, p);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Becoming visible picks the visible video row with the largest visible share and rebinds it;
     * becoming hidden stops players being chosen. The selector reaches the list 200 ms later
     * either way.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            playerSelector = PlayerSelector.DEFAULT;
            try {
                int startIndex = layoutManager.findFirstVisibleItemPosition();
                int endIndex = layoutManager.findLastVisibleItemPosition();
                View view2 = null;
                int currentPos = -1;
                int currentPercent = -1;
                // Pick the visible video row with the largest visible share
                for (int i = startIndex; i <= endIndex; i++) {
                    view2 = layoutManager.findViewByPosition(i);
                    if (view2 != null && getPreviousItemType(i) == 3 && isPreviousVideo(i)) {
                        // The first video row sets the mark; a later row replaces it only with a
                        // strictly larger share, so with 40% and 80% the second wins and on a tie
                        // the first stays.
                        if (currentPercent == -1) {
                            currentPercent = getVisiblePercent(view2.findViewById(R.id.videoframe));
                        } else {
                            if (getVisiblePercent(view2.findViewById(R.id.videoframe)) <= currentPercent) {
                                continue;
                            }
                            currentPercent = getVisiblePercent(view2.findViewById(R.id.videoframe));
                            layoutManager.findViewByPosition(i - 1);
                        }
                        currentPos = i;
                    } else {
                        layoutManager.findViewByPosition(i);
                    }
                }
                if (currentPos != -1) {
                    view2 = layoutManager.findViewByPosition(currentPos);
                    if (view2 != null) {
                        if (!posts.get(currentPos - 1).isAutoPlayDisabled()) {
                            getVisiblePercent(view2.findViewById(R.id.videoframe));
                        }
                    }
                    adapter.notifyItemChanged(currentPos);
                }
            } catch (Exception e) {
            }
        } else {
            playerSelector = PlayerSelector.NONE;
        }

        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (recyclerView != null) {
                        recyclerView.setPlayerSelector(playerSelector);
                    }
                } catch (Exception e) {
                }
            }
        }, 200);
        if (isVisibleToUser) {
            try {
                // The screen name joins the class name and the tab hash with "_".
                VectorApp.getInstance().setAnalyticsScreen(getActivity(), getClass().getSimpleName() + "_" + feedLoader.getChash(), getClass().getSimpleName() + "_" + feedLoader.getChash());
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Returns the cached first page for the tab: first the key cacheFeedResponse writes, then for
     * "foryou" in English a second per-country key. With neither, the emitted null fails inside
     * defer, RxJava 2 rejecting null items, and the subscriber's error path runs.
     */
    public Observable<String> getCachedFeed(final String mTabId) {
        final String cCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        if (HomepageHelper.isNotEmptyString(SharedPrefs.getStringOrDefault(getActivity(), "SOCIAL_CACHE_DATA_" + mTabId + "_" + cCountry + "_" + dataSource.getLanguageCode(), null))) {
            return Observable.defer(() -> loadCachedFeed(mTabId, cCountry));
        } else if ("foryou".equalsIgnoreCase(mTabId) && "en".equalsIgnoreCase(dataSource.getLanguageCode()) && HomepageHelper.isNotEmptyString(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("SOCIAL_DATA", cCountry), ""))) {
            return Observable.defer(() -> Observable.just(SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("SOCIAL_DATA", cCountry))));
        }

        return Observable.defer(() -> Observable.just(null));
    }
    public int page2 = 1;

    /**
     * Reports the video once it has played at least 10 whole seconds and not reached its end:
     * 12,400 ms gives 12 s and reports; 9,900 ms gives 9 s and does not. It runs every 200 ms;
     * onCaptionLoaded's state maps keep the request from repeating.
     */
    protected void trackVideoView(String mTabId, FeedItem post, PlayerView theMatchedPlayerView) {
        try {
            if (theMatchedPlayerView == null || theMatchedPlayerView.getPlayer() == null) {
                return;
            }
            if (theMatchedPlayerView == null) {
                return;
            }

            long startdurations = ((ToroExoPlayer) theMatchedPlayerView.getPlayer()).getCurrentPosition();

            if (startdurations > 0 && startdurations < ((ToroExoPlayer) theMatchedPlayerView.getPlayer()).getDuration()) {
                if (((ToroExoPlayer) theMatchedPlayerView.getPlayer()).getDuration() < 0) {
                    return;
                }
                Math.round(startdurations / 1000.0F);
                long playerDuration = TimeUnit.MILLISECONDS.toSeconds(((ToroExoPlayer) theMatchedPlayerView.getPlayer()).getCurrentPosition());

                if (playerDuration >= 10) {
                    onCaptionLoaded(mTabId, post);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Percent of the view inside its visible rect: top cut at 100 of 400 px gives 75, bottom
     * visible to 300 of 400 gives 75, fully shown gives 100, both edges negative gives 0.
     */
    public int getVisiblePercent(View v) {
        if (v == null) {
            return 0;
        }
        try {
            v.getLocalVisibleRect(visibleRect);

            int height = v.getHeight();

            if (isTopEdgeVisible()) {
                // Top is clipped: share of the height below the clipped part
                int visibleHeight = height - visibleRect.top;
                return visibleHeight * 100 / height;
            }

            if (isBottomEdgeOnScreen(height)) {
                // Bottom is clipped: share of the height above the clipped part
                int visibleHeight = visibleRect.bottom;
                return visibleHeight * 100 / height;
            }

            if (!isFullyScrolledAway()) {
                return 100;
            }

        } catch (Exception e) {
        }

        return 0;
    }

    @Override
    public void onReset() {
    }

    @Override
    public int getDuration2() {
        return 8;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
    }

    @Override
    public void attachPlayerViews(RelativeLayout layout, RelativeLayout layout1,
            YoutubePlayerJustdialWithActivity activity, int position, int value1, int value2) {
    }

    @Override
    public void onAlertDialogCancel() {
    }

    public void onVideoPlaying(String videoLink, String action, View v) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, int position) {
    }

    @Override
    public void onImageCleared() {
    }

    @Override
    public void onRequestRefresh() {
    }

    @Override
    public void onImageLoaded(String imageUrl, Bitmap bitmap, int position) {
    }

    /**
     * 1.0 while the saved flag is true, the default, else 0.0.
     */
    @Override
    public float getRatio(int position) {
        return SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE) ? 1.0f : 0.0f;
    }

    /**
     * Stores the seek for a position, read by getItemCountAt.
     */
    @Override
    public void onAdjustment(int height2, int position) {
        indexMap.put(position, height2);
    }

    @Override
    public void onStatusUpdate(String status, String id) {
    }

    /**
     * Hides a post or one of its comments locally and sends the hide request. A comment gets
     * hidden flag 1 and type FEED_FIRST_ID; a post gets the sponsored marker and rank
     * HIDE_REASON_POST, which onTabSelected reverses. A shared post sends the shared owner's id.
     */
    public void hidePost(int position, boolean fromSearchReview, int outterposition) {
        if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connection_snack_title));
            return;
        }

        // Hiding the first row scrolls to the top first.
        if (position == 0) {
            try {
                recyclerView.smoothScrollToPosition(0);
            } catch (Exception e) {
            }
        }

        VectorApp.getInstance().toString();
        String id;

        FeedItem feedData = posts.get(position);
        if (fromSearchReview && outterposition >= 0) {
            id = String.valueOf(feedData.getShareInfo().getComments().get(outterposition).getInternalRevId());
            feedData.getShareInfo().getComments().get(outterposition).setHidden(1L);
            feedData.getShareInfo().getComments().get(outterposition).setHiddenType(FEED_FIRST_ID);
            adapter.notifyItemChanged(position + 1);
            adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount());
        } else if ((feedData.getOwner().getPostType() != null) && (feedData.getOwner().getPostType().trim().length() > 0) && (feedData.getOwner().getPostType().trim().equals("SHARE"))) {
            id = String.valueOf(feedData.getShareInfo().getOwner().getId());
            feedData.setSponsored(true);
            feedData.setRank(HIDE_REASON_POST);
            adapter.notifyItemChanged(position + 1);
            adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount());
        } else {
            id = String.valueOf(feedData.getOwner().getId());
            feedData.setSponsored(true);
            feedData.setRank(HIDE_REASON_POST);
            adapter.notifyItemChanged(position + 1);
            adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount());
        }
        AnalyticsTracker.getInstance(getActivity()).sendPostAction(this, id, hidePostTag, position);

    }

    /**
     * Like hidePost for a whole post, with rank HIDE_REASON_PROFILE and the owner's id.
     */
    public void hideProfilePost(int position) {
        if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connection_snack_title));
            return;
        }

        if (position == 0) {
            try {
                recyclerView.smoothScrollToPosition(0);
            } catch (Exception e) {
            }
        }

        VectorApp.getInstance().toString();
        String id;

        FeedItem feedData = posts.get(position);
        id = String.valueOf(feedData.getOwner().getId());
        feedData.setSponsored(true);
        adapter.notifyItemChanged(position + 1);
        adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount());

        feedData.setSponsored(true);
        feedData.setRank(HIDE_REASON_PROFILE);
        adapter.notifyItemChanged(position + 1);
        adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount());

        AnalyticsTracker.getInstance(getActivity()).sendPostAction(this, id, hidePostTag, position);

    }

    /**
     * Opens the share list for the post at list index position; a playing video row hands its
     * position over and opens for result 89.
     */
    @Override
    public void onItemClicked(FeedItem fItem, int position) {

        FeedItem item = posts.get(position);
        Intent intent = new Intent(getActivity(), ShareList.class);
        ArrayList<FeedItem> feedList = new ArrayList<>();
        feedList.add(item);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", feedList);
        intent.putExtra("type", item.getType());
        intent.putExtra("count", String.valueOf(item.getShareInfo().getOwner().getShareCount()));
        intent.putExtra("REVID", String.valueOf(item.getShareInfo().getOwner().getId()));

        intent.putExtra("count", String.valueOf(item.getShareInfo().getOwner().getShareCount()));
        intent.putExtra("type", item.getType());
        intent.putExtra("docid", item.getDocId());

        try {
            if ((getPreviousItemType(position + 1) == 3) && isPreviousVideo(position + 1)) {

                try {
                    PlayerView v = (PlayerView) layoutManager.findViewByPosition(position + 1).findViewById(R.id.videoContainer);

                    // Hand the current playback position over so the video continues in the share list
                    if (v != null && (v.getPlayer() != null) && (playingPosition == position + 1)) {
                        PlaybackInfo info = new PlaybackInfo();
                        info.setWindow(0);
                        info.setPosition(v.getPlayer().getCurrentPosition());
                        info.setVolume(new com.velrevan.search.social.controls.VolumeState(false, 1.0f));
                        intent.putExtra("jd:more_videos:playback_info", info);
                        intent.putExtra("setresult", true);
                    }
                } catch (Exception e) {
                }

                startActivityForResult(intent, 89);
            } else {
                startActivity(intent);
            }
        } catch (Exception e) {
            startActivity(intent);
        }
    }

    /**
     * The cached-first load: the cache is read on an io thread and handled on the main thread, and
     * both outcomes end in handleFeedResponse, which requests fresh data. Exceptions thrown while
     * building the chain, such as a missing dataSource, are swallowed.
     */
    public void loadFeed(String filterValue) {
        try {
            getCachedFeed(filterValue).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> onFeedResponse(v), e -> onFeedError(e));
        } catch (Exception e) {
        }
    }

    /**
     * Status 1 with an item copies the save state onto the matching post; status 0 clears it on
     * the post with that saved id.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PostUpdateEvent event) {
        int status = event.getStatus();
        try {
            if (status == 1 && event.getItem() != null) {
                FeedItem item = event.getItem();
                updateLikeState(event.getRevId(), item, status);
            } else if (status == 0) {
                updateLikeState(event.getRevId(), null, status);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the edited text on the matching post.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PostTextEvent event) {
        try {
            updateItemStatus(event.getItem(), event.getRevId(), event.getText());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SocialActionEvent event) {
        try {
            event.getAction();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        throw null;
    }

    /**
     * The rating becomes the title and the opinion the text of the post whose id is the rev id.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RatingEvent event) {
        try {
            updateFieldsById(event.getRating(), event.getRevId(), event.getOpinion());
        } catch (Exception e) {
        }
    }

    /**
     * A visible refresh, with the spinner.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FeedRefreshEvent event) {
        try {
            refreshFeed();
        } catch (Exception e) {
        }
    }

    /**
     * Pauses the video in the playing row.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StopPlayerEvent event) {
        try {
            stopPlayerAt(playingPosition);
        } catch (Exception e) {
        }
    }

    /**
     * The event's type becomes applyShareResult's mode.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PostEditedEvent event) {
        try {
            onPostEdited(event.getItem(), event.getType(), event.getIntent());
        } catch (Exception e) {
        }
    }

    /**
     * Writes the status for the id across the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PostStatusEvent event) {
        try {
            replaceUserNameInFeed(event.getId(), event.getStatus());
        } catch (Exception e) {
        }
    }

    /** Sets the new status on every post whose owner is the given profile, and redraws those rows. */
    private void updateProfileStatus(String userId, String status) {
        // userId must not be null and the adapter must exist; the subscriber's catch takes any
        // failure.
        for (int i = 0; i < posts.size(); i++) {
            FeedItem post = posts.get(i);
            if (post != null && post.getOwner() != null && userId.equalsIgnoreCase(post.getOwner().getUserId())) {
                post.getOwner().setFollowStatus(status);
                adapter.notifyItemChanged(i + 1);
            }
        }
    }

    /** The same for shared posts whose original author is the given profile. */
    private void updateSharedProfileStatus(String userId, String status) {
        for (int i = 0; i < posts.size(); i++) {
            FeedItem post = posts.get(i);
            if (post != null && post.getShareInfo() != null && post.getShareInfo().getOriginalPost() != null
                    && userId.equalsIgnoreCase(post.getShareInfo().getOriginalPost().getUserId())) {
                post.getShareInfo().getOriginalPost().setFollowStatus(status);
                adapter.notifyItemChanged(i + 1);
            }
        }
    }

    /**
     * Both owners and original authors of shares get the status.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileStatusEvent event) {
        try {
            updateProfileStatus(event.getId(), event.getStatus());
            updateSharedProfileStatus(event.getId(), event.getStatus());
        } catch (Exception e) {
        }
    }

    /**
     * A refresh without the spinner.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FeedReloadEvent event) {
        try {
            refreshFeedSilently();
        } catch (Exception e) {
        }
    }

    /**
     * isShared decides whether media metadata is copied too.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ShareStateEvent event) {
        try {
            updateShareState(event.getItem(), event.isShared());
        } catch (Exception e) {
        }
    }

    /**
     * Routes an intent: without "imagelist", a rating result updates fields and any other
     * SOCIAL_DATA intent updates share state; with "imagelist" the text and images are replaced.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(IntentHolder holder) {
        Intent intent;
        try {
            intent = holder.getIntent();
            if (!intent.hasExtra("imagelist")) {
                if (intent.hasExtra("SOCIAL_DATA")) {
                    if (intent.getBooleanExtra("frmrating", false)) {
                        updateFieldsById(intent.getStringExtra("rating"), intent.getStringExtra("revid"),
                                intent.getStringExtra("opinion"));
                        return;
                    }
                    updateShareState((FeedItem) intent.getParcelableArrayListExtra("SOCIAL_DATA").get(0),
                            intent.getBooleanExtra("metadata", false));
                }
                return;
            }
        } catch (Exception e) {
            return;
        }
        try {
            updateFeedItem(intent.getParcelableArrayListExtra("imagelist"), intent.getStringExtra("text"),
                    intent.getStringExtra("revid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On any change the adapter's header flag follows connectivity on the last row. Once
     * reconnected: with rows loaded and the adapter loading, the latch is cleared and the next
     * page retried; before the first page, the first page is requested again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeEvent event) {
        try {
            boolean connected = ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance());
            if (adapter != null && adapter.getItemCount() > 0) {
                adapter.setShowHeader(connected);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
            if (connected) {
                if (adapterReady) {
                    // Retry the page that failed to load while offline
                    if (adapter.isLoading()) {
                        RecyclerView list = recyclerView;
                        if (list != null && layoutManager != null && list.getLayoutManager() != null) {
                            visibleItemCount = recyclerView.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            int first = firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                            autoRefresh = false;
                            canAutoScroll = false;
                            onScrolledLoadMore(recyclerView, first, visibleItemCount, totalItemCount);
                        }
                    }
                } else {
                    errorLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    shimmerLayout.startShimmer();
                    if (feedTab.equalsIgnoreCase("foryou")) {
                        loadFeed(pageNumber, false, "getfeed");
                    } else {
                        loadSocialVideos(feedLoader, pageNumber, false, feedRequestTag);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the data source, as setFeedSource does.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FeedFragmentEvent event) {
        try {
            dataSource = event.getFragment();
        } catch (Exception e) {
        }
    }

    /**
     * Called by PollTask on the Timer thread.
     */
    private void refreshTick() {
        startRefresh();
    }

    /**
     * Asks for the live-match ticker strip. Its reply ("cricketlivematchsocial") goes to
     * bindFeedResponse, whose "timer" schedules PollTask to ask again.
     */
    private void startRefresh() {
        // City and area are URL-encoded here; coordinates go as their string values.
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode)));
            params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
            params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
            params.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
            params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
            params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
            ResultPageApi.getInstance().sendGetWithTag("https://ticker.portal.example/01march2019/ticker_strip.php?", this, "cricketlivematchsocial", params, -1);
        } catch (Exception e) {
        }
    }

    @Override
    public void release() {
    }

}
