/*
 * Shows a social feed list: a cached response is drawn first, then fresh pages are fetched, parsed
 * into FeedItem rows and kept in step with reactions, follow changes, gallery updates and shared
 * posts. Network and cache callbacks hop to the UI thread through runOnUiThread before
 * handleNewsResponse or handleFeedResponse run, and those handlers choose the next load. Row
 * updates scan feedItems2 in order and then notify the matching adapter row. SHARE posts are
 * matched by their original post's id and other posts by their own post id. First-page responses
 * are stored in preferences under a key built from feed type, country and getReview().
 */
package com.velrevan.search.social.feed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.model2.FeedCard;
import com.velrevan.search.model2.FeedEntry;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.model2.PhotoGallery;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.DialogListener;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.ShareListener;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.SharedUser;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.social.helper.ShareHelper;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.FeedCallback;
import com.velrevan.search.tabsearch.FilterChangeListener;
import com.velrevan.search.tabsearch.TabItem;
import com.velrevan.search.tabsearch.list.FeedAdapterCallback;
import com.velrevan.search.tabsearch.list.FeedListAdapter;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import e.f.d.f_2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the listener for many callback interfaces, so the adapter, dialogs and
 * ShareManager can all call back into the same fragment and its shared lists. For example,
 * ShareManager.bindPromo and bindSharedPromo receive this.
 */
public class SocialFeedFragment extends Fragment implements ResponseListener, FeedCallback, FilterChangeListener, SocialActionListener2, ShareListener, CommentListener, SocialActionListener, DialogListener, VideoPlayerControls, FeedAdapterCallback {

    /**
     * run executes on the Timer's worker thread, not on the main thread, so any view work reached
     * through onTimerTick has to be posted back to the UI thread.
     */
    class RefreshTimerTask extends TimerTask {
        @Override
        public void run() {
            // Qualified this reaches the enclosing fragment, because the task holds only the
            // implicit outer reference.
            SocialFeedFragment.this.onTimerTick();
        }
    }

    public int interestIdle = 0;
    public int firstTab = 1;
    public int interestSuccessType = 2;
    public int reactionTypeWow = 0;
    public int currentTab = 1;
    public int reactionTypeAngry = 2;

    private ShimmerFrameLayout shimmerLayout;
    private LinearLayout emptyView, errorLayout;
    private CenterLayoutManager layoutManager;
    /**
     * Page counter that starts at 1, matching START_PAGE.
     */
    private int pageNumber = 1;
    int headerCount;
    private RecyclerView feedList, commentList;
    private TextView emptyText;
    private ArrayList<TabItem> items = new ArrayList<>();
    private ArrayList<LanguageOption> languageItems = new ArrayList<>();
    private Container feedContainer;
    private String selectedLanguageName = "English";
    private String languageName = "English";
    PopupWindow languagePopup;

    private SwipeRefreshLayout swipeRefresh;
    private LanguageAdapter languageAdapter;

    private AppBarLayout appBarLayout;
    private View rootView;
    private RelativeLayout errorLayout2, emptyLayout;
    /**
     * Extra query parameters for feed requests, kept per fragment instance.
     */
    private HashMap<String, String> requestParams = new HashMap<>();
    private int feedFilterIndex = 0;
    private boolean initialized = false;
    private String activeTag = "";

    private FeedListAdapter feedAdapter2;
    private long lastRefreshTime2 = 0L;
    private long lastRefreshTime;
    private int pageSize = 20;

    Timer timer;
    private String screenName;
    private ArrayList<ShareHelper> shareHelpers = new ArrayList<>();
    private ArrayList<FeedItem> feedItems2 = new ArrayList<>();
    /**
     * Keyed by post id, and LinkedHashMap keeps insertion order. onItemResult only replaces keys
     * that are already present and never adds new posts.
     */
    private LinkedHashMap<String, FeedItem> feedItemMap = new LinkedHashMap<>();
    private ArrayList<FeedItem> savedFeedItems = new ArrayList<>();
    private HashMap<String, Integer> positionByKey = new HashMap<>();
    public int selectedTab = 1;
    private boolean hasPendingCache = false;
    /**
     * handleFeedResponse clears a non-blank cursor to "" and sets hasPendingCache before it parses
     * a cached first page.
     */
    private String feedCursor = "";
    private int currentFeedPage = 1;
    private boolean firstVideoLoad = true;
    /**
     * The three video tags let loadVideoFeed tell a refresh, a normal request and a cache-backed
     * request apart.
     */
    private String videoRefreshTag = "socialvideorequesttagrefresh";
    private String videoRequestTag = "socialvideorequesttag";
    private String videoCacheTag = "socialvideocacherequesttag";
    int scrollPosition = 0;

