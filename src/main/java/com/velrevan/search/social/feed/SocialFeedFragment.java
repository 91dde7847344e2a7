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
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model2.PhotoGallery;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.DialogListener;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.ShareListener;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.share.ShareHelper;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.TopicSelectionListener;
import com.velrevan.search.tabsearch.TabSelectionListener;
import com.velrevan.search.tabsearch.TabItemAdapter;
import com.velrevan.search.tabsearch.feed.TabPageCallback;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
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
import android.net.Uri;
import com.google.gson.Gson;
import com.velrevan.search.model.Post;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.events.SocialShare;
import com.velrevan.search.tabsearch.feed.FeedAdapter;
import com.velrevan.search.util.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.Map;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.social.checkin.CheckInActivity;
import com.velrevan.search.justdialcarousel.CarouselTab;
import com.velrevan.search.social.Liker;
import com.velrevan.search.social.SocialPost2;
import com.velrevan.search.social.SocialReview;
import com.velrevan.search.model.Review;
import com.velrevan.search.model.ReviewThread;
import com.velrevan.search.model.NewsImage;
import java.util.List;
import com.velrevan.search.social.SocialItemViewHolder;
import com.velrevan.search.social.events.NewsTopicChangedEvent;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.model.ResultCounts;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.detailpage.DialogManager;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.ShareList;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.ActionType;
import com.velrevan.search.social.p4.ReportReason;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.Slide;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.social.VideoPlayer2;
import com.velrevan.search.tabsearch.FilterBottomSheet;
import com.velrevan.search.tabsearch.CategoryBottomSheet;
import com.velrevan.search.tabsearch.TabPagerAdapter;
import com.velrevan.search.util.NetworkUtil;
import java.util.concurrent.TimeUnit;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.tagtopics.TopicFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.velrevan.search.floatingvideoview.FloatingUtils;
import com.velrevan.search.floatingvideoview.FloatingCricketCard;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.SocialSearchFragment2;
import com.velrevan.search.social.events.PlayRequestEvent;
import com.velrevan.search.social.video.FullScreenVideoPlayer;
import com.velrevan.search.tabsearch.TabSearchFragment;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.events.DisablePauseEvent;
import java.util.Iterator;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.social.checkin.CheckInItem;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.PostActionListener;
import com.velrevan.search.social.events.ActivityResultEvent;
import com.velrevan.search.social.events.CheckInResult;
import com.velrevan.search.social.events.FeedItemChangedEvent;
import com.velrevan.search.social.events.FeedTextEvent;
import com.velrevan.search.social.events.FollowEvent;
import com.velrevan.search.social.events.LanguageChangedEvent;
import com.velrevan.search.social.events.NetworkChangeEvent;
import com.velrevan.search.social.events.PauseVideoEvent;
import com.velrevan.search.social.events.PostResultEvent;
import com.velrevan.search.social.events.PostStatusEvent;
import com.velrevan.search.social.events.RatingEvent;
import com.velrevan.search.social.events.ReactionEvent;
import com.velrevan.search.social.video.VideoPlaybackEvent;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;

/**
 * One instance serves as the listener for many callback interfaces, so the adapter, dialogs and
 * ShareManager can all call back into the same fragment and its shared lists. For example,
 * ShareManager.bindPromo and bindSharedPromo receive this.
 */
public class SocialFeedFragment extends Fragment implements ResponseListener, TabSelectionListener, TopicSelectionListener, SocialActionListener2, ShareListener, SocialCallback, CommentListener, SocialActionListener, DialogListener, VideoPlayerControls, TabPageCallback, AlertDialogListener {

    /**
     * run executes on the Timer's worker thread, not on the main thread, so any view work reached
     * through onTimerTick has to be posted back to the UI thread.
     */
    class RefreshTimerTask extends TimerTask {
        @Override
        public void run() {
            // Qualified this reaches the enclosing fragment, because the task holds only the
            // implicit outer reference.
            SocialFeedFragment.this.refreshFeedSilently();
        }
    }

        /**
         * The map values are Integer, and comparing them with these int fields unboxes them, so
         * the check is numeric. A key whose value was reset to 0 becomes eligible to report again.
         */
    public int interestIdle = 0;
    public int firstTab = 1;
    public int interestSuccessType = 2;
    public int reactionTypeWow = 0;
    public int currentTab = 1;
    public int reactionTypeAngry = 2;

        /**
         * Started and shown by reloadOnLanguageChange only when non-null, while renderFeed makes
         * it visible without that check, so it must be bound before renderFeed runs.
         */
    // Shimmer layout
    private ShimmerFrameLayout shimmerLayout;
    private LinearLayout emptyView, errorLayout;
    /**
     * Supplies the total item count and the first visible position used to resume paging after a
     * reconnect.
     */
    private CenterLayoutManager layoutManager;
    /**
     * Page counter that starts at 1, matching START_PAGE.
     */
        /**
         * Sent as "np". reloadOnLanguageChange resets it to 1, so a language switch always starts
         * from the first page.
         */
    private int pageNumber = 1;
    /**
     * Added to feedFilterIndex by getPositionOffset.
     */
    int headerCount;
        /**
         * Bound to feedAdapter over items on the first successful render and only notified on
         * later renders.
         */
        /**
         * Bound to languageAdapter over languageItems on the first successful render.
         */
    private RecyclerView feedList, commentList;
    private TextView emptyText;
    /**
     * Only the first entry is read, as the tab handed to a new adapter, so the list must hold at
     * least one GeneralTabModel before the first page with elements; if it is empty the call throws and
     * the outer catch drops that page.
     */
        /**
         * Tab entries mapped from "results". renderFeed clears and refills it, appendFeed adds to
         * it, and feedAdapter is built over it and notified after each change.
         */
    private ArrayList<GeneralTabModel> items = new ArrayList<>();
        /**
         * Language entries mapped from "language". Each render rebuilds it and feeds
         * languageAdapter.
         */
    private ArrayList<LanguageItem> languageItems = new ArrayList<>();
    /**
     * Must be assigned before a page with elements is parsed, because whether its adapter is null
     * decides if a new FeedAdapter is built or the existing one is notified.
     */
        /**
         * Emptied and detached from its adapter on a language change, after the current video is
         * paused.
         */
    /**
     * The scrolling list; the network handler reads its child count and layout manager and passes
     * it to onScroll when paging resumes.
     */
    private Container feedContainer;
    /**
     * setLanguageName copies the old languageName here before overwriting it, so this holds the
     * language that was in use before the latest change.
     */
    /**
     * Language passed to reloadOnLanguageChange by refreshFeed2; defaults to "English".
     */
    private String selectedLanguageName = "English";
    private String languageName = "English";
    /**
     * Holds the reaction popup between showing it and a reaction click, which dismisses it if it
     * is still showing.
     */
    /**
     * Holds the reaction popup built in setItemSize, so that a reaction click can dismiss it.
     */
    PopupWindow languagePopup;

    private SwipeRefreshLayout swipeRefresh;
    private LanguageAdapter languageAdapter;

    private AppBarLayout appBarLayout;
    private View rootView;
    /**
     * Hidden at the start of every parse with no null check, so it must be assigned before any
     * response reaches parseFeed.
     */
        /**
         * Hidden together with the other error and empty views at the start of every renderFeed.
         */
    /**
     * Both layouts are hidden whenever a reconnect starts a new load.
     */
    private RelativeLayout errorLayout2, emptyLayout;
    /**
     * Extra query parameters for feed requests, kept per fragment instance.
     */
        /**
         * Extra query parameters copied into every page request after the fixed ones. A matching
         * key replaces the earlier value but keeps its position in the LinkedHashMap. "ctype" is
         * written after this copy, so an entry here can never change it.
         */
    /**
     * Current filter values keyed by filter key; openTagAction reads these to pre-select the
     * current value in the language sheets.
     */
    /**
     * Active filter values keyed by filter key. A tap that would store the value already held here
     * returns early, so the feed is not reloaded for a repeat tap.
     */
    /**
     * onCreateView puts "lang" here only after the language code has been restored from
     * preferences.
     */
    private HashMap<String, String> requestParams = new HashMap<>();
    /**
     * Index of the last chosen language option; it also feeds getPositionOffset.
     */
    private int feedFilterIndex = 0;
        /**
         * Lets renderFeed call fetchTicker only on the first render of this fragment instance.
         */
    private boolean initialized = false;
    /**
     * onCreateView sets this to feedRequestTag on first creation.
     */
    private String activeTag = "";

    /**
     * May still be null when ads arrive, so replaceAdItems checks it before notifying.
     */
    /**
     * Null until the first page with elements builds it. The empty-page branch of parseFeed
     * dereferences it only when hasLoaded is true, and hasLoaded is set in the same pass that
     * builds the adapter.
     */
        /**
         * Adapter for feedItems2. Its row positions are the list indexes plus one.
         */
    private FeedAdapter feedAdapter2;
    /**
     * onPause sets this only while it is still 0, so it keeps the time of the first pause.
     */
    /**
     * A timestamp in milliseconds. onResume reads it and resets it to 0 whenever it is non-zero.
     */
    private long lastRefreshTime2 = 0L;
    /**
     * Last timer value seen, in seconds; 0 means no refresh is scheduled.
     */
    /**
     * The refresh interval, in seconds, that last scheduled refreshTimer. onResume schedules again
     * only when the interval changes, and 0 means no timer is set.
     */
    private long lastRefreshTime;
    /**
     * Sent as the "ps" request parameter by loadFeed2, unless requestParams supplies its own "ps".
     */
        /**
         * Sent as "ps" in every page request.
         */
    /**
     * Paging state: feedPage and newsPage both start at 1 and are both incremented when the news
     * tab asks for another page.
     */
    private int pageSize = 20;

    Timer timer;
    private String screenName;
    private ArrayList<ShareHelper> shareHelpers = new ArrayList<>();
    /**
     * Main list of feed posts. updateUserNames edits names in place, and replaceAdItems replaces
     * ad slots by index.
     */
    /**
     * The rows the adapter renders: feed items in server order, with adword-card and
     * ad-placeholder items inserted at computed indexes; only a reload that has elements clears
     * it.
     */
    /**
     * The list the adapter shows. Every notify call and findViewByPosition lookup in this class
     * uses index + 1, so entry 0 is adapter position 1.
     */
        /**
         * Post list behind feedAdapter2. Adapter positions run one ahead of these indexes: post 3
         * is adapter row 4, which is why this code adds or subtracts 1 when moving between them.
         */
    /**
     * Feed items that back the list, indexed from 0, while their rows start at 1.
     */
    /**
     * Positions from activity results, dialog results and saved login state index straight into
     * this list, so its order must match the order those positions were taken from.
     */
    /**
     * Shared with the adapter and read by position in every row callback. A position that is out
     * of range throws, because no callback checks bounds before calling get.
     */
    /**
     * Items are looked up by position in openShareOrEdit and followPerson; an out-of-range index
     * throws IndexOutOfBoundsException, which openShareOrEdit swallows and followPerson does not
     * catch.
     */
    private ArrayList<FeedItem> feedItems2 = new ArrayList<>();
    /**
     * Keyed by post id, and LinkedHashMap keeps insertion order. onItemResult only replaces keys
     * that are already present and never adds new posts.
     */
    /**
     * Keyed by the post author's user id, so a later post by the same author replaces the earlier
     * entry; parseFeed never clears it, even on reload, so it keeps entries across pages.
     */
    /**
     * A LinkedHashMap keeps insertion order, so iterating it yields items in the order they were
     * put in.
     */
    /**
     * Insertion order is kept. Timeline and rating replies walk every key of this map and match
     * each item's business or content id.
     */
    private LinkedHashMap<String, FeedItem> feedItemMap = new LinkedHashMap<>();
    private ArrayList<FeedItem> savedFeedItems = new ArrayList<>();
    private HashMap<String, Integer> positionByKey = new HashMap<>();
        /**
         * Reset to 0 each time renderFeed receives a non-empty "results" array.
         */
    public int selectedTab = 1;
    /**
     * When true, entry 0 of `feedItems2` is excluded from the cursor scan, so at least two items
     * are needed before a refresh can start.
     */
    private boolean hasPendingCache = false;
    /**
     * handleFeedResponse clears a non-blank cursor to "" and sets hasPendingCache before it parses
     * a cached first page.
     */
    /**
     * When non-empty, the new-post bookkeeping at the end of parseFeed starts its scan at index 1
     * instead of 0.
     */
    /**
     * Sent as top_post on both refresh and next-page requests whenever it holds non-blank text.
     */
    /**
     * When a getfeed or getfeedforcache reply arrives while this is non-blank, it is cleared and
     * hasPendingCache is set to true before the reply is parsed.
     */
    private String feedCursor = "";
    /**
     * setupScrollTop sets this back to 1 before reloading.
     */
    /**
     * Incremented in onScroll before each next-page request. Most replies are cached under this
     * page, while refresh replies are always cached as page 1.
     */
    /**
     * Page number passed to loadFeed or loadVideoFeed when the first load is restarted after a
     * reconnect; starts at 1.
     */
    private int currentFeedPage = 1;
    private boolean firstVideoLoad = true;
    /**
     * The three video tags let loadVideoFeed tell a refresh, a normal request and a cache-backed
     * request apart.
     */
    /**
     * Request tag passed to `loadVideoFeed` for refreshes of non-"foryou" feeds, while "foryou"
     * refreshes use the literal "getfeedrefresh".
     */
    /**
     * Tag used for every refresh of the video feed; next-page video requests use the tag passed in
     * by the caller instead.
     */
    private String videoRefreshTag = "socialvideorequesttagrefresh";
    /**
     * Request tag handed to loadVideoFeed when a reconnect restarts a non-"foryou" feed.
     */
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
        String postId = toFeedItem.getPostId();
        if (feedItemMap != null && feedItemMap.containsKey(toFeedItem.getPostId())) {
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
                    Gson jsonMapper = new Gson();
                    JSONArray optJSONArray = jSONObject.optJSONArray("language");
                    int length = optJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jSONObject2 = optJSONArray.optJSONObject(i);
                        LanguageItem tabItem = jsonMapper.fromJson(jSONObject2.toString(), LanguageItem.class);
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
                    String entryIds2 = entry.getPost() != null && entry.getPost().getPostType() != null && entry.getPost().getPostType().trim().length() > 0 && entry.getPost().getPostType().trim().equals("SHARE") ? String.valueOf(entry.getShare().getOriginalPost().getId()) : entry.getPostId();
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
                    } else if (entry.getPostId().equals(post)) {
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

    /**
     * Type string passed to toggleFavourite in hideItem.
     */
    public static String FAVOURITE_TYPE = "favourite";
    /**
     * Values written through SharedUser.setActiveType when a sharer is marked active: PAGE_FIRST
     * for RESULT_SHARE_ACTIVE_FIRST, PAGE_SECOND for RESULT_SHARE_ACTIVE_SECOND.
     */
    /**
     * Stored as the hide type on a hidden sub-post in hidePost. Because it is static and not
     * final, changing it changes that stored value for every instance.
     */
    public static long PAGE_FIRST = 1L;
    public static long PAGE_SECOND = 2L;
    public static String FEED_TAG = "Social_Feed";

    public static String PUBLISHER_PAGE_TYPE = "Publisher_Page";
    /**
     * Static and not final, so a change made through any instance is seen by every instance.
     */
    /**
     * Public, static and not final, so any code can change it, and the value is shared by every
     * instance of this fragment.
     */
    /**
     * Public, static and not final, so any code can change the starting page for all instances.
     */
    /**
     * Public, static and not final, so any code can change this value, and every instance sees the
     * change.
     */
    /**
     * Stored as the hide type on a hidden main or shared post in hidePost.
     */
    public static int START_PAGE = 1;

    /**
     * Compared with FeedItem.getFeedType in onUnhidePost, alongside START_PAGE, to decide which
     * post id is sent.
     */
    /**
     * Stored as the hide type by hideProfilePost, which marks a hide made from the profile path.
     */
    public static int TAB_PUBLISHER = 2;


        /**
         * Created only when a language change finds no cached response; it is non-cancelable, so
         * the user waits for the language-change request.
         */
    private Dialog loadingDialog;
        /**
         * Compared case-insensitively with each language entry's code to choose
         * selectedLanguageIndex.
         */
    /**
     * Current language; saveLanguage copies the selected pair below into this pair and persists
     * it.
     */
    /**
     * Returned by getReview and built into the preference key of stored cache responses, so it
     * decides which per-language slot a cache reply is written to.
     */
    private String languageCode = "en";
    private String selectedLanguageCode = "en";
    /**
     * Each kind of load, whether first page, load-more, cache, filter change or language change,
     * gets its own request tag.
     */
    /**
     * Each request carries one of these tags, and the reply returns it as successType or errorMsg,
     * which is how the two response handlers tell requests apart. Any new value here needs a
     * matching branch in both handlers.
     */
    private String feedRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG";
    private String feedLoadMoreRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_LOAD_MORE";
    /**
     * filterChangeRequestTag is the tag showLoading passes to loadFeed2 when the filter location
     * changes.
     */
    /**
     * loadFeed2 compares its tag case-insensitively against this and cacheLanguageRequestTag; only
     * these two skip the shimmer and the requestPage reset.
     */
    private String cacheRequestTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG";
    private String filterChangeRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_FILTER_CHANGE";
        /**
         * Used when a language change has no cached response, so the loading dialog covers this
         * request.
         */
    private String languageChangeRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_LANGUAGE_CHANGE";
        /**
         * Used when a cached response was already rendered, so this request refreshes in the
         * background.
         */
    private String cacheLanguageRequestTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG_LANGUAGE_CHANGE";

    private TextView subtitleTextView;
    private AppCompatImageView menuIconView;
    private TextView headerText;
    private AppCompatImageView filterIconView;
    private AppCompatImageView searchButton;

    /**
     * Both loading flags start true, so no page load is triggered by scrolling until both have
     * been cleared.
     */
    /**
     * onScroll starts a load only when both flags are false. It sets both to true before
     * requesting, and sets both back to false when no cursor can be found.
     */
    /**
     * retry clears this flag and allowScrollLoad before it re-runs onScroll with fresh layout
     * metrics.
     */
    /**
     * isLoading and allowScrollLoad are both set to false right before the network handler calls
     * onScroll with the current list position.
     */
    private boolean isLoading = true;
    /**
     * Both this flag and isLoading are set false after a page with elements is parsed; an empty
     * page returns before touching them.
     */
    private boolean allowScrollLoad = true;
    /**
     * Becomes true once any page with elements has been parsed. An empty append only turns
     * load-more off when this is true, so an empty first response leaves the adapter alone.
     */
    /**
     * Chooses the reconnect path: true resumes paging from the scroll position, false restarts the
     * initial load behind the shimmer.
     */
    private boolean hasLoaded = false;

    private RelativeLayout bannerLayout2;
    private RelativeLayout scrollTopButton;

    private boolean firstLanguageLoad = true;
    private int filterPageNumber = 1;
    private String categoryTopic = "";

    /**
     * Assigned from the cricketlivematchsocial reply and read by onResume for its "timer"
     * interval. While it is null, onResume's timer block throws inside its catch and leaves the
     * timer untouched.
     */
    public JSONObject cachedResponse;

    /**
     * While true, parseResults does not create a Timer or schedule refreshes.
     */
    /**
     * Set to false on every onResume.
     */
    private boolean isActive = false;
    /**
     * Makes fetchTicker run once, on the first parse that gets past the shimmer and error views,
     * whether or not that page has elements.
     */
    private boolean isInitialized = false;
    ArrayList<CarouselSection> adItems = new ArrayList<>();


        /**
         * Each tracker tag is this prefix, "$", and the key, so an "abc" key gives
         * "addinterestlist$abc".
         */
    private String addInterestTag = "addinterestlist";
        /**
         * Same format for view reports: "addvideolist$" followed by the key.
         */
    private String addVideoTag = "addvideolist";

    /**
     * Holds the list index given to each adword carousel card, in the order the cards appear in
     * the response.
     */
    /**
     * Raw positions of ad slots, read by adjustForAds; it is not kept sorted here.
     */
    private ArrayList<Integer> adPositions = new ArrayList<>();

        /**
         * Per-key flag map for the once-only view report in setVideoSource. Values are videoIdle
         * or videoTracked.
         */
    /**
     * Same scheme for addvideolist tags: the value becomes reactionTypeWow (0) on failure and
     * reactionTypeAngry (2) on success.
     */
    private HashMap<String, Integer> reactionIndexByKey = new HashMap<>();
    /**
     * Each entry joins a reaction name and a number with '$', for example "wow$4".
     */
    /**
     * Each entry is a reaction name, a '$' and a number.
     */
    /**
     * Each entry is a name, a dollar sign and a numeric id. Splitting on the escaped "$" and
     * taking element 1 yields the id, e.g. "wow$4" gives "4". Index order must match the order of
     * the popup's image children.
     */
    /**
     * Each entry pairs a reaction name with a number after the '$' sign.
     */
    /**
     * Each entry joins a name and a number with '$', numbered 1 to 6 in array order.
     */
    // each entry is a reaction name and its type id, separated by '$'
    /**
     * Each entry joins a reaction name and a number with '$', e.g. "love$2".
     */
    String[] reactionNames = new String[]{"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    /**
     * Its item count and footer flag decide whether a reconnect redraws the last row and continues
     * paging.
     */
    private TabItemAdapter feedAdapter;

    /**
     * The unfollow, follow, interest and video tags are matched with contains rather than equals
     * because the full tag carries extra '$'-separated fields, such as
     * followpersonfeedrowfollow$id$name.
     */
    public String hidePostAction = "hidepost";
        /**
         * Tag passed with reaction reports from setPlayerSize.
         */
    public String unhidePostTag = "unhidepost";
        /**
         * Prefix for unfollow reports, extended with "$uid$name".
         */
    public String unfollowTag = "unfollowpersonfeedrow";
    /**
     * Forms the follow tag "followpersonfeedrowfollow$<id>$<name>" that setControlsVisible sends
     * to followPerson.
     */
    public String followTag = "followpersonfeedrowfollow";
    public String reportPostAction = "reportpost";
    public String deletePostAction = "deletepost";
    /**
     * Per-position item state written by setPlaybackRange and read by getItemState; positions
     * never stored read as 0.
     */
    private HashMap<Integer, Integer> positionMap = new HashMap<>();


    /**
     * Filled by setPlaybackSpeed with the speed value, keyed by the position passed in.
     */
    private HashMap<Integer, Float> reactionScoresByPosition = new HashMap<>();
    /**
     * A single Rect is reused for visibility checks instead of allocating one per check.
     */
    /**
     * Shared by isPartiallyVisible, isFullyHidden and isTopVisible, which only read it. A caller
     * must fill it with a view's visible bounds before asking them.
     */
    /**
     * Reused by every getVisiblePercent call, which overwrites it through getLocalVisibleRect each
     * time.
     */
    final Rect visibleRect = new Rect();
    /**
     * Starts at -1, which no adapter row can have, so initially no row counts as playing.
     */
    /**
     * Starts at RecyclerView.NO_POSITION, which means no item is marked as playing.
     */
    /**
     * Starts at -1, before any list index.
     */
        /**
         * Adapter row (not list index) of the video now playing; -1 means none.
         */
    /**
     * Adapter position of the item passed to setVolume, so the list index plus one.
     */
    /**
     * List row of the video that is playing, or -1 for none. setBufferState passes a resume
     * position only when this equals the row being opened.
     */
    /**
     * Starts at -1 and is the index onPause hands to pauseVideo.
     */
    /**
     * Starts at -1 and is passed unchanged to pauseVideo when a PauseVideoEvent arrives.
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
                            SocialPost3 tagged = (SocialPost3) entry.getShare().getTaggedUsers().get(j);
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
                                SocialCardBinder.getInstance().bindFollowButton(item, itemView, this);
                            }
                        } else {
                            if (item.getPost().getPostType() != null && item.getPost().getPostType().equals("PROMO")) {
                                SocialCardBinder.getInstance().bindFollowButton2(item, itemView, this);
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
                                SocialCardBinder.getInstance().bindFollowButton(item, itemView, this);
                            }
                        } else {
                            if (item.getPost().getPostType() != null && item.getPost().getPostType().equals("PROMO")) {
                                SocialCardBinder.getInstance().bindFollowButton2(item, itemView, this);
                            }
                        }
                    }
                }
            }
        } catch (Exception r3) {
        }

    }

    /**
     * Cleared in showLoading before a filter change reloads the feed.
     */
        /**
         * Cleared with feedItems2 on a language change, so nothing keyed to the old language
         * survives.
         */
    private HashMap<String, HashMap<String, Integer>> nestedCache = new HashMap<>();

    /**
     * Broadcasts the block status and updates the app-wide follow status manager before touching
     * local rows. Everything sits in one try, so a failure there skips the local update. Unlike
     * updatePostField, no visible views are rebound.
     */
    private void updateItemStatus(String status, String answer) {
        try {
            broadcastBlockStatus(status, answer);
            VectorApp.getSessionHelper().updateFollowStatus(getActivity(), status, answer);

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
                            SocialPost3 tagged = (SocialPost3) itemChild.getShare().getTaggedUsers().get(j);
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

    /**
     * Ids of every ad post placed by replaceAdItems, in the order they were placed. requestAds
     * joins them into ads_removeIds, and the shown code only adds to this list.
     */
    /**
     * Cleared together with adItems and adPositions on a reload that has elements.
     */
    /**
     * Only its size is used here: loadFeed sends it as ads_rcount on next-page requests.
     */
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
    /**
     * Runs the delayed PlayerSelector update posted from setUserVisibleHint.
     */
    final Handler mainHandler = new Handler();

    /**
     * "foryou", matched ignoring case, selects the article path in handleFeedResponse. Any other
     * value, including the initial "", selects the video path.
     */
    /**
     * Passed to loadFeed when setupScrollTop reloads from the first page.
     */
        /**
         * Set after each render to the first tab's key, or to the response's "chash" when there
         * are no tabs.
         */
    private String feedType = "";
    /**
     * Gates both the cache read path in handleFeedResponse and the cache write in
     * cacheFeedResponse.
     */
    /**
     * Written by both loaders just before a request goes out, so it reflects the most recent
     * request, not the one whose reply arrives.
     */
    private boolean isFirstPage = true;
    /**
     * Starts at 1 and becomes 2 once handleNewsResponse begins rendering a cached string.
     */
    private int responseState = 1;

    /**
     * Reused by parseResults to map each ticker result object to a ShareHelper.
     */
    Gson feedMapper = new Gson();
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     */
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the fragment.
     */
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * fragment, so posted work runs on that thread.
     */
    /**
     * Handler created on the thread that builds the fragment, which is normally the main thread.
     */
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * fragment.
     */
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    protected final Handler handler = new Handler();
    /**
     * List position snapshot, filled only by the network handler just before it calls onScroll.
     */
    private int firstVisiblePosition;
    /**
     * Pixel width that image sizing starts from; it must be set before parsing, since every image
     * width and height is derived from it.
     */
    private int screenWidth;
    private int childCount;
    private int totalItemCount;
        /**
         * Status value compared with block status and share code. Equality selects the unfollow
         * wording and action; anything else selects follow.
         */
    /**
     * Compared with a post's follow status in onSocialAction. "A" is also the status
     * updateItemStatus records after a follow succeeds, so a followed post gets the unfollow
     * dialog.
     */
    private String sortOrder = "A";


    /**
     * Kept when sharing has to wait for login, so the share can be found again after LoginActivity
     * returns.
     */
    /**
     * Replayed by the "fromSocialShare" login result through onShareClicked; when it is null, that
     * result does nothing.
     */
    public FeedItem pendingShareItem = null;


    /**
     * Set true just before the fresh "foryou" load that follows a cached first page.
     */
    /**
     * Cleared by stopRefreshing.
     */
    /**
     * Set to true just before a refresh request is sent; while it is true, both refresh methods
     * skip the request and only call `stopRefreshing`.
     */
    boolean isBusy = false;
    /**
     * Age of the first feed post found by a refresh scan; reset to empty before every scan, and a
     * refresh request goes out only when it ends up non-blank.
     */
    /**
     * Reset on every scroll-triggered load. beforeAge and shareTitle then receive the timestamp
     * and id of the last item that has a post.
     */
    String lastCursor = "";

    /**
     * beforeAge and shareTitle are sent as before_age and remove_revid only on next-page requests,
     * never on a refresh.
     */
    String beforeAge = "";
    /**
     * Despite the name, a refresh scan stores the found post's rev id here as a string; it must
     * also be non-blank for a request to be sent.
     */
    String shareTitle = "";
    private Match cricketData;

    /**
     * Set by openFullScreen; while posted it calls recordVideoWatch and posts itself again every
     * 200 ms until handler.removeCallbacks receives it.
     */
    protected Runnable pendingRunnable;

    /*
     * Holds the state and helpers behind a scrolling social feed. The posts live in feedItems2, and
     * the fragment can swap ad placeholder slots for parsed ad posts and rewrite display names on
     * posts that belong to the signed-in user. Requests for ads, a ticker strip and timeline data go
     * to ResultPageApi with this fragment as the listener and a string tag that names the request.
     * Ticker results fill feedItems and can start a Timer that requests the ticker again at an
     * interval the server gives. Shares are sent both as an app broadcast and as an EventBus event.
     * Most steps catch and drop exceptions, so a malformed field leaves the feed as it was and does
     * not crash the screen.
     */
    /**
     * Fragment that shows the social feed.
     */
    /**
     * A single list reused by broadcastShare. It is cleared and refilled with one post on each
     * call, so the Intent always carries only the latest post.
     */
    /**
     * Reused holder for the single item sent in reaction broadcasts; it is cleared before each
     * use.
     */
    private ArrayList<FeedItem> selectedPosts = new ArrayList<>();

        /**
         * Used to build the preference key that supplies "udid" and to get the "isdcode" prefix in
         * requestFeedPage.
         */
    /**
     * Despite its name, onCreateView fills this from the running-country preference (default
     * "in"), and it drives both the language rules and the cache key checked after 400 ms.
     */
    private String userId;
    /**
     * Ticker entries. parseResults empties and rebuilds this list on every response.
     */
    /**
     * Returned as-is by getMobileUid, so callers share this exact list instance.
     */
    private ArrayList<ShareHelper> feedItems = new ArrayList<>();
    String pendingText = "";

    /**
     * TimerTask scheduled by parseResults. It runs on the Timer's own background thread, not the
     * main thread, and only asks for the ticker again.
     */
    /**
     * When scheduled on a java.util.Timer, run executes on the timer's background thread, so
     * fetchTicker is entered off the main thread.
     */
    /**
     * Runs on the Timer's own background thread and calls fetchTicker once per period.
     */
    /**
     * When scheduled on a java.util.Timer, run executes on the timer's background thread, so
     * fetchTicker is called off the main thread.
     */
    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            SocialFeedFragment.this.fetchTicker();
        }
    }

    /**
     * Puts the stored jd_user_name on every place in feedItems2 where the signed-in user appears:
     * the original poster of a SHARE post, the post author, each sharer, the creator and the
     * owner. It makes two passes, first matching the stored social id and then the stored unique
     * id, both ignoring case. The current name is the default, so a missing preference leaves
     * names unchanged.
     */
    private void updateUserNames() {
        try {
            try {
                String socialId = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_social_id", "");
                for (int i = 0; i < feedItems2.size(); i++) {
                    FeedItem post = feedItems2.get(i);
                    // The post type compare is case-sensitive, and a post without postInfo throws
                    // here. That ends the rest of this first pass, but the unique-id pass below
                    // still runs.
                    if (post.getPostInfo().getPostType().equals("SHARE")) {
                        try {
                            if (post.getShareInfo() != null && post.getShareInfo().getOriginalPoster() != null
                                    && post.getShareInfo().getOriginalPoster().getSocialId() != null
                                    && post.getShareInfo().getOriginalPoster().getSocialId().equalsIgnoreCase(socialId)) {
                                post.getShareInfo().getOriginalPoster().setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name",
                                        post.getShareInfo().getOriginalPoster().getUserName()));
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    if (post.getPostInfo().getSocialId() != null && post.getPostInfo().getSocialId().equalsIgnoreCase(socialId)) {
                        try {

                            if (post.getPostInfo() != null && post.getPostInfo().getSocialId() != null
                                    && post.getPostInfo().getSocialId().equalsIgnoreCase(socialId)) {
                                post.getPostInfo().setUserName(
                                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", post.getPostInfo().getUserName()));
                            }

                        } catch (Exception ignored) {
                        }
                    }

                    if (post.getShareInfo() != null && post.getShareInfo().getSharers() != null && post.getShareInfo().getSharers().size() > 0) {
                        for (int j = 0; j < post.getShareInfo().getSharers().size(); j++) {
                            // Sharers are cast to SharedUser, so the list must hold only that
                            // type.
                            SocialPost3 user = (SocialPost3) post.getShareInfo().getSharers().get(j);

                            if (user.getSocialId() != null && user.getSocialId().equalsIgnoreCase(socialId)) {
                                try {

                                    if (user.getSocialId() != null && user.getSocialId() != null
                                            && user.getSocialId().equalsIgnoreCase(socialId)) {
                                        user.setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name",
                                                user.getUserName()));
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }

                    }

                    try {

                        // Creator and owner share one try, so an exception on the creator check
                        // also skips the owner check for this post.
                        if (post.getCreator() != null && (post.getCreator().getSocialId().equalsIgnoreCase(socialId))) {
                            post.getCreator().setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", post.getCreator().getUserName()));
                        }
                        if (post.getOwner() != null && (post.getOwner().getSocialId().equalsIgnoreCase(socialId))) {
                            post.getOwner().setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", post.getOwner().getUserName()));
                        }
                    } catch (Exception ignored) {
                    }

                }
            } catch (Exception ignored) {
            }
            // The second pass repeats the same replacements keyed by unique id, so a user matched
            // by either id is renamed. It sits outside the first pass's try, so it runs even if
            // that pass stopped early.
            String uniqueId = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_social_unique_id", "");

            for (int i = 0; i < feedItems2.size(); i++) {

                FeedItem post = feedItems2.get(i);
                if (post.getPostInfo().getPostType().equals("SHARE")) {
                    try {
                        if (post.getShareInfo() != null && post.getShareInfo().getOriginalPoster() != null
                                && post.getShareInfo().getOriginalPoster().getUniqueId() != null
                                && post.getShareInfo().getOriginalPoster().getUniqueId().equalsIgnoreCase(uniqueId)) {
                            post.getShareInfo().getOriginalPoster().setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name",
                                    post.getShareInfo().getOriginalPoster().getUserName()));
                        }
                    } catch (Exception ignored) {
                    }
                }

                if (post.getPostInfo().getUniqueId() != null && post.getPostInfo().getUniqueId().equalsIgnoreCase(uniqueId)) {
                    try {

                        if (post.getPostInfo() != null && post.getPostInfo().getUniqueId() != null
                                && post.getPostInfo().getUniqueId().equalsIgnoreCase(uniqueId)) {
                            post.getPostInfo().setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", post.getPostInfo().getUserName()));
                        }
                    } catch (Exception ignored) {
                    }
                }

                if (post.getShareInfo() != null && post.getShareInfo().getSharers() != null && post.getShareInfo().getSharers().size() > 0) {
                    for (int j = 0; j < post.getShareInfo().getSharers().size(); j++) {
                        SocialPost3 user = (SocialPost3) post.getShareInfo().getSharers().get(j);

                        if (user.getUniqueId() != null && user.getUniqueId().equalsIgnoreCase(uniqueId)) {
                            try {

                                if (user.getUniqueId() != null && user.getUniqueId() != null
                                        && user.getUniqueId().equalsIgnoreCase(uniqueId)) {
                                    user.setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name",
                                            user.getUserName()));
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }

                }

                try {

                    // Unlike the first pass, this one checks the unique ids for null before
                    // comparing.
                    if (post.getCreator() != null && post.getCreator().getUniqueId() != null
                            && (post.getCreator().getUniqueId().equalsIgnoreCase(uniqueId))) {
                        post.getCreator().setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", post.getCreator().getUserName()));
                    }
                    if (post.getOwner() != null && post.getOwner().getUniqueId() != null
                            && (post.getOwner().getUniqueId().equalsIgnoreCase(uniqueId))) {
                        post.getOwner().setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", post.getOwner().getUserName()));
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Resets to page 1 and starts loading feedType before wiring the button. A click scrolls the
     * list to the top and also expands the app bar.
     */
    private void setupScrollTop() {
        currentFeedPage = 1;
        loadFeed(feedType);
        scrollTopButton.setOnClickListener(v -> {
            try {
                if (feedItems2.size() >= 0) {
                    feedContainer.scrollToPosition(0);
                }
                expandAppBar();

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        try {
            if (scrollTopButton.getTag() != null) {
                // The tag must be an Integer; a tag of 1 restores the button's visibility. Any
                // other tag type throws a ClassCastException, which is dropped, and the visibility
                // is left as it was.
                if ((int) scrollTopButton.getTag() == 1) {
                    scrollTopButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * True only when the bottom edge lies strictly between 0 and visibleHeight. For example,
     * bottom 300 with height 800 gives true, and bottom 0 or bottom 800 gives false.
     */
    private boolean isPartiallyVisible(int visibleHeight) {
        return visibleRect.bottom > 0 && visibleRect.bottom < visibleHeight;
    }

    /**
     * Both edges must be above the origin. A rect that straddles 0 counts as not hidden.
     */
    private boolean isFullyHidden() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * Strictly positive, so a top edge exactly at 0 does not count as visible.
     */
    private boolean isTopVisible() {
        return visibleRect.top > 0;
    }

    /**
     * Parses the ads feed and puts each parsed item in place of the ad slot
     * whose position matches the corresponding entry of {@code positions}.
     */
    private void replaceAdItems(JSONObject response, String positions) {
        try {
            // Media width is the screen width minus 40dp in pixels. For example, 1080px at density
            // 3.0 gives 1080 - 120 = 960.
            int width = (int) (screenWidth - VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0F);
            if (response == null || response.optJSONArray("feed") == null || response.optJSONArray("feed").length() <= 0) {
                return;
            }
            JSONArray feed = response.optJSONArray("feed");
            // The feed entries and the slots are matched by index: feed entry i goes to the slot
            // whose adPosition equals slots[i]. If there are more entries than slots, the index
            // overflow is caught by the outer try, and no further ads are placed.
            String[] slots = positions.split(",");
            for (int i = 0; i < feed.length(); i++) {
                JSONArray data = feed.optJSONObject(i).optJSONArray("data");
                if (data == null || data.length() <= 0) {
                    continue;
                }
                // Only the first object of each entry's data array is used.
                JSONObject itemJson = data.optJSONObject(0);
                if (itemJson == null) {
                    continue;
                }
                Gson gson = new Gson();
                FeedItem item = gson.fromJson(itemJson.toString(), FeedItem.class);
                HomepageUtils.fillFeedItem(item, itemJson, gson);
                // Records the ad id so later ad requests exclude it through ads_removeIds.
                adIds.add(item.getPostInfo().getId());
                item.setExpanded(false);
                item.setPlaying(false);
                item.setViewed(false);
                item.setMediaWidth(width);
                try {
                    Post media = item.getMedia();
                    if (media != null && item.getMedia().getSource() != null && item.getMedia().getType() != null
                            && item.getMedia().getType().equalsIgnoreCase("video")
                            && item.getMedia().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                        // YouTube videos always get 16:9. With width 960 this gives 960 / (16/9) =
                        // 540.
                        item.setMediaHeight((int) (width / (Float.parseFloat("16") / Float.parseFloat("9"))));
                    } else if (item.getMedia() != null && item.getMedia().getAspectRatio() != null
                            && item.getMedia().getAspectRatio().trim().length() > 0
                            && item.getMedia().getAspectRatio().contains(":")) {
                        // Uses an aspect ratio such as "4:3": 960 / (4/3) = 720. A part that does
                        // not parse throws, and the catch below falls back to a square, with
                        // height equal to width.
                        String[] ratio = item.getMedia().getAspectRatio().split(":");
                        item.setMediaHeight((int) (width / (Float.parseFloat(ratio[0]) / Float.parseFloat(ratio[1]))));
                    } else {
                        item.setMediaHeight((int) (width / (Float.parseFloat("16") / Float.parseFloat("9"))));
                    }
                } catch (Exception e) {
                    item.setMediaHeight(width);
                }
                // Only the first matching slot is replaced; the break stops the search after it.
                for (int j = 0; j < feedItems2.size(); j++) {
                    if (feedItems2.get(j).isAdSlot() && feedItems2.get(j).getAdPosition() == Integer.parseInt(slots[i])) {
                        FeedItem slot = feedItems2.get(j);
                        // Copies the slot flags onto the ad, so the placed ad still counts as the
                        // slot at that position and a later call with the same position matches it
                        // again.
                        item.setAdSlot(slot.isAdSlot());
                        item.setAdPosition(slot.getAdPosition());
                        feedItems2.set(j, item);
                        if (this.feedAdapter2 != null) {
                            layoutManager.findFirstVisibleItemPosition();
                            layoutManager.findLastVisibleItemPosition();
                            j++;
                            feedAdapter2.notifyItemChanged(j);
                            feedAdapter2.notifyItemRangeChanged(j, feedAdapter2.getItemCount());
                        }
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a SOCIAL_RECEIVER_INTENT describing the share. A type of 0 is sent as DEFAULT_ACTION.
     * A non-negative position adds that sharer's index and review id. The same Intent is sent as
     * an app-wide broadcast and is also wrapped in a SocialShare passed to the EventBus instance's
     * n method.
     */
    private void broadcastShare(int type, int position, FeedItem postitem) {
        Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
        intent.putExtra(SocialConstants.FROM_DETAIL, true);
        if (type == 0) {
            intent.putExtra(SocialConstants.ACTION, SocialConstants.DEFAULT_ACTION);
        } else {
            intent.putExtra(SocialConstants.ACTION, type);
        }

        intent.putExtra("isfrmcomment", true);

        if (position >= 0) {
            intent.putExtra("sharePos", position);
            try {
                // If the sharer lookup fails (no share info, or the position is past the end),
                // sharerevid is left out but sharePos is still set.
                intent.putExtra("sharerevid", String.valueOf(((SocialPost3) postitem.getShareInfo().getSharers().get(position)).getReviewId()));
            } catch (Exception ignored) {
            }
        }

        selectedPosts.clear();
        selectedPosts.add(postitem);

        intent.putParcelableArrayListExtra("SOCIAL_DATA", selectedPosts);
        VectorApp.getInstance().sendBroadcast(intent);
        try {
            if (type == 0) {
                EventBus.getDefault().post(new SocialShare(postitem, SocialConstants.DEFAULT_ACTION, intent));
            } else {
                EventBus.getDefault().post(new SocialShare(postitem, type, intent));
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Splits the items by their integer timeline type. Type 2 adds the itemId to productid, type 1
     * adds the itemId to nid, and type 0 adds the docId to docid; any other type is ignored. A
     * timeline type that is not an integer string throws NumberFormatException out of this method.
     */
    private void sendTimelineRequest(LinkedHashMap<String, FeedItem> itemModelLinkedHashMap) {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city"));
        params.put("udid",
                PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));

        StringBuilder docids = new StringBuilder();
        StringBuilder nids = new StringBuilder();
        StringBuilder prdctids = new StringBuilder();

        for (String k : itemModelLinkedHashMap.keySet()) {

            FeedItem feedItem = itemModelLinkedHashMap.get(k);
            Integer type = Integer.parseInt(feedItem.getTimelineType());

            String val = "Testing TimeLine type : " + type;
            if (type.equals(2)) {
                prdctids.append(feedItem.getItemId() + ",");
            } else if (type.equals(1)) {
                nids.append(feedItem.getItemId() + ",");
            } else if (type.equals(0)) {
                docids.append(feedItem.getDocId() + ",");
            }
        }

        // Each list is built as "a,b," and loses its trailing comma here. For example, type-0
        // items with docIds A and B and a type-1 item N give docid "A,B", nid "N" and productid
        // "".
        String docids_ = docids.toString().trim();
        String nids_ = nids.toString().trim();
        String prdctids_ = prdctids.toString().trim();

        if (!docids_.equalsIgnoreCase(""))
            docids_ = docids_.substring(0, docids_.length() - 1);
        if (!nids_.equalsIgnoreCase(""))
            nids_ = nids_.substring(0, nids_.length() - 1);
        if (!prdctids_.equalsIgnoreCase(""))
            prdctids_ = prdctids_.substring(0, prdctids_.length() - 1);

        params.put("docid", docids_);
        params.put("nid", nids_);
        params.put("productid", prdctids_);

        // The request is sent only when at least one id list is non-empty, with the result tagged
        // getTimeline.
        if (!(docids.toString().equals("") && nids.toString().equals("") && prdctids.toString().equals("")))
            ResultPageApi.getInstance().sendParamsRequest("https://win.app.example/01march2023/timeline.php?", params, this, "getTimeline", -1);

    }

    /**
     * Created lazily by parseResults. It is cancelled and set to null when a response has no
     * positive timer.
     */
    Timer refreshTimer;

    /**
     * Builds the ticker query from the stored udid, the country code, the URI-encoded running city
     * and area, and the current latitude and longitude. The response comes back to this fragment
     * tagged cricketlivematchsocial. It is also called from RefreshTask on the Timer thread.
     */
    private void fetchTicker() {
        try {
            LinkedHashMap<String, String> reqParams = new LinkedHashMap<>();
            reqParams.put("udid", PrefUtil.getString2(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId)));
            reqParams.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), userId));
            reqParams.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
            reqParams.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")));
            reqParams.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude2()));
            reqParams.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
            reqParams.put("test", "1");
            ResultPageApi.getInstance().sendRequest("https://win.app.example/01march2019/ticker_strip.php?", this, "cricketlivematchsocial", reqParams, -1);

        } catch (Exception ignored) {
        }

    }

    /**
     * Clears feedItems first, so a response with an empty or missing result leaves the ticker
     * empty. Each non-null result object is mapped with Gson, and only adapter position 0 is
     * notified.
     */
    private void parseResults(JSONObject json) {
        try {
            feedItems.clear();
            if (json != null && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
                JSONArray array = json.optJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj != null) {
                        ShareHelper item = this.feedMapper.fromJson(obj.toString(),
                                ShareHelper.class);
                        feedItems.add(item);
                    }
                }
                try {
                    if (feedContainer.getAdapter() != null) {
                        feedContainer.getAdapter().notifyItemChanged(0);
                    }
                } catch (Exception ignored) {
                }
            }
            // A null json throws here; the exception is caught below and the timer is left
            // untouched.
            if (json.optLong("timer", 0L) > 0L) {
                // New schedules happen only while isActive is false, and only when the interval
                // differs from the last one seen.
                if (!isActive) {
                    if (refreshTimer == null) {
                        refreshTimer = new Timer();
                    }
                    if (lastRefreshTime != json.optLong("timer", 0L)) {
                        // The first delay and the period both equal timer seconds times 1000. For
                        // example, timer 30 runs RefreshTask after 30000 ms and then every 30000
                        // ms. A new interval replaces the tasks scheduled earlier.
                        refreshTimer.cancel();
                        refreshTimer = new Timer();
                        refreshTimer.schedule(new RefreshTask(), json.optLong("timer", 5L) * 1000L, (json.optLong("timer", 5L) * 1000L));
                    }
                }
                // Updated even while isActive is true, so a later response with the same value
                // will not schedule a task.
                lastRefreshTime = json.optLong("timer", 0L);
            } else if (refreshTimer != null) {
                // Cancelling and purging, then setting the timer to null and lastRefreshTime to 0,
                // means the next positive timer creates a fresh Timer and always schedules.
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
                lastRefreshTime = 0L;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears nestedCache, then shows a loading dialog that cannot be cancelled, with "####" in the
     * loading text replaced by the filter's location name, and reloads through loadFeed2. A filter
     * item without a location throws before the dialog, so neither the dialog nor the load
     * happens.
     */
    private void showLoading(GeneralTabModel filterItem) {

        try {
            nestedCache.clear();
        } catch (Exception ignored) {
        }
        try {
            loadingDialog = DialogUtils.createLoadingDialog(getActivity(),
                    VectorApp.getInstance().getResources().getString(R.string.loading_loc_tag).replace("####", filterItem.getPassData().getLabel()));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            loadFeed2(filterChangeRequestTag);
        } catch (Exception ignored) {
        }
    }

    /**
     * Also stops the swipe spinner. Because it touches a view, it must run on the main thread.
     */
    private void stopRefreshing() {
        isBusy = false;
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Requests ads for the given url, adding the ids of ads already shown,
     * location and device parameters to its query.
     */
    private void requestAds(String url, String positions) {
        // When offline, no request is made and nothing is reported.
        if (NetworkUtils.getInstance().isConnected(getActivity())) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String scheme = uri.getScheme();
                uri.getLastPathSegment();
                String path = uri.getPath();
                // The URL is rebuilt from its scheme, host and path. Query values are decoded and
                // later appended as decoded, without encoding them again.
                String encodedQuery = uri.getEncodedQuery();
                Map<String, String> query = new LinkedHashMap<>();
                StringBuilder builder = new StringBuilder();
                builder.append(scheme);
                builder.append("://");
                builder.append(host);
                builder.append(path);
                builder.append("?");
                int count = 0;
                if (encodedQuery != null) {
                    for (String pair : encodedQuery.split("&")) {
                        // A query pair without '=' makes indexOf return -1, and the substring
                        // throws. The outer try catches it, so no request is sent.
                        int indexOf = pair.indexOf("=");
                        query.put(URLDecoder.decode(pair.substring(0, indexOf), "UTF-8").trim(),
                                URLDecoder.decode(pair.substring(indexOf + 1).trim(), "UTF-8"));
                    }
                }
                String removeIds = "";
                // Joins the ad ids with commas, for example [11, 12] becomes "11,12". An
                // ads_removeIds key already in the URL keeps its place in the map, but its value
                // is replaced.
                for (int i = 0; i < adIds.size(); i++) {
                    if (removeIds.trim().length() == 0) {
                        removeIds = removeIds + adIds.get(i);
                    } else {
                        removeIds = removeIds + "," + adIds.get(i);
                    }
                }
                query.put("ads_removeIds", removeIds);
                for (Map.Entry<String, String> entry : query.entrySet()) {
                    // count marks the first pair so it gets no leading '&'. ads_removeIds is
                    // always present, so the query is never empty.
                    if (count == 0) {
                        builder.append(entry.getKey());
                        builder.append("=");
                        builder.append(entry.getValue());
                    } else {
                        builder.append("&");
                        builder.append(entry.getKey());
                        builder.append("=");
                        builder.append(entry.getValue());
                    }
                    count++;
                }
                try {
                    // Latitude and longitude are added only when both are non-null. An exception
                    // in this block still sends the URL built so far.
                    if (VectorApp.getInstance().getLongitude2() != null && VectorApp.getInstance().getLatitude2() != null) {
                        builder.append("&lat=");
                        builder.append(String.valueOf(VectorApp.getInstance().getLatitude2()));
                        builder.append("&long=");
                        builder.append(String.valueOf(VectorApp.getInstance().getLongitude2()));
                    }
                    builder.append("&city=");
                    builder.append(Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")));
                    builder.append("&area=");
                    builder.append(Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")));
                    builder.append("&detectedcity=");
                    builder.append(Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "")));
                    builder.append("&detectedarea=");
                    builder.append(Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_area", "")));
                    builder.append(HomepageUtils.APP_PARAMS);
                    builder.append(HomepageUtils.VERSION_PARAMS);
                    builder.append(HomepageUtils.DEVICE_PARAMS);
                    builder.append(HomepageUtils.SOURCE_PARAMS);
                    builder.append("&udid=");
                    builder.append(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
                    builder.append("&wap=");
                    builder.append("1");
                    builder.append("&adsnew=1");
                } catch (Exception ignored) {
                }
                // The tag carries the original URL plus the comma list of positions, the same
                // positions string that replaceAdItems takes.
                ResultPageApi.getInstance().sendUrlRequest(builder.toString(), this, url + "adsapicallsocial$" + positions, -1);
            } catch (Exception ignored) {
            }
        }
    }

    private void expandAppBar() {
        try {
            // Expands the app bar with animation.
            appBarLayout.setExpanded(true, true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads share_text and share_url from results.data and hands them to ShareManager. Only the
     * share call is inside a try, so a response without a results object throws out of this
     * method.
     */
    private void openShare(JSONObject response) {
        if (response != null && response.length() > 0) {
            JSONObject data = response.optJSONObject("results").optJSONObject("data");
            if (data != null && data.length() > 0) {
                String shareText = data.optString("share_text");
                String shareUrl = data.optString("share_url");
                try {
                    ShareManager.getInstance().shareContent(getActivity(), shareUrl, shareText, "", "3", null, false);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /*
     * Drives a social feed screen whose pull-to-refresh logic picks a cursor from the current feed and
     * asks for newer content. `refreshFeed` and `refreshFeedSilently` share the same steps. Each scans
     * `feedItems2` for the first entry with a post and copies that post's age into `lastCursor` and
     * its rev id into `shareTitle`. If both are non-blank, it sets `isBusy` and calls `loadFeed` for
     * the "foryou" feed type or `loadVideoFeed` for any other type, consuming one page number.
     * Otherwise it calls `stopRefreshing`. A separate helper opens the check-in screen with the stored
     * running city and area.
     */
    /**
     * Post-incremented with each refresh request: if it is 1, page 1 is requested and the field
     * becomes 2.
     */
    public int nextPage = 1;

    /**
     * Shows the swipe indicator only once a request is actually sent; every path that sends
     * nothing calls `stopRefreshing` instead.
     */
    private void refreshFeed() {

            // Example: with the flag set and items [A, B(post), C(post)], the scan starts at index
            // 1 and picks B; with only [A], it stops at once.
            if (this.hasPendingCache) {
                if (!isBusy && feedItems2.size() > 1) {

                    beforeAge = "";
                    lastCursor = "";
                    shareTitle = "";

                    // Stops at the first item whose post is non-null, so the cursor comes from the
                    // earliest post entry in list order.
                    for (int i = 1; i < feedItems2.size(); i++) {

                        if (feedItems2.get(i).getPost() != null) {
                            lastCursor = feedItems2.get(i).getPost().getAge();
                            shareTitle = String.valueOf(feedItems2.get(i).getPost().getRevId());
                            break;
                        }
                    }

                    // Blank values remain when no scanned item has a post, and then nothing is
                    // requested.
                    if (lastCursor.trim().length() > 0 && shareTitle.trim().length() > 0) {
                        swipeRefresh.setRefreshing(true);
                        isBusy = true;

                        if (this.feedType != null && this.feedType.equalsIgnoreCase("foryou")) {
                            // `feedType` is compared ignoring case, so "ForYou" also takes the
                            // `loadFeed` branch.
                            loadFeed(nextPage++, true, "getfeedrefresh");
                        } else {
                            loadVideoFeed(nextPage++, true, videoRefreshTag);
                        }
                    } else {
                        this.stopRefreshing();
                    }
                } else {
                    this.stopRefreshing();
                }

            } else {

                // Without the flag, a single item is enough and the scan includes index 0.
                if (!isBusy && feedItems2.size() > 0) {

                    beforeAge = "";
                    lastCursor = "";
                    shareTitle = "";

                    for (int i = 0; i < feedItems2.size(); i++) {

                        if (feedItems2.get(i).getPost() != null) {
                            lastCursor = feedItems2.get(i).getPost().getAge();
                            shareTitle = String.valueOf(feedItems2.get(i).getPost().getRevId());
                            break;
                        }
                    }

                    if (lastCursor.trim().length() > 0 && shareTitle.trim().length() > 0) {
                        swipeRefresh.setRefreshing(true);
                        isBusy = true;

                        if (this.feedType != null && this.feedType.equalsIgnoreCase("foryou")) {
                            loadFeed(nextPage++, true, "getfeedrefresh");
                        } else {
                            loadVideoFeed(nextPage++, true, videoRefreshTag);
                        }
                    } else {
                        this.stopRefreshing();
                    }
                } else {
                    this.stopRefreshing();
                }
            }

    }


    // Same as refreshFeed, but without showing the swipe refresh indicator
    private void refreshFeedSilently() {

        if (this.hasPendingCache) {
            if (!isBusy && feedItems2.size() > 1) {
                beforeAge = "";
                lastCursor = "";
                shareTitle = "";

                for (int i = 1; i < feedItems2.size(); i++) {

                    if (feedItems2.get(i).getPost() != null) {
                        lastCursor = feedItems2.get(i).getPost().getAge();
                        shareTitle = String.valueOf(feedItems2.get(i).getPost().getRevId());
                        break;
                    }
                }

                if (lastCursor.trim().length() > 0 && shareTitle.trim().length() > 0) {
                    // Identical to `refreshFeed` except that `setRefreshing(true)` is never called
                    // here, though the no-request paths still call `stopRefreshing`.
                    isBusy = true;

                    if (this.feedType != null && this.feedType.equalsIgnoreCase("foryou")) {
                        loadFeed(nextPage++, true, "getfeedrefresh");
                    } else {
                        loadVideoFeed(nextPage++, true, videoRefreshTag);
                    }
                } else {
                    this.stopRefreshing();
                }
            } else {
                this.stopRefreshing();
            }

        } else {

            if (!isBusy && feedItems2.size() > 0) {
                beforeAge = "";
                lastCursor = "";
                shareTitle = "";

                for (int i = 0; i < feedItems2.size(); i++) {

                    if (feedItems2.get(i).getPost() != null) {
                        lastCursor = feedItems2.get(i).getPost().getAge();
                        shareTitle = String.valueOf(feedItems2.get(i).getPost().getRevId());
                        break;
                    }
                }

                if (lastCursor.trim().length() > 0 && shareTitle.trim().length() > 0) {
                    isBusy = true;

                    if (this.feedType != null && this.feedType.equalsIgnoreCase("foryou")) {
                        loadFeed(nextPage++, true, "getfeedrefresh");
                    } else {
                        loadVideoFeed(nextPage++, true, videoRefreshTag);
                    }
                } else {
                    this.stopRefreshing();
                }
            } else {
                this.stopRefreshing();
            }
        }
    }


    /**
     * Needs the fragment attached to an activity, since `getActivity()` is used both for the
     * intent and for the transition; the city and area extras come from the app-wide preferences.
     */
    private void openCheckIn() {
        Intent intent = new Intent(getActivity(), CheckInActivity.class);
        intent.putExtra("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
        intent.putExtra("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area"));
        startActivity(intent);
        // Both arguments are animation resource ids passed to `overridePendingTransition`, which
        // sets the enter and exit animations for the check-in screen.
        getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
    }


    /**
     * Walks `this.items` in order, comparing `res.getType()` to each tab item's type ignoring
     * case; `res.getType()` must be non-null whenever `items` is non-empty.
     */
    private void matchCarouselItem(GeneralTabModel item, CarouselItem2 res) {
        new ArrayList<>();
        ArrayList<GeneralTabModel> tabItems = this.items;
        for (int i = 0; i < tabItems.size(); i++) {
            res.getType().equalsIgnoreCase(tabItems.get(i).getChash());
        }
    }

    /*
     * Turns one page of social-feed JSON into FeedItem rows shown by a Container view, and keeps the
     * fragment's paging, ad and new-post state in step with it. parseFeed hides the shimmer, maps each
     * entry of "elements" into a FeedItem with its image size, reactions, comments, likers, sharing
     * and transaction buttons, and then splices adword cards and ad placeholders in at positions the
     * server gives. A reload clears the list first, while a plain call appends to it, so startIdx ties
     * every ad position to where this page begins. The first page with elements builds the FeedAdapter
     * over feedItems2, and later pages notify the existing adapter. After that come fetchAds,
     * sendTimelineRequest and fetchRatings, and the new-post counters in preferences are reset.
     */
    /**
     * Serves as the listener for many feed interfaces at once. parseFeed passes this same instance to
     * the FeedAdapter constructor four times and again through setCallback, so the adapter's callbacks
     * all come back to this fragment.
     */
    String uBucket = "";


    /**
     * Parses one feed response. With reload true, the feed, ads and ad bookkeeping are cleared and
     * the list scrolls back to the top; with reload false the page is appended after the rows
     * already present. Any exception that escapes the inner catches is printed and stops the parse
     * at that point, leaving whatever was already added to feedItems2 in place with no adapter
     * notification.
     */
    private void parseFeed(JSONObject data, boolean reload) {
        try {
            // The shimmer is stopped and hidden on every response, empty ones included, because
            // this runs before the elements check.
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }


            errorLayout2.setVisibility(View.GONE);
            JSONArray elements = data.optJSONArray("elements");

            // stopRefreshing runs for every reload response, even one with no elements, before any
            // list work is done.
            if (reload)
                stopRefreshing();

            if (!isInitialized) {
                isInitialized = true;

                fetchTicker();
            }


            // imgWidth is the screen width minus 40dp of horizontal space. For example,
            // screenWidth 1080 at density 3.0 gives 1080 - 120 = 960 pixels, and every image
            // height below is derived from that width.
            float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
            int imgWidth = (int) (screenWidth - (40 * scale));

            // Holds only this page's items, keyed by docId or else postId, in arrival order.
            // sendTimelineRequest and fetchRatings receive this map, so items with neither id are
            // left out of both.
            LinkedHashMap<String, FeedItem> newFeedItemMap = new LinkedHashMap<>();
            // Comma-separated absolute indexes of ad placeholders, built further down; it stays
            // empty unless the response turns ads on.
            String ads_pos = "";

            if (elements != null && elements.length() > 0) {
                // On a reload with elements, all list and ad state is cleared and the adapter
                // notified before new items are built, so positions computed below start from
                // zero. A reload with no elements skips this step and the old list stays on
                // screen.
                if (reload) {
                    adItems.clear();
                    adPositions.clear();
                    adIds.clear();
                    feedItems2.clear();
                    if (feedAdapter2 != null)
                        feedAdapter2.notifyDataSetChanged();
                }

                // Index where this page begins: 0 after a reload, otherwise the number of rows
                // already in the list, ads included. Every adword and placeholder position below
                // is offset by it.
                int startIdx = feedItems2.size();

                List<FeedItem> newTabItems = new ArrayList<>();
                // Counts every row this call adds, whether a feed item, an adword card or a
                // placeholder, and is the count passed to notifyItemRangeChanged when the adapter
                // already exists.
                int itemsSize = 0;

                // The reload and append branches build each FeedItem in the same steps; the append
                // branch differs only in its comment defaults, noted there.
                if (reload) {
                    for (int i = 0; i < elements.length(); i++) {
                        // A cast, not optJSONObject, so an element that is not a JSON object
                        // throws ClassCastException, and the outer catch then abandons the rest of
                        // the page.
                        JSONObject singleFeed = (JSONObject) elements.get(i);

                        if (singleFeed != null) {
                            // A new Gson is made for each element and reused below for that
                            // element's shared owner, shared users and transaction buttons.
                            Gson jsonMapper = new Gson();
                            FeedItem sectionElement = jsonMapper.fromJson(singleFeed.toString(), FeedItem.class);

                            ///*** image height **///

                            sectionElement.setImageWidth(imgWidth);

                            try {
                                // An explicit ratio such as "4:3" sets height = imgWidth / (4 /
                                // 3); with imgWidth 960 that is 960 / 1.333 = 720. The value must
                                // be non-blank and contain ":" to take this path.
                                if (sectionElement.getPostData() != null && sectionElement.getPostData().getAspectRatio() != null && sectionElement.getPostData().getAspectRatio().trim().length() > 0 && sectionElement.getPostData().getAspectRatio().contains(":")) {
                                    String[] parts = sectionElement.getPostData().getAspectRatio().split(":");
                                    float width = Float.parseFloat(parts[0]);
                                    float height = Float.parseFloat(parts[1]);

                                    float ratio = width / height;
                                    float ratio2 = imgWidth / ratio;
                                    sectionElement.setImageHeight((int) ratio2);
                                } else if (sectionElement.getPostData() != null && sectionElement.getPostData().getVideoSource() != null) {
                                    if (sectionElement.getPostData().getMediaType() != null && sectionElement.getPostData().getMediaType().equalsIgnoreCase("video")) {
                                        if (sectionElement.getPostData().getVideoSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                                            // Every path other than an explicit ratio ends in the
                                            // same 16:9 height, whatever the video source or media
                                            // type: 960 / 1.7778 = 540 for imgWidth 960.
                                            float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                                            float ratio2 = imgWidth / ratio;
                                            sectionElement.setImageHeight((int) ratio2);
                                        } else {
                                            float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                                            float ratio2 = imgWidth / ratio;
                                            sectionElement.setImageHeight((int) ratio2);
                                        }
                                    } else {
                                        float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                                        float ratio2 = imgWidth / ratio;
                                        sectionElement.setImageHeight((int) ratio2);
                                    }
                                } else {
                                    float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                                    float ratio2 = imgWidth / ratio;
                                    sectionElement.setImageHeight((int) ratio2);
                                }
                            } catch (Exception e) {
                                // A malformed ratio ends here with a square image. "4:" splits to
                                // just ["4"], so parts[1] throws, and "a:b" fails
                                // Float.parseFloat; either way the height becomes imgWidth. "16:0"
                                // does not throw: the ratio is infinite and the height truncates
                                // to 0.
                                sectionElement.setImageHeight(imgWidth);
                            }
                            //*** image height **///
                            //***mylike **//
                            if (singleFeed.optJSONArray("me") != null && singleFeed.optJSONArray("me").length() > 0) {
                                // Each entry of "me" becomes a SocialReview, with "UNLIKE" as the
                                // reaction type when "rtyp" is missing; the list is set on the
                                // item only when "me" is non-empty.
                                ArrayList<SocialReview> fillReviewItems = new ArrayList<>();
                                for (int k = 0; k < singleFeed.optJSONArray("me").length(); k++) {
                                    JSONObject singleMyLike = singleFeed.optJSONArray("me").optJSONObject(k);
                                    SocialReview myLikes = new SocialReview();
                                    myLikes.setMobile(singleMyLike.optString("mob", ""));
                                    myLikes.setReactionType(singleMyLike.optString("rtyp", "UNLIKE"));
                                    myLikes.setReviewId(singleMyLike.optString("revid"));
                                    myLikes.setEmotion(singleMyLike.optInt("emo", 0));
                                    myLikes.setReview(singleMyLike.optString("review", ""));
                                    myLikes.setAge(singleMyLike.optString("age", ""));
                                    myLikes.setRatings(singleMyLike.optString("ratings", ""));

                                    try {
                                        // The short form is the text after the last "-":
                                        // "91-12345" gives "12345". split drops trailing empty
                                        // pieces, so "12345-" also gives "12345", while "-" alone
                                        // splits to an empty array, throws, and the catch falls
                                        // back to the full value.
                                        if (myLikes.getMobile() != null && myLikes.getMobile().contains("-")) {
                                            String[] splits = myLikes.getMobile().split("-");
                                            myLikes.setShortMobile(splits[splits.length - 1]);
                                        } else {
                                            myLikes.setShortMobile(myLikes.getMobile());
                                        }
                                    } catch (Exception e) {
                                        myLikes.setShortMobile(myLikes.getMobile());
                                    }
                                    fillReviewItems.add(myLikes);
                                }
                                sectionElement.setMyReactions(fillReviewItems);
                            }
                            //***mylike end **//

                            if (singleFeed.optJSONArray("next") != null && singleFeed.optJSONArray("next").length() > 0) {
                                // Each "next" entry is checked here for a "commenter" object and,
                                // in the second pass below, for a "liker" object, so an entry
                                // carrying both adds to both lists.
                                for (int j = 0; j < singleFeed.optJSONArray("next").length(); j++) {
                                    JSONObject singleCommentObj2 = singleFeed.optJSONArray("next").optJSONObject(j);
                                    if (singleCommentObj2 != null && singleCommentObj2.optJSONObject("commenter") != null) {
                                        JSONObject singlecomment = singleCommentObj2.optJSONObject("commenter");
                                        if (singlecomment != null) {
                                            SocialPost2 commentFillElement = new SocialPost2();
                                            commentFillElement.setAge(singlecomment.optString("age", ""));
                                            commentFillElement.setHidden(singlecomment.optInt("hidden", 0));
                                            commentFillElement.setMobile(singlecomment.optString("mob", ""));
                                            commentFillElement.setName(singlecomment.optString("name", ""));
                                            commentFillElement.setPhoto(singlecomment.optString("photo", ""));
                                            commentFillElement.setRatings(singlecomment.optInt("ratings", 0));
                                            commentFillElement.setReviewId(singlecomment.optString("revid"));
                                            commentFillElement.setReactionType(singlecomment.optString("rtyp", ""));
                                            commentFillElement.setReview(singlecomment.optString("review", ""));


                                            // The display name returned for the mobile and name is
                                            // also written back over name, so later reads of name
                                            // see the display form, not the raw "name" field.
                                            commentFillElement.setDisplayName(HomepageUtils.getContactDisplayName(commentFillElement.getMobile(), commentFillElement.getName()));
                                            commentFillElement.setName(commentFillElement.getDisplayName());

                                            try {
                                                if (commentFillElement.getMobile() != null && commentFillElement.getMobile().contains("-")) {
                                                    String[] splits = commentFillElement.getMobile().split("-");
                                                    commentFillElement.setShortMobile(splits[splits.length - 1]);
                                                } else
                                                    commentFillElement.setShortMobile(commentFillElement.getMobile());
                                            } catch (Exception e) {
                                                commentFillElement.setShortMobile(commentFillElement.getMobile());
                                            }

                                            // Comments are added in "next" order, so they keep the
                                            // order the server sent.
                                            sectionElement.addComment(commentFillElement);
                                        }
                                    }
                                }
                            }

                            // Second pass over the same "next" array, this time for likers. A
                            // liker's "emo" is read as a long, while the reactions above read it
                            // as an int.
                            if (singleFeed.optJSONArray("next") != null && singleFeed.optJSONArray("next").length() > 0) {
                                for (int j = 0; j < singleFeed.optJSONArray("next").length(); j++) {
                                    JSONObject singlereviewObj2 = singleFeed.optJSONArray("next").optJSONObject(j);


                                    if (singlereviewObj2 != null && singlereviewObj2.optJSONObject("liker") != null) {
                                        JSONObject singlereview = singlereviewObj2.optJSONObject("liker");
                                        if (singlereview != null) {
                                            Liker reviewFillElement = new Liker();
                                            reviewFillElement.setAge(singlereview.optString("age", ""));
                                            reviewFillElement.setMobile(singlereview.optString("mob", ""));
                                            reviewFillElement.setName(singlereview.optString("name", ""));
                                            reviewFillElement.setPhoto(singlereview.optString("photo", ""));
                                            reviewFillElement.setRatings(singlereview.optInt("ratings", 0));
                                            reviewFillElement.setReviewId(singlereview.optString("revid"));
                                            reviewFillElement.setReactionType(singlereview.optString("rtyp", ""));
                                            reviewFillElement.setReview(singlereview.optString("review", ""));
                                            reviewFillElement.setEmotion(singlereview.optLong("emo", 0));
                                            reviewFillElement.setDisplayName(HomepageUtils.getContactDisplayName(reviewFillElement.getMobile(), reviewFillElement.getName()));
                                            reviewFillElement.setName(reviewFillElement.getDisplayName());

                                            try {
                                                if (reviewFillElement.getMobile() != null && reviewFillElement.getMobile().contains("-")) {
                                                    String[] splits = reviewFillElement.getMobile().split("-");
                                                    reviewFillElement.setShortMobile(splits[splits.length - 1]);
                                                } else
                                                    reviewFillElement.setShortMobile(reviewFillElement.getMobile());
                                            } catch (Exception e) {
                                                reviewFillElement.setShortMobile(reviewFillElement.getMobile());
                                            }


                                            sectionElement.addLiker(reviewFillElement);
                                        }
                                    }
                                }
                            }

                            //**** shared between user **//
                            if (singleFeed.optJSONObject("shared") != null && singleFeed.optJSONObject("shared").optJSONObject("owner") != null &&
                                    singleFeed.optJSONObject("shared").optJSONArray("other") != null &&
                                    singleFeed.optJSONObject("shared").optJSONArray("other").length() > 0) {
                                // Sharing info is built only when "shared" has an "owner" object
                                // and a non-empty "other" array; an owner with no others is
                                // ignored.
                                ReviewThread sharedInfo = new ReviewThread();
                                Review owner = jsonMapper.fromJson(singleFeed.optJSONObject("shared").optJSONObject("owner").toString(), Review.class);

                                // For the owner, the display name is computed from isPlaying() and
                                // getName(), stored in memberId, and then copied over name.
                                owner.setMemberId(HomepageUtils.getContactDisplayName(owner.isPlaying(), owner.getName()));
                                owner.setName(owner.getMemberId());

                                sharedInfo.setOwner(owner);
                                ArrayList<SocialPost3> otherUser = new ArrayList<>();


                                for (int j = 0; j < singleFeed.optJSONObject("shared").optJSONArray("other").length(); j++) {
                                    SocialPost3 sharedUser = jsonMapper.fromJson(singleFeed.optJSONObject("shared").optJSONArray("other").optJSONObject(j).toString(), SocialPost3.class);
                                    // Each shared user starts unselected and not followed,
                                    // whatever the JSON says.
                                    sharedUser.setSelected(false);
                                    sharedUser.setFollowing(false);
                                    sharedUser.setDisplayName(HomepageUtils.getContactDisplayName(sharedUser.getMobile(), sharedUser.getName()));
                                    sharedUser.setName(sharedUser.getDisplayName());
                                    try {
                                        if (sharedUser != null && sharedUser.getMobile() != null && sharedUser.getMobile().contains("-")) {
                                            String[] splits = sharedUser.getMobile().split("-");
                                            sharedUser.setShortMobile(splits[splits.length - 1]);
                                        } else
                                            sharedUser.setShortMobile(sharedUser.getMobile());
                                    } catch (Exception e) {
                                        sharedUser.setShortMobile(sharedUser.getMobile());
                                    }
                                    otherUser.add(sharedUser);
                                }

                                sharedInfo.setOthers(otherUser);
                                sectionElement.setSharedInfo(sharedInfo);
                            }

                            //****shared between end **//

                            if (singleFeed.optJSONObject("pdata") != null && singleFeed.optJSONObject("pdata").optJSONArray("txnbtndata") != null && singleFeed.optJSONObject("pdata").optJSONArray("txnbtndata").length() > 0) {
                                // Only buttons whose "is_active" reads as "1" are kept, and a
                                // missing flag defaults to "0", which drops the button. The list
                                // is set even when every button is filtered out, leaving it empty.
                                JSONArray jsonArray = singleFeed.optJSONObject("pdata").optJSONArray("txnbtndata");
                                ArrayList<NewsImage> txnButtonArrayList = new ArrayList<NewsImage>();
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    if (jsonArray.optJSONObject(k).optString("is_active", "0").equals("1")) {

                                        NewsImage txnButton = jsonMapper.fromJson(jsonArray.optJSONObject(k).toString(), NewsImage.class);
                                        txnButtonArrayList.add(txnButton);
                                    }
                                }
                                // getPostData() must be non-null here; if it is null the call
                                // throws and the outer catch ends the page.
                                sectionElement.getPostData().setSubItems(txnButtonArrayList);
                            }

                            if (singleFeed.optJSONObject("pdata") != null && singleFeed.optJSONObject("pdata").optJSONArray("city") != null && singleFeed.optJSONObject("pdata").optJSONArray("city").length() > 0) {
                                // Each "city" entry is copied with optString, so non-string values
                                // are stored in their string form.
                                JSONArray jsonArray = singleFeed.optJSONObject("pdata").optJSONArray("city");
                                ArrayList<String> cityArrayList = new ArrayList<String>();
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    cityArrayList.add(jsonArray.optString(k));
                                }

                                sectionElement.getPostData().setCities(cityArrayList);
                            }
                            try {
                                // The author's short form comes from isPlaying() by the same
                                // last-dash rule. If getUser() is null, the fallback in the catch
                                // throws again and the outer catch ends the page.
                                if (sectionElement != null && sectionElement.getUser() != null && sectionElement.getUser().isPlaying() != null && sectionElement.getUser().isPlaying().contains("-")) {
                                    String[] splits = sectionElement.getUser().isPlaying().split("-");
                                    sectionElement.getUser().setShortMobile(splits[splits.length - 1]);
                                } else
                                    sectionElement.getUser().setShortMobile(sectionElement.getUser().isPlaying());
                            } catch (Exception e) {
                                sectionElement.getUser().setShortMobile(sectionElement.getUser().isPlaying());
                            }

                            try {
                                // The owner's short form is set only when its value contains a
                                // dash, otherwise it stays as it came; any exception here is
                                // ignored.
                                if (sectionElement != null && sectionElement.getSharedInfo() != null && sectionElement.getSharedInfo().getOwner().isPlaying() != null && sectionElement.getSharedInfo().getOwner().isPlaying().contains("-")) {
                                    String[] splits = sectionElement.getSharedInfo().getOwner().isPlaying().split("-");
                                    sectionElement.getSharedInfo().getOwner().setShortMobile(splits[splits.length - 1]);
                                }
                            } catch (Exception e) {
                            }

                            // Each item starts collapsed, not playing and unmuted, whatever the
                            // JSON holds for those fields.
                            sectionElement.setExpanded(false);
                            sectionElement.setPlaying(false);
                            sectionElement.setMuted(false);

                            itemsSize++;
                            newTabItems.add(sectionElement);


                            // The author display name goes into memberId and then replaces name.
                            // The item is already in newTabItems by this point, and because it is
                            // the same object, that list sees the change.
                            sectionElement.getUser().setMemberId(HomepageUtils.getContactDisplayName(sectionElement.getUser().isPlaying(), sectionElement.getUser().getName()));
                            sectionElement.getUser().setName(sectionElement.getUser().getMemberId());

                            // feedItemMap is keyed by author id on every path. Only the key in
                            // newFeedItemMap depends on the item's ids, and docId wins when both
                            // docId and postId are set.
                            feedItems2.add(sectionElement);
                            if (sectionElement.getDocId() != null && !sectionElement.getDocId().equalsIgnoreCase("")) {
                                feedItemMap.put(String.valueOf(sectionElement.getUser().getId()), sectionElement);
                                newFeedItemMap.put(sectionElement.getDocId(), sectionElement);
                            } else if (sectionElement.getPostId() != null && !sectionElement.getPostId().equalsIgnoreCase("")) {
                                feedItemMap.put(String.valueOf(sectionElement.getUser().getId()), sectionElement);
                                newFeedItemMap.put(sectionElement.getPostId(), sectionElement);
                            } else {
                                feedItemMap.put(String.valueOf(sectionElement.getUser().getId()), sectionElement);
                            }

                        }

                    }

                } else {
                    // Appending: items are mapped as in the reload branch and added after the rows
                    // already in feedItems2, which this branch does not clear.
                    for (int i = 0; i < elements.length(); i++) {
                        JSONObject singleFeed = (JSONObject) elements.get(i);

                        if (singleFeed != null) {
                            Gson jsonMapper = new Gson();
                            FeedItem sectionElement = jsonMapper.fromJson(singleFeed.toString(), FeedItem.class);

                            ///*** image height **///


                            sectionElement.setImageWidth(imgWidth);

                            try {
                                // Same height rule as the reload branch; for example, an aspect of
                                // "1:1" with imgWidth 960 gives a height of 960.
                                if (sectionElement.getPostData() != null && sectionElement.getPostData().getAspectRatio() != null && sectionElement.getPostData().getAspectRatio().trim().length() > 0 && sectionElement.getPostData().getAspectRatio().contains(":")) {
                                    String[] parts = sectionElement.getPostData().getAspectRatio().split(":");
                                    float width = Float.parseFloat(parts[0]);
                                    float height = Float.parseFloat(parts[1]);
                                    float ratio = width / height;
                                    float ratio2 = imgWidth / ratio;
                                    sectionElement.setImageHeight((int) ratio2);
                                } else if (sectionElement.getPostData() != null && sectionElement.getPostData().getVideoSource() != null) {
                                    if (sectionElement.getPostData().getMediaType() != null && sectionElement.getPostData().getMediaType().equalsIgnoreCase("video")) {
                                        if (sectionElement.getPostData().getVideoSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                                            float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                                            float ratio2 = imgWidth / ratio;
                                            sectionElement.setImageHeight((int) ratio2);
                                        } else {
                                            float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                                            float ratio2 = imgWidth / ratio;
                                            sectionElement.setImageHeight((int) ratio2);
                                        }
                                    } else {
                                        float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                                        float ratio2 = imgWidth / ratio;
                                        sectionElement.setImageHeight((int) ratio2);
                                    }
                                } else {
                                    float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                                    float ratio2 = imgWidth / ratio;
                                    sectionElement.setImageHeight((int) ratio2);
                                }

                            } catch (Exception e) {
                                sectionElement.setImageHeight(imgWidth);
                            }
                            //*** image height **//

                            //***mylike **//
                            if (singleFeed.optJSONArray("me") != null && singleFeed.optJSONArray("me").length() > 0) {

                                ArrayList<SocialReview> fillReviewItems = new ArrayList<>();
                                for (int k = 0; k < singleFeed.optJSONArray("me").length(); k++) {

                                    JSONObject singleMyLike = singleFeed.optJSONArray("me").optJSONObject(k);
                                    SocialReview myLikes = new SocialReview();
                                    myLikes.setMobile(singleMyLike.optString("mob", ""));
                                    myLikes.setReactionType(singleMyLike.optString("rtyp", "UNLIKE"));
                                    myLikes.setReviewId(singleMyLike.optString("revid"));
                                    myLikes.setEmotion(singleMyLike.optInt("emo", 0));
                                    myLikes.setReview(singleMyLike.optString("review", ""));
                                    myLikes.setAge(singleMyLike.optString("age", ""));
                                    myLikes.setRatings(singleMyLike.optString("ratings", ""));

                                    try {
                                        if (myLikes.getMobile() != null && myLikes.getMobile().contains("-")) {
                                            String[] splits = myLikes.getMobile().split("-");
                                            myLikes.setShortMobile(splits[splits.length - 1]);
                                        } else
                                            myLikes.setShortMobile(myLikes.getMobile());
                                    } catch (Exception e) {
                                        myLikes.setShortMobile(myLikes.getMobile());
                                    }

                                    fillReviewItems.add(myLikes);
                                }
                                sectionElement.setMyReactions(fillReviewItems);
                            }
                            //***mylike end **//

                            if (singleFeed.optJSONArray("next") != null && singleFeed.optJSONArray("next").length() > 0) {
                                for (int j = 0; j < singleFeed.optJSONArray("next").length(); j++) {
                                    JSONObject singleCommentObj2 = singleFeed.optJSONArray("next").optJSONObject(j);
                                    if (singleCommentObj2 != null && singleCommentObj2.optJSONObject("commenter") != null) {
                                        JSONObject singlecomment = singleCommentObj2.optJSONObject("commenter");
                                        if (singlecomment != null) {
                                            SocialPost2 commentFillElement = new SocialPost2();
                                            // Here a missing commenter "age" defaults to "0"
                                            // rather than "", and each comment is set to not
                                            // editing and not expanded; the reload branch does
                                            // neither.
                                            commentFillElement.setAge(singlecomment.optString("age", "0"));
                                            commentFillElement.setHidden(singlecomment.optInt("hidden", 0));
                                            commentFillElement.setMobile(singlecomment.optString("mob", ""));
                                            commentFillElement.setName(singlecomment.optString("name", ""));
                                            commentFillElement.setPhoto(singlecomment.optString("photo", ""));
                                            commentFillElement.setRatings(singlecomment.optInt("ratings", 0));
                                            commentFillElement.setReviewId(singlecomment.optString("revid"));
                                            commentFillElement.setReactionType(singlecomment.optString("rtyp", ""));
                                            commentFillElement.setReview(singlecomment.optString("review", ""));
                                            commentFillElement.setEditing(false);
                                            commentFillElement.setExpanded(false);

                                            commentFillElement.setDisplayName(HomepageUtils.getContactDisplayName(commentFillElement.getMobile(), commentFillElement.getName()));
                                            commentFillElement.setName(commentFillElement.getDisplayName());

                                            try {
                                                if (commentFillElement.getMobile() != null && commentFillElement.getMobile().contains("-")) {
                                                    String[] splits = commentFillElement.getMobile().split("-");
                                                    commentFillElement.setShortMobile(splits[splits.length - 1]);
                                                } else
                                                    commentFillElement.setShortMobile(commentFillElement.getMobile());
                                            } catch (Exception e) {
                                                commentFillElement.setShortMobile(commentFillElement.getMobile());
                                            }

                                            sectionElement.addComment(commentFillElement);
                                        }
                                    }
                                }
                            }

                            // As with the reload branch, likers come from a second pass over
                            // "next", independent of the commenter pass.
                            if (singleFeed.optJSONArray("next") != null && singleFeed.optJSONArray("next").length() > 0) {
                                for (int j = 0; j < singleFeed.optJSONArray("next").length(); j++) {
                                    JSONObject singlereviewObj2 = singleFeed.optJSONArray("next").optJSONObject(j);


                                    if (singlereviewObj2 != null && singlereviewObj2.optJSONObject("liker") != null) {
                                        JSONObject singlereview = singlereviewObj2.optJSONObject("liker");
                                        if (singlereview != null) {
                                            Liker reviewFillElement = new Liker();
                                            reviewFillElement.setAge(singlereview.optString("age", ""));
                                            reviewFillElement.setMobile(singlereview.optString("mob", ""));
                                            reviewFillElement.setName(singlereview.optString("name", ""));
                                            reviewFillElement.setPhoto(singlereview.optString("photo", ""));
                                            reviewFillElement.setRatings(singlereview.optInt("ratings", 0));
                                            reviewFillElement.setReviewId(singlereview.optString("revid"));
                                            reviewFillElement.setReactionType(singlereview.optString("rtyp", ""));
                                            reviewFillElement.setReview(singlereview.optString("review", ""));
                                            reviewFillElement.setEmotion(singlereview.optLong("emo", 0));
                                            reviewFillElement.setDisplayName(HomepageUtils.getContactDisplayName(reviewFillElement.getMobile(), reviewFillElement.getName()));
                                            reviewFillElement.setName(reviewFillElement.getDisplayName());

                                            try {
                                                if (reviewFillElement.getMobile() != null && reviewFillElement.getMobile().contains("-")) {
                                                    String[] splits = reviewFillElement.getMobile().split("-");
                                                    reviewFillElement.setShortMobile(splits[splits.length - 1]);
                                                } else
                                                    reviewFillElement.setShortMobile(reviewFillElement.getMobile());
                                            } catch (Exception e) {
                                                reviewFillElement.setShortMobile(reviewFillElement.getMobile());
                                            }

                                            sectionElement.addLiker(reviewFillElement);
                                        }
                                    }
                                }
                            }

                            //**** shared between user **//

                            if (singleFeed.optJSONObject("shared") != null && singleFeed.optJSONObject("shared").optJSONObject("owner") != null &&
                                    singleFeed.optJSONObject("shared").optJSONArray("other") != null &&
                                    singleFeed.optJSONObject("shared").optJSONArray("other").length() > 0) {
                                ReviewThread sharedInfo = new ReviewThread();
                                // The owner and each "other" entry are read through this element's
                                // own jsonMapper, the same instance that produced the FeedItem.
                                Review owner = jsonMapper.fromJson(singleFeed.optJSONObject("shared").optJSONObject("owner").toString(), Review.class);

                                owner.setMemberId(HomepageUtils.getContactDisplayName(owner.isPlaying(), owner.getName()));
                                owner.setName(owner.getMemberId());

                                sharedInfo.setOwner(owner);
                                ArrayList<SocialPost3> otherUser = new ArrayList<>();


                                for (int j = 0; j < singleFeed.optJSONObject("shared").optJSONArray("other").length(); j++) {
                                    SocialPost3 sharedUser = jsonMapper.fromJson(singleFeed.optJSONObject("shared").optJSONArray("other").optJSONObject(j).toString(), SocialPost3.class);
                                    sharedUser.setSelected(false);
                                    sharedUser.setFollowing(false);
                                    sharedUser.setDisplayName(HomepageUtils.getContactDisplayName(sharedUser.getMobile(), sharedUser.getName()));
                                    sharedUser.setName(sharedUser.getDisplayName());
                                    try {

                                        if (sharedUser != null && sharedUser.getMobile() != null && sharedUser.getMobile().contains("-")) {
                                            String[] splits = sharedUser.getMobile().split("-");
                                            sharedUser.setShortMobile(splits[splits.length - 1]);
                                        } else
                                            sharedUser.setShortMobile(sharedUser.getMobile());
                                    } catch (Exception e) {
                                        sharedUser.setShortMobile(sharedUser.getMobile());
                                    }

                                    otherUser.add(sharedUser);
                                }

                                sharedInfo.setOthers(otherUser);
                                sectionElement.setSharedInfo(sharedInfo);


                            }

                            //****shared between end **//

                            if (singleFeed.optJSONObject("pdata") != null && singleFeed.optJSONObject("pdata").optJSONArray("txnbtndata") != null && singleFeed.optJSONObject("pdata").optJSONArray("txnbtndata").length() > 0) {
                                JSONArray jsonArray = singleFeed.optJSONObject("pdata").optJSONArray("txnbtndata");
                                ArrayList<NewsImage> txnButtonArrayList = new ArrayList<NewsImage>();
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    // is_active is compared as a string, but optString converts a
                                    // numeric 1 in the JSON to "1", so that still matches.
                                    if (jsonArray.optJSONObject(k).optString("is_active", "0").equals("1")) {
                                        NewsImage txnButton = jsonMapper.fromJson(jsonArray.optJSONObject(k).toString(), NewsImage.class);
                                        txnButtonArrayList.add(txnButton);
                                    }
                                }
                                sectionElement.getPostData().setSubItems(txnButtonArrayList);
                            }

                            if (singleFeed.optJSONObject("pdata") != null && singleFeed.optJSONObject("pdata").optJSONArray("city") != null && singleFeed.optJSONObject("pdata").optJSONArray("city").length() > 0) {
                                JSONArray jsonArray = singleFeed.optJSONObject("pdata").optJSONArray("city");
                                ArrayList<String> cityArrayList = new ArrayList<String>();
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    cityArrayList.add(jsonArray.optString(k));
                                }

                                sectionElement.getPostData().setCities(cityArrayList);
                            }
                            try {
                                if (sectionElement != null && sectionElement.getUser() != null && sectionElement.getUser().isPlaying() != null && sectionElement.getUser().isPlaying().contains("-")) {
                                    String[] splits = sectionElement.getUser().isPlaying().split("-");
                                    sectionElement.getUser().setShortMobile(splits[splits.length - 1]);
                                } else
                                    sectionElement.getUser().setShortMobile(sectionElement.getUser().isPlaying());
                            } catch (Exception e) {
                                sectionElement.getUser().setShortMobile(sectionElement.getUser().isPlaying());
                            }
                            try {
                                if (sectionElement != null && sectionElement.getSharedInfo() != null && sectionElement.getSharedInfo().getOwner().isPlaying() != null && sectionElement.getSharedInfo().getOwner().isPlaying().contains("-")) {
                                    String[] splits = sectionElement.getSharedInfo().getOwner().isPlaying().split("-");
                                    sectionElement.getSharedInfo().getOwner().setShortMobile(splits[splits.length - 1]);
                                }
                            } catch (Exception e) {
                            }

                            sectionElement.setExpanded(false);
                            sectionElement.setPlaying(false);
                            sectionElement.setMuted(false);

                            itemsSize++;


                            newTabItems.add(sectionElement);

                            sectionElement.getUser().setMemberId(HomepageUtils.getContactDisplayName(sectionElement.getUser().isPlaying(), sectionElement.getUser().getName()));
                            sectionElement.getUser().setName(sectionElement.getUser().getMemberId());

                            feedItems2.add(sectionElement);
                            // Same keying as the reload branch: an appended item whose author
                            // already has an entry in feedItemMap replaces that entry.
                            if (sectionElement.getDocId() != null && !sectionElement.getDocId().equalsIgnoreCase("")) {
                                feedItemMap.put(String.valueOf(sectionElement.getUser().getId()), sectionElement);
                                newFeedItemMap.put(sectionElement.getDocId(), sectionElement);
                            } else if (sectionElement.getPostId() != null && !sectionElement.getPostId().equalsIgnoreCase("")) {
                                feedItemMap.put(String.valueOf(sectionElement.getUser().getId()), sectionElement);
                                newFeedItemMap.put(sectionElement.getPostId(), sectionElement);
                            } else {
                                feedItemMap.put(String.valueOf(sectionElement.getUser().getId()), sectionElement);
                            }
                        }

                    }

                }

                //*** adwords **//
                JSONObject cards = data.optJSONObject("cards");
                if (cards != null) {
                    if (cards.has("adword_snippet")) {

                        // Adword cards are read only when "adword_snippet" is a JSON array; any
                        // other type is skipped.
                        if (cards.get("adword_snippet") instanceof JSONArray) {
                            if (cards.optJSONArray("adword_snippet") != null) {
                                JSONArray adwordsArray = cards.optJSONArray("adword_snippet");
                                for (int m = 0; m < adwordsArray.length(); m++) {
                                    // Each card is built in its own try, so one bad card is
                                    // skipped without affecting the other cards or the feed items
                                    // already added.
                                    try {
                                        // The card is carried by an otherwise empty FeedItem whose
                                        // carousel section holds the ad.
                                        FeedItem sectionElement = new FeedItem();
                                        JSONObject adwordsObj = adwordsArray.optJSONObject(m);
                                        CarouselSection adSection = new CarouselSection();
                                        // The server's "pos" (default 0) is passed through
                                        // adjustForAds, and startIdx is added, so the card's index
                                        // counts from the start of this page.
                                        int realPos = adwordsObj.optInt("pos", 0);
                                        int ndxDiff = adjustForAds(realPos);
                                        adSection.setPosition(startIdx + ndxDiff);
                                        // The final index is recorded so the ad bookkeeping
                                        // matches where the card is actually inserted.
                                        adPositions.add(adSection.getPosition());

                                        adSection.setName(adwordsObj.optString("name", ""));
                                        adSection.setType(CarouselSection.TYPE_UNKNOWN);

                                        CarouselTab adTab = new CarouselTab();
                                        // The "cards" object is looked up again for each field. If
                                        // a card has none, the first lookup throws and only that
                                        // card is dropped.
                                        adTab.setActionUrl(adwordsObj.optJSONObject("cards").optString("action_url"));
                                        adTab.setApiName(adwordsObj.optJSONObject("cards").optString("apiname"));
                                        adTab.setName(adwordsObj.optJSONObject("cards").optString("name"));
                                        adTab.setTabDisplay(adwordsObj.optJSONObject("cards").optString("tab_display"));
                                        adTab.setEntity(adwordsObj.optJSONObject("cards").optString("entity"));
                                        adTab.setHash(adwordsObj.optJSONObject("cards").optString("hash"));

                                        adSection.setTab(adTab);
                                        sectionElement.setCarouselSection(adSection);
                                        itemsSize = itemsSize + 1;

                                        // Inserted at its computed index, which shifts later rows
                                        // down; an index past the end of feedItems2 throws and
                                        // drops just this card.
                                        feedItems2.add(adSection.getPosition(), sectionElement);
                                    } catch (Exception e) {
                                    }


                                }
                            }
                        }
                    }
                }
                //*** adwords **//


                // Placeholder items for ads; their positions are collected for the ads request
                if (data != null && data.optInt("ads", 0) == 1 && data.optJSONArray("ads_pos") != null && data.optJSONArray("ads_pos").length() > 0) {
                    // Placeholders need "ads" equal to 1 and a non-empty "ads_pos" array; each
                    // entry is a one-based position within this page.
                    JSONArray ads_pos_array = data.optJSONArray("ads_pos");
                    for (int k = 0; k < ads_pos_array.length(); k++) {
                        FeedItem fItem = new FeedItem();
                        fItem.setAd(true);

                        // adPosition is startIdx + pos, while the row is inserted at startIdx +
                        // pos - 1. With startIdx 20 and ads_pos [3, 8], the adPositions are 23 and
                        // 28, the rows go to indexes 22 and 27, and ads_pos becomes "23,28".
                        fItem.setAdPosition(startIdx + ads_pos_array.getInt(k));
                        // The first value is written without a leading comma; whether the string
                        // so far is blank decides that.
                        if (ads_pos.trim().length() == 0)
                            ads_pos = ads_pos + (startIdx + ads_pos_array.getInt(k));
                        else
                            ads_pos = ads_pos + "," + (startIdx + ads_pos_array.getInt(k));
                        itemsSize = itemsSize + 1;
                        // Unlike adword cards, a failing insert here has no local catch, so an
                        // out-of-range position ends the parse through the outer catch.
                        feedItems2.add(startIdx + (ads_pos_array.getInt(k) - 1), fItem);
                    }

                }

                // Set before the adapter exists, so it is already true on the pass that creates
                // the adapter.
                hasLoaded = true;
                // The first page with elements builds the adapter over feedItems2. CITY and AREA
                // come from the fragment arguments, which must be present.
                if (feedContainer.getAdapter() == null) {

                    feedAdapter2 = new FeedAdapter(getActivity(), feedItems2,
                            getArguments().getString("CITY"), getArguments().getString("AREA"), this, this, this, this);

                    // The tab taken from items.get(0) and the container are given to the adapter
                    // before it is attached.
                    feedAdapter2.setSearchSource(items.get(0), feedContainer);

                    feedAdapter2.setHasFooter(true);
                    // The adapter also acts as the container's cache manager, and both are set
                    // before setAdapter is called.
                    feedContainer.setCacheManager(feedAdapter2);
                    feedAdapter2.setFragment(this);
                    feedContainer.setAdapter(feedAdapter2);

                } else {
                    // Later pages notify the existing adapter instead of rebuilding it.
                    feedAdapter2.notifyDataSetChanged();
                    if (reload) {
                        try {
                            // After a reload the list scrolls back to the top; any exception from
                            // the scroll is ignored.
                            feedContainer.smoothScrollToPosition(0);
                        } catch (Exception e) {
                        }
                    }
                }

            } else {
                // An empty page while appending means there is nothing more, so load-more is
                // turned off. An empty reload, or an empty first page, changes nothing. In every
                // empty case the steps below, including visibility and the loading flags, are
                // skipped.
                if (!reload && hasLoaded) {
                    feedAdapter2.setHasFooter(false);
                    feedAdapter2.notifyDataSetChanged();
                }
                return;
            }


            // Reached only when the page had elements.
            feedContainer.setVisibility(View.VISIBLE);
            isLoading = false;
            allowScrollLoad = false;

            // fetchAds runs only when the placeholder loop produced at least one position; the URL
            // comes from "ads_url" via optString.
            if (data != null && data.optInt("ads", 0) == 1 && data.optJSONArray("ads_pos") != null && data.optJSONArray("ads_pos").length() > 0 && ads_pos != null && ads_pos.trim().length() > 0) {
                requestAds(data.optString("ads_url"), ads_pos);
            }

            // Both calls get only this page's map, not the accumulated feedItemMap.
            sendTimelineRequest(newFeedItemMap);
            fetchRatings(newFeedItemMap);

            // Remember the first post's age and id for the new-post counter
            try {
                // With a cursor set and more than one row, the scan starts at index 1 and skips
                // the first row; otherwise it starts at 0. The first row found with a user
                // supplies the age and user id stored in preferences.
                if (feedCursor != null && feedCursor.trim().length() > 0 && feedItems2.size() > 1) {
                    boolean fill = false;
                    int k;
                    for (k = 1; k < feedItems2.size(); k++) {
                        if (feedItems2.get(k) != null && feedItems2.get(k).getUser() != null && feedItems2.get(k).getUser() != null) {
                            fill = true;
                            // Preference keys are built by HomepageUtils.concatStrings from a
                            // fixed prefix and userId, so each userId keeps its own values.
                            PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_COUNT_AFTER_AGE", userId), feedItems2.get(k).getUser().getAge());
                            break;
                        }
                    }

                    // fill is true only when the loop broke at a matching row, so k still points
                    // at that row. When nothing matched, k equals the list size and the id is not
                    // written.
                    if (fill) {
                        try {
                            PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_COUNT_REMOVIE_IDS", userId), String.valueOf(feedItems2.get(k).getUser().getId()));
                        } catch (Exception e) {
                        }
                    }
                    // The new-post count for this userId is reset to 0 whether or not a row was
                    // found.
                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_POST_COUNT", userId), 0);
                } else {


                    boolean fill1 = false;
                    int k;
                    for (k = 0; k < feedItems2.size(); k++) {
                        if (feedItems2.get(k) != null && feedItems2.get(k).getUser() != null && feedItems2.get(k).getUser() != null) {
                            fill1 = true;
                            PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_COUNT_AFTER_AGE", userId), feedItems2.get(k).getUser().getAge());
                            break;
                        }
                    }

                    if (fill1) {
                        try {
                            PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_COUNT_REMOVIE_IDS", userId), String.valueOf(feedItems2.get(k).getUser().getId()));
                        } catch (Exception e) {
                        }
                    }
                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_POST_COUNT", userId), 0);
                }

                // System.currentTimeMillis() / 1000 keeps whole seconds, so 12,345 ms would be
                // stored as "12".
                PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_COUNT_AFTER_AGE_USER", userId), String.valueOf(System.currentTimeMillis() / 1000));
            } catch (Exception e) {
            }
        } catch (Exception e) {

            // Any failure not caught above is only printed. The fragment shows no error state, and
            // errorLayout2 stays hidden because it was hidden at the start of the parse.
            e.printStackTrace();
        }
    }

    /*
     * Builds paged requests for a social feed, keeps the returned items in feedItems2, and patches
     * single items and their visible rows when share, reaction or block state changes. loadFeed and
     * loadVideoFeed fill ordered query maps from the app's coordinates, stored preferences and the
     * paging fields beforeAge, shareTitle and feedCursor. They hand the map to ResultPageApi with this
     * fragment as listener and a tag that tells a refresh from a next-page call. Both set isFirstPage
     * before sending. updateFeedItem, getPreviousItemType and isPreviousVideo read feedItems2 by
     * index, and a row in feedContainer sits at that index plus one.
     */
    /**
     * A refresh always asks for page 1 under videoRefreshTag and ignores page and tag2. Paging
     * sends beforeAge and shareTitle even when they are empty.
     */
    private void loadVideoFeed(int page, boolean isRefresh, String tag2) {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), userId));

        params.put("source", "1");

        params.put("wap", "1");
        // If either coordinate is NaN, both lat and long go out blank rather than sending one half
        // of a position; city comes from jd_running_city in both cases.
        if (VectorApp.getInstance().getLatitude2().isNaN() || VectorApp.getInstance().getLongitude2().isNaN()) {

            params.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
            params.put("lat", "");
            params.put("long", "");
        } else {

            params.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
            params.put("lat", String.valueOf(VectorApp.getInstance().getLatitude2()));
            params.put("long", String.valueOf(VectorApp.getInstance().getLongitude2()));
        }

        if (isRefresh) {
            isFirstPage = true;
        } else isFirstPage = false;

        // after_age and remove_revid are sent blank on a refresh so the keys are present but carry
        // no filter.
        if (isRefresh) {
            params.put("after_age", "");
            params.put("remove_revid", "");
            params.put("pgNo", "1");

        } else {
            params.put("before_age", beforeAge);
            params.put("remove_revid", shareTitle);
            params.put("pgNo", page + "");
        }
        if (feedCursor != null && feedCursor.trim().length() > 0) {
            params.put("top_post", feedCursor);
        }

        params.put("max", "20");

        // The udid preference key is specific to each user, built from "jd_user_udid" and userId.
        params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
        params.put("lang", languageCode);
        params.put("category", feedType);
        params.put("type", "social");
        params.put("ctopic", categoryTopic);


        // A refresh always uses videoRefreshTag, so the listener can tell it apart from page loads
        // that carry the caller's tag.
        if (isRefresh) {
            ResultPageApi.getInstance().fetchFilteredItems(HomepageUtils.buildHomeApiService(),
                    params, this, videoRefreshTag, -1);
        } else {
            ResultPageApi.getInstance().fetchFilteredItems(HomepageUtils.buildHomeApiService(),
                    params, this, tag2, -1);
        }

    }

    /**
     * Unlike loadVideoFeed, it calls GetFeed.php directly, prefers jd_user_city and falls back to
     * jd_running_city. It omits blank paging keys and sends no category, type or ctopic.
     */
    private void loadFeed(int page, boolean isRefresh, String tag2) {

        LinkedHashMap<String, String> feedParams = new LinkedHashMap<>();
        feedParams.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), userId));

        feedParams.put("source", "1");
        feedParams.put("wap", "1");

        if (VectorApp.getInstance().getLatitude2().isNaN() || VectorApp.getInstance().getLongitude2().isNaN()) {

            feedParams.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")));
            feedParams.put("lat", "");
            feedParams.put("long", "");
        } else {

            feedParams.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")));
            feedParams.put("lat", String.valueOf(VectorApp.getInstance().getLatitude2()));
            feedParams.put("long", String.valueOf(VectorApp.getInstance().getLongitude2()));
        }
        if (isRefresh) {
            isFirstPage = true;
        } else isFirstPage = false;
        if (isRefresh) {

            feedParams.put("pgNo", "1");
        } else {

            // before_age and remove_revid are added only when non-blank. For example, a first
            // next-page call with both empty sends just pgNo.
            if (beforeAge != null && beforeAge.trim().length() > 0)
                feedParams.put("before_age", beforeAge);

            if (shareTitle != null && shareTitle.trim().length() > 0)
                feedParams.put("remove_revid", shareTitle);

            feedParams.put("pgNo", page + "");
        }


        if (feedCursor != null && feedCursor.trim().length() > 0) {
            feedParams.put("top_post", feedCursor);
        }

        feedParams.put("max", "20");
        feedParams.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
        // LinkedHashMap.put on an existing key replaces the value but keeps the first insertion
        // position, so the request carries languageCode, not the stored preference.
        feedParams.put("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        feedParams.put("lang", languageCode);

        String url = String.format("%sGetFeed.php?", HomepageUtils.apiBaseUrl);
        // Refreshes are tagged "getfeedrefresh" and omit ads_rcount. Next-page calls add
        // ads_rcount and use tag2.
        if (isRefresh) {
            ResultPageApi.getInstance().requestGetWithParams(url, feedParams, this, "getfeedrefresh", -1);
        } else {
            feedParams.put("ads_rcount", String.valueOf(adIds.size()));
            ResultPageApi.getInstance().requestGetWithParams(url, feedParams, this, tag2, -1);
        }

    }

    /**
     * updateType 1 copies shareId and shareStatus from feedItem1 onto the first matching item.
     * updateType 0 clears them to "" and "0". Any other value does nothing. Every exception is
     * swallowed and the result is always false.
     */
    private Boolean updateFeedItem(String docID, FeedItem feedItem1, int updateType) {
        //update type  = 1> share
        //update type  = 0> unshare
        try {
            if (updateType == 1 && feedItem1 != null) {
                int position = -1;
                for (int i = 0; i < feedItems2.size(); i++) {
                    if (feedItems2.get(i).getPost() != null) {
                        // && binds tighter than ||, so an item matches if it is a SHARE whose
                        // original post id equals docID, or if its own docId equals docID. For
                        // example, docID "123" matches a SHARE at index 2 that wraps post 123, and
                        // the loop stops there.
                        if (feedItems2.get(i).getPost() != null
                                && feedItems2.get(i).getPost().getPostType() != null && feedItems2.get(i).getPost().getPostType().trim().length() > 0
                                && feedItems2.get(i).getPost().getPostType().trim().equals("SHARE")
                                && String.valueOf(feedItems2.get(i).getSharedPost().getOriginalPost().getPostId()).equals(docID)
                                || (feedItems2.get(i).getPost() != null && feedItems2.get(i).getPost().getDocId().equals(docID))) {

                            position = i;
                            break;
                        }
                    }
                }
                if (position >= 0) {
                    if (feedItems2.get(position).getPost() != null) {
                        feedItems2.get(position).getPost().setSavedId(feedItem1.getPost().getSavedId());
                        feedItems2.get(position).getPost().setSaved(feedItem1.getPost().getSaved());
                    }
                    // The adapter position is the list index plus one. If no SocialItemViewHolder comes
                    // back, for example because the row is off screen, only the data is changed.
                    RecyclerView.ViewHolder viewHolder1 = feedContainer.findViewHolderForAdapterPosition(position + 1);
                    if (viewHolder1 instanceof SocialItemViewHolder) {
                        SocialCardBinder.getInstance().bindSaveButton(getActivity(), (SocialItemViewHolder) viewHolder1, feedItems2.get(position));
                    }

                }
            }
            else if (updateType == 0)
            {
                // For unsharing, docID is compared with the post's shareId, not with its docId.
                int position = -1;
                for (int i = 0; i < feedItems2.size(); i++) {
                    if (feedItems2.get(i).getPost() != null) {
                        if (feedItems2.get(i).getPost() != null
                                && feedItems2.get(i).getPost().getSavedId().equals(docID)) {
                            position = i;
                            break;
                        }
                    }
                }
                if (position >= 0) {
                    if (feedItems2.get(position).getPost() != null) {
                        feedItems2.get(position).getPost().setSavedId("");
                        feedItems2.get(position).getPost().setSaved("0");
                    }
                    RecyclerView.ViewHolder viewHolder1 = feedContainer.findViewHolderForAdapterPosition(position + 1);
                    if (viewHolder1 instanceof SocialItemViewHolder) {
                        SocialCardBinder.getInstance().bindSaveButton(getActivity(), (SocialItemViewHolder) viewHolder1, feedItems2.get(position));
                    }

                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    private void applyReactionFromString(int position, FeedItem feedItem, String value) {
        // value must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException before anything is queued.
        int reactionValue = Integer.parseInt(value);
        queueItem(position, feedItem, reactionValue);
    }

    // Shifts a position by the number of ad slots at or before it.
    private int adjustForAds(int rawPos) {
        // Each slot is compared with the raw position, not the running result. With adPositions
        // [3, 8], rawPos 5 counts one slot and returns 6, and rawPos 8 counts two and returns 10.
        int adCount = 0;
        for (int i = 0; i < adPositions.size(); i++) if (rawPos >= adPositions.get(i)) adCount++;
        return rawPos + adCount;
    }

    /**
     * Sends the same target and status two ways: an app-wide broadcast with action
     * SOCIAL_RECEIVER_INTENT and a NewsTopicChangedEvent on the default EventBus. If the broadcast
     * throws, the EventBus post is skipped and nothing is reported.
     */
    private void broadcastBlockStatus(String target, String blockVal) {
        try {
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialConstants.EXTRA_BLOCK_STATUS_UPDATE, true);
            intent.putExtra("mobile", target);
            intent.putExtra("blockStatus", blockVal);
            VectorApp.getInstance().sendBroadcast(intent);
            EventBus.getDefault().post(new NewsTopicChangedEvent(target, blockVal));
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns -1 when position is 0, when the previous index is out of range, or when that item
     * has no post or is an ad. A UPOST, or a SHARE wrapping a UPOST, gives 4; anything else gives
     * its parsed getItemType. For example, position 3 with a SHARE of a UPOST at index 2 gives 4.
     */
    private int getPreviousItemType(int position) {
        int type = -1;
        if (position > 0 && position - 1 < feedItems2.size() && feedItems2.get(position - 1).getPost() != null) {
            if (feedItems2.get(position - 1).isAd())
                return type;
            else if (feedItems2.get(position - 1).getPost() != null) {
                if (feedItems2.get(position - 1).getPost().getPostType() != null
                        && feedItems2.get(position - 1).getPost().getPostType().trim().length() > 0
                        && feedItems2.get(position - 1).getPost().getPostType().trim().equals("SHARE")) {
                    // For a SHARE, the original post's type decides the 4 case, not the sharing
                    // post's own type.
                    if (feedItems2.get(position - 1).getSharedPost().getOriginalPost().getPostType().equalsIgnoreCase("UPOST")) {
                        type = 4;
                    } else
                        type = Integer.parseInt(feedItems2.get(position - 1).getItemType());
                } else if (feedItems2.get(position - 1).getPost().getPostType().equalsIgnoreCase("UPOST")) {
                    type = 4;
                } else
                    type = Integer.parseInt(feedItems2.get(position - 1).getItemType());

            }

        }
        return type;
    }

    /**
     * The match on "video" is case-sensitive, and position 0 is always false because no item comes
     * before it.
     */
    private boolean isPreviousVideo(int position) {
        if (position > 0 && position - 1 < feedItems2.size() &&
                feedItems2.get(position - 1).getMedia() != null
                && feedItems2.get(position - 1).getMedia().getMediaType() != null &&
                feedItems2.get(position - 1).getMedia().getMediaType().equals("video"))

            return true;
        return false;
    }

    /**
     * Maps one of the six SocialReaction constants to its counter and changes it by exactly one.
     * No floor is applied. An unknown reaction value leaves every counter as it was.
     */
    private void updateReactionCounts(ResultCounts emo, long reaction, boolean increment) {
        if (reaction == SocialReaction.FIRST_REACTION) {
            if (increment) emo.setFirstCount(emo.getFirstCount() + 1);
            else emo.setFirstCount(emo.getFirstCount() - 1);
        } else if (reaction == SocialReaction.SECOND_REACTION) {
            if (increment) emo.setSecondCount(emo.getSecondCount() + 1);
            else emo.setSecondCount(emo.getSecondCount() - 1);
        } else if (reaction == SocialReaction.THIRD_REACTION) {
            if (increment) emo.setThirdCount(emo.getThirdCount() + 1);
            else emo.setThirdCount(emo.getThirdCount() - 1);
        } else if (reaction == SocialReaction.FOURTH_REACTION) {
            if (increment) emo.setFourthCount(emo.getFourthCount() + 1);
            else emo.setFourthCount(emo.getFourthCount() - 1);
        } else if (reaction == SocialReaction.FIFTH_REACTION) {
            if (increment) emo.setFifthCount(emo.getFifthCount() + 1);
            else emo.setFifthCount(emo.getFifthCount() - 1);
        } else if (reaction == SocialReaction.SIXTH_REACTION) {
            if (increment) emo.setSixthCount(emo.getSixthCount() + 1);
            else emo.setSixthCount(emo.getSixthCount() - 1);
        }
    }

    /**
     * Swaps the feed views for the error and empty layouts and turns emptyText into a retry
     * button. If a view field is still null, the exception stops the remaining steps and is
     * swallowed.
     */
    private void onConnectionError() {
        try {
            errorLayout2.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            feedList.setVisibility(View.GONE);
            commentList.setVisibility(View.GONE);

            feedContainer.setVisibility(View.GONE);

            shimmerLayout.setVisibility(View.GONE);
            // The retry listener is attached only here, so emptyText does nothing on click until a
            // connection error has been shown.
            emptyText.setOnClickListener(this::onRetryClick);
        } catch (Exception e) {
        }
    }

    /*
     * Hosts a social feed list whose backing items live in feedItems2. The RecyclerView adapter and
     * layout manager address item i of that list at position i + 1. loadFeed2 builds ordered request
     * parameters from stored preferences, location, language and requestParams, then hands them to
     * ResultPageApi with this fragment as listener and a request tag. applyResultToPost merges a
     * FeedItem returned from another screen into the matching entry by post ID, then either rebinds
     * rows through the adapter or redraws the on-screen row through ShareManager. showReactionPopup
     * and openShareScreen start from a feed position or item and route reactions or sharing back
     * through the same list.
     */
    public static int FLAG_FIRST = 1;
    public static int FLAG_SECOND = 2;
        private TextView subHeaderText;
        private int selectedIndex = 0;
    /**
     * Reset to 1 by loadFeed2 for every request whose tag is not one of the two cache tags.
     */
    private int requestPage = 1;
    private String selectedCategory = "";
    int retryCount = 0;
    private String addInterestListTag = "addinterestlist";

    // Applies a result returned from a post screen to the matching feed item and refreshes its row.
    private void applyResultToPost(FeedItem item, int resultCode, Intent data) {
        // Any exception thrown below, such as missing share data or a non-numeric type in
        // Integer.parseInt, ends the method. Changes made to the list before that point stay in
        // place.
        try {
            boolean isMatched = false;
            int matchedPosition = -1;
            int sharePositionInPost = -1;
            // Linear scan comparing post IDs. The first match is used and the loop breaks, so
            // later duplicates are never touched. item.getPost() must be non-null.
            for (int i1 = 0; i1 < feedItems2.size(); i1++) {
                if (feedItems2.get(i1).getPost() != null && feedItems2.get(i1).getPost().getPostId().equals(item.getPost().getPostId())) {
                    isMatched = true;
                    matchedPosition = i1;

                    // For RESULT_SHARE, the match only counts if item has a current share and
                    // "sharePos" is a valid index into the stored sharer list. Example: with 3
                    // sharers, sharePos 2 is accepted and sharePos 3 or -1 is rejected. A
                    // rejection clears isMatched and stops the scan, so nothing is updated.
                    if (resultCode == SocialConstants.RESULT_SHARE) {
                        if (item.getCurrentShare() != null && data.getIntExtra("sharePos", -1) != -1 && feedItems2.get(i1).getShareData().getSharedUsers().size() > 0 && data.getIntExtra("sharePos", -1) < feedItems2.get(i1).getShareData().getSharedUsers().size()) {
                            sharePositionInPost = data.getIntExtra("sharePos", -1);
                        } else {
                            isMatched = false;
                            break;
                        }
                    }
                    // SHARE posts keep stats in two places, the share stats and the embedded
                    // shared post's stats, so both are copied. Other post types carry only post
                    // stats.
                    if (feedItems2.get(i1).getPost().getPostType() != null && feedItems2.get(i1).getPost().getPostType().trim().length() > 0 && feedItems2.get(i1).getPost().getPostType().trim().equals("SHARE")) {
                        feedItems2.get(i1).setShareStats(item.getShareStats());
                        feedItems2.get(i1).getShareData().getSharedPost().setStats(item.getShareData().getSharedPost().getStats());
                    } else {
                        feedItems2.get(i1).setPostStats(item.getPostStats());
                    }
                    // The current share is copied only for share results. Comment info is copied
                    // for every code.
                    if (resultCode == SocialConstants.RESULT_SHARE) {
                        feedItems2.get(i1).setCurrentShare(item.getCurrentShare());
                    }
                    feedItems2.get(i1).setCommentInfo(item.getCommentInfo());
                    // Extra JSON is replaced only when the result is RESULT_POST_UPDATED.
                    if (resultCode != SocialConstants.RESULT_SHARE && resultCode == SocialConstants.RESULT_POST_UPDATED) {
                        feedItems2.get(i1).setExtraJson(item.getExtraJson());
                    }

                    break;
                }
            }
            // The list was already updated above. What follows only tells the adapter or the
            // visible row, so a null adapter leaves the data changed but the screen stale.
            if (isMatched && feedAdapter2 != null) {

                if (resultCode == SocialConstants.RESULT_POST_UPDATED) {
                    // Example: a match at list index 4 rebinds adapter row 5 and every row after
                    // it up to getItemCount.
                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                } else if (resultCode == SocialConstants.RESULT_POST_DELETED) {
                    // With a non-blank "sharerevid", only the sharer whose id, as a string, equals
                    // it is removed. If no sharer matches, nothing changes. The whole post is
                    // removed only when the sharer list is null or empty, or when no sharerevid is
                    // given.
                    if (data.getStringExtra("sharerevid") != null && data.getStringExtra("sharerevid").trim().length() > 0) {
                        if (feedItems2.get(matchedPosition).getShareData().getSharedUsers() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers().size() > 0) {
                            int removePosition = -1;
                            for (int i2 = 0; i2 < feedItems2.get(matchedPosition).getShareData().getSharedUsers().size(); i2++) {
                                if (String.valueOf(((SocialPost3) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i2)).getId()).equals(data.getStringExtra("sharerevid"))) {
                                    removePosition = i2;
                                    break;
                                }
                            }
                            if (removePosition >= 0) {
                                feedItems2.get(matchedPosition).getShareData().getSharedUsers().remove(removePosition);
                                feedAdapter2.notifyItemChanged(matchedPosition + 1);
                                feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                            }

                        } else {
                            // The entry leaves the list before notifyItemRemoved so the adapter's
                            // count already agrees when it reacts.
                            feedItems2.remove(matchedPosition);
                            feedAdapter2.notifyItemRemoved(matchedPosition + 1);
                            feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                        }


                    } else {
                        feedItems2.remove(matchedPosition);
                        feedAdapter2.notifyItemRemoved(matchedPosition + 1);
                        feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                    }


                } else if (resultCode == SocialConstants.RESULT_POST_HIDDEN) {
                    // Hidden and reported results both copy the flag and its reason, then rebind
                    // so the row can show its flagged state.
                    feedItems2.get(matchedPosition).setFlag(item.getFlag());

                    feedItems2.get(matchedPosition).setFlagReason(item.getFlagReason());


                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());


                } else if (resultCode == SocialConstants.RESULT_POST_REPORTED) {
                    feedItems2.get(matchedPosition).setFlag(item.getFlag());
                    feedItems2.get(matchedPosition).setFlagReason(item.getFlagReason());
                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());

                } else if (resultCode == SocialConstants.RESULT_POST_REFRESH) {
                    // Refresh and changed results need no extra data copy, because stats and
                    // comment info were merged above; only a rebind is done.
                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                } else if (resultCode == SocialConstants.RESULT_POST_CHANGED) {
                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                } else if (resultCode == SocialConstants.RESULT_SHARE_ACTIVE_SECOND) {
                    int sharePosition = data.getIntExtra("sharePos", -1);
                    // Finds the sharer by sharerevid, using the same string comparison as above,
                    // marks it active with type PAGE_SECOND and rebinds. If no id matches, nothing
                    // is notified.
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid") != null && data.getStringExtra("sharerevid").trim().length() > 0) {
                        if (feedItems2.get(matchedPosition).getShareData() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers().size() > 0) {
                            for (int i1 = 0; i1 < feedItems2.get(matchedPosition).getShareData().getSharedUsers().size(); i1++) {
                                if (String.valueOf(((SocialPost3) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).getId()).equals(data.getStringExtra("sharerevid"))) {
                                    ((SocialPost3) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).setActive(1);
                                    ((SocialPost3) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).setActiveType(PAGE_SECOND);
                                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                                    break;
                                }
                            }
                        }
                    }
                } else if (resultCode == SocialConstants.RESULT_SHARE_INACTIVE) {
                    // Sets active to 0 and leaves the sharer's activeType as it was.
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid") != null && data.getStringExtra("sharerevid").trim().length() > 0) {
                        if (feedItems2.get(matchedPosition).getShareData() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers().size() > 0) {
                            for (int i1 = 0; i1 < feedItems2.get(matchedPosition).getShareData().getSharedUsers().size(); i1++) {
                                if (String.valueOf(((SocialPost3) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).getId()).equals(data.getStringExtra("sharerevid"))) {
                                    ((SocialPost3) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).setActive(0);
                                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                                    break;
                                }
                            }

                        }
                    }


                } else if (resultCode == SocialConstants.RESULT_SHARE_ACTIVE_FIRST) {
                    // Same lookup as the PAGE_SECOND case, but records PAGE_FIRST as the active
                    // type.
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid") != null && data.getStringExtra("sharerevid").trim().length() > 0) {
                        if (feedItems2.get(matchedPosition).getShareData() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers().size() > 0) {
                            for (int i1 = 0; i1 < feedItems2.get(matchedPosition).getShareData().getSharedUsers().size(); i1++) {
                                if (String.valueOf(((SocialPost3) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).getId()).equals(data.getStringExtra("sharerevid"))) {
                                    ((SocialPost3) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).setActive(1);
                                    ((SocialPost3) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).setActiveType(PAGE_FIRST);
                                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                                    break;
                                }
                            }

                        }
                    }

                } else if (resultCode == SocialConstants.RESULT_SHARE_CLEARED) {
                    // In this code the cleared result has the same effect as the inactive result:
                    // active is set to 0 for the matching sharer.
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid") != null && data.getStringExtra("sharerevid").trim().length() > 0) {
                        if (feedItems2.get(matchedPosition).getShareData() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers().size() > 0) {
                            for (int i1 = 0; i1 < feedItems2.get(matchedPosition).getShareData().getSharedUsers().size(); i1++) {
                                if (String.valueOf(((SocialPost3) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).getId()).equals(data.getStringExtra("sharerevid"))) {
                                    ((SocialPost3) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).setActive(0);
                                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                                    break;
                                }
                            }

                        }
                    }
                } else {
                    // The remaining codes redraw the laid-out row view directly instead of
                    // rebinding it. If the row is off screen, findViewByPosition returns null and
                    // only the data merge above takes effect.
                    View view = layoutManager.findViewByPosition(matchedPosition + 1);
                    if (view != null) {

                        if (resultCode == SocialConstants.RESULT_REACTION) {
                            // ShareManager receives the plain list index, while the view was
                            // looked up at index + 1.
                            SocialCardBinder.getInstance().bindShareReactions(getActivity(), matchedPosition, view, feedItems2.get(matchedPosition));
                        } else if (resultCode == SocialConstants.RESULT_SHARE_COMMENT && feedItems2.get(matchedPosition).getShareData() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers().size() > 0) {
                            if (data.getBooleanExtra("isfrmcomment", false)) {
                                for (int i1 = 0; i1 < feedItems2.get(matchedPosition).getShareData().getSharedUsers().size(); i1++) {
                                    if (String.valueOf(((SocialPost3) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).getId()).equals(String.valueOf(item.getCurrentShare().getId()))) {
                                        // Starts empty and stays empty if the extra JSON is blank
                                        // or fails to parse, so ShareManager always receives a
                                        // non-null object.
                                        JSONObject extras = new JSONObject();
                                        try {
                                            if (feedItems2.get(matchedPosition).getExtraJson().trim().length() > 0) {
                                                extras = new JSONObject(feedItems2.get(matchedPosition).getExtraJson());
                                                extras.optString("catId");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The sharer is replaced before the header and the shared
                                        // item are redrawn, so both refresh calls see the new
                                        // data.
                                        feedItems2.get(matchedPosition).getShareData().getSharedUsers().set(i1, item.getCurrentShare());
                                        SocialCardBinder.getInstance().bindCommentReactions(getActivity(), matchedPosition, view, feedItems2.get(matchedPosition), this);
                                        SocialCardBinder.getInstance().bindReactionCounts(getActivity(), feedItems2.get(matchedPosition), i1, matchedPosition, SocialFeedFragment.this, extras, this, view);
                                        break;
                                    }
                                }
                            } else {
                                if (data.getStringExtra(SocialConstants.EXTRA_SHARE_REV_ID) != null && data.getStringExtra(SocialConstants.EXTRA_SHARE_REV_ID).trim().length() > 0) {
                                    for (int i1 = 0; i1 < feedItems2.get(matchedPosition).getShareData().getSharedUsers().size(); i1++) {
                                        if (String.valueOf(((SocialPost3) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).getId()).equals(data.getStringExtra(SocialConstants.EXTRA_SHARE_REV_ID))) {
                                            JSONObject extras = new JSONObject();
                                            try {
                                                if (feedItems2.get(matchedPosition).getExtraJson().trim().length() > 0) {
                                                    extras = new JSONObject(feedItems2.get(matchedPosition).getExtraJson());
                                                    extras.optString("catId");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // The stored sharer at i1 is replaced by the result
                                            // item's sharer at the same index. Both lists must
                                            // therefore hold sharers in the same order.
                                            feedItems2.get(matchedPosition).getShareData().getSharedUsers().set(i1, (SocialPost3) item.getShareData().getSharedUsers().get(i1));

                                            SocialCardBinder.getInstance().bindCommentReactions(getActivity(), matchedPosition, view, feedItems2.get(matchedPosition), this);
                                            SocialCardBinder.getInstance().bindReactionCounts(getActivity(), feedItems2.get(matchedPosition), i1, matchedPosition, SocialFeedFragment.this, extras, this, view);
                                            break;
                                        }

                                    }

                                }
                            }

                        } else if (resultCode == SocialConstants.RESULT_COMMENT) {
                            JSONObject extras = new JSONObject();
                            try {
                                if (feedItems2.get(matchedPosition).getExtraJson().trim().length() > 0) {
                                    extras = new JSONObject(feedItems2.get(matchedPosition).getExtraJson());
                                    extras.optString("catId");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // For SHARE posts, comments are opened against the shared post's rev
                            // id and the share stats' correlation id. Other posts use their own
                            // rev id and post stats. Example: a normal post with rev id 812 passes
                            // "812".
                            String revId = "";
                            long courrelationid = 0;
                            if (feedItems2.get(matchedPosition).getPost().getPostType() != null && feedItems2.get(matchedPosition).getPost().getPostType().trim().length() > 0 && feedItems2.get(matchedPosition).getPost().getPostType().trim().equals("SHARE")) {
                                revId = String.valueOf(feedItems2.get(matchedPosition).getShareData().getSharedPost().getRevId());
                                courrelationid = feedItems2.get(matchedPosition).getShareStats().getCorrelationId();
                            } else {
                                revId = String.valueOf(feedItems2.get(matchedPosition).getPost().getRevId());
                                courrelationid = feedItems2.get(matchedPosition).getPostStats().getCorrelationId();
                            }


                            // Comments open only for a non-blank rev id. A non-numeric item type
                            // throws in parseInt and ends the method through the outer catch.
                            if (revId != null && revId.trim().length() > 0) {
                                SocialCardBinder.getInstance().bindActionCounts(getActivity(), matchedPosition, -1, extras, view, Integer.parseInt(feedItems2.get(matchedPosition).getType()), feedItems2.get(matchedPosition), revId, this, this, courrelationid, false);
                            }
                        } else if (resultCode == SocialConstants.RESULT_SHARE && sharePositionInPost != -1 && sharePositionInPost < feedItems2.get(matchedPosition).getShareData().getSharedUsers().size() && feedItems2.get(matchedPosition).getCurrentShare().getId() == ((SocialPost3) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(sharePositionInPost)).getId()) {
                            JSONObject extras = new JSONObject();
                            try {
                                if (feedItems2.get(matchedPosition).getExtraJson().trim().length() > 0) {
                                    extras = new JSONObject(feedItems2.get(matchedPosition).getExtraJson());
                                    extras.optString("catId");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The anonymous Runnable can capture only effectively final locals,
                            // and matchedPosition and sharePositionInPost are reassigned earlier,
                            // so final copies are taken.
                            int finalMatchedPosition = matchedPosition;
                            feedItems2.get(matchedPosition).getShareData().getSharedUsers().set(sharePositionInPost, item.getCurrentShare());


                            int finalSharePositionInPost1 = sharePositionInPost;
                            JSONObject finalExtras = extras;
                            // runOnUiThread runs the task at once when called on the UI thread and
                            // posts it otherwise. The shared item may therefore be redrawn before
                            // or after the header refresh below.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    SocialCardBinder.getInstance().bindReactionCounts(getActivity(), feedItems2.get(finalMatchedPosition), finalSharePositionInPost1, finalMatchedPosition, SocialFeedFragment.this, finalExtras, SocialFeedFragment.this, view);
                                }
                            });

                            SocialCardBinder.getInstance().bindCommentReactions(getActivity(), matchedPosition, view, feedItems2.get(matchedPosition), this);


                        }

                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Every child of lnr_container must be an AppCompatImageView. A child's index selects the
     * reactionNames entry, so more children than entries would index past the array on click.
     */
    private void showReactionPopup(int position, Point point) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupLayout = layoutInflater.inflate(R.layout.reaction_layout, null, false);
        LinearLayout lnr_container = popupLayout.findViewById(R.id.lnr_container);
        HomepageUtils.styleBackground(lnr_container, in.juspay.hypersdk.R.color.white, R.color.app_gray8, 1);
        for (int index = 0; index < lnr_container.getChildCount(); index++) {
            final int reactionIndex = index;
            ((AppCompatImageView) lnr_container.getChildAt(index)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (languagePopup != null && languagePopup.isShowing()) {
                        languagePopup.dismiss();
                    }
                    // SHARE posts that have sharers go through seekItemTo with the id as an int.
                    // All other posts go through applyReactionFromString with the id as a string.
                    // Example: the third child gives "haha$3", so the id is 3.
                    if (feedItems2.get(position).getPost().getPostType().equals("SHARE") && feedItems2.get(position).getShareData() != null && feedItems2.get(position).getShareData().getSharedUsers() != null && feedItems2.get(position).getShareData().getSharedUsers().size() > 0) {
                        seekItemTo(feedItems2.get(position), Integer.parseInt(reactionNames[reactionIndex].split("\\$")[1]), position);

                    } else {

                        applyReactionFromString(position, feedItems2.get(position), reactionNames[reactionIndex].split("\\$")[1]);
                    }
                }

            });
        }

        // Creating the PopupWindow
        languagePopup = new PopupWindow(getActivity());
        // The popup is a new window each time. The field is overwritten, so only the latest popup
        // can be dismissed by a click.
        languagePopup.setContentView(popupLayout);

        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup, or the back key, dismiss it.
        languagePopup.setBackgroundDrawable(
                new BitmapDrawable());
        languagePopup.setOutsideTouchable(true);
        languagePopup.setFocusable(true);

        // The popup is shifted 60 raw pixels left and 50dp up from the touch point. Example: at
        // density 3.0 the lift is 150 pixels, so a touch at (400, 900) places it at (340, 750).
        final int OFFSET_X = 60;

        float density = getResources().getDisplayMetrics().density;
        int dpValue = 50;
        int pixel = (int) (dpValue * density);
        // Displaying the popup at the specified location, + offsets.
        languagePopup.showAtLocation(popupLayout, Gravity.TOP, point.x - OFFSET_X, point.y - pixel);
    }

    /**
     * Any tag other than the two cache tags shows the shimmer and resets requestPage before the
     * request is built. The response arrives on this fragment's ResponseListener methods together
     * with the tag passed here.
     */
    private void loadFeed2(String cachereqtag) {
        if (!cacheRequestTag.equalsIgnoreCase(cachereqtag) && !cacheLanguageRequestTag.equalsIgnoreCase(cachereqtag)) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            requestPage = 1;
        }
        LinkedHashMap<String, String> ht = new LinkedHashMap<String, String>();
        // The udid preference key is per user, built by joining "jd_user_udid" with userId.
        ht.put("udid", PrefUtil.getString2(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId)));
        ht.put("isdcode", HomepageUtils.getCountryCodePrefix(getActivity(), userId));
        ht.put("ps", String.valueOf(pageSize));
        ht.put("np", String.valueOf(1));

        // City and area are URI-encoded before being added to the request parameters.
        ht.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
        ht.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")));
        ht.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude2()));
        ht.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
        ht.put("lang", getReview());
        ht.put("lang", getReview());
        // requestParams entries are applied after the defaults, so a matching key replaces the
        // default value. LinkedHashMap keeps that key in its original position.
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            ht.put(entry.getKey(), entry.getValue());
        }
        // Put after the requestParams loop, so "ctype" is always "social" whatever requestParams
        // holds.
        ht.put("ctype", "social");
        ResultPageApi.getInstance().fetchWithPreparedParams(HomepageUtils.buildApiClientMarch2023(), ht, this, cachereqtag, -1);


    }

    /**
     * catName is sent under the "REVID" extra. The item travels as a one-element parcelable list,
     * which compiles only because FeedItem is Parcelable. The share screen is started without a
     * result request.
     */
    private void openShareScreen(String catName, FeedItem newsItem, View positionView) {
        Intent i = new Intent(getActivity(), SocialShareActivity.class);
        i.putExtra("type", newsItem.getType());
        i.putExtra("REVID", catName);
        ArrayList<FeedItem> arrModel = new ArrayList<>();
        arrModel.add(newsItem);
        i.putParcelableArrayListExtra("SOCIAL_DATA", arrModel);
        startActivity(i);
    }

    /*
     * Drives a social feed screen built from two data sets. Tab entries and language choices come from
     * a JSON response that renderFeed maps into two RecyclerViews and caches in preferences, under a
     * key made from the running country and getReview(). appendFeed adds later pages from the same
     * kind of response. A separate post list, feedItems2 shown through feedAdapter2, backs the
     * per-post actions: follow toggles, reaction resets, share sheets, opening the share list with
     * playback handoff, and promoted-post analytics that fire once per key. Every network request goes
     * through ResultPageApi with this fragment as listener and a tag naming the request.
     */
    /**
     * Implements many listener interfaces so that adapters, dialogs, the API and the tracker can all
     * call back into this one fragment, which holds the shared lists and flags they act on.
     */
        private String requestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG";
        /**
         * Set to the index of the last language entry whose code matches languageCode; if none
         * match, it keeps its earlier value.
         */
        private int selectedLanguageIndex = 0;
        /**
         * Set to 2 both before a cached response is rendered and inside renderFeed.
         */
    /**
     * Starts at 1. It becomes 3 when the main feed request fails and 2 after a feed,
     * language-change or filter-change reply arrives.
     */
        private int feedState = 1;
        private long lastRequestTime = 0L;
        private String pendingValue = "";

        /**
         * Both flags drop to false after the first render or append that brings results, and
         * nothing shown sets them back.
         */
        private boolean firstFeedLoad = true;

        private String refreshRequestTag = "socialvideorequesttagrefresh";
        /**
         * Per-key flag for the promo-click report in setVideoSource. The value is interestIdle or
         * interestTracked.
         */
    /**
     * Keyed by the second '$'-separated part of an addinterestlist tag. The value becomes
     * interestIdle (0) on failure and interestSuccessType (2) on success.
     */
        private HashMap<String, Integer> interestCounts = new HashMap<>();
        public int interestTracked = 1;
        public int videoIdle = 0;
        public int videoTracked = 1;
    // Reaction name and its emotion type, separated by '$'
        String[] reactionTypes = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

        /**
         * Turns the playing adapter row back into a feedItems2 index. For example, row 5 gives
         * index 4; with nothing playing (-1) the result is -2.
         */
        @Override
        public int getCurrentPosition4() {
            return currentPlayingIndex - 1;
        }

        @Override
        public void setVideoSource(String url, FeedItem item) {
            // Each key reports a promoted post's interest and its video view once
            if (interestCounts.containsKey(url)) {
                // Only a key still at interestIdle is flipped and reported. A key already at
                // interestTracked is left alone, so repeated binds of the same video send nothing.
                if (interestCounts.get(url) == interestIdle) {
                    interestCounts.put(url, interestTracked);
                    // For a "SHARE" post (type trimmed, then matched exactly), the promo check and
                    // revId come from the shared post. Otherwise they come from the posting user.
                    if (item.getUser().getType() != null && item.getUser().getType().trim().length() > 0 && item.getUser().getType().trim().equals("SHARE")) {
                        if (item.getShareData().getSharedPost().getType() != null && item.getShareData().getSharedPost().getType().equals("PROMO")) {
                            AnalyticsTracker.getInstance(getActivity()).trackPromoClick(String.valueOf(item.getShareData().getSharedPost().getRevId()), this, addInterestTag + "$" + url, AnalyticsTracker.SOURCE_FEED);
                        }
                    } else {
                        if (item.getUser().getType() != null && item.getUser().getType().equals("PROMO")) {
                            AnalyticsTracker.getInstance(getActivity()).trackPromoClick(String.valueOf(item.getUser().getRevId()), this, addInterestTag + "$" + url, AnalyticsTracker.SOURCE_FEED);
                        }
                    }
                }
            } else {
                // A new key is marked tracked before the check, so it is never reconsidered even
                // when the post turns out not to be promoted.
                interestCounts.put(url, interestTracked);
                if (item.getUser().getType() != null && item.getUser().getType().trim().length() > 0 && item.getUser().getType().trim().equals("SHARE")) {
                    if (item.getShareData().getSharedPost().getType() != null && item.getShareData().getSharedPost().getType().equals("PROMO")) {
                        AnalyticsTracker.getInstance(getActivity()).trackPromoClick(String.valueOf(item.getShareData().getSharedPost().getRevId()), this, addInterestTag + "$" + url, AnalyticsTracker.SOURCE_FEED);
                    }
                } else {
                    if (item.getUser().getType() != null && item.getUser().getType().equals("PROMO")) {
                        AnalyticsTracker.getInstance(getActivity()).trackPromoClick(String.valueOf(item.getUser().getRevId()), this, addInterestTag + "$" + url, AnalyticsTracker.SOURCE_FEED);
                    }
                }
            }

            // Same once-per-key logic for the view report, kept in reactionIndexByKey with
            // videoIdle/videoTracked, which are independent of the interest flags.
            if (reactionIndexByKey.containsKey(url)) {
                if (reactionIndexByKey.get(url) == videoIdle) {
                    reactionIndexByKey.put(url, videoTracked);
                    if (item.getUser().getType() != null && item.getUser().getType().trim().length() > 0 && item.getUser().getType().trim().equals("SHARE")) {
                        if (item.getShareData().getSharedPost().getType() != null && item.getShareData().getSharedPost().getType().equals("PROMO")) {
                            AnalyticsTracker.getInstance(getActivity()).trackPromoView(String.valueOf(item.getShareData().getSharedPost().getRevId()), this, addVideoTag + "$" + url);
                        }
                    } else {
                        if (item.getUser().getType() != null && item.getUser().getType().equals("PROMO")) {
                            AnalyticsTracker.getInstance(getActivity()).trackPromoView(String.valueOf(item.getUser().getRevId()), this, addVideoTag + "$" + url);
                        }
                    }
                }
            } else {
                // First sighting marks the key as viewed regardless of promo status, exactly as
                // the interest branch does.
                reactionIndexByKey.put(url, videoTracked);
                if (item.getUser().getType() != null && item.getUser().getType().trim().length() > 0 && item.getUser().getType().trim().equals("SHARE")) {
                    if (item.getShareData().getSharedPost().getType() != null && item.getShareData().getSharedPost().getType().equals("PROMO")) {
                        AnalyticsTracker.getInstance(getActivity()).trackPromoView(String.valueOf(item.getShareData().getSharedPost().getRevId()), this, addVideoTag + "$" + url);
                    }
                } else {
                    if (item.getUser().getType() != null && item.getUser().getType().equals("PROMO")) {
                        AnalyticsTracker.getInstance(getActivity()).trackPromoView(String.valueOf(item.getUser().getRevId()), this, addVideoTag + "$" + url);
                    }
                }
            }
        }

        @Override
        public void setPlayerSize(int pos, int pos2) {
            if (NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
                FeedItem feedItem = feedItems2.get(pos);
                feedItem.getShareData().getSharedUsers().get(pos2).setCount(0L);
                feedAdapter2.notifyItemChanged(pos + 1);
                feedAdapter2.notifyItemRangeChanged(pos + 1, feedAdapter2.getItemCount());

                AnalyticsTracker.getInstance(getActivity()).trackReaction(this, String.valueOf(feedItem.getShareData().getSharedUsers().get(pos2).getId()), unhidePostTag, pos);
            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_internet_available));
            }
        }

        /**
         * Works on currentPlayingIndex, not on pos. If that row is not laid out, the null view
         * makes the lookup throw, the catch swallows it, and nothing happens.
         */
        public void pauseVideo(int pos) {
            try {
                View v = layoutManager.findViewByPosition(currentPlayingIndex);
                PlayerView playerView = v.findViewById(R.id.fp_player_view_id);
                if (playerView != null && playerView.getPlayer() != null) {
                    playerView.getPlayer().setPlayWhenReady(false);
                } else {
                    // When no player is attached, rebinding the row is the fallback.
                    feedAdapter2.notifyItemChanged(currentPlayingIndex);
                }
            } catch (Exception e) {
            }
        }

        /**
         * Picks whose follow state to toggle. With isShare and pos2 >= 0 it uses that shared
         * user's mobileUid, name and code. Otherwise a "SHARE" post uses its shared post and any
         * other post uses its user, and in both cases a "PROMO" type sets isPromo for tracking.
         */
        public void toggleFollow(int pos,boolean isShare,int pos2) {
            if(NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
                FeedItem feedItem = feedItems2.get(pos);
                String uid=null;
                String name=null;
                String blockStatus=null;
                boolean isPromo=false;
                if (isShare && pos2>=0) {
                    uid =  feedItem.getShareData().getSharedUsers().get(pos2).getMobileUid();
                    name =  feedItem.getShareData().getSharedUsers().get(pos2).getName();
                    blockStatus =  feedItem.getShareData().getSharedUsers().get(pos2).getCode();
                } else{
                    if (feedItem.getUser().getType() != null && feedItem.getUser().getType().trim().length() > 0 && feedItem.getUser().getType().trim().equals("SHARE")) {
                        uid = feedItem.getShareData().getSharedPost().getMobileUid();
                        name = feedItem.getShareData().getSharedPost().getName();
                        blockStatus = feedItem.getShareData().getSharedPost().getBlockStatus();
                        if(feedItem.getShareData().getSharedPost().getType() != null && feedItem.getShareData().getSharedPost().getType().equals("PROMO")){
                            isPromo = true;
                        }
                    } else {
                        uid = feedItem.getUser().getMobileUid();
                        name = feedItem.getUser().getName();
                        blockStatus = feedItem.getUser().getBlockStatus();
                        if(feedItem.getUser().getType() != null && feedItem.getUser().getType().equals("PROMO")){
                            isPromo = true;
                        }
                    }
                }
                // blockStatus must be non-null here, because no catch guards this equals. A match
                // with sortOrder ("A") writes "B" for the uid and reports with the tag
                // unfollowTag$uid$name. Any other status goes to setControlsVisible.
                if(blockStatus.equals(sortOrder)){
                    updatePostField(uid,"B");
                        AnalyticsTracker.getInstance(getActivity()).trackEvent(this,uid,unfollowTag + "$" + uid + "$" + name,pos,isPromo);


                }else{
                        setControlsVisible(pos,isShare, pos2);
                }
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_internet_available));
        }
        }

        /**
         * Simpler variant for a plain post: it always uses the posting user, always reports
         * isPromo as false, and shows the post follow dialog when the status is not "A".
         */
        public void togglePostFollow(int pos) {
            if (NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
                FeedItem feedItem = feedItems2.get(pos);
                String uid = feedItem.getUser().getMobileUid();
                String name = feedItem.getUser().getName();
                if (feedItem.getUser().getBlockStatus().equals(sortOrder)) {
                    updatePostField(uid, "B");
                    AnalyticsTracker.getInstance(getActivity()).trackEvent(this, uid, unfollowTag + "$" + uid + "$" + name, pos, false);
                } else {
                    setControlsVisible(pos, false, -1);
                }
            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_internet_available));
            }
        }

        /**
         * Ignores the passed item and re-reads feedItems2 at position, sending that single post to
         * ShareList along with its type, share count, revId and docId.
         */
        @Override
        public void showItemAt(FeedItem item, int position) {
            FeedItem feedItem = feedItems2.get(position);
            Intent intent = new Intent(getActivity(), ShareList.class);
            ArrayList<FeedItem> items = new ArrayList<>();
            items.add(feedItem);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", items);
            intent.putExtra("type", feedItem.getFeedType());
            intent.putExtra("count",String.valueOf(feedItem.getShareData().getSharedPost().getFriendShare()));
            intent.putExtra("REVID",String.valueOf(feedItem.getShareData().getSharedPost().getRevId()));
            intent.putExtra("count",String.valueOf(feedItem.getShareData().getSharedPost().getFriendShare()));

            intent.putExtra("type",feedItem.getFeedType());
            intent.putExtra("docid",feedItem.getDocId());
            try {
                // The post is adapter row position + 1. When that row is type 3 and a video, the
                // screen is opened for result with request code 89. Playback info (index 0,
                // current position, config false/1.0f) and "setresult" are attached only when that
                // row's player is the one now playing.
                if (getPreviousItemType(position + 1) == 3 && isPreviousVideo(position + 1)) {
                    try {
                        View v = layoutManager.findViewByPosition(position + 1);
                        PlayerView playerView = v.findViewById(R.id.fp_player_view_id);
                        if (playerView != null && playerView.getPlayer() != null && currentPlayingIndex == position + 1) {
                            PlaybackInfo playbackInfo = new PlaybackInfo();
                            playbackInfo.setIndex(0);
                            playbackInfo.setPosition(playerView.getPlayer().getCurrentPosition());
                            VolumeState playbackConfig = new VolumeState(false, 1.0f);
                            playbackInfo.setConfig(playbackConfig);
                            intent.putExtra("jd:more_videos:playback_info", playbackInfo);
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
         * Clears post state, pauses and detaches the video container, shows the shimmer and
         * rewinds to page 1. If a cached response exists for the new language, it is rendered at
         * once and then refreshed with cacheLanguageRequestTag. Otherwise a blocking dialog covers
         * a fresh request tagged languageChangeRequestTag.
         */
        public void reloadOnLanguageChange(String preLang) {
            try {
                nestedCache.clear();
                feedItems2.clear();

                if (feedContainer != null) {
                    // The pause must run before removeAllViews, since it finds the player through
                    // the row that is still laid out.
                    pauseVideo(currentPlayingIndex);
                    feedContainer.removeAllViews();
                    feedContainer.setAdapter(null);
                }
            } catch (Exception e) {
            }
            String jd_running_country = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
            if (shimmerLayout != null) {
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
            }
            pageNumber = 1;

            // For country C and language L, the key is "socialinstatab_C_L", the same key
            // renderFeed writes, so switching back to a language shown before skips the loading
            // dialog.
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "socialinstatab_" + jd_running_country + "_" + getReview(), "").trim().length() > 0) {
                try {
                    JSONObject object = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "socialinstatab_" + jd_running_country + "_" + getReview(), ""));
                    feedState = 2;
                    renderFeed(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadFeed2(cacheLanguageRequestTag);
            } else {
                // The message names both the previous language passed in and the one now selected.
                loadingDialog = DialogUtils.showLoading(getActivity(),"Changing Language from "+preLang+" to "+getSelectedLangName()+"...");
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                loadFeed2(languageChangeRequestTag);
            }
        }

        /**
         * Replaces the tab and language lists from a full response and caches it. An empty or
         * missing "results" array leaves the lists, adapters and cache as they were, but the error
         * and empty views are still hidden.
         */
        private void renderFeed(JSONObject object) {
            try {
                // fetchTicker runs once per fragment instance, and a failure in it does not stop
                // the render.
                if (!initialized) {
                    initialized = true;
                    fetchTicker();
                }

            } catch (Exception e) {

            }

            feedState = 2;
            shimmerLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            errorLayout2.setVisibility(View.GONE);
            if (object != null) {


                if (object != null) {
                    if (object.optJSONArray("results") != null && object.optJSONArray("results").length() > 0) {
                        String jd_running_country = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
                        // Only responses with results are cached, so an empty reply never
                        // overwrites a good stored response.
                        PrefUtil.putString2(VectorApp.getInstance(), "socialinstatab_" + jd_running_country + "_" + getReview(), object.toString());
                        items.clear();
                        languageItems.clear();
                        Gson mapper = new Gson();
                        JSONArray resultsArray = object.optJSONArray("results");
                        for (int i = 0, size = resultsArray.length(); i < size; i++) {
                            // The mapper turns each entry into a GeneralTabModel. The raw "param" object,
                            // when present, is kept as a JSON string on the item.
                            GeneralTabModel item = mapper.fromJson(resultsArray.optJSONObject(i).toString(), GeneralTabModel.class);
                            if (resultsArray.optJSONObject(i).optJSONObject("param") != null) {
                                item.setExtra(resultsArray.optJSONObject(i).optJSONObject("param").toString());
                            }
                            items.add(item);
                        }

                        // A response with results must also carry a "language" array. Without one,
                        // length() throws, and nothing here catches it.
                        JSONArray languageArray = object.optJSONArray("language");
                        for (int i = 0, size = languageArray.length(); i < size; i++) {
                            LanguageItem item = mapper.fromJson(languageArray.optJSONObject(i).toString(), LanguageItem.class);
                            languageItems.add(item);
                            if (item.getCode() != null && languageCode.equalsIgnoreCase(item.getCode())) {
                                selectedLanguageIndex = i;
                            }
                        }
                        selectedTab = 0;


                        // The first render creates both adapters. Later renders only notify,
                        // relying on the adapters holding the same lists that were just refilled.
                        if (feedList.getAdapter() == null) {
                            feedAdapter = new TabItemAdapter(getActivity(), items, this);
                            feedList.setAdapter(feedAdapter);
                        } else {
                            feedAdapter.notifyDataSetChanged();
                        }

                        if (commentList.getAdapter() == null) {
                            languageAdapter = new LanguageAdapter(getActivity(), languageItems, this);
                            commentList.setAdapter(languageAdapter);
                        } else {
                            languageAdapter.notifyDataSetChanged();
                        }

                        firstFeedLoad = false;
                        firstLanguageLoad = false;
                        try {
                            // Both lists return to their first entry, so a new language does not
                            // open partway down the old tabs.
                            feedList.scrollToPosition(0);
                            commentList.smoothScrollToPosition(0);
                        } catch (Exception e) {
                        }
                        feedList.setVisibility(View.VISIBLE);
                        commentList.setVisibility(View.VISIBLE);
                    }
                    // When this response had no results, items may still hold the previous tabs,
                    // and feedType then comes from those.
                    if (items != null && items.size() > 0) {
                        feedType = items.get(0).getChash();
                    } else {
                        feedType = object.optString("chash", "");
                    }

                    // A Handler created with no Looper argument posts to the calling thread's
                    // Looper, so renderFeed must run on a thread that has one. setupScrollTop runs
                    // 400 ms later.
                    new Handler().postDelayed(() -> {
                        setupScrollTop();
                    }, 400);


                }
            }
        }

        /**
         * Adds one more page of tabs to items. A null response or an empty "results" array hides
         * the footer, which marks the end of paging. Any exception, including a null feedAdapter
         * in those branches, is swallowed.
         */
        private void appendFeed(JSONObject object) {
            try {
                if (object != null) {

                    if (object != null) {
                        if (object.optJSONArray("results") != null && object.optJSONArray("results").length() > 0) {
                            Gson mapper = new Gson();
                            JSONArray resultsArray = object.optJSONArray("results");
                            for (int i = 0, size = resultsArray.length(); i < size; i++) {
                                GeneralTabModel item = mapper.fromJson(resultsArray.optJSONObject(i).toString(), GeneralTabModel.class);
                                if (resultsArray.optJSONObject(i).optJSONObject("param") != null) {
                                    item.setExtra(resultsArray.optJSONObject(i).optJSONObject("param").toString());
                                }
                                items.add(item);
                            }
                            // The null check covers only the success branch. The footer branches
                            // call feedAdapter directly and rely on the surrounding catch.
                            if (feedAdapter != null)
                                feedAdapter.notifyDataSetChanged();

                            firstFeedLoad = false;
                            firstLanguageLoad = false;
                        } else {
                            feedAdapter.setFooterVisible(false);
                            feedAdapter.notifyDataSetChanged();
                        }


                    }
                } else {
                    feedAdapter.setFooterVisible(false);
                    feedAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }

        /**
         * index selects the action and type is the feedItems2 index. Both go to DialogManager,
         * with isShare, pos2 and this fragment as listener, so the chosen ActionType comes back
         * with the same row.
         */
        private void showActionDialog(int index, int type, boolean isShare, int pos2) {
            if (index == ActionType.REPORT) {
                DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.report_title), VectorApp.getInstance().getResources().getString(R.string.report_dialog), type, ActionType.REPORT, this, isShare, pos2);
            } else if (index == ActionType.FOLLOW) {
                // For a shared user, the follow or unfollow choice uses getCode(). For the post's
                // own user or shared post it uses getBlockStatus(). In each case "####" in the
                // message is replaced by that person's name.
                if (isShare && pos2 >= 0) {
                    if (feedItems2.get(type).getShareData().getSharedUsers().get(pos2).getCode().equals(sortOrder)) {
                        DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.unfollow_title), VectorApp.getInstance().getResources().getString(R.string.unfollow_dialog).replace("####", feedItems2.get(type).getShareData().getSharedUsers().get(pos2).getName()), type, ActionType.FOLLOW, this, isShare, pos2);
                    } else {
                        DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.follow_title), VectorApp.getInstance().getResources().getString(R.string.follow_dialog).replace("####", feedItems2.get(type).getShareData().getSharedUsers().get(pos2).getName()), type, ActionType.FOLLOW, this, isShare, pos2);
                    }
                } else {
                    if (feedItems2.get(type).getUser().getType() != null && feedItems2.get(type).getUser().getType().trim().length() > 0 && feedItems2.get(type).getUser().getType().trim().equals("SHARE")) {
                        if (feedItems2.get(type).getShareData().getSharedPost().getBlockStatus().equals(sortOrder)) {
                            DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.unfollow_title), VectorApp.getInstance().getResources().getString(R.string.unfollow_dialog).replace("####", feedItems2.get(type).getShareData().getSharedPost().getName()), type, ActionType.FOLLOW, this, isShare, pos2);
                        } else {
                            DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.follow_title), VectorApp.getInstance().getResources().getString(R.string.follow_dialog).replace("####", feedItems2.get(type).getShareData().getSharedPost().getName()), type, ActionType.FOLLOW, this, isShare, pos2);
                        }
                    } else {
                        if (feedItems2.get(type).getUser().getBlockStatus().equals(sortOrder)) {
                            DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.unfollow_title), VectorApp.getInstance().getResources().getString(R.string.unfollow_dialog).replace("####", feedItems2.get(type).getUser().getName()), type, ActionType.FOLLOW, this, isShare, pos2);
                        } else {
                            DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.follow_title), VectorApp.getInstance().getResources().getString(R.string.follow_dialog).replace("####", feedItems2.get(type).getUser().getName()), type, ActionType.FOLLOW, this, isShare, pos2);
                        }
                    }
                }
            } else if (index == ActionType.HIDE) {
                DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.hide_post_title), VectorApp.getInstance().getResources().getString(R.string.hide_post_dialog), type, ActionType.HIDE, this,isShare, pos2);
            } else if (index == ActionType.UNHIDE) {
                DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.hide_post_title), VectorApp.getInstance().getResources().getString(R.string.hide_post_dialog), type, ActionType.UNHIDE, this,isShare, pos2);
            } else if (index == ActionType.UNFOLLOW) {
                DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.unfollow_post_title), VectorApp.getInstance().getResources().getString(R.string.unfollow_post_dialog), type, ActionType.UNFOLLOW, this,isShare, pos2);
            }
        }

        /**
         * Reads the cache as soon as it is called, not at subscription, and emits an empty string
         * when nothing is stored. Here the key uses tab where renderFeed uses the running country.
         */
        private ObservableSource loadCachedFeed(String tab) throws Exception {
            String cachedJson = PrefUtil.getStringDefault(VectorApp.getInstance(),
                    "socialinstatab_" + tab + "_" + getReview(),
                    "");

            return Observable.just(cachedJson);
        }

        /**
         * updateFeedItem also runs immediately, and only its Boolean result is wrapped for the
         * stream.
         */
        private ObservableSource createFeedSource(String tabData, FeedItem existingItems, int tabTag) throws Exception {
            Boolean filteredItems = updateFeedItem(tabData, existingItems, tabTag);

            return Observable.just(filteredItems);
        }

        /**
         * Builds an ordered parameter map for one page. City and area are URI-encoded, coordinates
         * and page values are turned into strings, requestParams overrides the fixed keys, and
         * "ctype" is set last. The request goes out with this fragment as listener, the given tag
         * and -1 as the last argument.
         */
        private void requestFeedPage(String tag) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("udid", PrefUtil.getString2(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId)));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(getActivity(), userId));
            params.put("ps", String.valueOf(pageSize));
            params.put("np", String.valueOf(pageNumber));
            params.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
            params.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")));
            params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude2()));
            params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
            params.put("lang", getReview());
            params.put("lang", getReview());

            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
            params.put("ctype", "social");


            ResultPageApi.getInstance().fetchWithPreparedParams(
                    HomepageUtils.buildApiClientMarch2023(), params, this, tag, -1
            );
        }

        private void showShareOptions(int index, int position, boolean isShare, int pos2) {
            try {
                // Promoted posts switch to the promo target list. A failure in that check keeps
                // the default targets.
                ArrayList<ReportReason> targets = HomepageUtils.getShareTargets();
                try {
                    if (feedItems2.get(position).isPromoted()) {
                        targets = HomepageUtils.getPromoShareTargets();
                    }
                } catch (Exception e) {
                }
                if (targets != null && targets.size() > 0) {
                    // Id chosen in the same order as toggleFollow: the shared user's id when a
                    // shared user is selected, else the shared post's revId for "SHARE" posts,
                    // else the user's revId.
                    String id = isShare && pos2 >= 0 ? String.valueOf(feedItems2.get(position).getShareData().getSharedUsers().get(pos2).getId())
                            : feedItems2.get(position).getUser().getType() != null && feedItems2.get(position).getUser().getType().trim().length() > 0
                            && feedItems2.get(position).getUser().getType().trim().equals("SHARE") ? String.valueOf(feedItems2.get(position).getShareData().getSharedPost().getRevId())
                            : String.valueOf(feedItems2.get(position).getUser().getRevId());
                    DialogManager.showSocialList(getActivity(), id, targets, VectorApp.getInstance().getResources().getString(R.string.reportpost));
                }
            } catch (Exception e) {
            }
        }

        /**
         * Post-only variant: it always shares the posting user's revId and ignores index.
         */
        private void showPostShareOptions(int index, int position) {
            try {
                ArrayList<ReportReason> targets = HomepageUtils.getShareTargets();
                try {
                    if (feedItems2.get(position).isPromoted()) {
                        targets = HomepageUtils.getPromoShareTargets();
                    }
                } catch (Exception e) {
                }
                if (targets != null && targets.size() > 0) {
                    String id = String.valueOf(feedItems2.get(position).getUser().getRevId());
                    DialogManager.showSocialList(getActivity(), id, targets, VectorApp.getInstance().getResources().getString(R.string.reportpost));
                }
            } catch (Exception e) {
            }
        }

    /*
     * Runs a social feed screen that shows posts in a RecyclerView, lets the user react to posts or to
     * the original of a shared post, hide or favourite posts, open topic and language pickers, and
     * pages in more items as the user scrolls. Each reaction first updates the local FeedItem and its
     * counters and redraws the row. It then broadcasts the changed item and sends the change to the
     * server, with this fragment as the ResponseListener. Feed list index i is drawn at adapter
     * position i + 1, so many methods add or subtract one when moving between the two. Several flags
     * and maps (isLoading, isNewsTabLoading, positionMap, scrollState) are shared between the scroll
     * listeners and the adapter callbacks.
     */
    public static int TYPE_FEED = 1;
    public static int TYPE_VIDEO = 2;
    /**
     * Child count, total item count and first visible position are refreshed on every feed scroll
     * and handed to onScroll.
     */
    private int visibleItemCount;
    private RelativeLayout scrollTopLayout;
    /**
     * Reaction popup that is dismissed whenever the feed scrolls.
     */
    PopupWindow reactionPopup;
    private RecyclerView newsTabRecyclerView;
    private int firstVisibleItem;
    private int newsPage = 1;
    private ArrayList<GeneralTabModel> newsTabItems = new ArrayList<>();
    private String language = "en";
    private String loadMoreTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_LOAD_MORE";
    private String languageChangeCacheTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG_LANGUAGE_CHANGE";
    String filterValue = "";
    private int feedPage = 1;
    private boolean isNewsTabLoading = true;
    /**
     * Only when this is 1 may the delayed task in the feed scroll listener show the scroll-to-top
     * view.
     */
    private int scrollTopEnabled = 1;
    private String refreshTag = "socialvideorequesttagrefresh";
    /**
     * Set to 1 while the feed is being dragged and to 0 on the last branch of the state handler;
     * read by the delayed show task.
     */
    int scrollState = 0;
    ArrayList<CarouselSection> carouselSections = new ArrayList<>();
    public String reportPostTag = "reportpost";

    /**
     * Toggles or changes the user's reaction on the feed item at list index itemPosition. If the
     * profile is incomplete it starts LoginActivity with request code 997 and a JSON payload
     * holding the position and emoType, then returns without changing anything. An emoType of 0 is
     * treated as 1. The item is read from feedItems2 by index, so itemPosition must be a valid
     * list index, not an adapter position. With a current LIKED record, the same emoType unlikes
     * (total count minus one, unlike=1). A different emoType moves the vote from the old reaction
     * to the new one and leaves the total unchanged. With no current like, the total goes up by
     * one.
     */
    @Override
    public void queueItem(final int itemPosition, final FeedItem feedItem, int emoType) {

        if (!HomepageUtils.isUserProfileComplete()) {

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", itemPosition);
                jsonObject.put("emoType", emoType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            startActivityForResult(intent, 997);

            return;
        }

        if (emoType == 0)
            emoType = 1;

        final FeedItem feedItem2 = feedItems2.get(itemPosition);
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The stored udid is looked up under a key built from "jd_user_udid" and userId, with an
        // empty string when nothing is stored.
        params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
        params.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), userId));
        params.put("revid",  feedItem2.getReview().getId() +"");
        params.put("rtyp", "LIKED");
        params.put("notification", "1");

        if (feedItem2.getMyReactions() != null && feedItem2.getMyReactions().size() > 0) {
            SocialReview reviewItem = feedItem2.getMyReactions().get(0);
            // Only the first entry of the likes list is checked, as the current user's reaction
            // record.
            if (reviewItem.getStatus().equals("LIKED")) {

                //already liked: the same reaction again means unlike,
                //another reaction replaces the past one

                if (reviewItem.getEmoType() == emoType) {
                    feedItem2.setLiked(false);
                    // Example: count 5, record LIKED with emoType 2, user taps reaction 2: the
                    // count becomes 4, reaction 2 loses one, and the record becomes UNLIKED with
                    // emoType 0.
                    feedItem2.getReactionStats().setCount(feedItem2.getReactionStats().getCount() - 1);
                    reviewItem.setStatus("UNLIKED");
                    updateReactionCounts(feedItem2.getReactionStats().getReactions(), emoType, false);
                    reviewItem.setEmoType(0);
                    params.put("unlike", "1");

                } else {
                    // Example: count 5, record LIKED with emoType 2, user taps 3: reaction 2 loses
                    // one and reaction 3 gains one, so the count stays 5 and the server gets
                    // emo=3.
                    updateReactionCounts(feedItem2.getReactionStats().getReactions(), reviewItem.getEmoType(), false);
                    feedItem2.setLiked(true);
                    feedItem2.getReactionStats().setCount(feedItem2.getReactionStats().getCount());
                    reviewItem.setStatus("LIKED");
                    updateReactionCounts(feedItem2.getReactionStats().getReactions(), emoType, true);
                    reviewItem.setEmoType(emoType);
                    params.put("emo", String.valueOf(emoType));

                }

            } else {
                //the post is not liked at the moment
                feedItem2.setLiked(true);
                // The record exists but is not LIKED, so it is reused: the count goes from 5 to 6
                // and the record takes the new emoType.
                feedItem2.getReactionStats().setCount(feedItem2.getReactionStats().getCount() + 1);
                reviewItem.setStatus("LIKED");
                updateReactionCounts(feedItem2.getReactionStats().getReactions(), emoType, true);
                reviewItem.setEmoType(emoType);
                params.put("emo", String.valueOf(emoType));

            }

            if (feedAdapter2 != null) {
                // The row for list index itemPosition sits at adapter position itemPosition + 1.
                // If that row is off screen, the view is null and only the model is updated.
                View targetView = layoutManager.findViewByPosition(itemPosition + 1);
                if (targetView != null) {
                    SocialCardBinder.getInstance().bindShareReactions(getActivity(), itemPosition, targetView,feedItem2);
                }
            }

        } else {
            //no like record for the post yet, create one
            ArrayList<SocialReview> reviewItemArrayList = new ArrayList<>();


            // Builds a local LIKED record for the current user so that the next tap finds it and
            // takes the toggle or switch path instead of adding again.
            SocialReview createdreviewItem = new SocialReview();
            createdreviewItem.setMobile(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
            createdreviewItem.setStatus("LIKED");
            createdreviewItem.setRevId(feedItem2.getReview().getId() + "");
            createdreviewItem.setEmoType(emoType);
            createdreviewItem.setName("");
            createdreviewItem.setCreatedAt(System.currentTimeMillis() + "");
            createdreviewItem.setImageUrl("");
            reviewItemArrayList.add(createdreviewItem);

            feedItem2.setMyReactions(reviewItemArrayList);
            feedItem2.setLiked(true);
            feedItem2.getReactionStats().setCount(feedItem2.getReactionStats().getCount() + 1);
            updateReactionCounts(feedItem2.getReactionStats().getReactions(), emoType, true);
            params.put("emo", String.valueOf(emoType));

            if (feedAdapter2 != null) {
                View targetView = layoutManager.findViewByPosition(itemPosition + 1);
                if (targetView != null) {
                    SocialCardBinder.getInstance().bindShareReactions(getActivity(), itemPosition, targetView,feedItem2);
                }
            }
        }

        // Tells any receiver registered for SOCIAL_RECEIVER_INTENT that this item's reactions
        // changed, and sends the updated item in SOCIAL_DATA.
        final Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
        intent.putExtra(SocialConstants.EXTRA_REFRESH, true);
        intent.putExtra(SocialConstants.EXTRA_UPDATE_TYPE, SocialConstants.UPDATE_TYPE_REACTION);
        intent.putExtra("isfrmcomment", true);
        // Clearing first makes the broadcast carry only this one item.
        selectedPosts.clear();
        selectedPosts.add(feedItem2);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", selectedPosts);
        VectorApp.getInstance().sendBroadcast(intent);

        //send the reaction to the server
        ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), params, this, "likeunlike", itemPosition);
        //search analytics
        if (feedItem2.getReview().getPostType() != null && feedItem2.getReview().getPostType().equals("PROMO")) {
            // Promo posts also record the reaction through AnalyticsTracker, keyed by the review
            // id.
            AnalyticsTracker.with(getActivity()).trackPromoAction(feedItem2.getReview().getId() + "", this, itemPosition, AnalyticsTracker.TYPE_PROMO);
        }

    }

    /**
     * Calls setVideoSource for the item once playback has passed at least 10 seconds. The position
     * must be above 0 and below the duration. Example: position 12500 ms in a 60000 ms video gives
     * 12 seconds, so it is recorded; at 9999 ms it gives 9 and nothing is posted. A missing player
     * view or player does nothing, and any exception is swallowed.
     */
    protected void recordVideoWatch(final String tag, FeedItem item, PlayerView playerView) {

        try {
            if (playerView != null && playerView.getPlayer() != null) {
                if (playerView != null) {
                    long currentPos = ((VideoPlayer2) playerView.getPlayer()).getCurrentPosition();
                    if (currentPos > 0 && currentPos < ((VideoPlayer2) playerView.getPlayer()).getDuration()) {
                        if (((VideoPlayer2) playerView.getPlayer()).getDuration() >= 0) {
                            int currentPos2 = Math.round(currentPos / 1000f);
                            if (TimeUnit.MILLISECONDS.toSeconds(((VideoPlayer2) playerView.getPlayer()).getCurrentPosition()) >= 10) {
                                //post the values
                                setVideoSource(tag, item);
                            }

                        }
                    }
                }

            }
        } catch (Exception ex) {

        }

    }

    /**
     * Chooses what a tapped tab item opens. Flow "8" does nothing. Flow "7" opens a TopicFragment
     * with the topic id, data and title. A type of "picker" shows a CategoryBottomSheet, and
     * anything else shows a FilterBottomSheet. Both sheets report back to this fragment as the
     * TopicSelectionListener. They also receive the value currently held in requestParams for the
     * item's filter key, when there is one. Flows are checked before the type, so a flow 7 or 8
     * item never reaches the pickers.
     */
    public void openTagAction(GeneralTabModel dataItem) {


        if (dataItem.getFlow() != null && dataItem.getFlow().equals("8")) {
            //nothing to open for type 8

        } else if (dataItem.getFlow() != null && dataItem.getFlow().equals("7")) {
            //open the topic page

            com.velrevan.search.social.tagtopics.TopicFragment topicFragment = new com.velrevan.search.social.tagtopics.TopicFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(com.velrevan.search.social.tagtopics.TopicFragment.ARG_TOPIC_ID, dataItem.getChash());
            bundle.putSerializable(com.velrevan.search.social.tagtopics.TopicFragment.ARG_TOPIC_DATA, dataItem.getExtra());
            bundle.putSerializable(com.velrevan.search.social.tagtopics.TopicFragment.ARG_TOPIC_TITLE, dataItem.getDname());
            bundle.putString("topictype", "social");
            // A failure while reading the language is ignored, so the topic screen still opens
            // without a "lang" argument.
            try {
                bundle.putString("lang", dataItem.getLang());
            } catch (Exception e) {

            }

            VectorApp.getInstance().openFragmentScreen(getActivity(), topicFragment, bundle, "topicfragment", new JSONObject());

        } else if (dataItem.getType() != null && dataItem.getType().equals("picker")) {
            //show the language selection

            CategoryBottomSheet languageSheet = new CategoryBottomSheet();
            // Slide transitions are set only on API 21 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                languageSheet.setEnterTransition(new Slide(Gravity.LEFT));
                languageSheet.setExitTransition(new Slide(Gravity.RIGHT));
            }
            languageSheet.setListener(SocialFeedFragment.this);
            Bundle languageBundle = new Bundle();
            // getFilter() is dereferenced here, so items that reach either picker branch need a
            // filter.
            if (requestParams.containsKey(dataItem.getPassData().getKey())) {
                languageBundle.putString("selected", requestParams.get(dataItem.getPassData().getKey()));
            }
            languageBundle.putSerializable(TabPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, dataItem);
            languageSheet.setArguments(languageBundle);
            // The cast assumes the host activity is an AppCompatActivity.
            languageSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");

        } else {

            FilterBottomSheet languageSheet = new FilterBottomSheet();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                languageSheet.setEnterTransition(new Slide(Gravity.LEFT));
                languageSheet.setExitTransition(new Slide(Gravity.RIGHT));
            }
            languageSheet.setListener(SocialFeedFragment.this);
            Bundle languageBundle = new Bundle();
            if (requestParams.containsKey(dataItem.getPassData().getKey())) {
                languageBundle.putString("selected", requestParams.get(dataItem.getPassData().getKey()));
            }
            languageBundle.putSerializable(TabPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, dataItem);
            languageSheet.setArguments(languageBundle);
            languageSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");

        }
    }

    @Override
    public void setPlaybackRange(int itemState, int position) {
        positionMap.put(position, itemState);
    }

    /**
     * Returns 1 when the SOCIAL_VIDEO_VOLUME_MUTE preference is true, and also when it was never
     * stored, since the default is true. Otherwise it returns 0.
     */
    @Override
    public float getProgressRatio(int position) {
        boolean soundStatus = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
        if (soundStatus)
            return 1f;
        else
            return 0;
    }

    @Override
    public int getItemState(int itemPosition) {

        if (positionMap.containsKey(itemPosition))
            return positionMap.get(itemPosition);

        return 0;
    }

    /**
     * Opens the review dialog for the post itself, titled with the review author's name in title
     * case.
     */
    @Override
    public void showItemControls(FeedItem feedItem, int position) {

        DialogManager.showReviewDialog(getActivity(), this, position, feedItem, false, HomepageUtils.toTitleCase(feedItem.getReview().getName()), false, -1, null, true, false);


    }

    /**
     * Opens the review dialog with a title chosen by context. For a share with action >= 0, the
     * title is the name of the shared user at index action. For a post of type SHARE, it is the
     * original post's author. Otherwise it is the post's own author. Any exception, such as a bad
     * index or missing share info, is swallowed and no dialog appears.
     */
    @Override
    public void updateItemState(FeedItem feedItem, int position, boolean isSharePost, int action) {
        try {
            if (isSharePost && action >= 0) {
                //popup for one of the shares of the post
                DialogManager.showReviewDialog(getActivity(), this, position, feedItem, false, HomepageUtils.toTitleCase(feedItem.getShareInfo().getSharedUsers().get(action).getName()), isSharePost, action, null, false, false);

            } else {
                if (feedItem.getReview().getPostType() != null && feedItem.getReview().getPostType().trim().length() > 0 && feedItem.getReview().getPostType().trim().equals("SHARE")) {
                    //popup for the original post of a share
                    DialogManager.showReviewDialog(getActivity(), this, position, feedItem, false, HomepageUtils.toTitleCase(feedItem.getShareInfo().getOriginalPost().getName()), isSharePost, action, null, false, false);
                    return;
                }

                DialogManager.showReviewDialog(getActivity(), this, position, feedItem, false, HomepageUtils.toTitleCase(feedItem.getReview().getName()), isSharePost, action, null, false, false);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Same reaction flow as queueItem, applied to the original post inside a shared item; it uses
     * the original post's id and the shareReactionStats counters. The login payload adds
     * sharelikereactionfromoriginalpost so the pending action is marked as a share reaction. The
     * original post keeps one int reaction, where 0 means none. Unlike queueItem, no notification
     * parameter is sent.
     */
    @Override
    public void seekItemTo(FeedItem feedItem, int emoType, int position) {
        if (!HomepageUtils.isUserProfileComplete()) {

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", position);
                jsonObject.put("emoType", emoType);
                jsonObject.put("sharelikereactionfromoriginalpost", true);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            startActivityForResult(intent, 997);

            return;
        }

        if (emoType == 0)
            emoType = 1;

        final FeedItem feedItem2 = feedItem;
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
        params.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), userId));
        params.put("revid",  feedItem2.getShareInfo().getOriginalPost().getId() +"");
        params.put("rtyp", "LIKED");


        if (feedItem2.getShareInfo().getOriginalPost().getReaction()!=0) {

            // Example: reaction 4 stored and 4 tapped again: the reaction is reset to 0, the count
            // drops by one and unlike=1 is sent. Tapping 5 instead moves the vote from 4 to 5 and
            // keeps the count.
            if (feedItem2.getShareInfo().getOriginalPost().getReaction() == emoType) {
                feedItem2.getShareInfo().getOriginalPost().setReaction(0);
                feedItem2.getShareReactionStats().updateCount(feedItem2.getShareReactionStats().getCount() - 1);
                updateReactionCounts(feedItem2.getShareReactionStats().getReactions(), emoType, false);
                params.put("unlike", "1");

            } else {
                updateReactionCounts(feedItem2.getShareReactionStats().getReactions(), feedItem2.getShareInfo().getOriginalPost().getReaction(), false);
                feedItem2.getShareReactionStats().updateCount(feedItem2.getShareReactionStats().getCount());
                updateReactionCounts(feedItem2.getShareReactionStats().getReactions(), emoType, true);
                feedItem2.getShareInfo().getOriginalPost().setReaction(emoType);
                params.put("emo", String.valueOf(emoType));

            }

            if (feedAdapter2 != null) {
                View targetView = layoutManager.findViewByPosition(position + 1);
                if (targetView != null) {
                    SocialCardBinder.getInstance().bindShareReactions(getActivity(), position, targetView, feedItem2);
                }
            }

        } else {
            //the original post has no reaction yet
            feedItem2.getShareInfo().getOriginalPost().setReaction(emoType);
            feedItem2.getShareReactionStats().updateCount(feedItem2.getShareReactionStats().getCount() + 1);
            updateReactionCounts(feedItem2.getShareReactionStats().getReactions(), emoType, true);
            params.put("emo", String.valueOf(emoType));

            if (feedAdapter2 != null) {
                View targetView = layoutManager.findViewByPosition(position + 1);
                if (targetView != null) {
                    SocialCardBinder.getInstance().bindShareReactions(getActivity(), position, targetView, feedItem2);
                }
            }
        }

        // Broadcasts the whole shared item, as queueItem does.
        final Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
        intent.putExtra(SocialConstants.EXTRA_REFRESH, true);
        intent.putExtra(SocialConstants.EXTRA_UPDATE_TYPE, SocialConstants.UPDATE_TYPE_REACTION);
        intent.putExtra("isfrmcomment", true);
        selectedPosts.clear();
        selectedPosts.add(feedItem2);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", selectedPosts);
        VectorApp.getInstance().sendBroadcast(intent);

        //send the reaction on the original post to the server
        ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), params, this, "shareoriginallikeunlike", -1);

        //search analytics
        if (feedItem2.getShareInfo().getOriginalPost().getPostType() != null && feedItem2.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
            AnalyticsTracker.with(getActivity()).trackPromoAction(feedItem2.getShareInfo().getOriginalPost().getId() + "", this, position, AnalyticsTracker.TYPE_PROMO);
        }


    }

    /**
     * Returns how much of the player container is visible for the row at adapter position
     * itemPosition + 1. It does so only when the row is on screen and the previous-item checks
     * report type 3 and a video. Otherwise, or on any exception, it returns 0.
     */
    @Override
    public int getItemDuration(int itemPosition) {
        try {
            int positionInList = itemPosition + 1;
            View view1 = layoutManager.findViewByPosition(positionInList);
            if (view1 != null) {
                if (getPreviousItemType(positionInList) == 3 && isPreviousVideo(positionInList)) {

                    return getVisiblePercent(view1.findViewById(R.id.player_container));
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * Public entry point that forwards directly to triggerLikeCheck with the same arguments.
     */
    public void requestLikeCheck(String tag, FeedItem feedItem, int adapterPosition) {
        triggerLikeCheck(tag, feedItem, adapterPosition);
    }

    /**
     * Favourites or unfavourites a post. The item's JSON is parsed first; if parsing fails,
     * jsonObject stays null and null is what toggleFavourite receives. Users without a complete
     * profile are sent to LoginActivity with request code 997, carrying the position and docId,
     * and the favourite is not toggled.
     */
    @Override
    public void hideItem(FeedItem feedItem, int position) {
        JSONObject jsonObject=null;
        try {
            jsonObject = new JSONObject(feedItem.getJson());
            String logTag = VectorApp.TAG;
            String logMessage = "onClickOfFavButton jsonObject=" + jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String docId = feedItem.getDocId();

        //check if user signed in
        if (!HomepageUtils.isUserProfileComplete()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject2 = new JSONObject();
            try {
                jsonObject2.put("calledFrom", "fromSocialfavourite");
                jsonObject2.put("position", position);
                jsonObject2.put("docId", docId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", jsonObject2.toString());
            startActivityForResult(intent, 997);
        } else {
            AnalyticsTracker.getInstance().toggleFavourite(getActivity(), jsonObject, feedItem, feedItem.getReview().getId().toString(), position, FAVOURITE_TYPE, SocialFeedFragment.this);
        }
    }

    /**
     * Attaches the feed scroll listener. It handles scroll-to-top visibility on state changes, and
     * on each scroll it prefetches images, closes the reaction popup, refreshes carousels and
     * passes the counts to onScroll. feedContainer and layoutManager must be set before this runs;
     * any exception during attachment is swallowed.
     */
    public void addFeedScrollListener() {
        try {
            feedContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    try {
                        AnalyticsTracker.getInstance().trackEvent("Social_feed", "socialfeed_scroll");
                    } catch (Exception ignored) {
                    }
                    // Outside dragging,
                    // the scroll-to-top view is hidden after 100 ms, but only when the list is
                    // back within the first two positions.
                    if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                        //near the top: hide the scroll-to-top view
                        if (layoutManager.findFirstVisibleItemPosition() < 2) {
                            try {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollTopLayout.setVisibility(View.GONE);
                                    }
                                }, 100L);
                            } catch (Exception ignored) {
                            }
                        }
                    } else if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                        // While dragging at position 10 or beyond, the show decision waits 500 ms.
                        // At that point scrollState and scrollTopEnabled must both still be 1. The
                        // view's tag is set to 1 when it is shown and 0 when it is hidden.
                        scrollState = 1;
                        //far down the list: show the scroll-to-top view while still scrolling
                        if (layoutManager.findFirstVisibleItemPosition() >= 10) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (scrollState == 1 && scrollTopEnabled == 1) {
                                        scrollTopLayout.setTag(1);
                                        scrollTopLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        scrollTopLayout.setTag(0);
                                        scrollTopLayout.setVisibility(View.GONE);
                                    }
                                }
                            }, 500L);
                        }
                    } else {
                        scrollState = 0;
                        scrollTopLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    try {
                        //prefetch the images of the visible posts
                        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        // Adapter position 0 holds no feed item, so positions map to list index
                        // position - 1. Example: positions 3 to 5 prefetch the image URLs of items
                        // 2 to 4, skipping blank or missing URLs.
                        for (int visiblePosition = layoutManager.findFirstVisibleItemPosition(); visiblePosition
                                <= lastVisiblePosition; visiblePosition++) {
                            if (visiblePosition > 0) {
                                int itemIndex = visiblePosition - 1;
                                if (feedItems2.get(itemIndex) != null && feedItems2.get(itemIndex).getReview() != null
                                        && feedItems2.get(itemIndex).getReview().getImageUrl() != null
                                        && feedItems2.get(itemIndex).getReview().getImageUrl().trim().length() > 0) {
                                    VectorApp.getInstance().prefetchImage(feedItems2.get(itemIndex).getReview().getImageUrl());
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        PopupWindow popupWindow = reactionPopup;
                        if (popupWindow != null && popupWindow.isShowing()) {
                            reactionPopup.dismiss();
                        }
                    } catch (Exception ignored) {
                    }
                    // Carousels are refreshed on every scroll, but only when at least one carousel
                    // section exists.
                    if (carouselSections.size() > 0) {
                        try {
                            if (feedAdapter2 != null) {
                                feedAdapter2.loadCarouselSocial();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    SocialFeedFragment.this.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Attaches a scroll listener to the news tab list that reads its counts from that list's own
     * LinearLayoutManager and passes them to onNewsTabScrolled; failures are ignored.
     */
    public void addNewsTabScrollListener() {
        try {
            newsTabRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        LinearLayoutManager tabLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int childCount = recyclerView.getChildCount();
                        int itemCount = tabLayoutManager.getItemCount();
                        int firstVisiblePosition = tabLayoutManager.findFirstVisibleItemPosition();
                        SocialFeedFragment.this.onNewsTabScrolled(recyclerView, firstVisiblePosition, childCount, itemCount);
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Example: first visible 15 with 5 children and 20 items gives 15 + 5 >= 20, so the next page
     * is requested. This happens only if both loading flags are false, some news items already
     * exist and the network is connected. Both flags are set true and both page counters are
     * advanced before fetchNewsTabData runs, so scrolls that arrive while the request is pending
     * do not start another one.
     */
    public void onNewsTabScrolled(RecyclerView recyclerView, int firstVisible, int visibleCount, int totalCount) {
        //load the next page once the end of the list is reached
        if (recyclerView.getAdapter() != null && firstVisible + visibleCount >= totalCount) {
            try {
                if (!isLoading && !isNewsTabLoading && newsTabItems.size() > 0 && NetworkUtil.getInstance().isConnected(VectorApp.getInstance())) {
                    isLoading = true;
                    isNewsTabLoading = true;
                    feedPage++;
                    newsPage++;
                    requestFeedPage(loadMoreTag);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Records the adapter position of the item; the +1 converts the list index to match
     * findViewByPosition elsewhere.
     */
    @Override
    public void setVolume(int itemPosition) {
        currentPlayingIndex = itemPosition + 1;
    }

    /*
     * Backs a scrolling social feed whose posts live in feedItems2; the feed item at index i is drawn
     * at list row i+1, so every view lookup and adapter notification adds one to the item index. Taps
     * on reactions, shares, deletes, filters and comments come back through the implemented callback
     * interfaces. Each handler first updates the in-memory FeedItem or SharedUser, then redraws the
     * visible row if there is one, then sends a request through ResultPageApi with this fragment as
     * listener and an action tag that names the reply. Reactions and shares first check the user
     * profile and, if it is incomplete, open LoginActivity with request code 997. The comment screen
     * can receive the current video position and is started with request code 89 in that case.
     */
    private RelativeLayout relativeLayout;

    /**
     * Toggles a reaction on one shared entry (sharePos) inside the item at feedItems2[position],
     * ignoring the passed feedItem. Without a complete profile it goes to login. Otherwise it
     * adjusts emoType, likeCount and the per-reaction counts, redraws row position+1 if it is on
     * screen, and then posts "sharelikeunlike". The model is changed before the request is sent,
     * so the screen shows the new state before the server answers.
     */
    @Override
    public void bindItem(FeedItem feedItem, int emoType, int sharePos, int position) {

        if (!HomepageUtils.isUserProfileComplete()) {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                // These values describe the tapped reaction, so the login flow knows which item,
                // shared entry and reaction it came from.
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", position);
                jsonObject.put("sharepos", sharePos);
                jsonObject.put("emoType", emoType);
                jsonObject.put("sharelikereactionfromsharepost", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            // Same request code 997 as onShareClicked, so both login paths return with one code.
            startActivityForResult(i, 997);
        } else {
            // Zero means no particular reaction was picked, so it counts as reaction 1; a plain
            // tap on an entry with no reaction sends emo=1.
            if (emoType == 0) {
                emoType = 1;
            }
            // Indexed directly by position; the matching view is found one row later.
            FeedItem feedItem1 = feedItems2.get(position);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // The udid comes from a preference whose key joins "jd_user_udid" and userId; it falls
            // back to an empty string.
            params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(getActivity(), userId));
            params.put("revid", String.valueOf(((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getReviewId()));
            params.put("rtyp", "LIKED");
            params.put("notification", "1");
            // A non-zero stored emoType means this user has already reacted to the entry.
            if (((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getEmoType() != 0) {
                // Same reaction again removes it, another reaction replaces it
                if (((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getEmoType() == emoType) {
                    ((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).setEmoType(0);
                    ((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).setLikeCount(((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getLikeCount() - 1);
                    // Same reaction tapped again. Example: stored 3, tap 3, then emoType becomes
                    // 0, likeCount goes from 5 to 4, the count for reaction 3 goes down, and
                    // "unlike=1" is sent with no "emo" key.
                    updateReactionCounts(((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getEmoCount(), emoType, false);
                    params.put("unlike", "1");
                } else {
                    // Different reaction: the old reaction's count goes down and the new one's
                    // goes up, while likeCount is written back unchanged. Example: stored 2, tap
                    // 4, then counts[2] goes down, counts[4] goes up, and emo=4 is sent.
                    updateReactionCounts(((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getEmoCount(), ((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getEmoType(), false);

                    ((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).setLikeCount(((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getLikeCount());
                    updateReactionCounts(((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getEmoCount(), emoType, true);


                    ((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).setEmoType(emoType);
                    params.put("emo", String.valueOf(emoType));
                }
                // Only a row that is on screen is redrawn here; rows off screen pick up the
                // changed model when they are bound again.
                if (feedAdapter2 != null) {
                    View view = layoutManager.findViewByPosition(position + 1);
                    if (view != null)
                        SocialCardBinder.getInstance().bindCommentReactions(
                                getActivity(), position, view, feedItem1, this);
                }
            } else {
                ((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).setEmoType(emoType);
                ((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).setLikeCount(((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getLikeCount() + 1);
                // First reaction on this entry: likeCount rises by one, the chosen reaction's
                // count rises, and emo is sent.
                updateReactionCounts(((SocialPost3) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getEmoCount(), emoType, true);
                params.put("emo", String.valueOf(emoType));
                if (feedAdapter2 != null) {
                    View view = layoutManager.findViewByPosition(position + 1);
                    if (view != null)
                        SocialCardBinder.getInstance().bindCommentReactions(
                                getActivity(), position, view, feedItem1, this);
                }
            }
            // Position -1 goes with this tag, so the reply is not tied to a row.
            ResultPageApi.getInstance().sendRequest(HomepageUtils.getSocialApiUrl(), params, this, "sharelikeunlike", -1);

            // Promo tracking fires only when the original post's type is exactly "PROMO"; a null
            // type skips it.
            if (feedItem1.getShareInfo().getOriginalPost().getPostType() != null && feedItem1.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                AnalyticsTracker.with(getActivity()).trackPromoAction(String.valueOf(feedItem1.getShareInfo().getOriginalPost().getPostId()), this, position, AnalyticsTracker.PROMO_ACTION);
            }

        }
    }

    /**
     * Either stores the item and sends the user to login (code 997), or opens the share screen for
     * the post's own id together with the tapped view.
     */
    @Override
    public void onShareClicked(FeedItem feedItem, View view) {

        if (!HomepageUtils.isUserProfileComplete()) {
            pendingShareItem = feedItem;
            Intent i = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialShare");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            startActivityForResult(i, 997);
        } else {
            String actionId;

            // A post counts as a share only when its trimmed type equals "SHARE"; null or blank
            // types take the else branch.
            if (feedItem.getPost().getPostType() != null && feedItem.getPost().getPostType().trim().length() > 0 && feedItem.getPost().getPostType().trim().equals("SHARE")) {
                actionId = String.valueOf(feedItem.getShareInfo().getOriginalPost().getPostId());
            } else {
                actionId = String.valueOf(feedItem.getPost().getPostId());
            }

            openShareScreen(actionId, feedItem, view);
        }

    }

    /**
     * The second plus is unary, so the result is headerCount plus feedFilterIndex; for example, 1
     * and 2 give 3.
     */
    public int getPositionOffset() {
        return headerCount + +feedFilterIndex;
    }

    // Collects ids of the given items by feed type and requests their ratings
    public void fetchRatings(LinkedHashMap<String, FeedItem> feedItems2) {
        // The parameter feedItems2 hides the field of the same name, so only the passed map is
        // read.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city"));
        params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
        StringBuilder docids = new StringBuilder();
        StringBuilder nids = new StringBuilder();
        StringBuilder cpnids = new StringBuilder();
        for (String key : feedItems2.keySet()) {
            FeedItem feedItem = feedItems2.get(key);
            // A feed type that is not an integer throws NumberFormatException and ends the whole
            // call before any request; integer types other than 0, 1 and 2 are skipped.
            Integer type = Integer.parseInt(feedItem.getFeedType());
            String logMessage = "Testing fratings type : " + type;

            if (type.equals(2)) {
                // Types 2 and 1 collect category ids, and type 0 collects doc ids; each id gets a
                // trailing comma.
                cpnids.append(feedItem.getCatId() + ",");
            } else if (type.equals(1)) {
                nids.append(feedItem.getCatId() + ",");
            } else if (type.equals(0)) {
                docids.append(feedItem.getDocId() + ",");
            }
        }
        String b = docids.toString();
        String b1 = nids.toString();
        String b2 = cpnids.toString();

        // Each list loses its final comma only if it is non-empty; for example, "11,12," becomes
        // "11,12", and an empty list stays "".
        b = b.trim();
        b1 = b1.trim();
        b2 = b2.trim();
        if (!b.equalsIgnoreCase("")) {
            b = b.substring(0, b.length() - 1);
        }
        if (!b1.equalsIgnoreCase("")) {
            b1 = b1.substring(0, b1.length() - 1);
        }
        if (!b2.equalsIgnoreCase("")) {
            b2 = b2.substring(0, b2.length() - 1);
        }
        // Empty lists are still sent as empty values.
        params.put("docid", b);
        params.put("nid", b1);
        params.put("productid", b2);
        params.put("case", "jdtimeline");

        // The request goes out only when at least one id was collected, and its reply comes back
        // tagged "getFratings".
        if (!docids.toString().equals("") || !nids.toString().equals("") || !cpnids.toString().equals(""))
            ResultPageApi.getInstance().sendGetRequest("https://feeds.example/01march2023/getfrating.php?", params, this, "getFratings", -1);


    }

    /**
     * Runs createLikeStatus on the main thread, since it binds views, and delivers there too. The
     * Boolean result is dropped and errors are swallowed, so only the side effects of
     * createFeedSource matter.
     */
    public void triggerLikeCheck(String id, FeedItem item, int action) {
        createLikeStatus(id, item, action)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> result.booleanValue(),
                        error -> {
                        }
                );
    }

    /**
     * true schedules recordVideoWatch every 200 ms from now on, in place of any earlier schedule;
     * false removes whichever runnable pendingRunnable holds at that moment. Any exception is swallowed.
     */
    @Override
    public void openFullScreen(boolean needsRefresh, String id, FeedItem item, PlayerView playerView) {
        try {
            if (needsRefresh) {
                if (handler != null && pendingRunnable != null)
                    handler.removeCallbacks(pendingRunnable);
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        recordVideoWatch(id, item, playerView);
                        // reschedule every 200 ms
                        handler.postDelayed(this, 200);
                    }
                };

                handler.postDelayed(pendingRunnable, 200);
            } else {
                if (handler != null && pendingRunnable != null)
                    handler.removeCallbacks(pendingRunnable);
            }
        } catch (Exception e) {
        }
    }

    public Observable<Boolean> createLikeStatus(String id, FeedItem item, int action) {
        // defer postpones createFeedSource until subscription, so in triggerLikeCheck it runs on
        // the main thread.
        return Observable.defer(() -> createFeedSource(id, item, action));
    }


    /**
     * An index out of range or a null code does nothing, and choosing the current code returns
     * without reloading. Otherwise the "lang" filter is stored and the feed is refreshed.
     */
    /** A tap on the language strip. */
    @Override
    public void setPosition(int position) {
        onLanguageSelected(position);
    }

    /** The language strip's and tab strip's selected position. */
    @Override
    public int getCount() {
        return getPositionOffset();
    }

    /** A tap on a tab of the strip. */
    @Override
    public void setTabData(GeneralTabModel tab) {
        openTagAction(tab);
    }

    /**
     * The strip's view-toggle and font icons, and the topic sheet's topic and tab-position
     * reports: this feed's strip has no such icons and no topic pager.
     */
    @Override
    public void onReset2() {
    }

    @Override
    public void onRefresh3() {
    }

    @Override
    public void onTopicChanged(String topicId) {
    }

    @Override
    public void onTabPositionChanged(int position) {
    }

    /** The list footer's retry. */
    @Override
    public void onRefresh2() {
        retry();
    }

    @Override
    public boolean canLoadMore() {
        return isLoading;
    }

    /** The "undo" on a hidden post. */
    @Override
    public void onTabSelected(int position) {
        onUnhidePost(position);
    }

    public void onLanguageSelected(int position) {
        try {
            if (position < languageItems.size() && languageItems.get(position).getCode() != null) {
                if (languageItems.get(position).getCode().equals(languageCode)) {
                    return;
                }
                setLanguageCode(languageItems.get(position).getCode());
                setLanguageName(languageItems.get(position).getName());
                requestParams.put("lang", languageItems.get(position).getCode());
                // Storing the index also shifts getPositionOffset.
                feedFilterIndex = position;
                refreshFeed2();


            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes either one shared entry (isShare with sharePos >= 0) or the whole post, calls
     * broadcastShare, then sends the delete tagged deletePostAction with the position so the reply
     * can be matched to the row. Offline, only a toast is shown.
     */
    public void deletePost(int position, boolean isShare, int sharePos) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            VectorApp fvCon = VectorApp.getInstance();
            String pouts = fvCon.toString();
            String logMessage = "Arun post delete position " + position;
            String revId, sharedId;
            // A shared entry is identified by its own review id and shared id; the shared id later
            // adds "shared_id" and "case=share" to the request.
            if (isShare && sharePos >= 0) {
                revId = String.valueOf(((SocialPost3) feedItems2.get(position).getShareInfo().getSharedUsers().get(sharePos)).getReviewId());
                sharedId = String.valueOf(((SocialPost3) feedItems2.get(position).getShareInfo().getSharedUsers().get(sharePos)).getSharedId());
                broadcastShare(0, sharePos, feedItems2.get(position));

            } else {
                sharedId = "";
                // For a whole SHARE post the id of the original post is deleted; any other post
                // uses its own id.
                if (feedItems2.get(position).getPost().getPostType() != null && feedItems2.get(position).getPost().getPostType().trim().length() > 0 && feedItems2.get(position).getPost().getPostType().trim().equals("SHARE")) {
                    revId = String.valueOf(feedItems2.get(position).getShareInfo().getOriginalPost().getPostId());
                } else {
                    revId = String.valueOf(feedItems2.get(position).getPost().getPostId());
                }


                broadcastShare(0, -1, feedItems2.get(position));
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), userId));
            params.put("revid", revId);
            // Blank only on the whole-post branch, so plain deletes carry no share fields.
            if (sharedId.trim().length() > 0) {
                params.put("shared_id", sharedId);
                params.put("case", "share");
            }
            ResultPageApi.getInstance().sendDeleteRequest(HomepageUtils.getSocialApiUrl(), params, this, deletePostAction, position);
            // Deleting the first item scrolls the list back to the top; a failing scroll is
            // ignored.
            if (position == 0) {
                try {
                    feedContainer.smoothScrollToPosition(0);
                } catch (Exception ex) {

                }
            }
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_message));
        }
    }

    /**
     * Removes the item locally first, then tells the server. Example: position 2 leaves
     * feedItems2, row 3 is reported removed, and rows from 3 on are rebound so their positions
     * stay current.
     */
    public void deleteProfilePost(int position) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            VectorApp fvCon = VectorApp.getInstance();
            String pouts = fvCon.toString();
            String logMessage = "Arun post delete position profile " + position;
            String revId;
            revId = String.valueOf(feedItems2.get(position).getPost().getPostId());
            feedItems2.remove(position);
            feedAdapter2.notifyItemRemoved(position + 1);
            feedAdapter2.notifyItemRangeChanged(position + 1, feedAdapter2.getItemCount());

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), userId));
            params.put("revid", revId);

            // Sent after the list already shrank, so the position passed with the tag refers to
            // the list as it was before removal.
            ResultPageApi.getInstance().sendDeleteRequest(HomepageUtils.getSocialApiUrl(), params, this, deletePostAction, position);
            if (position == 0) {
                try {
                    feedContainer.smoothScrollToPosition(0);
                } catch (Exception ex) {

                }
            }
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_message));
        }
    }


    /**
     * Chooses the action by tab type: "1" sets a language filter, "3" matches a carousel item, "4"
     * opens a topic screen, and "2" sets an id filter. A null item clears the tab's filter
     * instead.
     */
    @Override
    public void onFilterApplied(GeneralTabModel tabItem, CarouselItem2 item) {
        if (item != null) {
            if (tabItem != null && tabItem.getFlow() != null && tabItem.getFlow().equals("1")) {
                // Only filters whose key type is "type" are handled here; the item's code becomes
                // both the language and the filter value.
                if (tabItem.getPassData().getKeyType() != null && tabItem.getPassData().getKeyType().equalsIgnoreCase("type")) {
                    if (requestParams.containsKey(tabItem.getPassData().getKey()) && requestParams.get(tabItem.getPassData().getKey()).equals(item.getType())) {
                        return;
                    }
                    setLanguageCode(item.getType());
                    setLanguageName(item.getName());
                    requestParams.put(tabItem.getPassData().getKey(), item.getType());
                    refreshFeed2();
                    try {
                        AnalyticsTracker.getInstance().trackEvent(FEED_TAG, item.getType());
                    } catch (Exception e) {

                    }
                }
            } else if (tabItem != null && tabItem.getFlow().equals("3")) {
                matchCarouselItem(tabItem, item);
                try {
                    AnalyticsTracker.getInstance().trackEvent(FEED_TAG, item.getType());
                } catch (Exception e) {

                }
            } else if (tabItem != null && tabItem.getFlow().equals("4")) {
                TopicFragment topicFragment = new TopicFragment();
                Bundle args = new Bundle();
                // The topic screen receives the item's code and name as its topic id and name.
                args.putSerializable(TopicFragment.KEY_TOPIC_ID, item.getType());
                args.putSerializable(TopicFragment.KEY_TOPIC_NAME, item.getName());
                args.putString("topictype", "social");

                try {
                    // If getReview throws, the topic screen opens without a "lang" argument.
                    args.putString("lang", getReview());
                } catch (Exception e) {

                }

                VectorApp.getInstance().openFragmentScreen(getActivity(), topicFragment, args, "topicfragment", new JSONObject());
                try {
                    AnalyticsTracker.getInstance().trackEvent(FEED_TAG, item.getType());
                } catch (Exception e) {

                }

            } else if (tabItem != null && tabItem.getFlow().equals("2")) {

                // Id filters need a connection; offline, the tap is dropped with no message.
                if (tabItem.getPassData().getKeyType() != null && tabItem.getPassData().getKeyType().equalsIgnoreCase("id")) {
                    if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        if (requestParams.containsKey(tabItem.getPassData().getKey()) && requestParams.get(tabItem.getPassData().getKey()).equals(item.getItemId())) {
                            return;
                        }
                        // The item's id, not its code, is stored here, and the tab's label is set
                        // to the item's name before showLoading runs.
                        requestParams.put(tabItem.getPassData().getKey(), item.getItemId());
                        tabItem.getPassData().setLabel(item.getName());
                        showLoading(tabItem);
                        try {
                            AnalyticsTracker.getInstance().trackEvent(FEED_TAG, item.getType());
                        } catch (Exception e) {

                        }
                    }
                }
            }
        } else {
            // Clearing: the label is emptied whenever the device is online, but loading and
            // tracking run only if the key was actually set.
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                tabItem.getPassData().setLabel("");
                if (requestParams.containsKey(tabItem.getPassData().getKey())) {
                    requestParams.remove(tabItem.getPassData().getKey());
                    showLoading(tabItem);
                    try {
                        AnalyticsTracker.getInstance().trackEvent(FEED_TAG, tabItem.getPassData().getKey());
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * A restricted user gets the flags set on the post's user info. A share post gets them on the
     * chosen shared entry, or on the item when sharePos is negative. Any other case opens the
     * comment screen for the post without the keyboard.
     */
    @Override
    public void updateItemFlags(int position, boolean isDeleting, boolean is_reportable, boolean is_user_restricted, boolean isSharePost, int sharePos) {
        if (is_user_restricted) {
            FeedItem player = feedItems2.get(position);
            player.getUserInfo().setDeleting(isDeleting);
            player.getUserInfo().setReportable(is_reportable);
        } else if (isSharePost) {
            if (sharePos >= 0) {
                FeedItem player = feedItems2.get(position);
                ((SocialPost3) player.getShareInfo().getSharedUsers().get(sharePos)).setDeleting(isDeleting);
                ((SocialPost3) player.getShareInfo().getSharedUsers().get(sharePos)).setReportable(is_reportable);

            } else {
                FeedItem player = feedItems2.get(position);
                player.setDeleting(isDeleting);
                player.setReportable(is_reportable);
            }
        } else {
            FeedItem player = feedItems2.get(position);
            setBufferState(position, -1, false);
        }
    }

    /**
     * Commits the selected language into the current one and saves it, so the selected pair must
     * be set before this is called.
     */
    public void saveLanguage() {
        languageCode = selectedLanguageCode;
        languageName = selectedLanguageName;
        PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", languageCode);
        PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", languageName);
    }

    @Override
    public boolean isPlaying() {
        return isActive;
    }

    /**
     * A speed of 0 saves the mute preference as false, and any other value saves it as true.
     * Example: 0.0 at position 4 saves false and records {4: 0.0}.
     */
    @Override
    public void setPlaybackSpeed(float speed, int mCurrentPosition) {
        if (speed == 0f) {
            PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
        } else {
            PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
        }
        reactionScoresByPosition.put(mCurrentPosition, speed);
    }

    public Observable<String> fetchRunningCountry() {
        // The preference is read as soon as this method is called; loadCachedFeed runs only when
        // the Observable is subscribed.
        String runningcountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        return Observable.defer(() -> loadCachedFeed(runningcountry));
    }

    public void scrollToTop() {
        try {
            // A size is never negative, so this check always passes and the list always scrolls
            // before the app bar expands.
            if (feedItems2.size() >= 0) {
                feedContainer.scrollToPosition(0);
            }
            expandAppBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ArrayList<ShareHelper> getMobileUid() {
        return feedItems;
    }

    /** The ticker's live matches, as the feed's banner row binds them. */
    public ArrayList<Match> getFeedEntries() {
        return new ArrayList<>(getMobileUid());
    }

    public boolean isBusy() {
        return isBusy;
    }

    public String getSelectedLangName() {
        return languageName;
    }


    /**
     * Opens SocialCommentActivity either for one shared entry (sharePos >= 0) or for the whole
     * post, passing the item parcelled in a one-item list. If the item's row holds the playing
     * video, the current playback position goes along and the screen is started for result 89.
     */
    @Override
    public void setBufferState(int position, int sharePos, boolean showKeyboard) {
        if (sharePos >= 0) {
            Intent i = new Intent(getActivity(), SocialCommentActivity.class);

            i.putExtra("type", feedItems2.get(position).getFeedType());
            i.putExtra("showKeyboard", showKeyboard);
            i.putExtra("docId", feedItems2.get(position).getDocId());
            i.putExtra("internal_review_id", String.valueOf(((SocialPost3) feedItems2.get(position).getShareInfo().getSharedUsers().get(sharePos)).getReviewId()));
            i.putExtra("review_id", String.valueOf(((SocialPost3) feedItems2.get(position).getShareInfo().getSharedUsers().get(sharePos)).getReviewId()));
            i.putExtra("mBName", feedItems2.get(position).getBusinessName());
            try {
                JSONObject jsonObject = new JSONObject(feedItems2.get(position).getAddressJson());
                // optString gives an empty string for a missing key; an address that is not valid
                // JSON leaves the extra out.
                i.putExtra("mAddress", jsonObject.optString("NewAddress") == null ? null : jsonObject.optString("NewAddress").trim());
            } catch (Exception ex) {

            }

            // The chosen shared entry is stored on the item before it is parcelled, so the copy
            // sent to the comment screen carries it.
            feedItems2.get(position).setSelectedShare((SocialPost3) feedItems2.get(position).getShareInfo().getSharedUsers().get(sharePos));

            ArrayList<FeedItem> mVal = new ArrayList<>();
            mVal.add(feedItems2.get(position));
            i.putParcelableArrayListExtra("SOCIAL_DATA", mVal);

            // Shared entries always take their age from the original post.
            i.putExtra("mAge", feedItems2.get(position).getShareInfo().getOriginalPost().getAge());
            i.putExtra("mCatId", feedItems2.get(position).getCatId());
            i.putExtra("fromshare", true);
            i.putExtra("sharePos", sharePos);
            try {

                int nextPos = position + 1;


                // The type and video checks use row position+1, the row where this item is drawn.
                if (getPreviousItemType(nextPos) == 3) {

                    if (isPreviousVideo(nextPos)) {
                        // Hand the current playback position over to the comment screen
                        try {
                            View child = layoutManager.findViewByPosition(nextPos);
                            PlayerView videoPlayer = child.findViewById(R.id.video_player_more);
                            if (videoPlayer != null && videoPlayer.getPlayer() != null) {
                                // Only the row that is playing passes its resume position; a video
                                // row that is not playing still starts for result 89 but without
                                // playback info.
                                if (currentPlayingIndex == nextPos) {
                                    PlaybackInfo mPlaybackInfo = new PlaybackInfo();
                                    mPlaybackInfo.setWindowIndex(0);
                                    mPlaybackInfo.setResumePosition(videoPlayer.getPlayer().getCurrentPosition());
                                    mPlaybackInfo.setVolumeConfig(new VolumeState(false, 1f));
                                    i.putExtra("jd:more_videos:playback_info", mPlaybackInfo);
                                    i.putExtra("setresult", true);

                                }
                            }
                        } catch (Exception ex) {
                        }
                        startActivityForResult(i, 89);
                    } else {
                        startActivity(i);
                    }


                } else {
                    startActivity(i);
                }

                // Any exception from the checks above falls through to the catch, which starts the
                // screen without a result and without playback info.
                getActivity().overridePendingTransition(R.anim.zoom_enter2, R.anim.zoom_exit2);
            } catch (Exception ex) {
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.zoom_enter2, R.anim.zoom_exit2);
            }
        } else {
            String revId;

            // For SHARE posts the original post id serves as the review id; otherwise the post's
            // own review id is used.
            if (feedItems2.get(position).getPost().getPostType() != null && feedItems2.get(position).getPost().getPostType().trim().length() > 0 && feedItems2.get(position).getPost().getPostType().trim().equals("SHARE")) {
                revId = String.valueOf(feedItems2.get(position).getShareInfo().getOriginalPost().getPostId());
            } else {
                revId = feedItems2.get(position).getPost().getReviewId();
            }

            Intent i = new Intent(getActivity(), SocialCommentActivity.class);

            i.putExtra("type", feedItems2.get(position).getFeedType());
            i.putExtra("showKeyboard", showKeyboard);
            i.putExtra("docId", feedItems2.get(position).getDocId());
            i.putExtra("internal_review_id", revId);
            i.putExtra("review_id", revId);
            i.putExtra("mBName", feedItems2.get(position).getBusinessName());
            try {
                JSONObject jsonObject = new JSONObject(feedItems2.get(position).getAddressJson());
                i.putExtra("mAddress", jsonObject.optString("NewAddress") == null ? null : jsonObject.optString("NewAddress").trim());
            } catch (Exception ex) {

            }


            ArrayList<FeedItem> mVal = new ArrayList<>();

            mVal.add(feedItems2.get(position));
            i.putParcelableArrayListExtra("SOCIAL_DATA", mVal);
            // Only the whole-post path caches the item in SocialConstants.postCache, keyed by the
            // same id given to the comment screen.
            SocialConstants.postCache.put(revId, feedItems2.get(position));


            // The age follows the same rule as the id: a SHARE post reports the original post's
            // age.
            if (feedItems2.get(position).getPost().getPostType() != null && feedItems2.get(position).getPost().getPostType().trim().length() > 0 && feedItems2.get(position).getPost().getPostType().trim().equals("SHARE")) {
                i.putExtra("mAge", feedItems2.get(position).getShareInfo().getOriginalPost().getAge());
            } else {

                i.putExtra("mAge", feedItems2.get(position).getPost().getAge());
            }

            i.putExtra("mCatId", feedItems2.get(position).getCatId());
            try {
                // Same video hand-off as the shared-entry branch, checked at the item's row
                // position+1.
                int nextPos = position + 1;

                if (getPreviousItemType(nextPos) == 3) {

                    if (isPreviousVideo(nextPos)) {
                        // Hand the current playback position over to the comment screen
                        try {
                            View child = layoutManager.findViewByPosition(nextPos);
                            PlayerView videoPlayer = child.findViewById(R.id.video_player_more);
                            if (videoPlayer != null && videoPlayer.getPlayer() != null) {
                                if (currentPlayingIndex == nextPos) {
                                    PlaybackInfo mPlaybackInfo = new PlaybackInfo();
                                    mPlaybackInfo.setWindowIndex(0);
                                    mPlaybackInfo.setResumePosition(videoPlayer.getPlayer().getCurrentPosition());
                                    mPlaybackInfo.setVolumeConfig(new VolumeState(false, 1f));
                                    i.putExtra("jd:more_videos:playback_info", mPlaybackInfo);
                                    i.putExtra("setresult", true);

                                }
                            }
                        } catch (Exception ex) {
                        }
                        startActivityForResult(i, 89);
                    } else {
                        startActivity(i);
                    }


                } else {
                    startActivity(i);
                }

                getActivity().

                        overridePendingTransition(R.anim.zoom_enter2, R.anim.zoom_exit2);
            } catch (
                    Exception ex) {
                // Fallback when launching or looking up the row threw: the screen opens plainly
                // with the same transition.
                startActivity(i);
                getActivity().

                        overridePendingTransition(R.anim.zoom_enter2, R.anim.zoom_exit2);
            }
        }


    }

    /*
     * Drives a scrolling social feed screen. It builds its view once and reuses it, restores the
     * language choice from preferences, and shows a shimmer placeholder; 400 ms later it either loads
     * the feed or handles an empty response. Activity results flow back into it: an overlay permission
     * result starts a floating card service, video screens return a playback time to seek to, and a
     * login result replays the action recorded in a JSON state object. Dialog and adapter callbacks
     * resolve positions against feedItems2. It registers with EventBus in onCreate for sticky play
     * requests and unregisters in onDestroy, while onPause pauses the current video and stops the
     * refresh timer.
     */
    /**
     * Implements many listener interfaces at once, so adapters, dialogs and other screens all call
     * back into this one fragment, and every position they pass is resolved against its own feedItems2
     * list.
     */
    /**
     * Starts at 1; when onCreateView returns a reused view, it hides the shimmer unless this
     * equals 2.
     */
    private int loadState = 1;

    private RelativeLayout bannerLayout;
    public int secondTab = 2;

    /**
     * Held for the overlay permission result: request 2087 starts the floating card only when this
     * is non-null.
     */
    public void setCricketData(Match cricketData) {
        this.cricketData = cricketData;
    }


    /**
     * Resolves cached feed text in three steps: a tab-specific entry, then, only for the "foryou"
     * tab in "en", a country-wide entry, then a final fallback. Each result is wrapped in
     * Observable.defer, so the work runs at subscription, not at call time.
     */
    public Observable<String> getCachedObservable(String tabTag) {
        String countrys = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        // The key joins tab, country and getReview(); for example tab "foryou", country "in" and
        // review "en" give "SOCIAL_CACHE_DATA_foryou_in_en". A null default means a missing entry
        // fails the isNonEmpty check.
        String data = PrefUtil.getStringDefault(getActivity(), "SOCIAL_CACHE_DATA_" + tabTag + "_" + countrys + "_" + getReview(), null);
        if (HomepageUtils.isNonEmpty(data)) {
            // readCachedData runs only when a subscriber attaches, and it gets the country
            // captured above.
            return Observable.defer(() -> readCachedData(tabTag, countrys));
        } else if ("foryou".equalsIgnoreCase(tabTag) && "en".equalsIgnoreCase(getReview())) {
            String globalCache = PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("SOCIAL_DATA", countrys), "");
            if (HomepageUtils.isNonEmpty(globalCache)) {
                // The country-wide entry is read again at subscription time rather than reusing
                // globalCache, so a value written in between is the one emitted.
                return Observable.defer(() -> Observable.just(PrefUtil.getString2(VectorApp.getInstance(), HomepageUtils.concatStrings("SOCIAL_DATA", countrys))));
            }
        }
        return Observable.defer(() -> Observable.just(null));
    }

    /**
     * Moves the current code into selectedLanguageCode before replacing it. For example, with
     * languageCode "en", a call with "hi" leaves selectedLanguageCode "en" and languageCode "hi".
     */
    public void setLanguageCode(String languageCode) {
        this.selectedLanguageCode = this.languageCode;
        this.languageCode = languageCode;
        // Persisted under the same key that onCreateView reads back, though it is only read back
        // when the running country is "in".
        PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", languageCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        // Request 2087 acts only when the overlay check passes; Settings.canDrawOverlays exists
        // from API 23, which is why the version test comes first.
        if (requestCode == 2087) {
            // Overlay permission granted: show the floating cricket card
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(getActivity())) {
                try {
                    // Posted to the UI thread; a null activity or any failure while posting ends
                    // in the empty catch below.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cricketData != null) {
                                Intent intent = new Intent(VectorApp.getInstance(), FloatingCricketCard.class);
                                ArrayList<Match> datas = new ArrayList<>();
                                datas.add(cricketData);
                                // The card data travels as a one-element list, with a long timer
                                // of 5 and the display cutout safe area as extras.
                                intent.putExtra("cricketdata", datas);
                                intent.putExtra("timer", 5L);
                                intent.putExtra("cutout_safe_area", FloatingUtils.getCutoutSafeArea(getActivity()));
                                // API 27 and above start a foreground service; API 26 and below
                                // use startService.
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
        } else if (requestCode == 89 && resultIntent != null) {
            // Stays -1 when no video item matches, which skips the seek below.
            int position = -1;
            // A non-blank "id" extra selects the item by id; otherwise the item comes from the
            // "SOCIAL_DATA" list extra.
            if (resultIntent.hasExtra("id") && resultIntent.getStringExtra("id") != null &&
                    resultIntent.getStringExtra("id").trim().length() > 0) {

                String id = resultIntent.getStringExtra("id");

                try {

                    // Takes the first item whose post id matches and whose media type is exactly
                    // "video"; items without post details are skipped.
                    for (int i = 0; i < feedItems2.size(); i++) {
                        if (feedItems2.get(i).getPostDetails() != null) {
                            if (feedItems2.get(i).getPostDetails().getId().equals(id)) {
                                if (feedItems2.get(i).getMediaDetails() != null && feedItems2.get(i).getMediaDetails().getType() != null && feedItems2.get(i).getMediaDetails().getType().equals("video")) {
                                    position = i;
                                    break;
                                }
                            }
                        }
                    }

                    if (position >= 0) {
                        // The layout position is the list index plus one, so index 3 is looked up
                        // at position 4. findViewByPosition returns null when that row is not laid
                        // out, and the resulting exception lands in the empty catch.
                        PlayerView videoPlayer = layoutManager.findViewByPosition(position + 1).findViewById(R.id.player);
                        // A missing or zero "time" extra leaves the player untouched; only a
                        // positive time is passed to seekTo.
                        if (resultIntent.getLongExtra("time", 0) > 0) {
                            videoPlayer.getPlayer().setPlayWhenReady(true);
                            videoPlayer.getPlayer().seekTo(0, resultIntent.getLongExtra("time", 0));
                        }
                    }
                } catch (Exception e) {

                }
            } else {
                try {
                    // A null or empty list makes get(0) throw, and the catch ends this branch
                    // without seeking.
                    ArrayList<FeedItem> resultItems = resultIntent.getParcelableArrayListExtra("SOCIAL_DATA");

                    FeedItem selectedItem = resultItems.get(0);
                    for (int i = 0; i < feedItems2.size(); i++) {
                        if (feedItems2.get(i).getPostDetails() != null) {
                            if (feedItems2.get(i).getPostDetails().getId().equals(selectedItem.getPostDetails().getId())) {
                                if (feedItems2.get(i).getMediaDetails() != null && feedItems2.get(i).getMediaDetails().getType() != null && feedItems2.get(i).getMediaDetails().getType().equals("video")) {
                                    position = i;
                                    break;
                                }
                            }
                        }
                    }
                    if (position >= 0) {
                        PlayerView videoPlayer = layoutManager.findViewByPosition(position + 1).findViewById(R.id.player);
                        if (resultIntent.getLongExtra("time", 0) > 0) {
                            videoPlayer.getPlayer().setPlayWhenReady(true);
                            videoPlayer.getPlayer().seekTo(0, resultIntent.getLongExtra("time", 0));
                        }
                    }
                } catch (Exception e) {

                }
            }

        } else if (requestCode == FullScreenVideoPlayer.REQUEST_CODE) {
            // Seeks only when the player reports it came from full screen and gives a non-negative
            // position; "seek" defaults to 0.
            if (resultIntent != null && resultIntent.getBooleanExtra("frmfullscreen", false)
                    && resultIntent.getIntExtra("pos", -1) >= 0) {
                setPlaybackRange(resultIntent.getIntExtra("seek", 0), resultIntent.getIntExtra("pos", -1));
            }
        } else if (requestCode == 997
                && resultCode == 7
                && NetworkUtils.getInstance().isNetworkAvailable(getActivity())
                && HomepageUtils.isUserProfileComplete()
                && resultIntent != null
                && (resultIntent.getStringExtra("VERIFICATIONOBJ") != null && resultIntent.getStringExtra("VERIFICATIONOBJ").trim().length() > 0)) {

            // Resume the action that required the user to log in
            try {
                // The state object is the one a login launch carried in "VERIFICATIONOBJ"; its
                // "calledFrom" value picks which interrupted action to replay.
                JSONObject jObj = new JSONObject(resultIntent.getStringExtra("VERIFICATIONOBJ"));
                if (jObj.optString("calledFrom", "").equals("fromSocialLike")) {
                    int position = jObj.optInt("position", -1);
                    int actionType = jObj.optInt("emoType", -1);
                    int sharepos = jObj.optInt("sharepos", -1);
                    boolean isShareLikeReactionFromSharePost = jObj.optBoolean("sharelikereactionfromsharepost", false);
                    boolean isShareLikeReactionFromOriginalPost = jObj.optBoolean("sharelikereactionfromoriginalpost", false);

                    // A like can come from a shared post (needs position, sharepos and emoType),
                    // from the original inside a share (needs position and emoType), or from a
                    // plain post; any -1 skips the replay.
                    if (isShareLikeReactionFromSharePost) {
                        if (position != -1 && sharepos != -1 && actionType != -1) {
                            bindItem(feedItems2.get(position), actionType, sharepos, position);
                        }
                    } else if (isShareLikeReactionFromOriginalPost) {
                        if (position != -1 && actionType != -1) {
                            seekItemTo(feedItems2.get(position), actionType, position);
                        }
                    } else {
                        if (position != -1 && actionType != -1) {
                            queueItem(position, feedItems2.get(position), actionType);
                        }
                    }
                } else if (jObj.optString("calledFrom", "").equals("fromSocialComment")) {
                    int position = jObj.optInt("position", -1);
                    int sharepos = jObj.optInt("sharepos", -1);
                    // Missing values stay -1 here and are passed on unchecked, with false as the
                    // last argument.
                    setBufferState(position, sharepos, false);
                } else if (jObj.optString("calledFrom", "").equals("fromSocialCheckin")) {
                    openCheckIn();
                } else if (jObj.optString("calledFrom", "").equals("fromSocialShare")) {
                    // Relies on pendingShareItem still holding the item from before login.
                    FeedItem feedItem = pendingShareItem;
                    if (feedItem != null) {
                        onShareClicked(feedItem, null);
                    }
                } else if (jObj.optString("calledFrom", "").equals("fromSocialStatus")) {
                    // Opens the same status screen with the same extra as the menu icon's
                    // logged-in path.
                    Intent mIntent = new Intent(getActivity(), AddStatusActivity.class);
                    mIntent.putExtra(AddStatusActivity.FROM_STATUS_EXTRA_KEY, 0);
                    startActivity(mIntent);
                    getActivity().overridePendingTransition(R.anim.slide_up_anim, R.anim.slide_down_anim);
                } else if (jObj.optString("calledFrom", "").equals("fromSocialAction")) {
                    // optInt and optBoolean without fallbacks give 0 and false for missing keys,
                    // so an incomplete object still calls performAction with those values.
                    onSocialAction(jObj.optInt("type"), jObj.optInt("position"), jObj.optBoolean("isshare"), jObj.optInt("sharepos"));
                } else if (jObj.optString("calledFrom", "").equals("fromSocialfavourite")) {
                    int position = jObj.optInt("position", -1);
                    // A missing position gives -1, get(-1) throws, and the outer catch absorbs it.
                    hideItem(feedItems2.get(position), position);
                }

            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onAlertDialogCancelWithAction(JSONObject result) {

        // Each branch reads position (default 0), isshare (default false) and sharepos (default
        // -1). A type matching none of the constants, including a missing type read as 0 unless a
        // constant equals 0, does nothing.
        if (result.optInt("type", 0) == ActionType.HIDE_POST) {
            hidePost(result.optInt("position", 0), result.optBoolean("isshare", false), result.optInt("sharepos", -1));
        } else if (result.optInt("type", 0) == ActionType.TOGGLE_FOLLOW) {
            toggleFollow(result.optInt("position", 0), result.optBoolean("isshare", false), result.optInt("sharepos", -1));
        } else if (result.optInt("type", 0) == ActionType.DELETE_POST) {
            deletePost(result.optInt("position", 0), result.optBoolean("isshare", false), result.optInt("sharepos", -1));
        } else if (result.optInt("type", 0) == ActionType.EDIT_POST) {
            openPostEditor(result.optInt("position", 0), result.optBoolean("isshare", false),
                    result.optInt("sharepos", -1));
        } else if (result.optInt("type", 0) == ActionType.SHARE_OR_EDIT) {
            openShareOrEdit(result.optInt("position", 0), result.optBoolean("isshare", false), result.optInt("sharepos", -1));
        } else if (result.optInt("type", 0) == ActionType.HIDE_PROFILE_POST) {
            hideProfilePost(result.optInt("position", 0));
        } else if (result.optInt("type", 0) == ActionType.TOGGLE_FOLLOW_ROW) {
            togglePostFollow(result.optInt("position", 0));
        } else if (result.optInt("type", 0) == ActionType.DELETE_PROFILE_POST) {
            deleteProfilePost(result.optInt("position", 0));
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // EventBus throws when an object registers twice or has no @Subscribe methods; the
            // catch absorbs that.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // After the first creation the same view is returned, so none of the setup below runs
        // again; only the shimmer visibility is adjusted.
        if (rootView != null) {
            if (loadState != 2) {
                shimmerLayout.setVisibility(View.GONE);
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.row_social_home, container, false);
        shimmerLayout = rootView.findViewById(R.id.shimmer);
        errorLayout2 = rootView.findViewById(R.id.errorlayout);
        emptyLayout = rootView.findViewById(R.id.emptylayout);
        emptyText = rootView.findViewById(R.id.emptytext2);
        feedList = rootView.findViewById(R.id.feedlist);
        commentList = rootView.findViewById(R.id.comment_list);
        feedContainer = rootView.findViewById(R.id.container);
        emptyView = rootView.findViewById(R.id.empty_view);
        errorLayout = rootView.findViewById(R.id.error_layout_social);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        menuIconView = rootView.findViewById(R.id.menu_icon);
        scrollTopButton = rootView.findViewById(R.id.scrollBtn);
        appBarLayout = rootView.findViewById(R.id.appbar);

        bannerLayout = rootView.findViewById(R.id.newsbigheader);
        headerText = rootView.findViewById(R.id.header_text);
        subtitleTextView = rootView.findViewById(R.id.sub_text);
        filterIconView = rootView.findViewById(R.id.filter);
        searchButton = rootView.findViewById(R.id.search_button);

        subtitleTextView.setText(VectorApp.getInstance().getResources().getString(R.string.social_header_txt));

        // A missing preference falls back to "in", which then takes the saved-language branch
        // below.
        userId = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        activeTag = feedRequestTag;

        // Any country other than "in", compared ignoring case, forces English and ignores saved
        // language preferences.
        if (userId == null || !userId.equalsIgnoreCase("in")) {
            languageName = "English";
            selectedLanguageName = "English";
            languageCode = "en";
            selectedLanguageCode = "en";
        } else {
            // Code and name are restored separately, each only when its saved value is non-blank,
            // so a saved code with no saved name keeps the name "English".
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "").trim().length() > 0) {
                languageCode = PrefUtil.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
                selectedLanguageCode = PrefUtil.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
            }
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", "").trim().length() > 0) {
                languageName = PrefUtil.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
                selectedLanguageName = PrefUtil.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
            }
        }

        requestParams.put("lang", languageCode);
        try {

            if (getArguments() != null && getArguments().getString("chash", "").trim().length() > 0) {
                String nchash = getArguments().getString("chash", "");

            }
        } catch (Exception e) {

        }

        try {
            bannerLayout.setVisibility(View.VISIBLE);
            // The count is read from a key built from NEW_NOTIFICATION_COUNT and the running
            // country, defaulting to "0", and shown as text in the banner.
            String notificationCount = PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country")), "0");
            headerText.setText(notificationCount);
            headerText.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
        filterIconView.setOnClickListener(view -> onMenuClick(view));

        // Logs analytics first, each call in its own try, so a tracking failure still opens the
        // search screen.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    AnalyticsTracker.getInstance().trackEvent("social", "socialsearch", "insert");
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        return;
                    }

                }
                try {
                    try {
                        LinkedHashMap<String, String> attr = new LinkedHashMap<>();
                        attr.put("pages", "Social_Search");
                        VectorApp.getInstance().logAnalyticsEvent(getActivity(), attr, "Social_Search");
                    } catch (Exception e) {

                    }

                    // Both "lang" and "langcode" get the current languageCode; country, city and
                    // area come from the running-location preferences, area defaulting to an empty
                    // string.
                    Fragment socialSearchFragment = new SocialSearchFragment2();
                    Bundle args = new Bundle();
                    args.putString("searchtext", "");
                    args.putString("lang", languageCode);
                    args.putString("langcode", languageCode);
                    args.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
                    args.putString("searchterm", "");
                    args.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                    args.putString("AREA", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                    socialSearchFragment.setArguments(args);
                    VectorApp.getInstance().openFragmentScreen(getActivity(), socialSearchFragment, socialSearchFragment.getArguments(), "socialsearch", new JSONObject());
                } catch (Exception e) {

                }
            }
        });

        try {
            menuIconView.setVisibility(View.VISIBLE);
            menuIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("social", "SocialStatusClick", "insert");
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    // Without a complete profile, the login screen is started for request 997 with
                    // "calledFrom" set to "fromSocialStatus", and onActivityResult then opens the
                    // status screen after a successful login.
                    if (HomepageUtils.isUserProfileComplete()) {
                        Intent mIntent = new Intent(getActivity(), AddStatusActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra(AddStatusActivity.FROM_STATUS_EXTRA_KEY, 0);
                        getActivity().startActivity(mIntent);
                        getActivity().overridePendingTransition(R.anim.slide_up_anim, R.anim.slide_down_anim);
                    } else {
                        Intent in = new Intent(getActivity(), LoginActivity.class);
                        JSONObject stateObj = new JSONObject();
                        try {
                            stateObj.put("calledFrom", "fromSocialStatus");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        in.putExtra("VERIFICATIONOBJ", stateObj.toString());
                        startActivityForResult(in, 997);
                    }
                }
            });
        } catch (Exception e) {

        }

        // screenWidth holds the display width in pixels at view creation and is not updated on
        // later size changes here.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;

        // Both nested lists scroll horizontally, while the main container uses the vertical
        // CenterLayoutManager below.
        feedList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL,
                false));
        commentList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL,
                false));

        // The same layoutManager instance is what onActivityResult uses to find video rows by
        // position, so it must stay attached to feedContainer.
        layoutManager = new CenterLayoutManager(getActivity());
        feedContainer.setLayoutManager(layoutManager);
        // The player selector is set 200 ms later, and only if feedContainer is still non-null by
        // then.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (feedContainer != null) {
                    feedContainer.setPlayerSelector(playerSelector);
                }
            }
        }, 200);

        // The shimmer and empty view show until the delayed load below replaces them.
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }


        // After 400 ms, a non-blank "socialinstatab_" entry keyed by country and review (for
        // example "socialinstatab_in_en") calls fetchAndPostNews; otherwise handleNewsResponse gets null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Load from cache when available, otherwise request fresh data
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "socialinstatab_" + userId + "_" + getReview(), "").trim().length() > 0) {
                    fetchAndPostNews();
                } else {
                    handleNewsResponse(null);
                }
            }
        }, 400);

        // When opened with "frmsearchtag" set to true, the menu row is hidden.
        if (getArguments() != null && getArguments().getBoolean("frmsearchtag", false)) {
            rootView.findViewById(R.id.menu_layout).setVisibility(View.GONE);
        }

        // Scroll listeners are attached only on first creation, because reused views return
        // earlier.
        addFeedScrollListener();

        addNewsTabScrollListener();

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The timer is cancelled, purged and cleared before unregistering; both steps share
            // one try, so a failure in the first skips unregistering.
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
            }

            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }


    }

    /**
     * Sticky events are delivered on registration as well, so a play request posted before
     * onCreate still arrives, always on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PlayRequestEvent event) {
        try {
            int position = event.getPosition();
            String authorName = event.getAuthorName();
            // The author name and position from the event are forwarded with null as the middle
            // argument.
            requestLikeCheck(authorName, null, position);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        try {
            // Only the first pause is recorded; later pauses leave the stored time alone while it
            // is nonzero.
            if (0 == lastRefreshTime2) {
                lastRefreshTime2 = System.currentTimeMillis();
            }
            // The current video is paused before super.onPause runs, using whatever index
            // currentPlayingIndex holds, -1 included.
            pauseVideo(currentPlayingIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
        isActive = true;
        try {
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.maxVisibleTabs);
            // Stopping the timer also resets lastRefreshTime to 0, but only when a timer existed.
            if (refreshTimer != null) {
                lastRefreshTime = 0;
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
            }
        } catch (Exception e) {

        }

    }

    /*
     * Drives a social feed tab: it sends feed, video, cache, timeline, rating and social-action
     * requests through helper classes, and every reply comes back through onResponseFailure or
     * onResponseSuccess, which branch on the request tag string returned with it. Replies update the
     * shared list feedItems2 and the ordered map feedItemMap, record per-key states in interestCounts
     * and reactionIndexByKey, and then tell feedAdapter2 to redraw. onScroll pages the feed: it is
     * guarded by isLoading and allowScrollLoad, reads the next-page cursor from the last post, and
     * increments currentFeedPage before it requests the page. onResume starts or stops a repeating
     * Timer based on the "timer" value in cachedResponse. onSocialAction sends user actions to
     * confirmation dialogs, or to a login screen when the profile is incomplete.
     */
    /**
     * Implements many listener interfaces so that this one instance can be passed as the callback to
     * dialogs and request helpers, as showAlertDialog and requestUnhidePost do with this.
     */
    /** A social call failed: handled as the other request failures. */
    @Override
    public void onSocialAction(String tag, int code, String id) {
        onResponseFailure(tag);
    }

    /** A social call answered: handled as the other request answers. */
    @Override
    public void onSocialResult(JSONObject response, String tag, int code, String id) {
        try {
            onResponseSuccess(response, tag, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String errorMsg) {
        // Failure of the main feed request sets feedState to 3 and shows the connection error.
        // Failures of the cache request are ignored.
        if (errorMsg.equals(feedRequestTag)) {
            feedState = 3;
            onConnectionError();
        } else if (cacheRequestTag.equalsIgnoreCase(errorMsg)) {
        } else if (errorMsg != null && (errorMsg.equalsIgnoreCase("getfeed") || "getfeedforcache".equalsIgnoreCase(errorMsg))) {
            // Failures of the plain feed load, the cache-feed load and the video loads all end in
            // the same connection-error handling.
            onConnectionError();
        } else if (errorMsg != null && (errorMsg.equals(videoRequestTag) || videoCacheTag.equalsIgnoreCase(errorMsg))) {
            onConnectionError();
        } else if (errorMsg != null && (errorMsg.equalsIgnoreCase("getfeedrefresh")
                || "getfeedforcache".equalsIgnoreCase(errorMsg) || errorMsg.equalsIgnoreCase(videoRefreshTag))
                || errorMsg.equals(hidePostAction) || errorMsg.equals(unhidePostTag)) {

        } else if (errorMsg.equals(reportPostAction)) {
            // Report, unfollow and follow failures show a generic toast. Refresh, hide and unhide
            // failures fall into the empty branch above and change nothing.
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
        } else if (errorMsg.contains(unfollowTag)) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
        } else if (errorMsg.contains(followTag)) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
        } else if (errorMsg.contains(addInterestTag)) {
            // The tag is split on '$', which is escaped because split takes a regex. For example,
            // "addinterestlist$42" gives key "42", stored with interestIdle (0). A tag without '$'
            // throws on parts[1], the catch swallows it, and the map stays unchanged.
            String[] parts = errorMsg.split("\\$");
            try {
                String key = parts[1];
                interestCounts.put(key, interestIdle);
            } catch (Exception ignored) {
            }
        } else if (errorMsg.contains(addVideoTag)) {
            // Same parsing as the interest branch, but it resets the key in reactionIndexByKey to
            // reactionTypeWow (0).
            String[] parts = errorMsg.split("\\$");
            try {
                String key = parts[1];
                reactionIndexByKey.put(key, reactionTypeWow);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject result, String successType, int itemPosition) throws JSONException {
        try {
            // Runs for every reply. Any exception from dismiss is swallowed so that the dispatch
            // below always runs.
            if (loadingDialog != null) loadingDialog.dismiss();
        } catch (Exception ignored) {
        }
        // Dispatch on the tag returned with the reply. Only the first branch that matches runs.
        if (successType.equalsIgnoreCase("cricketlivematchsocial")) {
            cachedResponse = result;
            try {
                // Parse errors are swallowed, which leaves cachedResponse set even when parsing
                // fails.
                parseResults(result);
            } catch (Exception ignored) {
            }
        } else if (successType.equals(feedRequestTag)) {
            // feedState 2 marks the feed as loaded. The reply is rendered the same way whatever
            // the frmcache argument says.
            feedState = 2;
            if (getArguments().getBoolean("frmcache", false)) {
                renderFeed(result);
            } else {
                renderFeed(result);
            }
        } else if (successType.equals(feedLoadMoreRequestTag)) {
            appendFeed(result);
        } else if (successType.equals(languageChangeRequestTag)) {
            feedState = 2;
            // A language change that returns no results shows a no_results toast and calls
            // saveLanguage instead of rendering, so the list on screen stays as it was.
            if (result == null || result.optJSONArray("results") == null || result.optJSONArray("results").length() <= 0) {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_results));
                saveLanguage();
            } else {
                renderFeed(result);
            }
        } else if (successType.equals(filterChangeRequestTag)) {
            feedState = 2;
            // A filter change with an empty or missing results array leaves the list as it is and
            // shows nothing.
            if (result == null
                    || result.optJSONArray("results") == null
                    || result.optJSONArray("results").length() <= 0) {
            } else {
                renderFeed(result);
            }
        } else if (cacheRequestTag.equals(successType) || cacheLanguageRequestTag.equalsIgnoreCase(successType)) {
            // store the response per running country and language
            if (result != null && result.optJSONArray("results") != null
                    && result.optJSONArray("results").length() > 0) {
                // With a running country of "IN" and languageCode "en", the key is
                // "socialinstatab_IN_en". Only non-empty replies are stored, so an empty reply
                // never overwrites an earlier cache.
                String cl = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
                String prefKey = "socialinstatab_" + cl + "_" + getReview();
                PrefUtil.putString2(VectorApp.getInstance(), prefKey, result.toString());
                parseLanguages(result);
            }
        } else if (successType.equalsIgnoreCase("cricketlivematchsocial")) {
            cachedResponse = result;
            try {
                if (feedAdapter2 != null) parseResults(result);
            } catch (Exception ignored) {
            }
        } else if (successType.contains("adsapicallsocial")) {
            // For a tag "adsapicallsocial$X", the last '$' part "X" is passed on. A tag with no
            // '$' splits into one element, so the whole tag is passed.
            String[] temp = successType.split("\\$");
            replaceAdItems(result, temp[temp.length - 1]);
        } else if ("getfeedforcache".equalsIgnoreCase(successType)) {
            // for cache
            if (feedCursor != null && feedCursor.trim().length() > 0) {
                // The boolean passed to parseFeed is true for getfeedforcache and both refresh
                // tags, and false for getfeed and the two video load tags.
                feedCursor = "";
                hasPendingCache = true;
            }
            parseFeed(result, true);
            if (result != null && result.optJSONArray("elements") != null
                    && result.optJSONArray("elements").length() > 0) {
                // Only a reply with a non-empty "elements" array is cached, under the current page
                // number.
                cacheFeedResponse(result, currentFeedPage);
            }
        } else if (successType != null && successType.equalsIgnoreCase("getfeed")) {
            // for initial load/more load...
            if (feedCursor != null && feedCursor.trim().length() > 0) {
                feedCursor = "";
                hasPendingCache = true;
            }
            parseFeed(result, false);
            if (result != null && result.optJSONArray("elements") != null
                    && result.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(result, currentFeedPage);
            }
        } else if (successType != null && successType.equalsIgnoreCase("getfeedrefresh")) {
            // A refresh clears hasPendingCache without touching feedCursor, and its reply is
            // cached as page 1 whatever currentFeedPage is.
            hasPendingCache = false;
            // for refresh load
            parseFeed(result, true);
            if (result != null && result.optJSONArray("elements") != null
                    && result.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(result, 1);
            }
        } else if (successType != null && successType.equals(videoRequestTag)) {
            // The video load and video cache tags clear hasPendingCache and leave feedCursor as it
            // is, unlike getfeed.
            hasPendingCache = false;
            parseFeed(result, false);
            if (result != null && result.optJSONArray("elements") != null
                    && result.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(result, currentFeedPage);
            }
        } else if (successType != null && successType.equals(videoCacheTag)) {
            hasPendingCache = false;
            parseFeed(result, false);
            if (result != null && result.optJSONArray("elements") != null
                    && result.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(result, currentFeedPage);
            }
        } else if (successType != null && successType.equals(videoRefreshTag)) {
            hasPendingCache = false;
            parseFeed(result, true);
            if (result != null && result.optJSONArray("elements") != null
                    && result.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(result, 1);
            }
        } else if (successType != null && successType.equalsIgnoreCase("getTimeline")) {
            // Each of the three sections maps an id to a details string. Business ids are matched
            // against an item's business id, and movie and product ids against its content id,
            // ignoring case. Sections are applied in order, so when an item matches both a movie
            // and a product key, the product details win. Work is items times keys per section.
            try {
                if (result != null) {
                    JSONObject businessResult = new JSONObject();
                    JSONObject movieResult = new JSONObject();
                    JSONObject productResult = new JSONObject();
                    // A missing section stays an empty object, which matches nothing.
                    // optJSONObject gives null for a non-object value, which is why each section
                    // is null-checked before iterating.
                    if (result.has("business_details"))
                        businessResult = result.optJSONObject("business_details");
                    if (result.has("movie_details"))
                        movieResult = result.optJSONObject("movie_details");
                    if (result.has("product_details"))
                        productResult = result.optJSONObject("product_details");
                    for (String key : feedItemMap.keySet()) {
                        if (businessResult != null) {
                            Iterator<String> businessIt = businessResult.keys();
                            while (businessIt.hasNext()) {
                                String timelineid = businessIt.next();
                                if (timelineid.equalsIgnoreCase(feedItemMap.get(key).getBusinessId())) {
                                    feedItemMap.get(key).setDetailsJson(businessResult.getString(timelineid));
                                }
                            }
                        }
                        if (movieResult != null) {
                            Iterator<String> movieIt = movieResult.keys();
                            while (movieIt.hasNext()) {
                                String timelineid = movieIt.next();
                                if (timelineid.equalsIgnoreCase(feedItemMap.get(key).getContentId())) {
                                    feedItemMap.get(key).setDetailsJson(movieResult.getString(timelineid));
                                }
                            }
                        }
                        if (productResult != null) {
                            Iterator<String> productIt = productResult.keys();
                            while (productIt.hasNext()) {
                                String timelineid = productIt.next();
                                if (timelineid.equalsIgnoreCase(feedItemMap.get(key).getContentId())) {
                                    feedItemMap.get(key).setDetailsJson(productResult.getString(timelineid));
                                }
                            }
                        }
                    }
                }

                // One full redraw after all items are updated. If an exception is thrown, it is
                // printed, items updated before it keep their new details, and the redraw is
                // skipped.
                if (feedAdapter2 != null) feedAdapter2.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (successType != null && successType.equalsIgnoreCase("getFratings")) {
            try {
                if (result != null) {
                    // Ratings follow the same matching rules as the timeline branch, read from the
                    // business_rate, movie_rate and product_rate objects under "frating".
                    JSONObject ratingObj = result.optJSONObject("frating");
                    if (ratingObj != null) {
                        JSONObject businessRating = ratingObj.optJSONObject("business_rate");
                        JSONObject movieRating = ratingObj.optJSONObject("movie_rate");
                        JSONObject productRating = ratingObj.optJSONObject("product_rate");

                        for (String key : feedItemMap.keySet()) {
                            if (businessRating != null) {
                                Iterator<String> businessIt = businessRating.keys();
                                while (businessIt.hasNext()) {
                                    String timelineid = businessIt.next();
                                    if (timelineid.equalsIgnoreCase(feedItemMap.get(key).getBusinessId())) {
                                        feedItemMap.get(key).setRating(businessRating.getString(timelineid));
                                    }
                                }
                            }
                            if (movieRating != null) {
                                Iterator<String> movieIt = movieRating.keys();
                                while (movieIt.hasNext()) {
                                    String timelineid = movieIt.next();
                                    if (timelineid.equalsIgnoreCase(feedItemMap.get(key).getContentId())) {
                                        feedItemMap.get(key).setRating(movieRating.getString(timelineid));
                                    }
                                }
                            }
                            if (productRating != null) {
                                Iterator<String> productIt = productRating.keys();
                                while (productIt.hasNext()) {
                                    String timelineid = productIt.next();
                                    if (timelineid.equalsIgnoreCase(feedItemMap.get(key).getContentId())) {
                                        feedItemMap.get(key).setRating(productRating.getString(timelineid));
                                    }
                                }
                            }
                        }
                    }
                }
                if (feedAdapter2 != null) feedAdapter2.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (successType.equals(hidePostAction) || successType.equals(unhidePostTag)) {
        } else if (successType.equals(reportPostAction)) {
            showInfoDialog();
        } else if (successType.equals("ADD_INTEREST_REQUESTTAG")) {
        } else if (successType.contains(unfollowTag)) {
            // Expects the tag as unfollowTag$id$name. The name replaces "####" in the toast and
            // the item is marked "B". A tag missing either field throws out of this method,
            // because this branch has no catch.
            String[] parts = successType.split("\\$");
            String id = parts[1];
            String name = parts[2];
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.follow_person_toast_unfolow).replace("####", name));
            updateItemStatus(id, "B");
        } else if (successType.contains(followTag)) {
            String[] parts = successType.split("\\$");
            String id = parts[1];
            String name = parts[2];
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.follow_person_toast_folow).replace("####", name));
            // Marks the item "A", which equals sortOrder, so the next follow action on this post
            // shows the unfollow dialog.
            updateItemStatus(id, "A");
        } else if (successType.equalsIgnoreCase(FAVOURITE_TYPE)) {
            try {
                // Toggles the flag: "0" becomes "1", and anything else, including a missing key
                // for which optString gives "", becomes "0". The adapter is notified at
                // itemPosition + 1 because its positions run one ahead of feedItems2.
                String status = result.optString("show_fav");
                if (feedItems2.get(itemPosition).getDetails() != null) {
                    if (status != null && status.equalsIgnoreCase("0")) {
                        result.put("show_fav", "1");
                        feedItems2.get(itemPosition).setDetailsJson(result.toString());
                        if (feedAdapter2 != null) {
                            feedAdapter2.notifyItemChanged(itemPosition + 1);
                            feedAdapter2.notifyDataSetChanged();
                        }
                    } else {
                        result.put("show_fav", "0");
                        feedItems2.get(itemPosition).setDetailsJson(result.toString());
                        if (feedAdapter2 != null) {
                            feedAdapter2.notifyItemChanged(itemPosition + 1);
                            feedAdapter2.notifyDataSetChanged();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (successType.contains(addInterestTag)) {
            // Same '$' parsing as the failure branch, but it stores interestSuccessType (2) for
            // the key.
            String[] parts = successType.split("\\$");
            try {
                String key = parts[1];
                interestCounts.put(key, interestSuccessType);
            } catch (Exception ignored) {
            }
        } else if (successType.contains(addVideoTag)) {
            // Stores reactionTypeAngry (2) for the key parsed from the second '$' part. A tag
            // without '$' is swallowed by the catch.
            String[] parts = successType.split("\\$");
            try {
                String key = parts[1];
                reactionIndexByKey.put(key, reactionTypeAngry);
            } catch (Exception ignored) {
            }
        } else if (successType.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE)) {
            openShare(result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // When a timestamp was recorded, the time elapsed since it is computed and the stored
            // value is reset to 0, so the next resume skips this block.
            if (0 != lastRefreshTime2) {
                long nowTime = System.currentTimeMillis();
                long diff = nowTime - lastRefreshTime2;
                long minutes = (diff / 1000 / 60);
                lastRefreshTime2 = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Marks the fragment inactive and records this tab as the active social tab on the app
            // instance. Failures are swallowed.
            isActive = false;
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.TAB_SOCIAL);
        } catch (Exception ignore) {
        }
        try {
            // The interval is read in seconds. For example, "timer": 30 schedules RefreshTask to
            // run immediately and then every 30000 ms. A task is scheduled only when the value
            // differs from lastRefreshTime, so resuming again with the same interval adds nothing.
            if (cachedResponse.optLong("timer", 0) > 0) {
                if (refreshTimer == null)
                    refreshTimer = new Timer();
                if (lastRefreshTime != cachedResponse.optLong("timer", 0)) {
                    refreshTimer.schedule(new RefreshTask(), 0, cachedResponse.optLong("timer", 5) * 1000);
                }
                lastRefreshTime = cachedResponse.optLong("timer", 0);
            } else {
                // With no positive interval, the timer is cancelled, purged and dropped, and
                // lastRefreshTime returns to 0, so a later positive interval builds a new Timer
                // and schedules again.
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer.purge();
                    refreshTimer = null;
                    lastRefreshTime = 0;
                }
            }
        } catch (Exception ignored) {
        }
        try {
            HomepageUtils.setupNotificationBadge(headerText, bannerLayout, getActivity());
        } catch (Exception ignore) {
        }
    }

    /**
     * The end of the list counts as reached when firstVisibleItem + visibleItemCount >=
     * totalItemCount. For example, 10 + 5 >= 15 triggers a load when 15 rows exist.
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getAdapter() == null) {
            return;
        }
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (!isLoading && !allowScrollLoad && feedItems2.size() > 0) {
                isLoading = true;
                allowScrollLoad = true;
                lastCursor = "";
                beforeAge = "";
                shareTitle = "";

                // the last post in the list gives the cursor for the next page
                for (int i = feedItems2.size() - 1; i >= 1; i--) {
                    // Items without a post are skipped while walking backwards. The loop stops at
                    // index 1, so index 0 is never used as the cursor.
                    if (feedItems2.get(i).getPost() != null) {
                        beforeAge = feedItems2.get(i).getPost().getTimestamp();
                        shareTitle = String.valueOf(feedItems2.get(i).getPost().getId());
                        break;
                    }
                }

                // With no usable timestamp or id, both flags are cleared so that a later scroll
                // can try again, and the page number is not bumped.
                if (!(beforeAge != null && beforeAge.trim().length() > 0
                        && shareTitle != null && shareTitle.trim().length() > 0)) {
                    isLoading = false;
                    allowScrollLoad = false;
                    return;
                }

                // The page is incremented before the connectivity check, so when offline it stays
                // incremented, and both flags stay true after onConnectionError.
                currentFeedPage++;
                // The "foryou" feed type loads through the getfeed tag. Every other feed type
                // loads through the video request tag.
                if (feedType.equalsIgnoreCase("foryou")) {
                    if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        loadFeed(currentFeedPage, false, "getfeed");
                    } else {
                        onConnectionError();
                    }
                } else {
                    if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        loadVideoFeed(currentFeedPage, false, videoRequestTag);
                    } else {
                        onConnectionError();
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Builds a payload with socialplusicon true and show "0", wraps it in a
            // DisablePauseEvent, and hands it to the default EventBus instance. Any failure is
            // swallowed.
            JSONObject json = new JSONObject();
            json.put("socialplusicon", true);
            json.put("show", "0");
            EventBus.getDefault().post(new DisablePauseEvent(json));

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSocialAction(int mAction, int pos, boolean isFeed, int feedPos) {
        // Every action needs a complete profile. Report, hide and follow open a confirmation
        // dialog with this fragment as the listener. Any action other than those, SHARE_ITEM and
        // SHARE goes to showActionDialog.
        if (HomepageUtils.isUserProfileComplete()) {
            if (mAction == ActionType.REPORT) {
                DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.alert_report_ttl), VectorApp.getInstance().getResources().getString(R.string.alert_report_desc), pos, ActionType.REPORT, this, isFeed, feedPos);
            } else if (mAction == ActionType.HIDE) {
                DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.alert_hide_ttl), VectorApp.getInstance().getResources().getString(R.string.alert_hide_desc), pos, ActionType.HIDE, this, isFeed, feedPos);
            } else if (mAction == ActionType.FOLLOW) {
                // Picks the dialog by comparing the post's follow status with sortOrder. The
                // poster's user name replaces "####" in either description.
                if (feedItems2.get(pos).getPost().getFollowStatus().equals(sortOrder)) {
                    DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.alert_unfollow_ttl), VectorApp.getInstance().getResources().getString(R.string.alert_unfollow_desc).replace("####", feedItems2.get(pos).getPost().getUserName()), pos, ActionType.FOLLOW, this, isFeed, feedPos);
                } else {
                    DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.alert_follow_txt), VectorApp.getInstance().getResources().getString(R.string.alert_follow_desc).replace("####", feedItems2.get(pos).getPost().getUserName()), pos, ActionType.FOLLOW, this, isFeed, feedPos);
                }
            } else if (mAction == ActionType.SHARE_ITEM) {
                showPostShareOptions(mAction, pos);
            } else if (mAction != ActionType.SHARE) {
                showActionDialog(mAction, pos, isFeed, feedPos);
            } else if (mAction == ActionType.SHARE) {
                showShareOptions(mAction, pos, isFeed, feedPos);
            }
        } else {
            // An incomplete profile opens login with request code 997. The action type, position
            // and share flags go into the VERIFICATIONOBJ extra as a JSON string.
            Intent loginInent = new Intent(getActivity(), LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", "fromSocialAction");
                object.put("type", mAction);
                object.put("position", pos);
                object.put("isshare", isFeed);
                object.put("sharepos", feedPos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginInent.putExtra("VERIFICATIONOBJ", object.toString());
            startActivityForResult(loginInent, 997);
        }
    }

    /**
     * Returns the visible share of the view as a whole percentage. For a height of 200, a visible
     * top at 50 gives (200 - 50) * 100 / 200 = 75, and a visible bottom at 120 gives 60. A null
     * view gives 0. A zero height throws on division, and the catch returns 0.
     */
    public int getVisiblePercent(View v) {
        if (v != null) {
            try {
                v.getLocalVisibleRect(visibleRect);
                int height = v.getHeight();
                if (isTopVisible()) {
                    return ((height - visibleRect.top) * 100 / height);
                } else {
                    if (isPartiallyVisible(height)) {
                        return (visibleRect.bottom * 100 / height);
                    }
                }
                if (!isFullyHidden()) {
                    return 100;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public void setLanguageName(String languageName) {
        // Keeps the previous name in selectedLanguageName before storing the new one in memory and
        // in preferences.
        selectedLanguageName = this.languageName;
        this.languageName = languageName;
        PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", languageName);
    }

    public void onUnhidePost(int itemPosition) {
        // Offline, only the no_intr toast is shown and the item keeps its hidden state.
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            FeedItem feedItem = feedItems2.get(itemPosition);
            feedItem.setHidden(false);

            // The item is shown again locally before the request is sent. Adapter positions run
            // one ahead of feedItems2, and the range notify redraws every row from this one
            // onwards.
            feedAdapter2.notifyItemChanged(itemPosition + 1);
            feedAdapter2.notifyItemRangeChanged(itemPosition + 1, feedAdapter2.getItemCount());

            String quosie = "";

            // For START_PAGE items whose post type is "SHARE", the id of the original shared post
            // is sent. Other START_PAGE items and TAB_PUBLISHER items send their own post id. Any
            // other feed type sends quosie unchanged, as "".
            if (String.valueOf(START_PAGE).equals(feedItem.getFeedType())) {
                if (feedItem.getPost().getPostType() != null && feedItem.getPost().getPostType().trim().length() > 0
                        && feedItem.getPost().getPostType().trim().equals("SHARE")) {
                    quosie = String.valueOf(feedItem.getShareInfo().getOriginalPost().getId());
                } else {
                    quosie = String.valueOf(feedItem.getPost().getId());
                }
            } else if (String.valueOf(TAB_PUBLISHER).equals(feedItem.getFeedType())) {
                quosie = String.valueOf(feedItem.getPost().getId());
            }
            feedItem.setHideState(0);
            // Replies under unhidePostTag fall into empty branches of both response handlers, so
            // the local state set here stands either way.
            AnalyticsTracker.getInstance(getActivity()).requestUnhidePost(this, quosie, unhidePostTag, itemPosition);

        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_intr));
        }
    }

    public void onReactionRequested(int itemPosition, Point anchor) {
        showReactionPopup(itemPosition, anchor);
    }

    /** A row asks for the reaction picker at the given screen point. */
    @Override
    public void setItemPosition(int itemPosition, Point anchor) {
        onReactionRequested(itemPosition, anchor);
    }

    public void fetchAndPostNews() {
        try {
            // fetchRunningCountry is subscribed on the io scheduler and its result is delivered on
            // the main thread to postNewsResponse, with errors going to onCacheError. The try only
            // catches exceptions thrown while building the chain.
            fetchRunningCountry()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::postNewsResponse, this::onCacheError);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns languageCode, which names the language slot in the cache preference key.
     */
    public String getReview() {
        return languageCode;
    }

    /*
     * Hosts a social feed list and handles the actions its rows report back. The fragment owns
     * feedItems2, the FeedItem list that FeedAdapter draws. Each item at list index p appears at
     * adapter row p + 1. Pages are loaded through an Rx observable and delivered to postFeedResponse
     * on the main thread. Row actions (reactions, hiding, unhiding with follow, editing) change the
     * FeedItem in place, rebind the affected adapter rows, and then report to AnalyticsTracker with
     * this fragment passed along. Visibility changes choose a PlayerSelector, which is applied to the
     * container 200 ms later.
     */
    /**
     * Implements the adapter, network and dialog callback interfaces, so one instance receives every
     * row action and response for this feed.
     */
    private int currentPage = 1;

    /**
     * getCachedObservable is subscribed on the io scheduler, and its result is observed on the
     * main thread. Success goes to postFeedResponse and stream errors go to onFeedError. Any
     * exception thrown while building the chain is dropped, and then no callback runs.
     */
    public void loadFeed(String strUrl) {
        try {
            getCachedObservable(strUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        postFeedResponse(s);
                    }, throwable -> onFeedError(throwable));
        } catch (Exception e) {
        }
    }

    public void retry() {
        // Runs only while the activity is alive and the network is reachable. Otherwise it does
        // nothing and shows no message.
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                boolean networkStatus = NetworkUtils.getInstance().isNetworkAvailable(getActivity());
                if (networkStatus) {
                    // All three checks are needed because the item count and first visible
                    // position come from the layout manager, and the child count comes from the
                    // container.
                    if (feedContainer != null && layoutManager != null && feedContainer.getLayoutManager() != null) {
                        childCount = feedContainer.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        // Both flags are cleared so that the repeated onScroll call is not blocked
                        // by a load still marked as pending.
                        allowScrollLoad = false;
                        isLoading = false;
                        onScroll(feedContainer, firstVisiblePosition, childCount, totalItemCount);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unhides a post and follows its author. The method finds the user id and name from the
     * sub-post, the original post of a share, or the post itself. It then clears the hidden flag,
     * calls updatePostField(id, "A"), and sends followPerson with the PROMO flag. When offline, it
     * only shows a toast.
     */
    @Override
    public void setControlsVisible(int mainPosition, boolean isSub, int subPosition) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            FeedItem item = feedItems2.get(mainPosition);
            String strId = "";
            String areaCode = "";
            boolean isPromo = false;
            // A sub-position is used only when isSub is true and it is not negative. A negative
            // sub-position falls through to the main-post branch.
            if (isSub && subPosition >= 0) {
                strId = item.getSharedPosts().getPosts().get(subPosition).getUserId();
                areaCode = item.getSharedPosts().getPosts().get(subPosition).getUserName();
            } else {
                // For a SHARE post the author of the original post is followed, not the person who
                // shared it. The type is trimmed before the exact comparison.
                if (item.getPost().getPostType() != null && item.getPost().getPostType().trim().length() > 0 && item.getPost().getPostType().trim().equals("SHARE")) {
                    strId = item.getSharedPosts().getOriginalPost().getUserId();
                    areaCode = item.getSharedPosts().getOriginalPost().getUserName();
                    // The PROMO check is exact and case-sensitive, with no trimming. For example,
                    // "promo" or "PROMO " leaves isPromo false.
                    if (item.getSharedPosts().getOriginalPost().getPostType() != null && item.getSharedPosts().getOriginalPost().getPostType().equals("PROMO")) {
                        isPromo = true;
                    }
                } else {
                    strId = item.getPost().getUserId();
                    areaCode = item.getPost().getUserName();
                    if (item.getPost().getPostType() != null && item.getPost().getPostType().equals("PROMO")) {
                        isPromo = true;
                    }
                }
            }
            // Sub-posts store hidden as a Long, where 0L means shown. Main items use a boolean.
            if (isSub && subPosition >= 0) {
                item.getSharedPosts().getPosts().get(subPosition).setHidden(0L);
            } else {
                item.setHidden(false);
            }
            // The local state is updated before the network call, so the row reflects the change
            // even if the follow request fails.
            updatePostField(strId, "A");
            AnalyticsTracker.getInstance(getActivity()).followPerson(this, strId, followTag + "$" + strId + "$" + areaCode, mainPosition, isPromo);

        } else {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Shows a reaction picker above the screen point p for the item at position. Each image child
     * of the row layout is bound to the reactionNames entry with the same index. The layout must
     * have no more than six children, or a click on a later child fails when it indexes the array.
     */
    @Override
    public void setItemSize(int position, Point p, int imagePos) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.row_popup_reaction, null, false);
        LinearLayout linearLayout = customView.findViewById(R.id.linear);
        HomepageUtils.setRoundedBackground(linearLayout, in.juspay.hypersdk.R.color.white, 2131100691, 1);

        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            // A final copy of i is needed because the anonymous listener cannot capture the
            // changing loop variable.
            final int index = i;
            AppCompatImageView iv = (AppCompatImageView) linearLayout.getChildAt(i);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (languagePopup != null) {
                        if (languagePopup.isShowing()) {
                            languagePopup.dismiss();
                        }
                    }

                    // Takes the type id after the '$' separator. For example, child 2 gives
                    // "haha$3", split gives ["haha", "3"], and the id is 3. The item is read from
                    // feedItems2 at click time, not when the popup opens.
                    bindItem(feedItems2.get(position), Integer.parseInt(reactionNames[index].split("\\$")[1]), imagePos, position);

                }
            });
        }


        // A new popup is created on every call and replaces the field, so dismissal from a click
        // applies only to the newest one.
        languagePopup = new PopupWindow(getActivity());
        languagePopup.setContentView(customView);
        // The background drawable, together with outside-touchable and focusable, lets a tap
        // outside the popup or the back key dismiss it.
        languagePopup.setBackgroundDrawable(new BitmapDrawable());
        languagePopup.setOutsideTouchable(true);
        languagePopup.setFocusable(true);
        // Converts 50 dp to pixels. At density 2.0, yMargin is 100. With p = (400, 900), the popup
        // is placed at x = 340 and y = 800, above and slightly left of the touch.
        int yMargin = (int) (getResources().getDisplayMetrics().density * 50.0f);
        languagePopup.showAtLocation(customView, Gravity.TOP, p.x - 60, p.y - yMargin);
    }


    /**
     * Marks a post hidden and reports it with the "hidepost" action. For a sub-post the PostDetail
     * id is used. For a SHARE post the id of the original post is used. Otherwise the post's own
     * id is used. When offline, nothing changes and a toast is shown.
     */
    public void hidePost(int p, boolean isSub, int subPosition) {

        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

            // The first item is scrolled to the top first so its collapsed row stays in view. Any
            // scroll error is ignored.
            if (p == 0) {
                try {
                    feedContainer.smoothScrollToPosition(0);
                } catch (Exception e) {
                }
            }

            VectorApp.getInstance().toString();
            String testString = "Ravi post hide position " + p;
            String strId = "";
            FeedItem item = feedItems2.get(p);
            if (isSub && subPosition >= 0) {
                strId = String.valueOf(item.getSharedPosts().getPosts().get(subPosition).getId());
                item.getSharedPosts().getPosts().get(subPosition).setHidden(1L);
                item.getSharedPosts().getPosts().get(subPosition).setHideType(PAGE_FIRST);
                // The list index p is drawn at adapter row p + 1. Rebinding the range from that
                // row onward also redraws the rows below it.
                feedAdapter2.notifyItemChanged(p + 1);
                feedAdapter2.notifyItemRangeChanged(p + 1, feedAdapter2.getItemCount());
            } else {
                if (item.getPost().getPostType() != null && item.getPost().getPostType().trim().length() > 0 && item.getPost().getPostType().trim().equals("SHARE")) {
                    strId = String.valueOf(item.getSharedPosts().getOriginalPost().getPostId());
                    item.setHidden(true);
                    // START_PAGE is the hide type for main and shared posts, while sub-posts get
                    // PAGE_FIRST.
                    item.setHideType(START_PAGE);
                    feedAdapter2.notifyItemChanged(p + 1);
                    feedAdapter2.notifyItemRangeChanged(p + 1, feedAdapter2.getItemCount());
                } else {
                    strId = String.valueOf(item.getPost().getPostId());
                    item.setHidden(true);
                    item.setHideType(START_PAGE);
                    feedAdapter2.notifyItemChanged(p + 1);
                    feedAdapter2.notifyItemRangeChanged(p + 1, feedAdapter2.getItemCount());
                }
            }
            // Reporting happens after the local change, so the post stays hidden locally whatever
            // the request returns.
            AnalyticsTracker.getInstance(getActivity()).hidePost(this, strId, hidePostAction, p);

        } else {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        // The superclass call comes first so the fragment's visibility state is updated before the
        // player logic runs.
        super.setUserVisibleHint(isVisible);
        if (isVisible) {
            playerSelector = PlayerSelector.DEFAULT;
            try {
                // If layoutManager is still null, the exception is caught below. The selector
                // update and screen tracking after the try block still run.
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                int videoIndex = -1;
                int area = -1;
                // pick the visible video card with the largest visible area
                for (int i = first; i <= last; i++) {
                    View v = layoutManager.findViewByPosition(i);
                    // A row is a candidate only if getPreviousItemType returns 3 for it and
                    // isPreviousVideo is true. For example, if rows 4 and 5 show 60% and 80%,
                    // videoIndex ends as 5. On a tie the earlier row is kept because the
                    // comparison is strict.
                    if (v != null && getPreviousItemType(i) == 3 && isPreviousVideo(i)) {
                        if (area == -1) {
                            area = getVisiblePercent(v.findViewById(R.id.cardview));
                            videoIndex = i;
                        } else if (getVisiblePercent(v.findViewById(R.id.cardview)) > area) {
                            area = getVisiblePercent(v.findViewById(R.id.cardview));
                            v = layoutManager.findViewByPosition(i - 1);
                            videoIndex = i;
                        }
                    } else {
                        v = layoutManager.findViewByPosition(i);
                    }
                }
                if (videoIndex != -1) {
                    View view = layoutManager.findViewByPosition(videoIndex);
                    if (view != null) {

                        if (!feedItems2.get(videoIndex).isVideoPaused()) {
                            int areaVideo = getVisiblePercent(view.findViewById(R.id.cardview));
                        }
                    }
                    // Rebinds the chosen row so the adapter can start or refresh its player under
                    // the DEFAULT selector.
                    feedAdapter2.notifyItemChanged(videoIndex);
                }
            } catch (Exception e) {

            }
        } else {
            // NONE is set when the fragment is hidden, so the container stops selecting players
            // once the delayed update runs.
            playerSelector = PlayerSelector.NONE;
        }
        // The selector is applied after 200 ms and not at once. The null check covers a view that
        // was destroyed before the delay ended.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (feedContainer != null) {
                        feedContainer.setPlayerSelector(playerSelector);
                    }
                } catch (Exception e) {

                }
            }
        }, 200);

        if (isVisible) {
            try {
                // The screen name is the class name plus the feed type. For example, feedType
                // "news" gives "SocialFeedFragment_news".
                VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName() + "_" + feedType, getClass().getSimpleName() + "_" + feedType);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hides a post in the profile path using the item's own post id, without any share or sub-post
     * lookup. Rows from p + 1 onward are rebound after the flag is set and again after the hide
     * type is set to TAB_PUBLISHER. The hide is then reported with the "hidepost" action.
     */
    public void hideProfilePost(int p) {

        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

            if (p == 0) {
                try {
                    feedContainer.smoothScrollToPosition(0);
                } catch (Exception e) {
                }
            }

            VectorApp.getInstance().toString();
            String testString = "Ravi post hide profile position " + p;
            String strId = "";
            FeedItem item = feedItems2.get(p);
            strId = String.valueOf(item.getPost().getPostId());
            item.setHidden(true);
            feedAdapter2.notifyItemChanged(p + 1);
            feedAdapter2.notifyItemRangeChanged(p + 1, feedAdapter2.getItemCount());
            item.setHidden(true);
            item.setHideType(TAB_PUBLISHER);
            feedAdapter2.notifyItemChanged(p + 1);
            feedAdapter2.notifyItemRangeChanged(p + 1, feedAdapter2.getItemCount());
            AnalyticsTracker.getInstance(getActivity()).hidePost(this, strId, hidePostAction, p);

        } else {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
        }

    }


    /**
     * Opens the right editor for the item at p. UPOST opens AddStatusActivity with the image, link
     * or text type. For entity type 0, a POST opens the check-in editor and any other post type
     * opens the business review form. Entity types 1 and 2 open RateBusinessFragment. A null post
     * type, a non-numeric entity type or a bad coordinate is caught at the end and only printed.
     */
    public void openPostEditor(int p, boolean isSub, int subPosition) {

        try {
            // With no post there is nothing to edit, so the method returns silently.
            if (feedItems2.get(p).getPost() == null) {
                return;
            } else if (feedItems2.get(p).getPost().getPostType().equalsIgnoreCase("UPOST")) {
                Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                ArrayList<FeedItem> feedItemList = new ArrayList<>();
                feedItemList.add(feedItems2.get(p));
                intent.putExtra("SOCIAL_DATA", feedItemList);
                // The image type wins when the post has at least one image. Otherwise a link needs
                // a non-blank url, title and image url. For example, a link whose image url is
                // blank falls back to the text type.
                if (feedItems2.get(p).getContent().getImages() != null
                        && feedItems2.get(p).getContent().getImages().getItems() != null
                        && feedItems2.get(p).getContent().getImages().getItems().size() > 0) {
                    intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_IMAGE);
                } else if (feedItems2.get(p).getContent().getLink() != null
                        && feedItems2.get(p).getContent().getLink().getUrl() != null
                        && feedItems2.get(p).getContent().getLink().getUrl().trim().length() > 0
                        && feedItems2.get(p).getContent().getLink().getTitle() != null
                        && feedItems2.get(p).getContent().getLink().getTitle().trim().length() > 0
                        && feedItems2.get(p).getContent().getLink().getImageUrl() != null
                        && feedItems2.get(p).getContent().getLink().getImageUrl().trim().length() > 0) {
                    intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_LINK);
                } else {
                    intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_TEXT);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
            } else if (Integer.parseInt(feedItems2.get(p).getEntityType()) == 0) {
                if (feedItems2.get(p).getPost().getPostType().equalsIgnoreCase("POST")) {
                    // With a business doc id the check-in uses the business name. Without one, it
                    // uses the location name and an empty doc id.
                    if (feedItems2.get(p).getDocId() != null && feedItems2.get(p).getDocId().trim().length() > 0) {
                        CheckInItem checkInData = new CheckInItem();
                        checkInData.setDocId(feedItems2.get(p).getDocId());
                        checkInData.setName(feedItems2.get(p).getBusinessName());
                        checkInData.setTitle(feedItems2.get(p).getBusinessName());
                        checkInData.setPlaceName(feedItems2.get(p).getContent().getLocation().getName());
                        // The coordinates are strings parsed to doubles, for example "19.07"
                        // becomes 19.07. A null or malformed value throws and ends the method in
                        // the outer catch.
                        checkInData.setLatitude(Double.parseDouble(feedItems2.get(p).getContent().getLocation().getLatitude()));
                        checkInData.setLongitude(Double.parseDouble(feedItems2.get(p).getContent().getLocation().getLongitude()));
                        checkInData.setLabel(feedItems2.get(p).getBusinessName());
                        Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                        // Mode 2 and the check-in type are sent together with the item and its
                        // CheckInItem, so AddStatusActivity opens prefilled.
                        intent.putExtra(AddStatusActivity.EXTRA_MODE, 2);
                        ArrayList<FeedItem> feedItemList = new ArrayList<>();
                        feedItemList.add(feedItems2.get(p));
                        intent.putExtra("SOCIAL_DATA", feedItemList);
                        intent.putExtra("checkin_data", checkInData);
                        intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_CHECKIN);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                    } else {
                        CheckInItem checkInData = new CheckInItem();
                        checkInData.setDocId("");
                        checkInData.setName(feedItems2.get(p).getContent().getLocation().getName());
                        checkInData.setTitle(feedItems2.get(p).getContent().getLocation().getName());
                        checkInData.setPlaceName(feedItems2.get(p).getContent().getLocation().getName());
                        checkInData.setLatitude(Double.parseDouble(feedItems2.get(p).getContent().getLocation().getLatitude()));
                        checkInData.setLongitude(Double.parseDouble(feedItems2.get(p).getContent().getLocation().getLongitude()));
                        checkInData.setLabel(feedItems2.get(p).getContent().getLocation().getName());
                        Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                        intent.putExtra(AddStatusActivity.EXTRA_MODE, 2);
                        ArrayList<FeedItem> feedItemList = new ArrayList<>();
                        feedItemList.add(feedItems2.get(p));
                        intent.putExtra("SOCIAL_DATA", feedItemList);
                        intent.putExtra("checkin_data", checkInData);
                        intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_CHECKIN);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    RateBusinessFragment ratefragment = new RateBusinessFragment();
                    bundle.putString("doc_id", feedItems2.get(p).getDocId());
                    bundle.putString("business_name", feedItems2.get(p).getBusinessName());
                    // extraInfo must be valid JSON. A missing "area" or "paidstatus" key becomes
                    // an empty string, but invalid JSON jumps to the outer catch.
                    JSONObject jsonObject = new JSONObject(feedItems2.get(p).getExtraInfo());
                    bundle.putString("business_area", jsonObject.optString("area", ""));
                    bundle.putString("paid_status", jsonObject.optString("paidstatus", ""));
                    bundle.putString("revid", feedItems2.get(p).getPost().getReviewId());
                    // The rating string is parsed to a float, for example "4" becomes 4.0f. The
                    // review id and edit_option true make the form edit an existing review.
                    bundle.putFloat("over_all_rating", Float.parseFloat(feedItems2.get(p).getPost().getRating()));
                    bundle.putBoolean("edit_option", true);
                    bundle.putBoolean("frmsocial", true);
                    ArrayList<FeedItem> feedItemList = new ArrayList<>();
                    feedItemList.add(feedItems2.get(p));
                    bundle.putParcelableArrayList("SOCIAL_DATA", feedItemList);
                    // The review form is opened as a fragment screen tagged "rateBusiness" with an
                    // empty JSON object. The check-in path starts an activity instead.
                    VectorApp.getInstance().openFragmentScreen(getActivity(), ratefragment, bundle, "rateBusiness", new JSONObject());
                }
            } else if (Integer.parseInt(feedItems2.get(p).getEntityType()) == 1) {
                if (feedItems2.get(p).getExtraInfo() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(feedItems2.get(p).getExtraInfo());

                        // A category review needs a non-blank catId. Without one the tap does
                        // nothing.
                        if (jsonObject.optString("catId", "").trim().length() > 0) {
                            Bundle bundle = new Bundle();
                            RateBusinessFragment ratefragment = new RateBusinessFragment();
                            // Rating type 1 marks a category review. The catId is sent as doc_id
                            // and the item's doc id as national_cat_id.
                            bundle.putInt(RateBusinessFragment.EXTRA_RATING_TYPE, 1);
                            bundle.putString("doc_id", jsonObject.optString("catId", ""));
                            bundle.putString("national_cat_id", feedItems2.get(p).getDocId());
                            bundle.putString("business_name", feedItems2.get(p).getBusinessName());
                            // There is no area in extraInfo here, so the running area saved in
                            // preferences is used, and paid status is left empty.
                            bundle.putString("business_area", PrefUtil.getString(getActivity(), "jd_running_area"));
                            bundle.putString("paid_status", "");
                            bundle.putString("revid", feedItems2.get(p).getPost().getReviewId());
                            bundle.putFloat("over_all_rating", Float.parseFloat(feedItems2.get(p).getPost().getRating()));
                            bundle.putBoolean("edit_option", true);
                            bundle.putBoolean("frmsocial", true);
                            ArrayList<FeedItem> feedItemList = new ArrayList<>();
                            feedItemList.add(feedItems2.get(p));
                            bundle.putParcelableArrayList("SOCIAL_DATA", feedItemList);
                            VectorApp.getInstance().openFragmentScreen(getActivity(), ratefragment, bundle, "rateBusiness", new JSONObject());
                        }

                    } catch (Exception e) {

                    }
                }
            } else if (Integer.parseInt(feedItems2.get(p).getEntityType()) == 2) {
                if (feedItems2.get(p).getExtraInfo() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(feedItems2.get(p).getExtraInfo());

                        // Entity type 2 is keyed on "id" in extraInfo and uses rating type 0, but
                        // otherwise builds the same bundle as the category branch.
                        if (jsonObject.optString("id", "").trim().length() > 0) {
                            Bundle bundle = new Bundle();
                            RateBusinessFragment ratefragment = new RateBusinessFragment();
                            bundle.putInt(RateBusinessFragment.EXTRA_RATING_TYPE, 0);
                            bundle.putString("doc_id", jsonObject.optString("id", ""));
                            bundle.putString("national_cat_id", feedItems2.get(p).getDocId());
                            bundle.putString("business_name", feedItems2.get(p).getBusinessName());
                            bundle.putString("business_area", PrefUtil.getString(getActivity(), "jd_running_area"));
                            bundle.putString("paid_status", "");
                            bundle.putString("revid", feedItems2.get(p).getPost().getReviewId());
                            bundle.putFloat("over_all_rating", Float.parseFloat(feedItems2.get(p).getPost().getRating()));
                            bundle.putBoolean("edit_option", true);
                            bundle.putBoolean("frmsocial", true);
                            ArrayList<FeedItem> feedItemList = new ArrayList<>();
                            feedItemList.add(feedItems2.get(p));
                            bundle.putParcelableArrayList("SOCIAL_DATA", feedItemList);
                            VectorApp.getInstance().openFragmentScreen(getActivity(), ratefragment, bundle, "rateBusiness", new JSONObject());
                        }

                    } catch (Exception e) {

                    }
                }
            }


        } catch (Exception e) {
            // Every failure in the routing above ends here. The stack trace is printed and no
            // screen opens.
            e.printStackTrace();
        }
    }

    /*
     * Displays a social feed held in feedItems2 and keeps it current by handling app-wide EventBus
     * events, each delivered on the main thread and handed to an update helper that patches the
     * matching feed state. The largest piece of logic, openShareOrEdit, inspects one feed item and
     * opens the right editing screen: the share editor, the status composer, a check-in composer, or a
     * rating fragment opened through the application object. Network changes drive paging: on
     * reconnect the fragment either resumes scroll paging from the current list position or restarts
     * the first page load behind a shimmer placeholder, depending on hasLoaded. The paging flags, page
     * counter, feedMode and feedType are shared between the event handlers and the loading calls.
     * Every event handler swallows its exceptions, so a failed update leaves the feed unchanged and
     * never reaches the event poster.
     */
    /**
     * The fragment passes itself as the callback object to other components, for example as the first
     * argument of sendFollowRequest in followPerson.
     */
    private String nextPageKey = "";

    /**
     * When this equals 3, network events only call loadFeed2(activeTag) and skip the paging and
     * adapter updates.
     */
    private int feedMode = 1;


    @Override
    public void logPlaybackEvent(String event, String id) {

    }

    public void onBitmapReady(Bitmap bitmap, int position) {

    }

    @Override
    public void setupPlayerViews(RelativeLayout layout, RelativeLayout container, YoutubePlayerJustdialWithActivity youtubePlayer, int newState, int videoWidth, int videoHeight) {

    }

    public void onFeedPaused() {

    }

    @Override
    public void releasePlayer() {

    }



    public void onPostActionSelected(String postId, String action, View view) {

    }

    @Override
    public void attachMediaPlayer(MediaPlayer mediaPlayer) {

    }

    @Override
    public int getPlayerState() {
        return 8;
    }

    public void onFeedLoadFinished() {

    }

    @Override
    public void pausePlayback() {

    }

    public void onItemSelected(int position) {

    }

    @Override
    public void resumePlayback() {

    }

    /**
     * Routes one item to an editor. With isEdit true and sharePosition 0, it opens
     * SocialShareActivity for sharer 0. With isEdit true but sharePosition -1, the edit branch is
     * skipped and the item is handled like a non-edit request. A non-edit item opens something
     * only when its action type is exactly "SHARE" after trimming. The screen then depends on the
     * original post type and the numeric entity type. Any exception, including a failed number
     * parse or a missing nested object, ends the method silently with no screen opened.
     */
    public void openShareOrEdit(final int itemIndex, final boolean isEdit, final int sharePosition) {
        try {
            // An item with no feed info opens nothing.
            if (feedItems2.get(itemIndex).getFeedInfo() != null) {
                if (isEdit && sharePosition >= 0) {
                    Intent intent = new Intent(getActivity(), SocialShareActivity.class);
                    ArrayList<FeedItem> post = new ArrayList<>();
                    post.add(feedItems2.get(itemIndex));
                    intent.putExtra("SOCIAL_DATA", post);

                    // The sharer id is converted with String.valueOf, so the "sharerid" extra is a
                    // string whatever type getSharerId returns.
                    intent.putExtra("sharerid", String.valueOf(feedItems2.get(itemIndex).getShareInfo().getSharers().get(sharePosition).getSharerId()));
                    intent.putExtra("editpost", true);
                    // Null or whitespace-only share text is replaced by an empty string, so the
                    // receiver gets a non-null "sharetext" extra.
                    if (feedItems2.get(itemIndex).getShareInfo().getSharers().get(sharePosition).getShareText() != null && feedItems2.get(itemIndex).getShareInfo().getSharers().get(sharePosition).getShareText().trim().length() > 0) {
                        intent.putExtra("sharetext", feedItems2.get(itemIndex).getShareInfo().getSharers().get(sharePosition).getShareText());
                    } else {
                        intent.putExtra("sharetext", "");
                    }
                    startActivity(intent);
                } else if (feedItems2.get(itemIndex).getFeedInfo() != null && feedItems2.get(itemIndex).getFeedInfo().getActionType() != null &&
                        feedItems2.get(itemIndex).getFeedInfo().getActionType().trim().length() > 0 && feedItems2.get(itemIndex).getFeedInfo().getActionType().trim().equals("SHARE")) {
                    // Compared case-insensitively, so "upost" also matches; a null post type
                    // throws and is swallowed by the outer catch.
                    if (feedItems2.get(itemIndex).getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("UPOST")) {
                        Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                        ArrayList<FeedItem> post = new ArrayList<>();
                        post.add(feedItems2.get(itemIndex));
                        intent.putExtra("SOCIAL_DATA", post);
                        // Post type is chosen in priority order: images win, then a link preview
                        // whose URL, title and image are all non-blank, otherwise text. For
                        // example, an item with one image and a full link preview is sent as
                        // POST_TYPE_IMAGES.
                        if ((feedItems2.get(itemIndex).getContent().getImages() != null && feedItems2.get(itemIndex).getContent().getImages().getList() != null && feedItems2.get(itemIndex).getContent().getImages().getList().size() > 0)) {
                            intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_IMAGES);
                        } else if (feedItems2.get(itemIndex).getContent().getLinkPreview() != null && feedItems2.get(itemIndex).getContent().getLinkPreview().getUrl() != null &&
                                feedItems2.get(itemIndex).getContent().getLinkPreview().getUrl().trim().length() > 0 && feedItems2.get(itemIndex).getContent().getLinkPreview().getTitle() != null &&
                                feedItems2.get(itemIndex).getContent().getLinkPreview().getTitle().trim().length() > 0 && feedItems2.get(itemIndex).getContent().getLinkPreview().getImage() != null &&
                                feedItems2.get(itemIndex).getContent().getLinkPreview().getImage().trim().length() > 0) {
                            intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_LINK);
                        } else {
                            intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_TEXT);
                        }
                        intent.putExtra("issharedpost", true);
                        startActivity(intent);
                        // overridePendingTransition takes the enter and exit animation resource
                        // ids for the activity just started.
                        getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                    } else {
                        // Entity type is stored as a string and parsed here; a non-numeric value
                        // throws NumberFormatException, which the outer catch swallows. Values
                        // other than 0, 1 and 2 open nothing.
                        if (Integer.parseInt(feedItems2.get(itemIndex).getEntityType()) == 0) {
                            // An original of type "POST" reopens as a check-in; any other original
                            // type for entity 0 opens the business rating editor.
                            if (feedItems2.get(itemIndex).getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST")) {
                                // With a doc id, the check-in is tied to the business and the
                                // business name fills title and subtitle. Without one, the
                                // location name fills every text field and the doc id is set to
                                // "".
                                if (feedItems2.get(itemIndex).getDocId() != null && feedItems2.get(itemIndex).getDocId().trim().length() > 0) {
                                    CheckInItem checkInData = new CheckInItem();
                                    checkInData.setDocId(feedItems2.get(itemIndex).getDocId());
                                    checkInData.setName(feedItems2.get(itemIndex).getBusinessName());
                                    checkInData.setTitle(feedItems2.get(itemIndex).getBusinessName());
                                    checkInData.setPlaceName(feedItems2.get(itemIndex).getContent().getLocation().getName());
                                    // Latitude and longitude arrive as strings; a malformed value
                                    // aborts the whole method through the outer catch.
                                    checkInData.setLatitude(Double.parseDouble(feedItems2.get(itemIndex).getContent().getLocation().getLatitude()));
                                    checkInData.setLongitude(Double.parseDouble(feedItems2.get(itemIndex).getContent().getLocation().getLongitude()));
                                    checkInData.setLabel(feedItems2.get(itemIndex).getBusinessName());
                                    Intent intentshare = new Intent(getActivity(), AddStatusActivity.class);
                                    intentshare.putExtra(AddStatusActivity.EXTRA_LAUNCH_MODE, 2);
                                    ArrayList<FeedItem> post = new ArrayList<>();
                                    post.add(feedItems2.get(itemIndex));
                                    intentshare.putExtra("SOCIAL_DATA", post);
                                    intentshare.putExtra("checkin_data", checkInData);
                                    intentshare.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_CHECKIN);
                                    intentshare.putExtra("issharedpost", true);
                                    startActivity(intentshare);
                                    getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                                } else {
                                    CheckInItem checkInData = new CheckInItem();
                                    checkInData.setDocId("");
                                    checkInData.setName(feedItems2.get(itemIndex).getContent().getLocation().getName());
                                    checkInData.setTitle(feedItems2.get(itemIndex).getContent().getLocation().getName());
                                    checkInData.setPlaceName(feedItems2.get(itemIndex).getContent().getLocation().getName());
                                    checkInData.setLatitude(Double.parseDouble(feedItems2.get(itemIndex).getContent().getLocation().getLatitude()));
                                    checkInData.setLongitude(Double.parseDouble(feedItems2.get(itemIndex).getContent().getLocation().getLongitude()));
                                    checkInData.setLabel(feedItems2.get(itemIndex).getContent().getLocation().getName());
                                    Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                                    intent.putExtra(AddStatusActivity.EXTRA_LAUNCH_MODE, 2);
                                    ArrayList<FeedItem> post = new ArrayList<>();
                                    post.add(feedItems2.get(itemIndex));
                                    intent.putExtra("SOCIAL_DATA", post);
                                    intent.putExtra("checkin_data", checkInData);
                                    intent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_CHECKIN);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                                }
                            } else {
                                // Business rating edit: the area and paid status come from the
                                // item's extra JSON, with "" when a key is absent.
                                Bundle detailBundle = new Bundle();
                                RateBusinessFragment rateBusinessFragment = new RateBusinessFragment();
                                detailBundle.putString("doc_id", feedItems2.get(itemIndex).getDocId());
                                detailBundle.putString("business_name", feedItems2.get(itemIndex).getBusinessName());
                                // The extra JSON is parsed as an object; invalid JSON throws
                                // JSONException, which the outer catch swallows, so nothing opens.
                                JSONObject jsonObject = new JSONObject(feedItems2.get(itemIndex).getExtraJson());
                                String area_fragment = jsonObject.optString("area", "");
                                detailBundle.putString("business_area", area_fragment);
                                String paid_status = jsonObject.optString("paidstatus", "");
                                detailBundle.putString("paid_status", paid_status);
                                // The review id and rating come from the original post, so the
                                // editor starts from the review being shared.
                                detailBundle.putString("revid", String.valueOf(feedItems2.get(itemIndex).getShareInfo().getOriginalPost().getReviewId()));
                                // The rating string is parsed to a float, e.g. "4.5" becomes 4.5f;
                                // a non-numeric rating aborts through the catch.
                                detailBundle.putFloat("over_all_rating", Float.parseFloat(feedItems2.get(itemIndex).getShareInfo().getOriginalPost().getRating()));
                                detailBundle.putBoolean("edit_option", true);
                                detailBundle.putBoolean("frmsocial", true);
                                ArrayList<FeedItem> post = new ArrayList<>();
                                post.add(feedItems2.get(itemIndex));
                                detailBundle.putParcelableArrayList("SOCIAL_DATA", post);
                                detailBundle.putBoolean("issharedpost", true);
                                // The rating screen is opened through the application object with
                                // the "rateBusiness" tag and an empty JSON object.
                                VectorApp.getInstance().openFragmentScreen(getActivity(), rateBusinessFragment, detailBundle, "rateBusiness", new JSONObject());
                            }
                        } else if (Integer.parseInt(feedItems2.get(itemIndex).getEntityType()) == 1) {
                            // Category rating edit: it needs non-null extra JSON with a non-blank
                            // "catId", otherwise nothing opens.
                            if (feedItems2.get(itemIndex).getExtraJson() != null) {
                                JSONObject jsonObject = new JSONObject(feedItems2.get(itemIndex).getExtraJson());
                                if (jsonObject.optString("catId", "").trim().length() > 0) {
                                    Bundle catBundle = new Bundle();
                                    RateBusinessFragment rateBusinessFragment = new RateBusinessFragment();
                                    catBundle.putInt(RateBusinessFragment.RATE_TYPE_KEY, 1);
                                    // Here doc_id takes the catId from the JSON and
                                    // national_cat_id takes the item's doc id, the reverse of the
                                    // business branch, where doc_id is the item's own doc id.
                                    catBundle.putString("doc_id", jsonObject.optString("catId", ""));
                                    catBundle.putString("national_cat_id", feedItems2.get(itemIndex).getDocId());
                                    catBundle.putString("business_name", feedItems2.get(itemIndex).getBusinessName());
                                    // The area comes from the stored "jd_running_area" preference,
                                    // not from the post, and the paid status is always empty.
                                    String area_fragment = PrefUtil.getString(getActivity(), "jd_running_area");
                                    catBundle.putString("business_area", area_fragment);
                                    String paid_status = "";
                                    catBundle.putString("paid_status", paid_status);
                                    catBundle.putString("revid", String.valueOf(feedItems2.get(itemIndex).getShareInfo().getOriginalPost().getReviewId()));
                                    catBundle.putFloat("over_all_rating", Float.parseFloat(feedItems2.get(itemIndex).getShareInfo().getOriginalPost().getRating()));
                                    catBundle.putBoolean("edit_option", true);
                                    catBundle.putBoolean("frmsocial", true);
                                    ArrayList<FeedItem> post = new ArrayList<>();
                                    post.add(feedItems2.get(itemIndex));
                                    catBundle.putParcelableArrayList("SOCIAL_DATA", post);
                                    catBundle.putBoolean("issharedpost", true);
                                    VectorApp.getInstance().openFragmentScreen(getActivity(), rateBusinessFragment, catBundle, "rateBusiness", new JSONObject());
                                }
                            }
                        } else if (Integer.parseInt(feedItems2.get(itemIndex).getEntityType()) == 2) {
                            // Keyword rating edit: it mirrors the category branch but reads "id"
                            // from the JSON and sets RATE_TYPE_KEY to 0 instead of 1.
                            if (feedItems2.get(itemIndex).getExtraJson() != null) {
                                JSONObject jsonObject = new JSONObject(feedItems2.get(itemIndex).getExtraJson());
                                if (jsonObject.optString("id", "").trim().length() > 0) {
                                    Bundle keywordBundle = new Bundle();
                                    RateBusinessFragment rateBusinessFragment = new RateBusinessFragment();
                                    keywordBundle.putInt(RateBusinessFragment.RATE_TYPE_KEY, 0);
                                    keywordBundle.putString("doc_id", jsonObject.optString("id", ""));
                                    keywordBundle.putString("national_cat_id", feedItems2.get(itemIndex).getDocId());
                                    keywordBundle.putString("business_name", feedItems2.get(itemIndex).getBusinessName());
                                    String area_fragment = PrefUtil.getString(getActivity(), "jd_running_area");
                                    keywordBundle.putString("business_area", area_fragment);
                                    String paid_status = "";
                                    keywordBundle.putString("paid_status", paid_status);
                                    keywordBundle.putString("revid", String.valueOf(feedItems2.get(itemIndex).getShareInfo().getOriginalPost().getReviewId()));
                                    keywordBundle.putFloat("over_all_rating", Float.parseFloat(feedItems2.get(itemIndex).getShareInfo().getOriginalPost().getRating()));
                                    keywordBundle.putBoolean("edit_option", true);
                                    keywordBundle.putBoolean("frmsocial", true);
                                    ArrayList<FeedItem> post = new ArrayList<>();
                                    post.add(feedItems2.get(itemIndex));
                                    keywordBundle.putParcelableArrayList("SOCIAL_DATA", post);
                                    keywordBundle.putBoolean("issharedpost", true);
                                    VectorApp.getInstance().openFragmentScreen(getActivity(), rateBusinessFragment, keywordBundle, "rateBusiness", new JSONObject());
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
     * Works only when online; offline it shows a toast and leaves the item untouched. The item is
     * changed locally (setFollowed(false) and updatePostField with "A") before the request is
     * sent, so the list changes without waiting for a response.
     */
    public void followPerson(int pos) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem data = feedItems2.get(pos);
            String feedid = data.getFeedInfo().getFeedId();
            String feedtype = data.getFeedInfo().getFeedType();
            data.setFollowed(false);
            updatePostField(feedid, "A");

            // The request tag packs the follow tag, feed id and feed type into one '$'-separated
            // string, e.g. feed id "123" and type "post" give
            // "followpersonfeedrowfollow$123$post".
            AnalyticsTracker.getInstance(getActivity()).sendFollowRequest(this, feedid, followTag + "$" + feedid + "$" + feedtype, pos, false);
        } else {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Reloads the feed in the current language when online; offline it only shows a toast.
     */
    public void refreshFeed2() {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            reloadOnLanguageChange(selectedLanguageName);
        } else {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Every subscription here is sticky, so on registration the handler also receives the last
     * matching event posted earlier, and ThreadMode.MAIN runs it on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PostResultEvent event) {
        int requestCode = event.getRequestCode();
        try {
            // Request code 1 needs a feed item and forwards it; code 0 forwards a null item; any
            // other code, or code 1 without an item, is ignored.
            if (requestCode == 1 && event.getFeedItem() != null) {
                FeedItem feedItem = event.getFeedItem();
                requestLikeCheck(event.getPostId(), feedItem, requestCode);
            } else if (requestCode == 0) {
                requestLikeCheck(event.getPostId(), null, requestCode);
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FeedTextEvent event) {
        try {
            // The key and value from the event are applied to the event's feed item by
            // updateItemText.
            updateItemText(event.getFeedItem(), event.getKey(), event.getValue());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReactionEvent event) {
        try {
            // If getData throws, the stack trace is printed and the handler returns; only that
            // path returns normally.
            event.getData();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
            }
            return;
        }
        // Reaching this point always ends in a NullPointerException.
        throw null;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RatingEvent event) {
        try {
            // Rating, review id and opinion are passed straight to updateItemField.
            updateItemField(event.getRating(), event.getReviewId(), event.getOpinion());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {
        try {
            // Unlike refreshFeed2, this refresh runs without a connectivity check.
            refreshFeedSilently();
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PauseVideoEvent event) {
        try {
            // Pauses whatever index is stored, including -1.
            pauseVideo(currentPlayingIndex);
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SocialShare event) {
        try {
            // The share result's item, request code and intent are forwarded to onItemResult.
            onItemResult(event.getFeedItem(), event.getRequestCode(), event.getIntent());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PostStatusEvent event) {
        try {
            // The post id and new status are passed to updatePostField.
            updatePostField(event.getPostId(), event.getStatus());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FollowEvent event) {
        try {
            // The item status is updated before the visible promo rows; if the first call throws,
            // the promo update is skipped.
            updateItemStatus(event.getPostId(), event.getStatus());
            notifyVisiblePromoItems(event.getPostId(), event.getStatus());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CheckInResult event) {
        try {
            // The event payload is not read; a check-in result only triggers updateUserNames.
            updateUserNames();
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FeedItemChangedEvent event) {
        try {
            // The metadata flag is passed along with the item so updateItemReaction can tell which
            // kind of update it is.
            updateItemReaction(event.getFeedItem(), event.isMetadata());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityResultEvent event) {
        try {
            // A null intent throws on the next line and the event is dropped by the outer catch.
            Intent data = event.getIntent();

            // An "imagelist" extra takes precedence; "SOCIAL_DATA" is checked only when it is
            // absent. A media update failure is printed, not rethrown.
            if (data.hasExtra("imagelist")) {
                try {
                    updateItemMedia(data.getParcelableArrayListExtra("imagelist"), data.getStringExtra("text"), data.getStringExtra("revid"));
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                    }
                }
            } else if (data.hasExtra("SOCIAL_DATA")) {
                // A rating result also carries SOCIAL_DATA, so this flag is checked first; it
                // applies the rating fields and returns before any reaction update.
                if (data.getBooleanExtra("frmrating", false)) {
                    updateItemField(data.getStringExtra("rating"), data.getStringExtra("revid"), data.getStringExtra("opinion"));
                    return;
                }

                // Only the first parcelled item is used; an empty list throws and the event is
                // dropped.
                FeedItem feedItem = (FeedItem) data.getParcelableArrayListExtra("SOCIAL_DATA").get(0);

                // The "metadata" extra, default false, is forwarded as the flag argument of
                // updateItemReaction.
                boolean isVideo = data.getBooleanExtra("metadata", false);
                updateItemReaction(feedItem, isVideo);
            }

        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeEvent event) {
        try {
            boolean isConnected = NetworkUtils.getInstance().isConnected(VectorApp.getInstance());
            // In mode 3 the only reaction is a reload through loadFeed2 when online; disconnecting
            // in this mode does nothing.
            if (feedMode == 3) {
                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance()) && feedMode == 3) {
                    errorLayout2.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    loadFeed2(activeTag);
                }
                return;
            }
            // The adapter is told the new connection state and its last row is redrawn; an empty
            // or null adapter skips this.
            if (feedAdapter2 != null && feedAdapter2.getItemCount() > 0) {
                feedAdapter2.isConnected(isConnected);
                feedAdapter2.notifyItemChanged(feedAdapter2.getItemCount() - 1);
            }
            if (isConnected) {
                if (hasLoaded) {
                    // Continue paging from the current scroll position.
                    if (feedAdapter2.isFooterEnabled()) {
                        // Paging resumes only when the adapter footer is enabled and the list, its
                        // layout manager and the stored layout manager all exist.
                        if (feedContainer != null && layoutManager != null && feedContainer.getLayoutManager() != null) {
                            visibleItemCount = feedContainer.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            allowScrollLoad = false;
                            isLoading = false;
                            // onScroll is called with the current position and counts, as if the
                            // user had scrolled.
                            onScroll(feedContainer, firstVisiblePosition, visibleItemCount, totalItemCount);
                        }
                    }
                } else {
                    // With nothing loaded yet, the error and empty layouts are hidden and the
                    // shimmer placeholder runs while the first page reloads.
                    errorLayout2.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    shimmerLayout.startShimmer();
                    // Compared case-insensitively; any other feedType, including the default "",
                    // loads the video feed instead.
                    if (feedType.equalsIgnoreCase("foryou")) {
                        loadFeed(currentFeedPage, false, "getfeed");
                    } else {
                        loadVideoFeed(currentFeedPage, false, videoRequestTag);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(VideoPlaybackEvent playbackEvent) {
    }


    @Override
    public void onAlertDialogCancel() {

    }

    public void onFeedTagChanged(String feedTag) {

    }

    public void onFeedEmpty() {

    }

    public void onImageLoaded(final String url, final Bitmap bitmap, final int itemIndex) {



    }

}