    /**
     * Reuses the contact_action layout as a plain message box: it hides the radio group and the
     * second content line and sets the header to the force-login-failed string. It needs an
     * attached activity, because getActivity feeds the builder.
     */
    private void showInfoDialog() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View promptsView = getLayoutInflater().inflate(R.layout.contact_action, null);
        RadioGroup radioGroup = promptsView.findViewById(R.id.radio_group_call);
        radioGroup.setVisibility(View.GONE);

        TextView txtDialogHeader = promptsView.findViewById(R.id.txt_dialog_header);
        txtDialogHeader.setText(VectorApp.getInstance().getResources().getString(R.string.a1_force_login_msg_failed));
        TextView txtDialogContent = promptsView.findViewById(R.id.btn_dialog_content_1);
        txtDialogContent.setVisibility(View.VISIBLE);
        TextView txtDialogContent2 = promptsView.findViewById(R.id.btn_dialog_content_2);
        txtDialogContent2.setVisibility(View.GONE);
        TextView btnDialogOk = promptsView.findViewById(R.id.btn_dialog_ok_3);

        btnDialogOk.setText(getResources().getString(R.string.a1_close_text));

        alertDialogBuilder.setView(promptsView);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // getWindow is valid only after create, and the background has to be set before show so
        // that the inflated layout is drawn without the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
        // The listener can be attached after show because the button belongs to the inflated view.
        // cancel closes the dialog the same way as a back press.
        btnDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * Called on every handleFeedResponse. setOnRefreshListener keeps a single listener, so each
     * call replaces the previous one instead of stacking them.
     */
    private void setupSwipeRefresh() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // post defers refreshFeed to a later pass of the message loop, so it does not run
                // inside the refresh callback itself.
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
     * Marshals a cached news string to the UI thread. If the fragment is detached, getActivity
     * returns null, the resulting exception is caught here, and the response is dropped without a
     * callback.
     */
    private void postNewsResponse(final String str) throws Exception {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleNewsResponse(str);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same hop to the UI thread as postNewsResponse, but for the feed handler. Nothing is thrown
     * to the caller despite the throws clause.
     */
    private void postFeedResponse(final String str) throws Exception {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleFeedResponse(str);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Results for posts not already in feedItemMap are ignored. For a known post, the map entry is
     * replaced first so that applyResultToPost sees the new item together with the click position
     * and the returned intent.
     */
    private void onItemResult(FeedItem toFeedItem, int clickPos, Intent data) {
        String postId = toFeedItem.getPost().getPostId();
        if (feedItemMap != null && feedItemMap.containsKey(toFeedItem.getPost().getPostId())) {
            feedItemMap.put(postId, toFeedItem);
            applyResultToPost(toFeedItem, clickPos, data);
        }
    }

    /**
     * Stops at the first matching row. A SHARE row matches on its original post id and any other
     * row matches on its post id. Reacted users are copied only when isReactedNow is true, while
     * the reaction status is copied either way.
     */
    private void updateItemReaction(FeedItem feedEntry, boolean isReactedNow) {
        try {
            for (int i = 0; i < feedItems2.size(); i++) {
                if (feedItems2.get(i) != null && feedItems2.get(i).getPost() != null) {
                    FeedItem entryChild = feedItems2.get(i);
                    // The post type is trimmed before the compare, so " SHARE " also takes the
                    // shared-post branch.
                    if (entryChild.getPost() != null && entryChild.getPost().getPostType() != null && entryChild.getPost().getPostType().trim().length() > 0 && entryChild.getPost().getPostType().trim().equals("SHARE")) {
                        // Both ids pass through String.valueOf, so numeric and text ids compare as
                        // text. If feedEntry has no share, the call throws and the outer catch
                        // ends the whole scan.
                        if (String.valueOf(entryChild.getShare().getOriginalPost().getId()).equals(String.valueOf(feedEntry.getShare().getOriginalPost().getId()))) {
                            if (isReactedNow) {
                                try {
                                    feedItems2.get(i).getCard().setReactedUsers(feedEntry.getCard().getReactedUsers());
                                } catch (Exception e) {
                                }
                            }
                            entryChild.getShare().getOriginalPost().setReactionStatus(feedEntry.getShare().getOriginalPost().getReactionStatus());
                            // adapter positions are shifted by one header row
                            feedAdapter2.notifyItemChanged(i + 1);
                            return;
                        }
                    } else if (entryChild.getPost().getPostId().equals(feedEntry.getPost().getPostId())) {
                        try {
                            if (isReactedNow) {
                                feedItems2.get(i).getCard().setReactedUsers(feedEntry.getCard().getReactedUsers());
                            }
                            entryChild.getPost().setReactionStatus(feedEntry.getPost().getReactionStatus());
                        } catch (Exception e2) {
                        }
                        feedAdapter2.notifyItemChanged(i + 1);
                        return;
                    }
                }
            }
        } catch (Exception e3) {
        }
    }

    /**
     * Turns a feed error into handleFeedResponse(null). With a null string, the cache branches are
     * skipped and a fresh load starts: loadFeed with "getfeed" for "foryou", or loadVideoFeed with
     * videoRequestTag for other types.
     */
    private void onFeedError(Throwable th) throws Exception {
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

    /**
     * Matches on post id only, with no SHARE lookup, sets the reaction status from status, then
     * notifies both the row and the whole data set.
     */
    private void updateItemText(FeedItem feedEntry, String response, String status) {
        try {
            for (int i = 0; i < feedItems2.size(); i++) {
                if (feedItems2.get(i).getPost() != null) {
                    FeedItem entry = feedItems2.get(i);
                    if (entry.getPost().getPostId().equals(feedEntry.getPost().getPostId())) {
                        entry.getPost().setReactionStatus(status);
                        feedAdapter2.notifyItemChanged(i + 1);
                        feedAdapter2.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A non-empty "results" array gates the update, after which languageItems is cleared and
     * refilled from the "language" array. If that array is absent, length() throws on null and the
     * catch leaves languageItems empty.
     */
    private void parseLanguages(JSONObject jSONObject) {
        try {
            if (jSONObject != null) {
                if (!(jSONObject == null || jSONObject.optJSONArray("results") == null || jSONObject.optJSONArray("results").length() <= 0)) {
                    languageItems.clear();
                    f_2 jsonMapper = new f_2();
                    JSONArray optJSONArray = jSONObject.optJSONArray("language");
                    int length = optJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jSONObject2 = optJSONArray.optJSONObject(i);
                        LanguageOption tabItem = jsonMapper.k(jSONObject2.toString(), LanguageOption.class);
                        languageItems.add(tabItem);
                    }
                    // The first call creates the adapter on commentList and returns. Later calls
                    // only notify the existing adapter.
                    if (commentList.getAdapter() == null) {
                        languageAdapter = new LanguageAdapter(getActivity(), languageItems, SocialFeedFragment.this);
                        commentList.setAdapter(languageAdapter);
                        return;
                    }
                    languageAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A cache read failure becomes handleNewsResponse(null), which falls through to loadFeed2 with
     * feedRequestTag, so the screen still gets a network load.
     */
    private void onCacheError(Throwable th) throws Exception {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleNewsResponse(null);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds each row's key the same way as updateItemReaction and compares it with the trimmed
     * primaryKey. For example, primaryKey " 42 " matches a SHARE row whose original post id is 42.
     * The matched card gets a new PhotoGallery wrapping feedEntries, and entryIds becomes the
     * reaction status.
     */
    private void updateItemMedia(ArrayList<FeedEntry> feedEntries, String entryIds, String primaryKey) {
        try {
            for (int i = 0; i < feedItems2.size(); i++) {
                if (feedItems2.get(i).getPost() != null) {
                    FeedItem entry = feedItems2.get(i);
                    String entryIds2 = entry.getPost() != null && entry.getPost().getPostType() != null && entry.getPost().getPostType().trim().length() > 0 && entry.getPost().getPostType().trim().equals("SHARE") ? String.valueOf(entry.getShare().getOriginalPost().getId()) : entry.getPost().getPostId();
                    if (entryIds2.equals(primaryKey.trim())) {
                        // The type is checked again to decide whether the row's own post or the
                        // shared original receives the status.
                        if (feedItems2.get(i).getPost() == null || feedItems2.get(i).getPost().getPostType() == null || feedItems2.get(i).getPost().getPostType().trim().length() <= 0 || !feedItems2.get(i).getPost().getPostType().trim().equals("SHARE")) {
                            entry.getPost().setReactionStatus(entryIds);
                        } else {
                            entry.getShare().getOriginalPost().setReactionStatus(entryIds);
                        }
                        FeedCard postCard = entry.getCard();
                        PhotoGallery pg = new PhotoGallery();
                        pg.setImages(feedEntries);
                        postCard.setGallery(pg);
                        feedAdapter2.notifyItemChanged(i + 1);
                        feedAdapter2.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * For the first row whose id equals post, likes becomes the reaction count and followers the
     * reaction status. SHARE rows compare the original post id, and the scan stops after that one
     * row.
     */
    private void updateItemField(String likes, String post, String followers) {
        try {
            for (int i = 0; i < feedItems2.size(); i++) {
                if (feedItems2.get(i) != null && feedItems2.get(i).getPost() != null) {
                    FeedItem entry = feedItems2.get(i);
                    if (entry.getPost() != null && entry.getPost().getPostType() != null && entry.getPost().getPostType().trim().length() > 0 && entry.getPost().getPostType().trim().equals("SHARE")) {
                        if (String.valueOf(entry.getShare().getOriginalPost().getId()).equals(post)) {
                            entry.getShare().getOriginalPost().setReactionCount(likes);
                            entry.getShare().getOriginalPost().setReactionStatus(followers);
                            feedAdapter2.notifyItemChanged(i + 1);
                            return;
                        }
                    } else if (entry.getPost().getPostId().equals(post)) {
                        entry.getPost().setReactionCount(likes);
                        entry.getPost().setReactionStatus(followers);
                        feedAdapter2.notifyItemChanged(i + 1);
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing while offline. When connected, it hides the error and empty layouts, starts the
     * shimmer placeholder and reloads with the last activeTag.
     */
    private void onRetryClick(View view) {
        if (NetworkUtils.getInstance().isConnected(getActivity())) {
            errorLayout2.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            loadFeed2(activeTag);
        }
    }

    public static String FAVOURITE_TYPE = "favourite";
    public static long PAGE_FIRST = 1L;
    public static long PAGE_SECOND = 2L;
    public static String FEED_TAG = "Social_Feed";

    public static String PUBLISHER_PAGE_TYPE = "Publisher_Page";
    public static int START_PAGE = 1;

    public static int TAB_PUBLISHER = 2;


    private Dialog loadingDialog;
    private String languageCode = "en";
    private String selectedLanguageCode = "en";
    /**
     * Each kind of load, whether first page, load-more, cache, filter change or language change,
     * gets its own request tag.
     */
    private String feedRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG";
    private String feedLoadMoreRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_LOAD_MORE";
    private String cacheRequestTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG";
    private String filterChangeRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_FILTER_CHANGE";
    private String languageChangeRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_LANGUAGE_CHANGE";
    private String cacheLanguageRequestTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG_LANGUAGE_CHANGE";

    private TextView subtitleTextView;
    private AppCompatImageView menuIconView;
    private TextView headerText;
    private AppCompatImageView filterIconView;
    private AppCompatImageView searchButton;

    private boolean isLoading = true;
    private boolean allowScrollLoad = true;
    private boolean hasLoaded = false;

    private RelativeLayout bannerLayout2;
    private RelativeLayout scrollTopButton;

    private boolean firstLanguageLoad = true;
    private int filterPageNumber = 1;
    private String categoryTopic = "";

    public JSONObject cachedResponse;

    private boolean isActive = false;
    private boolean isInitialized = false;
    ArrayList<CarouselSection> adItems = new ArrayList<>();


    private String addInterestTag = "addinterestlist";
    private String addVideoTag = "addvideolist";

    private ArrayList<Integer> adPositions = new ArrayList<>();

    private HashMap<String, Integer> reactionIndexByKey = new HashMap<>();
    /**
     * Each entry joins a reaction name and a number with '$', for example "wow$4".
     */
    String[] reactionNames = new String[]{"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    private FeedAdapter feedAdapter;

    public String hidePostAction = "hidepost";
    public String unhidePostTag = "unhidepost";
    public String unfollowTag = "unfollowpersonfeedrow";
    public String followTag = "followpersonfeedrowfollow";
    public String reportPostAction = "reportpost";
    public String deletePostAction = "deletepost";
    private HashMap<Integer, Integer> positionMap = new HashMap<>();


    private HashMap<Integer, Float> reactionScoresByPosition = new HashMap<>();
    /**
     * A single Rect is reused for visibility checks instead of allocating one per check.
     */
    final Rect visibleRect = new Rect();
    /**
     * Starts at -1, which no adapter row can have, so initially no row counts as playing.
     */
    int currentPlayingIndex = -1;

    /**
     * Runs two passes in separate try blocks. The first pass sets the follow status on every post,
     * shared original and tagged user whose user id equals status, ignoring case, and it does not
     * stop at the first match because one user can appear in many rows. The second pass rebinds
     * the visible promo rows.
     */
    private void updatePostField(String status, String answer) {
        try {
            for (int i = 0; i < feedItems2.size(); i++) {
                FeedItem entry = feedItems2.get(i);
                if (feedItems2.get(i).getPost() != null) {
                    // Post type is not null-checked here, so a null type throws, and the catch
                    // ends the first pass while the second pass still runs.
                    if (entry.getPost().getPostType().equals("SHARE") && entry.getShare() != null && entry.getShare().getOriginalPost() != null) {
                        if (entry.getShare().getOriginalPost().getUserId() != null && entry.getShare().getOriginalPost().getUserId().equalsIgnoreCase(status)) {
                            entry.getShare().getOriginalPost().setFollowStatus(answer);
                        }
                    }

                    if (entry.getPost().getUserId() != null && entry.getPost().getUserId().equalsIgnoreCase(status)) {
                        entry.getPost().setFollowStatus(answer);
                    }

                    if (entry.getShare() != null && entry.getShare().getTaggedUsers() != null && entry.getShare().getTaggedUsers().size() > 0) {
                        for (int j = 0; j < entry.getShare().getTaggedUsers().size(); j++) {
                            SharedUser tagged = (SharedUser) entry.getShare().getTaggedUsers().get(j);
                            if (tagged.getUserId() != null && tagged.getUserId().equalsIgnoreCase(status)) {
                                tagged.setFollowStatus(answer);
                            }
                        }
                    }
                }
            }
        } catch (Exception r3) {
        }
        // Rebinds the visible promo views in place instead of notifying the adapter. Rows whose
        // view findViewByPosition cannot return are skipped.
        try {
            if (layoutManager != null) {
                int last = layoutManager.findLastVisibleItemPosition();
                int first = layoutManager.findFirstVisibleItemPosition();
                for (int i = first; i <= last; i++) {
                    View itemView = layoutManager.findViewByPosition(i);
                    // i > 0 skips adapter row zero, and i - 1 maps a row back into feedItems2. A
                    // row past the list's end throws, and the catch stops the loop.
                    if (i > 0 && itemView != null && feedItems2.get(i - 1) != null) {
                        FeedItem item = feedItems2.get(i - 1);

                        // Shared promos go through bindSharedPromo and direct promos through
                        // bindPromo. Rows that are not promos are left untouched.
                        if (item.getPost().getPostType() != null && item.getPost().getPostType().trim().length() > 0 && item.getPost().getPostType().trim().equals("SHARE")) {
                            if (item.getShare().getOriginalPost().getPostType() != null && item.getShare().getOriginalPost().getPostType().equals("PROMO")) {
                                ShareManager.getInstance().bindSharedPromo(item, itemView, this);
                            }
                        } else {
                            if (item.getPost().getPostType() != null && item.getPost().getPostType().equals("PROMO")) {
                                ShareManager.getInstance().bindPromo(item, itemView, this);
                            }
                        }
                    }
                }
            }
        } catch (Exception r3) {
        }

    }

    /**
     * Only the visible-row rebind of updatePostField, run on its own. The status and answer
     * arguments are not read.
     */
    private void notifyVisiblePromoItems(String status, String answer) {
        try {
            if (layoutManager != null) {
                int last = layoutManager.findLastVisibleItemPosition();
                int first = layoutManager.findFirstVisibleItemPosition();
                for (int i = first; i <= last; i++) {
                    View itemView = layoutManager.findViewByPosition(i);
                    if (i > 0 && itemView != null && feedItems2.get(i - 1) != null) {
                        FeedItem item = feedItems2.get(i - 1);

                        if (item.getPost().getPostType() != null && item.getPost().getPostType().trim().length() > 0 && item.getPost().getPostType().trim().equals("SHARE")) {
                            if (item.getShare().getOriginalPost().getPostType() != null && item.getShare().getOriginalPost().getPostType().equals("PROMO")) {
                                ShareManager.getInstance().bindSharedPromo(item, itemView, this);
                            }
                        } else {
                            if (item.getPost().getPostType() != null && item.getPost().getPostType().equals("PROMO")) {
                                ShareManager.getInstance().bindPromo(item, itemView, this);
                            }
                        }
                    }
                }
            }
        } catch (Exception r3) {
        }

    }

    private HashMap<String, HashMap<String, Integer>> nestedCache = new HashMap<>();

    /**
     * Broadcasts the block status and updates the app-wide follow status manager before touching
     * local rows. Everything sits in one try, so a failure there skips the local update. Unlike
     * updatePostField, no visible views are rebound.
     */
    private void updateItemStatus(String status, String answer) {
        try {
            broadcastBlockStatus(status, answer);
            VectorApp.getFollowStatusManager().updateFollowStatus(getActivity(), status, answer);

            for (int i = 0; i < feedItems2.size(); i++) {
                FeedItem itemChild = feedItems2.get(i);
                if (itemChild != null && itemChild.getPost() != null) {
                    if (itemChild.getPost().getPostType().equals("SHARE") && itemChild.getShare() != null && itemChild.getShare().getOriginalPost() != null) {
                        if (itemChild.getShare().getOriginalPost().getUserId() != null && itemChild.getShare().getOriginalPost().getUserId().equalsIgnoreCase(status)) {
                            itemChild.getShare().getOriginalPost().setFollowStatus(answer);
                        }
                    }

                    if (itemChild.getPost().getUserId() != null && itemChild.getPost().getUserId().equalsIgnoreCase(status)) {
                        itemChild.getPost().setFollowStatus(answer);
                    }

                    if (itemChild.getShare() != null && itemChild.getShare().getTaggedUsers() != null && itemChild.getShare().getTaggedUsers().size() > 0) {
                        for (int j = 0; j < itemChild.getShare().getTaggedUsers().size(); j++) {
                            SharedUser tagged = (SharedUser) itemChild.getShare().getTaggedUsers().get(j);
                            if (tagged.getUserId() != null && tagged.getUserId().equalsIgnoreCase(status)) {
                                tagged.setFollowStatus(answer);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * A non-empty cached string is drawn right away and followed by a load tagged cacheRequestTag,
     * even when parsing failed, because loadFeed2 runs after the catch. An empty or null string
     * goes straight to feedRequestTag.
     */
    private void handleNewsResponse(String str) {
        if (HomepageUtils.isNonEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                // Set before renderFeed, so a JSON syntax error leaves the state at 1, but a
                // failure inside renderFeed leaves it at 2.
                responseState = 2;
                renderFeed(jSONObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadFeed2(cacheRequestTag);
        } else {
            loadFeed2(feedRequestTag);
        }
    }

    public ArrayList<String> adIds = new ArrayList<>();


    /**
     * "foryou" takes the article path and any other feedType takes the video path. On the first
     * page with cached data, the cache is parsed first and then a fresh load is started. Otherwise
     * only the fresh load runs.
     */
    private void handleFeedResponse(String str) {
        setupSwipeRefresh();
        if (feedType.equalsIgnoreCase("foryou")) {
            if (isFirstPage && HomepageUtils.isNonEmpty(str)) {
                try {
                    JSONObject cached = new JSONObject(str);
                    // A leftover cursor from an earlier session is cleared and flagged through
                    // hasPendingCache, so the cached page is parsed as a fresh first page.
                    String feedpages = feedCursor;
                    if (feedpages != null && feedpages.trim().length() > 0) {
                        feedCursor = "";
                        hasPendingCache = true;
                    }
                    parseFeed(cached, false);
                } catch (JSONException jSONException3) {
                    jSONException3.printStackTrace();
                }
                // When online, isBusy is raised before the refresh tagged "getfeedforcache". When
                // offline, a toast is shown and the cached rows stay on screen without a load.
                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                    isBusy = true;
                    loadFeed(currentFeedPage, true, "getfeedforcache");
                    return;
                }
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.a1_no_internet_message));
                return;
            }
            // Reached when this is not the first page or the string is empty, so a plain "getfeed"
            // load is made without any cache parse.
            loadFeed(currentFeedPage, false, "getfeed");
        } else if (isFirstPage && str != null && HomepageUtils.isNonEmpty(str)) {
            try {
                JSONObject cached2 = new JSONObject(str);

                // Video feeds never set hasPendingCache.
                hasPendingCache = false;
                parseFeed(cached2, false);
            } catch (JSONException jSONException4) {
                jSONException4.printStackTrace();
            }
            // Both video loads pass true, and only the tag tells the cache-backed case from the
            // plain one.
            loadVideoFeed(currentFeedPage, true, videoCacheTag);
        } else {
            loadVideoFeed(currentFeedPage, true, videoRequestTag);
        }
    }


    /**
     * Writes only when isFirstPage is true and pageType is 1. For feedType "foryou" and country C,
     * the key is "SOCIAL_CACHE_DATA_foryou_C_" followed by getReview().
     */
    private void cacheFeedResponse(JSONObject str, int pageType) {
        try {
            if (isFirstPage) {
                if (1 == pageType) {
                    String country = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
                    PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_CACHE_DATA_" + feedType + "_" + country + "_" + getReview(), str.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // Cached feed response is stored per feed type and country
    private ObservableSource readCachedData(String type, String language) throws Exception {
        // The key has to match the layout written by cacheFeedResponse for a read to hit. RxJava
        // 2's Observable.just rejects null, so when the lookup yields null the call throws instead
        // of emitting.
        return Observable.just(PrefUtil.getStringDefault(getActivity(), "SOCIAL_CACHE_DATA_" + type + "_" + language + "_" + getReview(), null));
    }

    /**
     * Analytics runs in its own try, so a tracking failure cannot block the drawer. The start
     * drawer opens on whichever of the two host activity types holds the fragment, and any other
     * host does nothing.
     */
    private void onMenuClick(View view) {
        try {
            try {
                AnalyticsTracker.getInstance().trackEvent("social_header", "menu");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (getActivity() != null && (getActivity() instanceof HomeActivity) && ((HomeActivity) getActivity()).drawerLayout != null) {
                ((HomeActivity) getActivity()).drawerLayout.openDrawer(Gravity.START);
            } else if (getActivity() != null && (getActivity() instanceof DefaultSearchTabActivity) && ((DefaultSearchTabActivity) getActivity()).drawerLayout != null) {
                ((DefaultSearchTabActivity) getActivity()).drawerLayout.openDrawer(Gravity.START);
            }
        } catch (Exception e2) {
        }
    }


    PlayerSelector playerSelector = PlayerSelector.DEFAULT;


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    final Handler mainHandler = new Handler();

    /**
     * "foryou", matched ignoring case, selects the article path in handleFeedResponse. Any other
     * value, including the initial "", selects the video path.
     */
    private String feedType = "";
    /**
     * Gates both the cache read path in handleFeedResponse and the cache write in
     * cacheFeedResponse.
     */
    private boolean isFirstPage = true;
    /**
     * Starts at 1 and becomes 2 once handleNewsResponse begins rendering a cached string.
     */
    private int responseState = 1;
    f_2 feedMapper = new f_2();
    protected final Handler handler = new Handler();
    private int firstVisiblePosition;
    private int screenWidth;
    private int childCount;
    private int totalItemCount;
    private String sortOrder = "A";


    public FeedItem pendingShareItem = null;


    /**
     * Set true just before the fresh "foryou" load that follows a cached first page.
     */
    boolean isBusy = false;
    String lastCursor = "";

    String beforeAge = "";
    String shareTitle = "";
    private ShareHelper cricketData;

    protected Runnable pendingRunnable;

}
