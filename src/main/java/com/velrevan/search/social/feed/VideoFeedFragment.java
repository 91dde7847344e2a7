/*
 * Runs a video feed screen. It loads a strip of category tabs and a strip of languages, then pages
 * video posts for the first tab, caching both answers in shared preferences by country and
 * language so a stored copy can be shown before the network answers. Network calls, through
 * ResultPageApi or AnalyticsTracker, pass this fragment and a string tag, and onResponseSuccess or
 * onResponseFailure dispatch on that tag; follow and promo tags carry extra values after '$'. The
 * adapter has a header row, so list index i of feedItems is adapter position i + 1 throughout.
 * Scrolling chooses the most visible video to play, marks posts seen and asks for the next page
 * with an age and rev id cursor. Reactions, follows and hides change the list at once and rebind
 * the row, and EventBus events keep like and follow state in step with other screens.
 */
package com.velrevan.search.social.feed;

import android.app.Dialog;
import com.google.gson.Gson;
import com.velrevan.search.social.ToroExoPlayer;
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
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SessionHelper;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselTab;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.NewsImage;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model.Review;
import com.velrevan.search.model.ReviewThread;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.PostActionHolder;
import com.velrevan.search.social.SharedUser;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialPost2;
import com.velrevan.search.social.SocialPost;
import com.velrevan.search.social.SocialReview;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.events.BaseRecord;
import com.velrevan.search.social.events.ClearReactionEvent;
import com.velrevan.search.social.events.CursorRecord;
import com.velrevan.search.social.events.FlagArgument;
import com.velrevan.search.social.events.LabelPair;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.events.SourceRecord;
import com.velrevan.search.social.events.VideoHolder;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.AlertOptionsDialog;
import com.velrevan.search.social.video.DialogActionListener;
import com.velrevan.search.social.video.SearchFilterSource;
import com.velrevan.search.social.video.ShareOptionsDialog;
import com.velrevan.search.social.video.SocialVideoFeedAdapter;
import com.velrevan.search.social.video.VideoPageHost;
import com.velrevan.search.social.video.VideoActionListener;
import com.velrevan.search.social.video.VideoSearchFragment;
import com.velrevan.search.social.video.VideoViewHolder;
import com.velrevan.search.tabsearch.CategoryBottomSheet;
import com.velrevan.search.tabsearch.FilterBottomSheet;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.TabSelectionListener;
import com.velrevan.search.tabsearch.TabsPagerAdapter;
import com.velrevan.search.tabsearch.TopicSelectionListener;
import com.velrevan.search.social.feed.SocialFeedFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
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

// Fragment for the video feed screen: category tabs, a language strip and an auto-playing video feed
public class VideoFeedFragment extends Fragment implements ResponseCallback, TabSelectionListener, SearchFilterSource, TopicSelectionListener, SocialCallback, DialogActionListener, VideoActionListener, VideoPageHost {
    //top tab adapter
    private TopicAdapter topicAdapter;
    //language tab adapter
    private LanguageAdapter languageAdapter;
    /**
     * The failure paths show errorLayout and noInternetLayout together. retryText inside them gets
     * its click handler from showErrorState or showEmptyState, whichever failure came last, so the
     * same text retries either the tab load or the feed load.
     */
    private RelativeLayout errorLayout;
    private RelativeLayout noInternetLayout;
    private TextView retryText;
    private RecyclerView tabsRecycler;
    private RecyclerView languagesRecycler;
    /**
     * Holds the video rows. It is given the adapter as its cache manager, and it receives the
     * current playerSelector 200 ms after each change rather than at once.
     */
    private Container feedContainer;
    /**
     * Public, but onCreateView turns pull-to-refresh off and clears its spinner, so it never
     * starts a reload here.
     */
    public SwipeRefreshLayout refreshLayout;
    private View rootView;
    /**
     * Counts feed pages asked for beyond the first. checkLoadMoreFeed raises it, and
     * showEmptyState lowers it after a failed page but never below 1.
     */
    private int loadMoreCount = 1;
    /**
     * Load-more lock. Both flags start true, so no second page can be requested before the first
     * page has been parsed. checkLoadMoreFeed sets both true when it sends a page request, and
     * parseFeedElements clears both after a non-empty page. Another request may go out only while
     * both are false.
     */
    private boolean canLoadMore = true;
    private boolean isLoadingMore = true;
    private LinearLayoutManager layoutManager;
    /**
     * Scroll snapshot written by the feed scroll listener and by loadMoreFeed, then handed to
     * checkLoadMoreFeed for the end-of-list test.
     */
    private int visibleItemCount;
    private int firstVisibleItem;
    private int totalItemCount;
    private RelativeLayout emptyStateLayout;
    private RelativeLayout scrollTopButton;
    private LinearLayout loadingLayout;
    private LinearLayout tabsEmptyLayout;
    private RelativeLayout notificationLayout;
    private TextView notificationCount;
    private AppBarLayout appBarLayout;
    /**
     * Read from jd_running_country, with 'in' as the default, in onCreateView. Requests use it for
     * the country-specific udid key and the dial code.
     */
    private String countryCode;
    private TextView titleText;
    private AppCompatImageView menuButton;
    private AppCompatImageView searchButton;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Category tabs from the tabs response, refilled by parseVideoTabs and extended by
     * appendVideoResults. Entry 0 gives the feed its categoryHash and is handed to a newly built
     * feed adapter, so the adapter can only be built while at least one tab exists.
     */
    private ArrayList<GeneralTabModel> videoTabs = new ArrayList<>();
    /**
     * Language choices from the 'language' array of the tabs response; setPosition indexes into
     * it.
     */
    private ArrayList<LanguageItem> languages = new ArrayList<>();
    /**
     * Index into languages of the current language. parseVideoTabs sets it when a locale code
     * equals languageCode, and setPosition sets it on a pick; getCount reports it.
     */
    private int selectedLanguageIndex = 0;
    /**
     * Sent as 'lang' in every request and part of both preferences cache keys. setLanguageCode
     * moves the old value into previousLanguageCode, so saveLanguageSelection can undo one
     * language switch that failed or happened offline.
     */
    private String languageCode = "en";
    private String previousLanguageCode = "en";
    /**
     * Display name of the language, paired with the code in the same way. reloadVideos puts the
     * old and new names in its loading dialog.
     */
    private String languageName = "English";
    private String previousLanguageName = "English";
    /**
     * Tag that retryLoad and the FlagArgument event send again after a failure. onCreateView sets
     * it to videosTabRequestTag.
     */
    private String currentRequestTag = "";
    /**
     * Tab request tags. The plain tag shows the shimmer and the full error page on failure. The
     * load-more tag appends tabs. The two cache tags refresh silently after stored tabs were shown
     * and only update the stored copy and the language strip. The language-change tag rolls the
     * language back if no tabs come back.
     */
    private String videosTabRequestTag = "VIDEOS_TAB_REQUEST_TAG";
    private String videosTabLoadMoreTag = "VIDEOS_TAB_REQUEST_TAG_LOAD_MORE";
    private String videosTabCacheTag = "VIDEOS_TAB_CACHE_REQUEST_TAG";
    private String socialNewsCacheLanguageTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG_LANGUAGE_CHANGE";
    private String socialNewsLanguageChangeTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_LANGUAGE_CHANGE";
    /**
     * Sent as 'category' with each feed request and part of the feed cache key. It comes from the
     * 'chash' argument in onCreateView, but parseVideoTabs replaces it with the first tab's chash
     * every time it runs.
     */
    public String categoryHash;
    /**
     * Echo value: parseFeedElements stores the response's 'ctopic', and requestVideoFeed sends it
     * back with the next page. A response without the key stores an empty string.
     */
    private String currentTopic = "";
    /**
     * Gates the cache-first display in loadFeedResponse and, together with feedPageNo 1, the
     * writing of the feed cache.
     */
    private boolean firstPage = true;
    /**
     * ps and np of the tab requests, 20 tabs a page. checkLoadMoreTabs raises pageNumber, and
     * reloadVideos puts it back to 1.
     */
    private int pageSize = 20;
    private int pageNumber = 1;
    /**
     * Tab paging lock. Both start true and are cleared by parseVideoTabs or by a non-empty
     * appendVideoResults. checkLoadMoreTabs asks for the next tab page only while both are false,
     * and sets them true. An empty tab page leaves them true, which ends tab paging.
     */
    private boolean tabsLoading = true;
    private boolean feedLoading = true;
    /**
     * 1 while a visible tab request runs, 2 once tabs are parsed, 3 after any failed request. The
     * FlagArgument event retries only in state 3, and onCreateView checks it when it hands back an
     * existing view.
     */
    private int loadState = 1;
    /**
     * Set in onPause and cleared in onResume. Rows read it through isAutoPlayBlocked and
     * isPlaybackPaused.
     */
    private boolean isPaused = false;
    /**
     * Becomes true after the first non-empty feed page has been parsed. From then on an empty page
     * only switches off the adapter's loading row, and a failed request rolls back page counters
     * instead of showing the error page.
     */
    private boolean feedLoaded = false;
    /**
     * Added to selectedLanguageIndex in getCount; parseVideoTabs resets it to 0.
     */
    int tabOffset;
    /**
     * Extra parameters copied into every tab request after the fixed ones. A key such as 'lang',
     * written by setPosition, therefore replaces the fixed value. getFilter hands out this same
     * map, so changes made through it reach the next request.
     */
    private HashMap<String, String> filters = new HashMap<>();
    private AlertOptionsDialog reactionDialog;
    /**
     * Feed cursor: the age and rev id of the last list entry that has an owner. checkLoadMoreFeed
     * sets them, and they are sent as before_age and remove_revid. Both are empty for the first
     * page.
     */
    private String beforeAge = "";
    private String removeRevId = "";
    /**
     * Feed page number sent as pgNo. It is raised for each page request and lowered again on
     * failure, but not below 1.
     */
    int feedPageNo = 1;
    /**
     * Rows of the feed in display order, including carousel and sponsored placeholders inserted
     * between posts. Adapter position p shows feedItems[p - 1], because position 0 is the header,
     * so every notify call below adds 1 to the list index.
     */
    private ArrayList<FeedItem> feedItems = new ArrayList<>();
    /**
     * Posts keyed by their owner's rev id, kept in insertion order. parseFeedElements adds each
     * parsed post; the carousel and sponsored placeholders are not entered.
     */
    private LinkedHashMap<String, FeedItem> feedItemsById = new LinkedHashMap<>();
    /**
     * DEFAULT while the page is visible and NONE while hidden, as set by setUserVisibleHint.
     * feedContainer receives it 200 ms after each change.
     */
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    /**
     * Built by parseFeedElements whenever the container has no adapter, and then reused for later
     * pages. reloadVideos detaches it from the container, so the next parsed page builds a new
     * one.
     */
    private SocialVideoFeedAdapter feedAdapter;
    /**
     * Feed request tags. The plain tag appends a page. The cache tag marks the refresh sent after
     * a cached page was shown, and a non-empty answer to it replaces the whole list.
     */
    private String socialVideoRequestTag = "socialvideorequesttag";
    private String socialVideoCacheRequestTag = "socialvideocacherequesttag";
    /**
     * True while the list shows cached rows that the network answer has not replaced yet.
     * loadFeedResponse sets it; it is cleared when the refresh answers with elements or fails.
     */
    public boolean cacheLoaded = false;
    /**
     * Posts the delayed player selector updates from onCreateView and setUserVisibleHint.
     */
    final Handler mainHandler = new Handler();
    /**
     * Value stored as hideState by hidePost. unhidePost sends the rev id only when it finds this
     * value.
     */
    public static int defaultEmoType = 1;
    private ShareOptionsDialog actionSheetDialog;
    /**
     * Reaction popup from showReactionPopup. Each icon click dismisses it before acting.
     */
    PopupWindow sharePopup;
    /**
     * Per-rev-id send state of the promo view call (shown) and the video-view call (click). Absent
     * or None means not sent, One means sent and waiting, and Two means confirmed. trackPromoViews
     * sends only from absent or None, onResponseSuccess moves a key to Two, and onResponseFailure
     * moves it back to None so a later tick retries.
     */
    private HashMap<String, Integer> promoShownCounts = new HashMap<>();
    private HashMap<String, Integer> promoClickCounts = new HashMap<>();
    public int shownStateNone = 0;
    public int shownStateOne = 1;
    public int shownStateTwo = 2;
    public int clickStateNone = 0;
    public int clickStateOne = 1;
    public int clickStateTwo = 2;
    /**
     * Prefixes for the promo tracking tags. The full tag is prefix + '$' + rev id, so both
     * response handlers recover the id from parts[1].
     */
    private String addInterestRequestTag = "addinterestlist";
    private String addVideoRequestTag = "addvideolist";

    /**
     * List index, not adapter position, of the row treated as playing; its player sits at adapter
     * position playingPosition + 1. It starts at 0 and is changed by the scroll listener and
     * setPlayingPosition.
     */
    int playingPosition = 0;
    /**
     * 1 while the feed is idle or being dragged, 0 while it settles after a fling. The delayed
     * scroll-to-top check reads it 500 ms later.
     */
    int scrollState = 0;
    /**
     * Must be 1 for the scroll-to-top button to appear.
     */
    private int scrollTopVisibility = 1;
    /**
     * Scratch rectangle shared by getVisiblePercent and its helpers isTopVisible,
     * isPartiallyVisibleBottom and isFullyHidden. The helpers read whatever the last
     * getLocalVisibleRect call left in it, so they only mean something right after that call.
     */
    final Rect visibleRect = new Rect();
    int lastAdPosition = -1;
    /**
     * List indexes where carousel rows were inserted, read by adjustForAds. It is cleared on
     * reload and when a network refresh replaces cached rows.
     */
    private ArrayList<Integer> adPositions = new ArrayList<>();
    /**
     * While this holds any entry, every scroll event asks the adapter for carousel videos of the
     * current category.
     */
    ArrayList<CarouselSection> adSnippets = new ArrayList<>();

    /**
     * Follow status meaning the user already follows this person. unfollowPerson compares against
     * it, and a successful follow writes 'A' into the rows while an unfollow writes 'B'.
     */
    private String selfMarker = "A";
    /**
     * Tag of the hide call; onResponseSuccess matches it and the unhide tag and does nothing with
     * the answer.
     */
    public String hidePostTag = "hidepost";

    public String unhidePostTag = "unhidepost";
    /**
     * Follow and unfollow tags are sent with '$' + mobile + '$' + name appended. onResponseSuccess
     * matches them with contains and splits on '$', so a '$' inside a name cuts the name shown in
     * the toast at that point.
     */
    public String unfollowTag = "unfollowpersonfeedrow";
    public String followTag = "followpersonfeedrowfollow";

    /**
     * Success with this tag shows the report-complete dialog.
     */
    public String reportTag = "reportpost";
    /**
     * Display width in pixels, taken in onCreateView. Each parsed post takes it as its width and
     * derives its height from it.
     */
    private int screenWidth;
    /**
     * One entry per icon in the reaction popup, in the order of its children. An icon's child
     * index picks the entry; for example, index 2 gives 'haha$3', which is emo type 3.
     */
    String[] reactionTypes = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    /**
     * Display width divided by 2.2; for example, 1080 px gives 490.
     */
    private int halfWidth;

    /**
     * Tab request sent after a flow '2' filter change. A non-empty answer is parsed like a fresh
     * tab load; an empty one changes nothing on screen.
     */
    private String socialNewsFilterRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_FILTER_CHANGE";
    /**
     * Blocking loading dialog for filter and language changes. Both response callbacks dismiss it
     * first, whatever the tag.
     */
    private Dialog progressDialog;

    /**
     * Shows a dialog that cannot be cancelled, with the tab's label in place of '####'. It then
     * asks for the tabs again with the filter tag, so the entry just written to filters takes
     * effect. The dialog stays up until a response callback dismisses it.
     */
    private void showFilterProgress(GeneralTabModel item) {
        try {
            this.progressDialog = LoadingDialog.createLoadingDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.loading_message_dialog_string).replace("####", item.getPassData().getLabel()));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            this.requestVideoTabs(this.socialNewsFilterRequestTag);
        } catch (Exception ex) {
        }
    }

    private void matchFilterTab(GeneralTabModel item, CarouselItem2 frag) {
        ArrayList<GeneralTabModel> tabItems = new ArrayList<>();
        tabItems = this.videoTabs;
        for (int i = 0; i < tabItems.size(); i++) {
            frag.getType().equalsIgnoreCase(tabItems.get(i).getChash());
        }
    }

    /**
     * Announces a follow status change in two ways: a system broadcast with action
     * SOCIAL_RECEIVER_INTENT, and an EventBus NamePair. This fragment subscribes to NamePair as
     * well, so the post also runs updateFeedItemsAfterChange here.
     */
    private void broadcastBlockStatus(String mobile, String status) {
        try {
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialUtils.SOCIAL_FOLLOW_TYPE_ACTION, true);
            intent.putExtra("mobile", mobile);
            intent.putExtra("blockStatus", status);
            VectorApp.getInstance().sendBroadcast(intent);
            // EventBus delivers a MAIN-mode event directly when it is posted from the main thread,
            // so in that case reshares and shared comments are updated before the caller
            // continues.
            EventBus.getDefault().post(new NamePair(mobile, status));
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the per-reaction breakdown in step with a local reaction change. It adds or removes
     * one from the ResultCounts field that stands for that reaction: LIKE uses the review count,
     * LOVE the rating count, HAHA the photo count, WOW the view count, SAD the call count and
     * ANGRY the share count. An emo type that matches none of them changes nothing. Counts have no
     * floor, so removing from 0 gives -1.
     */
    private void updateReactionCount(ResultCounts rate, long emoType, boolean increment) {
        if (emoType == SocialReaction.LIKE) {
            if (increment) rate.setReviewCount(rate.getReviewCount() + 1);
            else rate.setReviewCount(rate.getReviewCount() - 1);
        } else if (emoType == SocialReaction.LOVE) {
            if (increment) rate.setRatingCount(rate.getRatingCount() + 1);
            else rate.setRatingCount(rate.getRatingCount() - 1);
        } else if (emoType == SocialReaction.HAHA) {
            if (increment) rate.setPhotoCount(rate.getPhotoCount() + 1);
            else rate.setPhotoCount(rate.getPhotoCount() - 1);
        } else if (emoType == SocialReaction.WOW) {
            if (increment) rate.setViewCount(rate.getViewCount() + 1);
            else rate.setViewCount(rate.getViewCount() - 1);
        } else if (emoType == SocialReaction.SAD) {
            if (increment) rate.setCallCount(rate.getCallCount() + 1);
            else rate.setCallCount(rate.getCallCount() - 1);
        } else if (emoType == SocialReaction.ANGRY) {
            if (increment) rate.setShareCount(rate.getShareCount() + 1);
            else rate.setShareCount(rate.getShareCount() - 1);
        }
    }

    /**
     * Asks for one page of video posts for categoryHash in the current language, with the user,
     * location and cursor fields. The tag decides how onResponseSuccess treats the answer. With no
     * network it makes no request and goes to showEmptyState, which either shows the error page or
     * rolls back the page counters.
     */
    private void requestVideoFeed(String tag) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            errorLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.GONE);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            // udid uses the country-specific preferences key, with an empty string when nothing is
            // stored. City and area fall back to the running city and area when the user's own are
            // not stored.
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.buildCountryKey("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")));
            params.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")));
            params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
            params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
            // Empty for the first page; checkLoadMoreFeed fills both cursor fields from the last
            // post for later pages.
            params.put("before_age", beforeAge);
            params.put("remove_revid", removeRevId);
            params.put("pgNo", String.valueOf(feedPageNo));
            params.put("lang", getLanguageCode());
            params.put("category", categoryHash);
            params.put("ctopic", currentTopic);
            ResultPageApi.getInstance().fetchFeed(HomepageHelper.createSecondaryService(), params, this, tag, -1);
        } else {
            showEmptyState();
        }
    }

    /**
     * Opens the share screen for one post. It passes the rev id to act on and the post itself as a
     * one-element parcelable list under SOCIAL_DATA, the same key onActivityResult reads back.
     */
    private void openShareActivity(String revId, FeedItem feedItem, View sharedView) {
        Intent intent = new Intent(getActivity(), SocialShareActivity.class);
        intent.putExtra("type", feedItem.getType());
        intent.putExtra("REVID", revId);

        ArrayList<FeedItem> arrayList = new ArrayList<>();
        arrayList.add(feedItem);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", arrayList);
        startActivity(intent);
    }

    /**
     * Inflates the reaction row and wires each icon to react to the post at position2, which is a
     * list index. It then shows the row as a focusable popup above the touch point; a touch
     * outside dismisses it.
     */
    private void showReactionPopup(VideoViewHolder vh, int position2, Point location) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = layoutInflater.inflate(R.layout.layout_reaction_popup, null, false);
        LinearLayout linearLayout = inflate.findViewById(R.id.reactions_lay);

        // Icons are matched to reactionTypes by child index, so the layout must not have more
        // children than the array has entries.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            AppCompatImageView imageView = (AppCompatImageView) linearLayout.getChildAt(i);
            int actionId = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharePopup != null && sharePopup.isShowing()) sharePopup.dismiss();
                    // the emo type is the number after '$' in the reaction entry
                    if (feedItems.get(position2).getOwner().getType().equals("SHARE") && feedItems.get(position2).getShareInfo() != null && feedItems.get(position2).getShareInfo().getComments() != null && feedItems.get(position2).getShareInfo().getComments().size() > 0) {
                        // A shared post that has shared comments takes the reaction on the
                        // original post through onItemClick. Everything else reacts through
                        // onItemLongClick.
                        onItemClick(vh, feedItems.get(position2), Integer.parseInt(reactionTypes[actionId].split("\\$")[1]), position2);
                    } else {
                        // For example, the first icon gives 'like$1', so emo 1 goes to
                        // onItemLongClick along with the list index.
                        onItemLongClick(vh, position2, feedItems.get(position2), Integer.parseInt(reactionTypes[actionId].split("\\$")[1]));
                    }
                }
            });
        }

        sharePopup = new PopupWindow(getActivity());
        sharePopup.setContentView(inflate);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setOutsideTouchable(true);
        sharePopup.setFocusable(true);
        // The popup is placed 60 px left of the touch and 50 dp above it; at density 3.0 that is
        // 150 px up.
        int offsetY = (int) (getResources().getDisplayMetrics().density * 50.0F);
        sharePopup.showAtLocation(inflate, Gravity.TOP, location.x - 60, location.y - offsetY);
    }

    /**
     * Opens the confirm dialog for hide or follow. onAlertDialogCancelWithAction reads the same
     * keys (type, position, isshare, sharepos) from the dialog's JSON reply, so these names must
     * stay in step with that method.
     */
    private void showActionDialog(int type, int itemPosition, boolean formShare, int shareItemPos, String title, String description) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", itemPosition);
        bundle.putInt("type", type);
        bundle.putInt("sharepos", shareItemPos);
        bundle.putBoolean("isshare", formShare);
        bundle.putString("title", title);
        bundle.putString("desc", description);
        reactionDialog = new AlertOptionsDialog();
        reactionDialog.setListener(this);
        reactionDialog.setArguments(bundle);
        reactionDialog.setStyle(DialogFragment.STYLE_NORMAL, 2131951875);
        reactionDialog.setCancelable(true);
        reactionDialog.show(getActivity().getFragmentManager(), "mActionAlertDialog");
    }

    // Fetches top-level video tabs (category + language) from API
    private void requestVideoTabs(String requestType) {
        // Cache refreshes run silently: no shimmer, and loadState is left as it was, because
        // stored tabs are already on screen.
        if (!this.videosTabCacheTag.equalsIgnoreCase(requestType) && !this.socialNewsCacheLanguageTag.equalsIgnoreCase(requestType)) {
            this.shimmerLayout.setVisibility(View.VISIBLE);
            this.shimmerLayout.startShimmer();
            this.loadState = 1;
        }
        // Fixed parameters go in first, then every entry of filters. A LinkedHashMap put on an
        // existing key replaces the value, so a filter can override any fixed key written before
        // it, but not 'ctype', which is written after.
        LinkedHashMap<String, String> methodParams = new LinkedHashMap<>();
        methodParams.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        methodParams.put("udid", SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.buildCountryKey("jd_user_udid", countryCode)));
        methodParams.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
        methodParams.put("ps", String.valueOf(this.pageSize));
        methodParams.put("np", String.valueOf(this.pageNumber));
        methodParams.put("city", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")));
        methodParams.put("area", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")));
        methodParams.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        methodParams.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        methodParams.put("lang", getLanguageCode());
        methodParams.put("lang", getLanguageCode());
        // Append active filters (category, country, etc.)
        for (Map.Entry<String, String> filter : this.filters.entrySet()) {
            methodParams.put(filter.getKey(), filter.getValue());
        }
        methodParams.put("ctype", "video");
        ResultPageApi.getInstance().fetchTabs(HomepageHelper.createDefaultDealsApi(), methodParams, VideoFeedFragment.this, requestType, -1);
    }

    /**
     * Turns a tabs response into the category and language strips and stores it as the cached copy
     * for this country and language. It then picks the first tab as the feed category and starts
     * the feed through loadTabsOrFeed. A missing or empty results array stops after hiding the
     * shimmer and the error layout, leaving the strips and the feed as they were.
     */
    private void parseVideoTabs(JSONObject tabsObject) {
        try {
            this.loadState = 2;
            this.shimmerLayout.stopShimmer();

            this.shimmerLayout.setVisibility(View.GONE);

            errorLayout.setVisibility(View.GONE);

            if (tabsObject == null || tabsObject.optJSONArray("results") == null || tabsObject.optJSONArray("results").length() <= 0) {
                return;
            }

            final String currentCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
            // The cache key is 'videoinstastab_' + country + '_' + language, for example
            // videoinstastab_in_en; onCreateView and reloadVideos read the same key.
            SharedPrefs.putString(VectorApp.getInstance(), "videoinstastab_" + currentCountry + "_" + getLanguageCode(), tabsObject.toString());

            this.shimmerLayout.setVisibility(View.VISIBLE);
            this.tabsEmptyLayout.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.GONE);
            this.errorLayout.setVisibility(View.GONE);

            // Both lists are cleared and refilled in place; on later calls the existing adapters
            // are notified rather than rebuilt.
            this.videoTabs.clear();
            this.languages.clear();

            Gson jsonMapper = new Gson();
            JSONArray resultsArray = tabsObject.optJSONArray("results");
            int resultsLength = resultsArray.length();
            for (int i = 0; i < resultsLength; i++) {
                GeneralTabModel newsTabModel = jsonMapper.fromJson(resultsArray.optJSONObject(i).toString(), GeneralTabModel.class);
                // The raw 'param' object is kept as a string extra, which setTabData passes on to
                // TopicFragment for flow '7' tabs.
                if (resultsArray.optJSONObject(i).optJSONObject("param") != null) {
                    newsTabModel.setExtra(resultsArray.optJSONObject(i).optJSONObject("param").toString());
                }
                this.videoTabs.add(newsTabModel);
            }
            // The response must carry a 'language' array. Without one, length() throws, the outer
            // catch ends the method, and neither the adapters nor the feed are set up.
            JSONArray langArray = tabsObject.optJSONArray("language");
            int langLength = langArray.length();
            for (int i = 0; i < langLength; i++) {
                LanguageItem languageItem = jsonMapper.fromJson(langArray.optJSONObject(i).toString(), LanguageItem.class);
                this.languages.add(languageItem);
                // If no locale code matches, selectedLanguageIndex keeps its previous value.
                if (languageItem.getLocaleCode() != null && this.languageCode.equalsIgnoreCase(languageItem.getLocaleCode())) {
                    this.selectedLanguageIndex = i;
                }
            }

            this.tabOffset = 0;

            if (this.tabsRecycler.getAdapter() == null) {
                this.topicAdapter = new TopicAdapter(getActivity(), this.videoTabs, this);
                this.tabsRecycler.setAdapter(this.topicAdapter);
            } else {
                topicAdapter.notifyDataSetChanged();
            }
            if (this.languagesRecycler.getAdapter() == null) {
                this.languageAdapter = new LanguageAdapter(getActivity(), this.languages, this);
                this.languagesRecycler.setAdapter(languageAdapter);
            } else {
                languageAdapter.notifyDataSetChanged();
            }
            this.tabsRecycler.setVisibility(View.VISIBLE);
            this.languagesRecycler.setVisibility(View.VISIBLE);

            // The first tab decides which category the feed shows; this replaces any 'chash'
            // argument read in onCreateView.
            if (videoTabs != null && videoTabs.size() > 0) {
                categoryHash = videoTabs.get(0).getChash();
            } else {
                categoryHash = tabsObject.optString("chash", "");
            }

            // Clearing both flags lets tab paging begin once the strip is scrolled to its end.
            this.tabsLoading = false;
            this.feedLoading = false;

            try {

                this.tabsRecycler.scrollToPosition(0);
                this.languagesRecycler.smoothScrollToPosition(0);

            } catch (Exception ignore) {
            }
            // Starts the feed: the stored page first if one exists for this category, otherwise a
            // network request.
            loadTabsOrFeed();
        } catch (Exception ignore) {
        }

    }

    /**
     * Adds a further page of tabs to videoTabs and notifies the tab adapter. On an empty page the
     * adapter's header is switched off, and tabsLoading and feedLoading stay true, so
     * checkLoadMoreTabs asks for no more pages.
     */
    private void appendVideoResults(JSONObject response) {
        try {
            if (response != null) {
                if (response != null && response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {
                    Gson jsonMapper = new Gson();
                    JSONArray resultsArray = response.optJSONArray("results");
                    int resultsLength = resultsArray.length();
                    for (int i = 0; i < resultsLength; i++) {
                        GeneralTabModel newsTabModel = jsonMapper.fromJson(resultsArray.optJSONObject(i).toString(), GeneralTabModel.class);
                        if (resultsArray.optJSONObject(i).optJSONObject("param") != null) {
                            newsTabModel.setExtra(resultsArray.optJSONObject(i).optJSONObject("param").toString());
                        }
                        this.videoTabs.add(newsTabModel);
                    }
                    if (this.topicAdapter != null) {
                        this.topicAdapter.notifyDataSetChanged();
                    }
                    this.tabsLoading = false;
                    this.feedLoading = false;
                } else {
                    this.topicAdapter.setHeaderVisible(false);
                    this.topicAdapter.notifyDataSetChanged();
                }
            } else {
                this.topicAdapter.setHeaderVisible(false);
                this.topicAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * Same parameters as requestVideoTabs with the raised pageNumber, but without the shimmer or a
     * change to loadState; the answer comes back under videosTabLoadMoreTag.
     */
    private void requestMoreVideos(String tag) {
        LinkedHashMap<String, String> newsMoreParams = new LinkedHashMap<>();
        newsMoreParams.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        newsMoreParams.put("udid", SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.buildCountryKey("jd_user_udid", countryCode)));
        newsMoreParams.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
        newsMoreParams.put("ps", String.valueOf(this.pageSize));
        newsMoreParams.put("np", String.valueOf(this.pageNumber));
        newsMoreParams.put("city", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")));
        newsMoreParams.put("area", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")));
        newsMoreParams.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        newsMoreParams.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        newsMoreParams.put("lang", getLanguageCode());
        newsMoreParams.put("lang", getLanguageCode());
        for (Map.Entry<String, String> filter : this.filters.entrySet()) {
            newsMoreParams.put(filter.getKey(), filter.getValue());
        }
        newsMoreParams.put("ctype", "video");
        ResultPageApi.getInstance().fetchTabs(HomepageHelper.createDefaultDealsApi(), newsMoreParams, this, tag, -1);
    }

    /**
     * Builds the title and message for the confirm dialog. For FOLLOW the person is chosen in this
     * order: the shared comment at shareItemPos when formShare is set, then the shared post's
     * owner for a SHARE row, otherwise the row's owner. A status equal to selfMarker gives the
     * unfollow wording and any other status the follow wording, with the name put in place of
     * '####'.
     */
    private void showActionConfirm(int type, int i, boolean formShare, int shareItemPos) {
        if (type == PostActionHolder.HIDE) {
            showActionDialog(PostActionHolder.HIDE, i, formShare, shareItemPos, "Hide Post", VectorApp.getInstance().getResources().getString(R.string.hide_post_dialog_message));
        } else if (type == PostActionHolder.FOLLOW) {
            if (formShare && shareItemPos >= 0) {
                if (((SharedUser) feedItems.get(i).getShareInfo().getComments().get(shareItemPos)).getFollowStatus().equals(selfMarker)) {
                    showActionDialog(PostActionHolder.FOLLOW, i, formShare, shareItemPos, VectorApp.getInstance().getResources().getString(R.string.unfollow_dialog_title), VectorApp.getInstance().getResources().getString(R.string.unfollow_dialog_message).replace("####", ((SharedUser) feedItems.get(i).getShareInfo().getComments().get(shareItemPos)).getName()));
                } else {
                    showActionDialog(PostActionHolder.FOLLOW, i, formShare, shareItemPos, VectorApp.getInstance().getResources().getString(R.string.follow_dialog_title), VectorApp.getInstance().getResources().getString(R.string.follow_dialog_message).replace("####", ((SharedUser) feedItems.get(i).getShareInfo().getComments().get(shareItemPos)).getName()));
                }
            } else {

                if (feedItems.get(i).getOwner().getType() != null && feedItems.get(i).getOwner().getType().trim().length() > 0 && feedItems.get(i).getOwner().getType().trim().equals("SHARE")) {
                    if (feedItems.get(i).getShareInfo().getOwner().getFollowStatus().equals(selfMarker)) {
                        showActionDialog(PostActionHolder.FOLLOW, i, formShare, shareItemPos, VectorApp.getInstance().getResources().getString(R.string.unfollow_dialog_title), VectorApp.getInstance().getResources().getString(R.string.unfollow_dialog_message).replace("####", feedItems.get(i).getShareInfo().getOwner().getName()));
                    } else {
                        showActionDialog(PostActionHolder.FOLLOW, i, formShare, shareItemPos, VectorApp.getInstance().getResources().getString(R.string.follow_dialog_title), VectorApp.getInstance().getResources().getString(R.string.follow_dialog_message).replace("####", feedItems.get(i).getShareInfo().getOwner().getName()));
                    }
                } else {
                    if (feedItems.get(i).getOwner().getFollowStatus().equals(selfMarker)) {
                        showActionDialog(PostActionHolder.FOLLOW, i, formShare, shareItemPos, VectorApp.getInstance().getResources().getString(R.string.unfollow_dialog_title), VectorApp.getInstance().getResources().getString(R.string.unfollow_dialog_message).replace("####", feedItems.get(i).getOwner().getName()));

                    } else {
                        showActionDialog(PostActionHolder.FOLLOW, i, formShare, shareItemPos, VectorApp.getInstance().getResources().getString(R.string.follow_dialog_title), VectorApp.getInstance().getResources().getString(R.string.follow_dialog_message).replace("####", feedItems.get(i).getOwner().getName()));
                    }
                }
            }
        } else if (type == PostActionHolder.REPORT) {
            showActionDialog(PostActionHolder.HIDE, i, formShare, shareItemPos, VectorApp.getInstance().getResources().getString(R.string.report_dialog_title), VectorApp.getInstance().getResources().getString(R.string.report_dialog_message));
        }
    }

    /**
     * Attaches the scroll listener that drives the feed. It shows or hides the scroll-to-top
     * button, marks visible posts as seen, asks for carousel videos, checks for the next page and
     * moves playback to the most visible video.
     */
    private void setupFeedScrollListener() {
        this.feedContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // Idle and dragging both count as scrolling here; only a settling fling hides
                    // the button at once.
                    if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                        scrollState = 1;
                        // The button appears only when adapter row 10 or a later one is first
                        // visible and, 500 ms later, the list is still not settling. Its tag
                        // records the choice so loadTabsOrFeed can restore it.
                        if (layoutManager.findFirstVisibleItemPosition() >= 10) {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (scrollState == 1 && scrollTopVisibility == 1) {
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
                        scrollState = 0;
                        scrollTopButton.setVisibility(View.GONE);
                    }
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisible;
                int firstVisible;
                try {
                    // These fields keep the latest values for checkLoadMoreFeed. A failure while
                    // reading them ends the callback before any seen-marking or playback work.
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    lastVisible = layoutManager.findLastVisibleItemPosition();
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                } catch (Exception exe) {
                    return;
                }
                // mark the visible posts as seen; position 0 is the header
                for (int i = firstVisible; i <= lastVisible; i++) {
                    if (i <= 0) {
                        continue;
                    }
                    try {
                        // addSeenReview receives the owner's content id. Rows with no owner or no
                        // content id are skipped, and an index past the list end throws, which
                        // ends the loop.
                        if (feedItems.get(i - 1) != null && feedItems.get(i - 1).getOwner() != null && feedItems.get(i - 1).getOwner().getContentId() != null) {
                            VectorApp.getInstance().addSeenReview(feedItems.get(i - 1).getOwner().getContentId());
                        }
                    } catch (Exception ex) {
                        break;
                    }
                }
                try {
                    if (adSnippets.size() > 0) {
                        try {
                            if (feedAdapter != null) {
                                feedAdapter.requestCarouselVideos(categoryHash);
                            }
                        } catch (Exception ee) {
                        }
                    }
                    // The load-more check runs on every scroll event; checkLoadMoreFeed itself
                    // refuses while a page is in flight.
                    checkLoadMoreFeed(feedContainer, firstVisibleItem, visibleItemCount, totalItemCount);

                    int firstItemToPlay = layoutManager.findFirstVisibleItemPosition();
                    int lastItemToPlay = layoutManager.findLastVisibleItemPosition();


                    // Selection runs only while adapter position 0 or 1 is the first visible row
                    // and at least one post row is visible. Sponsored rows and positions past the
                    // list are never chosen.
                    if (playingPosition >= 0 && (firstItemToPlay == 1 || firstItemToPlay == 0) && lastItemToPlay >= 1) {
                        // pick the most visible video item
                        int maxPositionIsVisible = -1;
                        int mostVisiblePercentage = -1;
                        // Scans adapter positions 1 to the last visible one and keeps the row
                        // whose media view, found by a fixed id, shows the largest percentage. The
                        // strict greater-than means the upper row wins a tie; for example, two
                        // rows both at 100% give the first one.
                        for (int i = 1; i <= lastItemToPlay; i++) {
                            View currentView = layoutManager.findViewByPosition(i);
                            if (currentView == null) {
                                continue;
                            }
                            if (i - 1 >= feedItems.size() || feedItems.get(i - 1).isSponsored()) {

                                continue;
                            }
                            if (mostVisiblePercentage == -1) {
                                int percentageVisible = getVisiblePercent(currentView.findViewById(2131362566));
                                mostVisiblePercentage = percentageVisible;
                                maxPositionIsVisible = i;
                            } else {

                                int percentageVisible = getVisiblePercent(currentView.findViewById(2131362566));

                                if (percentageVisible > mostVisiblePercentage) {
                                    mostVisiblePercentage = percentageVisible;
                                    maxPositionIsVisible = i;
                                }
                            }
                        }
                        // Converts the chosen adapter position back to a list index. Moving to a
                        // different row stops the old video before the new one is looked up.
                        int currentPlayIndex = (maxPositionIsVisible - 1);
                        if (currentPlayIndex != -1 && currentPlayIndex != playingPosition) {
                            stopVideoPlayback();

                            View videoView = layoutManager.findViewByPosition(currentPlayIndex + 1);
                            if (videoView == null || feedItems.get(currentPlayIndex).isSponsored()) {
                                return;
                            }
                            playingPosition = currentPlayIndex;
                            PlayerView playerView = layoutManager.findViewByPosition(playingPosition + 1).findViewById(2131363509);
                            // A player that is not yet ready is told to play when ready; a ready
                            // player, or a row without a player, leads to a rebind of the row
                            // instead.
                            if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_READY) {
                                playerView.getPlayer().setPlayWhenReady(true);
                            } else {
                                feedAdapter.notifyItemChanged(playingPosition + 1);

                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Opens the options sheet for a post. onActionClicked passes the list index as type, so 'pos'
     * carries that index, and the whole FeedItem goes in as a Serializable.
     */
    private void showActionSheet(int type, FeedItem feedItem, String title, boolean formShare, int shareItemPos) {
        Bundle args = new Bundle();
        args.putInt("pos", type);
        args.putInt("sharePos", shareItemPos);
        args.putBoolean("sharelay", formShare);
        args.putSerializable("element", feedItem);
        actionSheetDialog = new ShareOptionsDialog();
        actionSheetDialog.setListener(this);
        actionSheetDialog.setArguments(args);
        actionSheetDialog.setStyle(DialogFragment.STYLE_NORMAL, 2131951875);
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.show(getActivity().getFragmentManager(), "otp_verification_dialog");
    }

    /**
     * Expands the app bar with animation; scrollToTop and the scroll-to-top button call it after
     * jumping to row 0, so the header shows again.
     */
    private void expandAppBar() {
        try {
            this.appBarLayout.setExpanded(true, true);
        } catch (Exception ignore) {
        }
    }

    /**
     * Shows the report-reason list for a post, together with the rev id the reasons refer to.
     * Locked posts get the alternate reason list, and a null or empty list shows nothing. The rev
     * id is the shared comment's when formShare is set and shareItemPos >= 0, the shared post
     * owner's for a SHARE row, and otherwise the row owner's.
     */
    private void openLikersList(int type, int i, boolean formShare, int shareItemPos) {
        try {
            ArrayList<ReportReason> itemInfos = HomepageHelper.getReportReasons();
            try {
                if (feedItems.get(i).isLocked()) {
                    itemInfos = HomepageHelper.getAlternateReportReasons();
                }
            } catch (Exception ignore) {
            }
            if (itemInfos != null && itemInfos.size() > 0) {
                String revid = "";
                if (formShare && shareItemPos >= 0) revid = String.valueOf(((SharedUser) feedItems.get(i).getShareInfo().getComments().get(shareItemPos)).getRevId());
                else {
                    if (feedItems.get(i).getOwner().getType() != null && feedItems.get(i).getOwner().getType().trim().length() > 0 && feedItems.get(i).getOwner().getType().trim().equals("SHARE")) revid = String.valueOf(feedItems.get(i).getShareInfo().getOwner().getRevId());
                    else revid = String.valueOf(feedItems.get(i).getOwner().getRevId());
                }
                DialogHelper.showTitledListDialog(getActivity(), revid, itemInfos, VectorApp.getInstance().getResources().getString(R.string.social_post_content_action_reason_text));
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Shows the one-button report-complete dialog after a successful report call. The radio group
     * and the second button are hidden, and the view given the okay text only closes the dialog.
     */
    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout,
                null);

        final RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        radioGroup.setVisibility(View.GONE);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        dialogTitle.setText(VectorApp.getInstance().getResources().getString(R.string.report_dialog_complete_message));
        TextView okButton = dialogView.findViewById(2131366805);
        TextView cancelButton = dialogView.findViewById(2131366806);
        okButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        final TextView actionButton = dialogView.findViewById(R.id.occupancy_layout);
        actionButton.setText(getResources().getString(R.string.okay_text));

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * Applies a like change made elsewhere to the matching row. Type 1 with a FeedItem copies that
     * item's like id and like type onto the row; type 0 clears the like on the row whose like id
     * equals revId. Any other combination changes nothing, and the result is false on every path.
     */
    private Boolean updateLikeStatus(String revId, FeedItem feedItem, int type) {
        int position = -1;
        try {
            if (type == 1 && feedItem != null) {
                for (int i = 0; i < feedItems.size(); i++) {
                    // Matches a SHARE row by its shared owner's rev id, or any row by its owner's
                    // content id; the first match wins.
                    if (feedItems.get(i).getOwner() != null && (feedItems.get(i).getOwner() != null && feedItems.get(i).getOwner().getType() != null && feedItems.get(i).getOwner().getType().trim().length() > 0 && feedItems.get(i).getOwner().getType().trim().equals("SHARE") && (String.valueOf(feedItems.get(i).getShareInfo().getOwner().getRevId()).equals(revId)) || feedItems.get(i).getOwner() != null && feedItems.get(i).getOwner().getContentId().equals(revId))) {
                        position = i;
                        break;
                    }
                }
                if (position >= 0) {
                    if (feedItems.get(position).getOwner() != null) {
                        feedItems.get(position).getOwner().setLikeId(feedItem.getOwner().getLikeId());
                        feedItems.get(position).getOwner().setLikeType(feedItem.getOwner().getLikeType());
                    }
                    // Adapter position is list index + 1. findViewHolderForAdapterPosition returns
                    // null for rows that are not laid out, so only rows on screen are rebound
                    // here.
                    RecyclerView.ViewHolder holder = this.feedContainer.findViewHolderForAdapterPosition(position + 1);
                    if (holder instanceof VideoViewHolder) {
                        feedAdapter.bindLikeState(getActivity(), (VideoViewHolder) holder,
                                feedItems.get(position));
                    }

                }
            } else if (type == 0) {
                for (int i = 0; i < feedItems.size(); i++) {
                    if (feedItems.get(i).getOwner() != null) {
                        // Every owner checked before the match must have a non-null like id; a
                        // null throws, and the catch ends the search.
                        if (feedItems.get(i).getOwner() != null && feedItems.get(i).getOwner().getLikeId().equals(revId)) {
                            position = i;
                            break;
                        }
                    }
                }
                if (position >= 0) {
                    if (feedItems.get(position).getOwner() != null) {
                        feedItems.get(position).getOwner().setLikeId("");
                        feedItems.get(position).getOwner().setLikeType("0");
                    }
                    RecyclerView.ViewHolder holder = this.feedContainer.findViewHolderForAdapterPosition(position + 1);
                    if (holder instanceof VideoViewHolder) {
                        feedAdapter.bindLikeState(getActivity(), (VideoViewHolder) holder, feedItems.get(position));
                    }

                }

            }
        } catch (Exception ignore) {
        }

        return false;
    }

    /**
     * Shifts a server position past the carousel rows already inserted, adding one for every
     * stored position less than or equal to it. For example, with adPositions [3, 10], position 5
     * becomes 6 and position 12 becomes 14.
     */
    private int adjustForAds(int position) {
        int count = 0;
        for (int i = 0; i < adPositions.size(); i++) {
            if (position >= adPositions.get(i)) {
                count++;
            }
        }
        return position + count;
    }

    /**
     * Rebuilds only the language strip from a tabs response, as used when a silent cache refresh
     * answers; the tabs on screen are left alone. It goes on only when 'results' is non-empty,
     * then refills languages from the 'language' array; selectedLanguageIndex keeps its value.
     */
    private void parseLanguages(JSONObject categoryResponse) {
        try {
            if (categoryResponse == null || categoryResponse == null || categoryResponse.optJSONArray("results") == null || categoryResponse.optJSONArray("results").length() <= 0)
                return;
            this.languages.clear();

            Gson homeDatasponge = new Gson();
            JSONArray success = categoryResponse.optJSONArray("language");
            int successLength = success.length();
            for (int i = 0; i < successLength; i++) {
                LanguageItem languageItem = homeDatasponge.fromJson(success.optJSONObject(i).toString(), LanguageItem.class);
                this.languages.add(languageItem);
            }
            if (this.languagesRecycler.getAdapter() == null) {
                this.languageAdapter = new LanguageAdapter(getActivity(), this.languages, this);
                this.languagesRecycler.setAdapter(languageAdapter);
            } else {
                languageAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Stores a feed response as the cached first page under 'VIDEO_CACHE_DATA_' + chash + '_' +
     * country + '_' + lang, the key loadCachedFeed reads. Pages after the first are never stored,
     * so the cache holds page 1 only.
     */
    private void cacheFeedResponse(JSONObject responseObj) {
        if (responseObj == null) {
            return;
        }
        try {
            if (this.firstPage && 1 == this.feedPageNo) {
                String currentCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                SharedPrefs.putString(VectorApp.getInstance(), "VIDEO_CACHE_DATA_" + this.categoryHash + "_" + currentCountry + "_" + getLanguageCode(), responseObj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds every visible PROMO row through the adapter, after updatePostStatus has changed
     * their follow status.
     */
    private void refreshPromoViews(String contactNumber, String visibilityState) {
        try {
            if (layoutManager != null) {
                int lastIndex = layoutManager.findLastVisibleItemPosition();
                int firstIndex = layoutManager.findFirstVisibleItemPosition();
                for (int i = firstIndex; i <= lastIndex; i++) {
                    View contentView = layoutManager.findViewByPosition(i);
                    if (i > 0 && contentView != null && feedItems.get(i - 1) != null) {
                        FeedItem item = feedItems.get(i - 1);
                        if (item.getOwner().getType() != null && item.getOwner().getType().equals("PROMO")) {
                            feedAdapter.refreshPromo(item, contentView, getActivity());
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Applies a follow status change for one mobile number across the whole list: the original
     * owner of a reshared post, the row owner, and every shared comment author, compared without
     * case. It then rebinds the visible PROMO rows.
     */
    private void updateFeedItemsAfterChange(String mobile, String status) {
        try {
            for (int i = 0; i < feedItems.size(); i++) {
                if (feedItems.get(i).getOwner() != null) {
                    FeedItem item = feedItems.get(i);

                    if (item.getOwner().getType().equals("SHARE") && item.getShareInfo() != null && item.getShareInfo().getOwner() != null && item.getShareInfo().getOwner().getMobile() != null && item.getShareInfo().getOwner().getMobile().equalsIgnoreCase(mobile)) {
                        item.getShareInfo().getOwner().setFollowStatus(status);
                    }

                    if (item.getOwner().getMobile() != null && item.getOwner().getMobile().equalsIgnoreCase(mobile)) {
                        item.getOwner().setFollowStatus(status);
                    }

                    if (item.getShareInfo() != null && item.getShareInfo().getComments() != null && item.getShareInfo().getComments().size() > 0) {
                        for (int j = 0; j < item.getShareInfo().getComments().size(); j++) {
                            SharedUser commentItem = (SharedUser) item.getShareInfo().getComments().get(j);
                            if (commentItem.getMobile() != null && commentItem.getMobile().equalsIgnoreCase(mobile)) {
                                commentItem.setFollowStatus(status);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        try {
            if (layoutManager != null) {
                int lastIndex = layoutManager.findLastVisibleItemPosition();
                int firstIndex = layoutManager.findFirstVisibleItemPosition();
                for (int i = firstIndex; i <= lastIndex; i++) {
                    View contentView = layoutManager.findViewByPosition(i);
                    if (i > 0 && contentView != null && feedItems.get(i - 1) != null) {
                        FeedItem item = feedItems.get(i - 1);
                        if (item.getOwner().getType() != null && item.getOwner().getType().equals("PROMO")) {
                            feedAdapter.refreshPromo(item, contentView, getActivity());
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Core of the feed. It turns an 'elements' response into FeedItems, inserts carousel and
     * sponsored rows at places the server gives, then either builds the adapter or notifies it of
     * the inserted range, and releases the load-more lock. data matters only when a new adapter is
     * built: loadFeedResponse passes true for cached text, and network answers pass false.
     */
    private void parseFeedElements(JSONObject feedResponse, boolean data) {
        String positions = "";
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
        // List size before this page. Server positions for inserted rows count from here, and the
        // notify range starts just after it.
        int originalSize = this.feedItems.size();
        errorLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.GONE);
        feedContainer.setVisibility(View.VISIBLE);
        // An empty page does not clear canLoadMore and isLoadingMore, so once the feed runs out no
        // further page is requested unless loadMoreFeed resets them.
        if (feedResponse == null || feedResponse.optJSONArray("elements") == null || feedResponse.optJSONArray("elements").length() <= 0) {
            if (feedLoaded) {
                if (feedAdapter != null) {
                    feedAdapter.setLoadOk(false);
                    try {
                        feedAdapter.notifyItemChanged(feedAdapter.getItemCount() - 1);
                        feedAdapter.notifyDataSetChanged();
                    } catch (Exception ignore) {
                    }
                }
            } else {
                if (feedItems.size() == 0) {
                    feedContainer.setVisibility(View.GONE);
                    emptyStateLayout.setVisibility(View.VISIBLE);
                }
            }

            return;
        }
        int feedsAddedCount = 0;
        JSONArray feedElements = feedResponse.optJSONArray("elements");


        try {
            // A response without 'ctopic' stores an empty string, so the next page request sends
            // an empty ctopic.
            this.currentTopic = feedResponse.optString("ctopic", "");
        } catch (Exception ignore) {
        }

        Gson homeDatasponge = new Gson();


        for (int i = 0; i < feedElements.length(); i++) {
            JSONObject feedObject = feedElements.optJSONObject(i);
            if (feedObject == null) {
                continue;
            }
            FeedItem feedItem = homeDatasponge.fromJson(feedObject.toString(), FeedItem.class);
            feedItem.setWidth(screenWidth);
            feedItem.setReady(false);
            feedItem.setLocked(false);
            // height follows the "w:h" aspect ratio, 16:9 for youtube, square otherwise
            if (feedItem.getPageData() != null && feedItem.getPageData().getAspectRatio() != null && feedItem.getPageData().getAspectRatio().trim().length() > 0 && feedItem.getPageData().getAspectRatio().contains(":")) {
                // The height keeps the width and follows the ratio: '4:5' at 1080 px wide gives
                // 1080 / 0.8 = 1350 px, and the 16:9 source named below gives 1080 / 1.777… = 607
                // after truncation. A ratio without ':' and any other source get a square 1080.
                String split[] = feedItem.getPageData().getAspectRatio().split(":");
                float aspectRatio = Float.parseFloat(split[0]) / Float.parseFloat(split[1]);
                int modifiedHeight = (int) ((float) screenWidth / aspectRatio);
                feedItem.setHeight(modifiedHeight);
            } else if (feedItem.getPageData() != null && feedItem.getPageData().getSource() != null && feedItem.getPageData().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                float aspectRatio = Float.parseFloat("16") / Float.parseFloat("9");
                int modifiedHeight = (int) ((float) screenWidth / aspectRatio);
                feedItem.setHeight(modifiedHeight);
            } else if (feedItem.getPageData() != null && feedItem.getPageData().getSource() != null && feedItem.getPageData().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                float aspectRatio = Float.parseFloat("16") / Float.parseFloat("9");
                int modifiedHeight = (int) ((float) screenWidth / aspectRatio);
                feedItem.setHeight(modifiedHeight);
            } else {
                feedItem.setHeight(screenWidth);
            }
            // 'me' holds the user's own reactions on the post, and onItemLongClick reads its first
            // entry as the current reaction. Missing fields default to rtyp UNLIKE and emo 0.
            if (feedObject.optJSONArray("me") != null && feedObject.optJSONArray("me").length() > 0) {
                ArrayList<SocialReview> mySocialPosts = new ArrayList<>();
                for (int reviewtype = 0; reviewtype < feedObject.optJSONArray("me").length(); reviewtype++) {
                    JSONObject reviewJSON = feedObject.optJSONArray("me").optJSONObject(reviewtype);
                    SocialReview socialPost = new SocialReview();
                    socialPost.setMobile(reviewJSON.optString("mob", ""));
                    socialPost.setReactionType(reviewJSON.optString("rtyp", "UNLIKE"));
                    socialPost.setRevId(reviewJSON.optString("revid"));
                    socialPost.setEmoType(reviewJSON.optInt("emo", 0));
                    socialPost.setReview(reviewJSON.optString("review", ""));
                    socialPost.setAge(reviewJSON.optString("age", ""));
                    socialPost.setRatings(reviewJSON.optString("ratings", ""));
                    try {
                        // plainMobile is the part after the last '-'; for example, '12-345' gives
                        // '345'. Numbers without '-' are kept whole, and the same split is applied
                        // to commenters, likers, shared comments and owners below.
                        if (socialPost.getMobile() != null && socialPost.getMobile().contains("-")) {
                            String ageParse[] = socialPost.getMobile().split("-");
                            String mainAge1 = ageParse[(ageParse.length) - 1];
                            socialPost.setPlainMobile(mainAge1);
                        } else {
                            socialPost.setPlainMobile(socialPost.getMobile());
                        }
                    } catch (Exception ex) {
                        socialPost.setPlainMobile(socialPost.getMobile());
                    }
                    mySocialPosts.add(socialPost);
                }
                feedItem.setParticipants(mySocialPosts);
            }
            // Entries of 'next' can hold a commenter, a liker or both; the two passes add them to
            // separate lists, each in server order.
            if (feedObject.optJSONArray("next") != null && feedObject.optJSONArray("next").length() > 0) {
                for (int nextIndex = 0; nextIndex < feedObject.optJSONArray("next").length(); nextIndex++) {
                    JSONObject nextJSON = feedObject.optJSONArray("next").optJSONObject(nextIndex);
                    if (nextJSON != null && nextJSON.optJSONObject("commenter") != null) {
                        JSONObject jsonPost = nextJSON.optJSONObject("commenter");
                        if (jsonPost != null) {
                            SocialPost2 socialPost = new SocialPost2();
                            socialPost.setAge(jsonPost.optString("age", ""));
                            socialPost.setHidden(jsonPost.optInt("hidden", 0));
                            socialPost.setMobile(jsonPost.optString("mob", ""));
                            socialPost.setName(jsonPost.optString("name", ""));
                            socialPost.setPhoto(jsonPost.optString("photo", ""));
                            socialPost.setRatings(jsonPost.optInt("ratings", 0));
                            socialPost.setRevId(jsonPost.optString("revid"));
                            socialPost.setReactionType(jsonPost.optString("rtyp", ""));
                            socialPost.setReview(jsonPost.optString("review", ""));
                            // The display name prefers what resolveContactName returns for the
                            // mobile over the server's name, and then overwrites name as well.
                            socialPost.setDisplayName(HomepageHelper.resolveContactName(socialPost.getMobile(), socialPost.getName()));
                            socialPost.setName(socialPost.getDisplayName());
                            try {
                                if (socialPost.getMobile() != null && socialPost.getMobile().contains("-")) {
                                    String ageParse[] = socialPost.getMobile().split("-");
                                    String mainAge1 = ageParse[(ageParse.length) - 1];
                                    socialPost.setPlainMobile(mainAge1);
                                } else {
                                    socialPost.setPlainMobile(socialPost.getMobile());
                                }
                            } catch (Exception ex) {
                                socialPost.setPlainMobile(socialPost.getMobile());
                            }
                            feedItem.addCommenter(socialPost);
                        }
                    }
                }
            }
            if (feedObject.optJSONArray("next") != null && feedObject.optJSONArray("next").length() > 0) {
                for (int nextIndex = 0; nextIndex < feedObject.optJSONArray("next").length(); nextIndex++) {
                    JSONObject nextJSON = feedObject.optJSONArray("next").optJSONObject(nextIndex);
                    if (nextJSON != null && nextJSON.optJSONObject("liker") != null) {
                        JSONObject jsonPost = nextJSON.optJSONObject("liker");
                        if (jsonPost != null) {
                            SocialPost post = new SocialPost();
                            post.setAge(jsonPost.optString("age", ""));
                            post.setMobile(jsonPost.optString("mob", ""));
                            post.setName(jsonPost.optString("name", ""));
                            post.setPhoto(jsonPost.optString("photo", ""));
                            post.setRatings(jsonPost.optInt("ratings", 0));
                            post.setRevId(jsonPost.optString("revid"));
                            post.setReactionType(jsonPost.optString("rtyp", ""));
                            post.setReview(jsonPost.optString("review", ""));
                            post.setEmoType(jsonPost.optLong("emo", 0));
                            post.setContactName(HomepageHelper.resolveContactName(post.getMobile(), post.getName()));
                            post.setName(post.getContactName());
                            try {
                                if (post.getMobile() != null && post.getMobile().contains("-")) {
                                    String ageParse[] = post.getMobile().split("-");
                                    String mainAge1 = ageParse[(ageParse.length) - 1];
                                    post.setPlainMobile(mainAge1);
                                } else {
                                    post.setPlainMobile(post.getMobile());
                                }
                            } catch (Exception ex) {
                                post.setPlainMobile(post.getMobile());
                            }
                            feedItem.addLiker(post);
                        }
                    }
                }
            }
            // A shared post needs an owner and a non-empty 'other' list; otherwise setShareInfo is
            // not called here.
            if (feedObject.optJSONObject("shared") != null && feedObject.optJSONObject("shared").optJSONObject("owner") != null && feedObject.optJSONObject("shared").optJSONArray("other") != null && feedObject.optJSONObject("shared").optJSONArray("other").length() > 0) {
                ReviewThread socialComment = new ReviewThread();
                Review socialCommentOther = homeDatasponge.fromJson(feedObject.optJSONObject("shared").optJSONObject("owner").toString(), Review.class);
                socialCommentOther.setContactName(HomepageHelper.resolveContactName(socialCommentOther.getMobile(), socialCommentOther.getName()));
                socialCommentOther.setDisplayName(socialCommentOther.getContactName());
                socialComment.setOwner(socialCommentOther);
                ArrayList<SharedUser> feedComments = new ArrayList<>();
                for (int commentsListCounter = 0; commentsListCounter < feedObject.optJSONObject("shared").optJSONArray("other").length(); commentsListCounter++) {
                    SharedUser socialPost = homeDatasponge.fromJson(feedObject.optJSONObject("shared").optJSONArray("other").optJSONObject(commentsListCounter).toString(), SharedUser.class);
                    socialPost.setSelected(false);
                    socialPost.setExpanded(false);
                    socialPost.setResolvedName(HomepageHelper.resolveContactName(socialPost.getMobile(), socialPost.getName()));
                    socialPost.setDisplayName(socialPost.getResolvedName());
                    try {
                        if (socialPost != null && socialPost.getMobile() != null && socialPost.getMobile().contains("-")) {
                            String ageParse[] = socialPost.getMobile().split("-");
                            String mainAge1 = ageParse[(ageParse.length) - 1];
                            socialPost.setPlainMobile(mainAge1);
                        } else {
                            socialPost.setPlainMobile(socialPost.getMobile());
                        }
                    } catch (Exception ex) {
                        socialPost.setPlainMobile(socialPost.getMobile());
                    }
                    feedComments.add(socialPost);
                }
                socialComment.setComments(feedComments);
                feedItem.setShareInfo(socialComment);
            }
            // Only buttons whose is_active is '1' are kept as sub-items of the page data.
            if (feedObject.optJSONObject("pdata") != null && feedObject.optJSONObject("pdata").optJSONArray("txnbtndata") != null && feedObject.optJSONObject("pdata").optJSONArray("txnbtndata").length() > 0) {
                JSONArray btnDataJSONArray = feedObject.optJSONObject("pdata").optJSONArray("txnbtndata");
                ArrayList<NewsImage> btnList = new ArrayList<>();
                for (int btnDataCounter = 0; btnDataCounter < btnDataJSONArray.length(); btnDataCounter++) {
                    if (btnDataJSONArray.optJSONObject(btnDataCounter).optString("is_active", "0").equals("1")) {
                        NewsImage btnData = homeDatasponge.fromJson(btnDataJSONArray.optJSONObject(btnDataCounter).toString(), NewsImage.class);
                        btnList.add(btnData);
                    }
                }
                feedItem.getPageData().setSubItems(btnList);
            }
            if (feedObject.optJSONObject("pdata") != null && feedObject.optJSONObject("pdata").optJSONArray("city") != null && feedObject.optJSONObject("pdata").optJSONArray("city").length() > 0) {
                JSONArray redirectDataJSONArray = feedObject.optJSONObject("pdata").optJSONArray("city");
                ArrayList<String> cityList = new ArrayList<>();
                for (int btnDataCounter = 0; btnDataCounter < redirectDataJSONArray.length(); btnDataCounter++) {
                    cityList.add(redirectDataJSONArray.optString(btnDataCounter));
                }
                feedItem.getPageData().setCities(cityList);
            }
            // The owner always gets a plainMobile; the shared owner gets one only when its number
            // contains '-'.
            try {
                if (feedItem != null && feedItem.getOwner() != null && feedItem.getOwner().getMobile() != null && feedItem.getOwner().getMobile().contains("-")) {
                    String ageParse[] = feedItem.getOwner().getMobile().split("-");
                    String mainAge1 = ageParse[(ageParse.length) - 1];
                    feedItem.getOwner().setPlainMobile(mainAge1);
                } else {
                    feedItem.getOwner().setPlainMobile(feedItem.getOwner().getMobile());
                }
            } catch (Exception ex) {
                feedItem.getOwner().setPlainMobile(feedItem.getOwner().getMobile());
            }
            try {
                if (feedItem != null && feedItem.getShareInfo() != null && feedItem.getShareInfo().getOwner().getMobile() != null && feedItem.getShareInfo().getOwner().getMobile().contains("-")) {
                    String ageParse[] = feedItem.getShareInfo().getOwner().getMobile().split("-");
                    String mainAge1 = ageParse[(ageParse.length) - 1];
                    feedItem.getShareInfo().getOwner().setPlainMobile(mainAge1);
                }
            } catch (Exception ex) {
            }
            // Locked, ready and hidden are forced to false whatever the server sent, and every row
            // is typed as video.
            feedItem.setLocked(false);
            feedItem.setReady(false);
            feedItem.setHidden(false);
            feedItem.getPageData().setContentType("video");
            this.feedItems.add(feedItem);
            feedsAddedCount++;
            // Keyed by the owner's rev id, so a repeated rev id replaces the earlier map entry
            // while both rows stay in feedItems.
            feedItemsById.put(String.valueOf(feedItem.getOwner().getRevId()), feedItem);
        }
        // The inserts below shift the indexes of later rows, so they run only after every post of
        // this page has been appended.
        try {
            JSONObject cards = feedResponse.optJSONObject("cards");
            if (cards != null && cards.has("adword_snippet") && cards.get("adword_snippet") instanceof JSONArray) {
                if (cards != null && cards.optJSONArray("adword_snippet") != null) {

                    JSONArray adwordArray = cards.optJSONArray("adword_snippet");
                    for (int i = 0; i < adwordArray.length(); i++) {
                        try {
                            FeedItem itemToAdd = new FeedItem();

                            JSONObject objCards1 = adwordArray.optJSONObject(i);
                            CarouselSection section = new CarouselSection();
                            // Carousel position = originalSize + adjustForAds(pos). On a first
                            // page (originalSize 0) with pos values 3 then 5, the rows go to index
                            // 3 and then to index 6.
                            section.setPosition(originalSize + adjustForAds(objCards1.optInt("pos", 0)));
                            adPositions.add(section.getPosition());
                            try {
                                section.setName(objCards1.optString("name", ""));
                                section.setSortOrder(CarouselSection.viewTypeNone);
                                CarouselTab carouselItem = new CarouselTab();
                                carouselItem.setActionUrl(objCards1.optJSONObject("cards").optString("action_url"));
                                carouselItem.setApiName(objCards1.optJSONObject("cards").optString("apiname"));
                                carouselItem.setName(objCards1.optJSONObject("cards").optString("name"));
                                carouselItem.setTabDisplay(objCards1.optJSONObject("cards").optString("tab_display"));
                                carouselItem.setEntity(objCards1.optJSONObject("cards").optString("entity"));
                                carouselItem.setHash(objCards1.optJSONObject("cards").optString("hash"));
                                section.setCards(carouselItem);
                                itemToAdd.setCarouselConfig(section);
                                feedsAddedCount++;
                                this.feedItems.add(section.getPosition().intValue(), itemToAdd);
                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // Sponsored placeholders go to index originalSize + pos - 1, so pos counts from 1
            // within the page. With 20 earlier rows and ads_pos [3, 8], they land at 22 and then
            // 27, each insert shifting the rows after it.
            if (feedResponse != null && feedResponse.optInt("ads", 0) == 1) {
                if (feedResponse.optJSONArray("ads_pos") != null && feedResponse.optJSONArray("ads_pos").length() > 0) {
                    JSONArray adsPostitionsJSONArray = feedResponse.optJSONArray("ads_pos");
                    for (int i = 0; i < adsPostitionsJSONArray.length(); i++) {
                        {
                            FeedItem itemToAdd = new FeedItem();
                            itemToAdd.setSponsored(true);
                            itemToAdd.setAdPosition((originalSize + adsPostitionsJSONArray.getInt(i)));
                            positions = positions.trim().length() == 0 ? positions + (originalSize + adsPostitionsJSONArray.getInt(i)) : positions + "," + (originalSize + adsPostitionsJSONArray.getInt(i));
                            feedsAddedCount++;
                            this.feedItems.add((originalSize + adsPostitionsJSONArray.getInt(i)) - 1, itemToAdd);
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
        if (!feedLoaded) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 300);
        }

        RecyclerView.Adapter adapter = feedContainer.getAdapter();
        try {
            // The first page builds the adapter with the first tab and the current language and
            // also gives it to the container as cache manager. Later pages only announce the
            // inserted range, starting after the header and the old rows.
            if (adapter == null) {
                feedAdapter = new SocialVideoFeedAdapter(getActivity(), feedItems, this, this, videoTabs.get(0), feedContainer,
                        this, data, getLanguageCode());
                feedAdapter.setLoadOk(true);
                feedContainer.setCacheManager(feedAdapter);
                feedContainer.setAdapter(feedAdapter);

            } else {
                feedAdapter.setLoadOk(true);

                feedAdapter.notifyItemRangeInserted(originalSize + 1, feedsAddedCount);

            }
        } catch (Exception ignore) {
        }
        // Releases the load-more lock and marks the feed as loaded, so later empty pages and
        // failures take the lighter paths.
        canLoadMore = false;
        isLoadingMore = false;
        feedLoaded = true;

    }

    /**
     * Runs updateLikeStatus right away and wraps its result. deferLike calls this inside
     * Observable.defer, so the work waits until subscription.
     */
    private ObservableSource<Boolean> buildLikeUpdate(String revId, FeedItem feedItem, int type) throws Exception {
        return Observable.just(updateLikeStatus(revId, feedItem, type));
    }

    /**
     * True when getLocalVisibleRect left a positive top, meaning part of the view lies above the
     * visible area.
     */
    private boolean isTopVisible() {
        boolean result = false;
        if (visibleRect.top > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Reads the cached first page for this category. If no copy is stored and getStringOrDefault
     * returns the null default, RxJava 2's Observable.just(null) throws. Inside defer that becomes
     * onError, which loadCache routes to onCachedFeedError and so to a network request.
     */
    private ObservableSource<String> loadCachedFeed(String categoryHash, String currentCountry) throws Exception {
        return Observable.just(SharedPrefs.getStringOrDefault(getActivity(), "VIDEO_CACHE_DATA_" + categoryHash + "_" + currentCountry + "_" + getLanguageCode(), null));
    }

    /**
     * True only when both edges of the last visible rectangle are negative, meaning the whole view
     * is off the top.
     */
    private boolean isFullyHidden() {
        boolean result = false;
        if (visibleRect.bottom < 0 && visibleRect.top < 0) {
            result = true;
        }
        return result;
    }

    /**
     * Hands the cached text to loadFeedResponse on the UI thread. If the fragment is detached,
     * getActivity() returns null and the catch drops the call.
     */
    private void onCachedFeedLoaded(String cachedData) throws Exception {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadFeedResponse(cachedData);
                }
            });
        } catch (Exception ignore) {
        }
    }

    /**
     * Any failure to read the cache, a missing copy included, falls back to
     * loadFeedResponse(null), which sends a plain network request.
     */
    private void onCachedFeedError(Throwable throwable) throws Exception {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadFeedResponse(null);
                }
            });
        } catch (Exception ignore) {
        }
    }

    /**
     * Retry action after a failed first tab load. With no network it does nothing, so the error
     * page stays up.
     */
    private void retryLoad(View view) {

        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            this.errorLayout.setVisibility(View.GONE);
            this.noInternetLayout.setVisibility(View.GONE);
            this.shimmerLayout.setVisibility(View.VISIBLE);
            this.shimmerLayout.startShimmer();
            requestVideoTabs(this.currentRequestTag);
        }
    }

    /**
     * Logs the menu tap, then opens the start drawer of whichever of the two host activities is
     * present and has a drawer; any other host gets no drawer.
     */
    private void openNavigationDrawer(View view) {
        try {
            AnalyticsTracker.get().logEvent("social_header", "menu");
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        try {
            if (getActivity() != null && getActivity() instanceof HomeActivity
                    && ((HomeActivity) getActivity()).drawerLayout != null) {
                ((HomeActivity) getActivity()).drawerLayout.openDrawer(Gravity.START);
            } else if (getActivity() != null && getActivity() instanceof DefaultSearchTabActivity
                    && ((DefaultSearchTabActivity) getActivity()).drawerLayout != null) {
                ((DefaultSearchTabActivity) getActivity()).drawerLayout.openDrawer(Gravity.START);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Chooses between starting from the cache and going straight to the network. With cached text
     * on the first page, the stored rows are parsed, and the refresh goes out under
     * socialVideoCacheRequestTag, whose non-empty answer replaces them. With no network a toast is
     * shown and the cached rows stay. Without cached text, a plain request goes out.
     */
    private void loadFeedResponse(String feedResponse) {
        if (this.firstPage && HomepageHelper.isNotEmptyString(feedResponse)) {
            // show the cached feed first, then refresh it from the network
            try {
                this.cacheLoaded = true;
                // true marks the rows as cached for a newly built adapter. Invalid JSON is only
                // logged, and the refresh below still goes out.
                this.parseFeedElements(new JSONObject(feedResponse), true);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                this.requestVideoFeed(this.socialVideoCacheRequestTag);
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_no_activities_found_message));
            }
        } else {
            this.requestVideoFeed(socialVideoRequestTag);
        }
    }

    /**
     * Starts the feed once the tabs are known and sets up the scroll-to-top button. The cache is
     * tried only when both the language code and the category are non-empty; otherwise the feed is
     * requested at once.
     */
    private void loadTabsOrFeed() {
        if (HomepageHelper.isNotEmptyString(getLanguageCode()) && HomepageHelper.isNotEmptyString(this.categoryHash)) {
            if (HomepageHelper.isNotEmptyString(this.categoryHash)) {
                loadCache(this.categoryHash);
            }
        } else {
            loadFeedResponse(null);
        }
        try {
            this.scrollTopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (feedItems.size() >= 0)
                            feedContainer.scrollToPosition(0);
                        expandAppBar();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Brings the button back if the scroll listener last tagged it 1.
            if (this.scrollTopButton.getTag() != null && ((Integer) this.scrollTopButton.getTag()) == 1) {
                this.scrollTopButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Full-page failure for the first tab request. It hides both strips, the feed and the shimmer,
     * and wires retry to retryLoad.
     */
    private void showErrorState() {
        try {
            this.errorLayout.setVisibility(View.VISIBLE);
            this.noInternetLayout.setVisibility(View.VISIBLE);
            this.tabsRecycler.setVisibility(View.GONE);
            this.languagesRecycler.setVisibility(View.GONE);
            this.feedContainer.setVisibility(View.GONE);
            this.shimmerLayout.setVisibility(View.GONE);
            retryText.setOnClickListener(view -> retryLoad(view));
        } catch (Exception ignore) {
        }
    }

    /**
     * Handles a feed request that failed or could not be sent. Before any page has loaded and with
     * an empty list, it shows the error page with a retry that asks for the feed again. Otherwise
     * the rows stay, and the last adapter row is redrawn with the header flag off.
     */
    private void showEmptyState() {
        if (!feedLoaded && feedItems.size() == 0) {
            this.errorLayout.setVisibility(View.VISIBLE);
            this.noInternetLayout.setVisibility(View.VISIBLE);
            this.emptyStateLayout.setVisibility(View.GONE);
            if (shimmerLayout != null) {
                shimmerLayout.setVisibility(View.GONE);
            }
            this.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        if (shimmerLayout != null) {
                            shimmerLayout.setVisibility(View.VISIBLE);

                        }
                        requestVideoFeed(socialVideoRequestTag);
                    } else {
                        // With no network, retry only shows a message and the error page stays.
                        HomepageHelper.showMessage(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.follow_success));
                    }
                }
            });
        } else {
            if (feedAdapter != null) {
                // roll back the page counters of the failed load
                if (loadMoreCount != 1)
                    loadMoreCount = loadMoreCount - 1;
                // Counters stop at 1, so a failed first page cannot push pgNo below 1.
                if (feedPageNo != 1)
                    feedPageNo = feedPageNo - 1;
                // This undoes what loadMoreFeed set. loadMoreFeed is also the way back from here,
                // because it clears the load flags this failure left set.
                feedAdapter.setHasHeader(false);
                try {
                    feedAdapter.notifyItemChanged(feedAdapter.getItemCount() - 1);
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Hides the post at list index i in place. The row is flagged hidden with hideState set to
     * defaultEmoType, the playing video is paused, the row is rebound, and the hide call goes out
     * with hidePostTag.
     */
    public void hidePost(int i, boolean formShare, int shareItemPos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem feedItem = feedItems.get(i);
            String revId = String.valueOf(feedItem.getOwner().getRevId());
            feedItem.setHidden(true);
            feedItem.setHideState(defaultEmoType);
            try {
                // Pauses the player at playingPosition in the same way as stopVideoPlayback; a row
                // view that is not laid out throws, and the error is ignored.
                PlayerView playerView = layoutManager.findViewByPosition(playingPosition + 1).findViewById(2131363509);
                if (playerView != null && playerView.getPlayer() != null) {
                    playerView.getPlayer().setPlayWhenReady(false);
                } else {
                    feedAdapter.notifyItemChanged(playingPosition + 1);
                }
            } catch (Exception ignore) {
            }
            feedAdapter.notifyItemChanged(i + 1);
            AnalyticsTracker.with(getActivity()).hidePost(this, revId, hidePostTag, i);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * Pauses the player of the row at playingPosition, which sits at adapter position
     * playingPosition + 1. A row without an attached player is rebound instead, and a row that is
     * not laid out throws, and the error is ignored.
     */
    public void stopVideoPlayback() {
        try {
            PlayerView playerView = layoutManager.findViewByPosition(playingPosition + 1).findViewById(2131363509);
            if (playerView != null && playerView.getPlayer() != null) {
                playerView.getPlayer().setPlayWhenReady(false);
            } else {
                feedAdapter.notifyItemChanged(playingPosition + 1);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Paging retry, reached through reloadOnNetwork. With a network and a non-empty adapter, it
     * turns the adapter's header flag on, redraws the last row and clears both load flags. It then
     * runs checkLoadMoreFeed with fresh scroll values, so a page is requested if the end of the
     * list is in view.
     */
    public void loadMoreFeed() {
        if (SessionHelper.isNetworkAvailable(getActivity())) {

            if (feedAdapter != null && feedAdapter.getItemCount() > 0) {
                try {
                    feedAdapter.setHasHeader(true);
                    feedAdapter.notifyItemChanged(feedAdapter.getItemCount() - 1);
                } catch (Exception ignore) {
                }
                if (feedContainer != null && layoutManager != null && feedContainer.getLayoutManager() != null) {
                    visibleItemCount = feedContainer.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    isLoadingMore = false;
                    canLoadMore = false;
                    checkLoadMoreFeed(feedContainer, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        }
    }

    /**
     * Applies a language change. With a network it reloads tabs and feed, passing the old name for
     * the dialog; without one, saveLanguageSelection puts the previous language back and a toast
     * is shown.
     */
    public void reloadFeed() {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            reloadVideos(this.previousLanguageName);
        } else {
            saveLanguageSelection();
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));

        }
    }

    /**
     * Sends the next feed page when the last adapter row is in view, that is, first visible +
     * visible count >= total; for example, 15 + 3 >= 18. It needs a non-empty list with at least
     * one row that has an owner, and both load flags false. It then locks the flags, moves the
     * cursor and page number on, and requests under socialVideoRequestTag.
     */
    public void checkLoadMoreFeed(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (recyclerView.getAdapter() == null)
            return;
        if ((firstVisibleItem + visibleItemCount >= totalItemCount)) {
            try {
                FeedItem lastPost = null;
                for (int j = feedItems.size() - 1; j >= 0 && lastPost == null; j--) {
                    if (feedItems.get(j) != null && feedItems.get(j).getOwner() != null) {
                        lastPost = feedItems.get(j);
                    }
                }
                if (!canLoadMore && !isLoadingMore && feedItems.size() > 0 && lastPost != null) {
                    canLoadMore = true;
                    isLoadingMore = true;
                    loadMoreCount = loadMoreCount + 1;
                    // The next request uses the age and rev id of the last list entry that has an
                    // owner as its cursor.
                    beforeAge = lastPost.getOwner().getAge();
                    // For example, if the last owned entry has age 'a' and rev id 77, the next
                    // request carries before_age 'a', remove_revid '77' and pgNo raised by one.
                    removeRevId = String.valueOf(lastPost.getOwner().getRevId());
                    feedPageNo = feedPageNo + 1;
                    requestVideoFeed(socialVideoRequestTag);
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * The same end-of-list test for the tab strip. With a network, a non-empty videoTabs and both
     * tab flags false, it locks them, raises pageNumber and fetches the next tab page.
     */
    public void checkLoadMoreTabs(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (recyclerView.getAdapter() == null)
            return;
        if ((firstVisibleItem + visibleItemCount >= totalItemCount)) {
            try {
                if (!tabsLoading && !feedLoading && videoTabs.size() > 0 && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    tabsLoading = true;
                    feedLoading = true;
                    pageNumber = pageNumber + 1;
                    requestMoreVideos(videosTabLoadMoreTag);
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Shows the post at list index i again and rebinds its row before sending the unhide call.
     * hideState is reset to 0, so a second unhide sends an empty id.
     */
    public void unhidePost(int i) {

        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem feedItem = feedItems.get(i);
            feedItem.setHidden(false);
            feedAdapter.notifyItemChanged(i + 1);
            // The item's own rev id, as hidePost sent it. An item not hidden through hidePost
            // sends an empty id.
            String revId = feedItem.getHideState() == defaultEmoType
                    ? String.valueOf(feedItem.getOwner().getRevId()) : "";
            feedItem.setHideState(0);

            AnalyticsTracker.with(getActivity()).unhidePost(this, revId, unhidePostTag, i);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * A logged-out user goes to login with a JSON note of the share (calledFrom, revid, type) and
     * request code 997. A logged-in user goes straight to the share screen with the rev id and
     * type.
     */
    @Override
    public void onShareClicked(String revId, String type, View parentView) {
        if (!HomepageHelper.isLoggedIn()) {
            Intent lintent = new Intent(getActivity(), LoginActivity.class);
            JSONObject connectLogin = new JSONObject();
            try {
                connectLogin.put("calledFrom", "fromSocialShare");
                connectLogin.put("revid", revId);
                connectLogin.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            lintent.putExtra(LoginActivity.verificationObjExtra, connectLogin.toString());
            startActivityForResult(lintent, 997);

        } else {
            Intent intent = new Intent(getActivity(), SocialShareActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("REVID", revId);
            startActivity(intent);
        }
    }
    /**
     * Holds the repeating tick built by setPlaybackTracking; cancelPlaybackTimer and the false
     * branch remove the runnable held here.
     */
    protected Runnable playbackRunnable;
    protected final Handler playbackHandler = new Handler();
    /**
     * onDestroy calls this, so the 200 ms tick stops with the fragment.
     */
    public void cancelPlaybackTimer() {
        if (this.playbackHandler != null && this.playbackRunnable != null) {
            this.playbackHandler.removeCallbacks(playbackRunnable);
        }
    }
    /**
     * Opens the options sheet, passing the owner's name in title case; a failure, such as a
     * missing owner, is ignored.
     */
    public void onActionClicked(FeedItem feedItem, int i, boolean formShare, int shareItemPos) {
        try {
            showActionSheet(i, feedItem, HomepageHelper.toTitleCase(feedItem.getOwner().getName()), formShare, shareItemPos);
        } catch (Exception ignore) {
        }
    }

    /**
     * Undoes a language switch: the previous code and name become current again and are written to
     * the preferences keys that onCreateView reads back for country 'in'.
     */
    public void saveLanguageSelection() {
        languageCode = previousLanguageCode;
        languageName = previousLanguageName;
        SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", languageCode);
        SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", languageName);
    }

    public void scrollToTop() {
        try {
            if (feedItems.size() >= 0)
                feedContainer.scrollToPosition(0);
            expandAppBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Changes which list index stopVideoPlayback and the progress tick act on.
     */
    public void setPlayingPosition(int i) {
        this.playingPosition = i;
    }

    /**
     * Saves the old code as previousLanguageCode before replacing it, and stores the new code in
     * preferences at once; saveLanguageSelection undoes one such step.
     */
    public void setLanguageCode(String languageCode) {
        this.previousLanguageCode = this.languageCode;
        this.languageCode = languageCode;
        SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", languageCode);
    }

    /**
     * Reacts to the original post behind a reshare, using the shared owner's emo type as the
     * current state; 0 means no reaction. A logged-out user is sent to login with request code
     * 997. Otherwise emo 0 becomes 1, and one of three cases runs. With no reaction yet, emoType
     * is added. The same emoType again removes it and sends unlike=1. A different type moves one
     * count between reactions with the total unchanged. The row is redrawn before the call is sent
     * under 'shareoriginallikeunlike'.
     */
    @Override
    public void onItemClick(VideoViewHolder feedViewHolder, FeedItem feedItem, int emoType, int currentPos) {
        if (!HomepageHelper.isLoggedIn()) {
            Intent lintent = new Intent(getActivity(), LoginActivity.class);
            JSONObject connectLogin = new JSONObject();
            try {
                connectLogin.put("calledFrom", "fromSocialLike");
                connectLogin.put("position", currentPos);
                connectLogin.put("emoType", emoType);
                connectLogin.put("sharelikereactionfromoriginalpost", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            lintent.putExtra(LoginActivity.verificationObjExtra, connectLogin.toString());
            startActivityForResult(lintent, 997);
        } else {
            if (emoType == 0)
                emoType = 1;
            LinkedHashMap<String, String> methodParams = new LinkedHashMap<>();
            methodParams.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            methodParams.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.buildCountryKey("jd_user_udid", countryCode), ""));
            methodParams.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            methodParams.put("revid", String.valueOf(feedItem.getShareInfo().getOwner().getRevId()));
            methodParams.put("rtyp", "LIKED");

            // For example, with current emo 0 and total 5, tapping type 2 gives emo 2, total 6 and
            // one more in the type-2 field of the breakdown.
            if (feedItem.getShareInfo().getOwner().getEmoType() == 0) {
                feedItem.getShareInfo().getOwner().setEmoType(Long.parseLong(String.valueOf(emoType)));
                feedItem.getShareReactions().setTotal(feedItem.getShareReactions().getTotal() + 1);
                updateReactionCount(feedItem.getShareReactions().getBreakdown(), Long.parseLong(String.valueOf(emoType)), true);
                methodParams.put("emo", String.valueOf(emoType));
                if (feedAdapter != null && feedAdapter != null) {
                    feedAdapter.bindReactions(feedViewHolder, feedItem, currentPos);
                }
            } else if (feedItem.getShareInfo().getOwner().getEmoType() == emoType) {
                feedItem.getShareInfo().getOwner().setEmoType(Long.parseLong("0"));
                feedItem.getShareReactions().setTotal(feedItem.getShareReactions().getTotal() - 1);
                updateReactionCount(feedItem.getShareReactions().getBreakdown(), Long.parseLong(String.valueOf(emoType)), false);
                methodParams.put("unlike", "1");
                if (feedAdapter != null && feedAdapter != null) {
                    feedAdapter.bindReactions(feedViewHolder, feedItem, currentPos);
                }

            } else {
                updateReactionCount(feedItem.getShareReactions().getBreakdown(), feedItem.getShareInfo().getOwner().getEmoType(), false);
                // The total is set to its own value: switching reaction keeps it, for example 5
                // stays 5, while one count moves from the old type to the new.
                feedItem.getShareReactions().setTotal(feedItem.getShareReactions().getTotal());
                updateReactionCount(feedItem.getShareReactions().getBreakdown(), Long.parseLong(String.valueOf(emoType)), true);
                feedItem.getShareInfo().getOwner().setEmoType(Long.parseLong(String.valueOf(emoType)));
                methodParams.put("emo", String.valueOf(emoType));
                if (feedAdapter != null && feedAdapter != null) {
                    feedAdapter.bindReactions(feedViewHolder, feedItem, currentPos);
                }

            }

            ResultPageApi.getInstance().fetch(HomepageHelper.createSecondaryService(), methodParams, this, "shareoriginallikeunlike", -1);
            // PROMO shared owners also report a like event to the tracker, whichever of the three
            // cases ran.
            if (feedItem.getShareInfo().getOwner().getType() != null && feedItem.getShareInfo().getOwner().getType().equals("PROMO")) {
                AnalyticsTracker.with(getActivity()).trackPromoLike(String.valueOf(feedItem.getShareInfo().getOwner().getRevId()), this, currentPos, AnalyticsTracker.LIKE_EVENT);
            }

        }
    }

    /**
     * Thin entry kept for callers; setPlaybackTracking does the work.
     */
    public void setPlaybackTimer(boolean enabled) {
        setPlaybackTracking(enabled);
    }

    public void setPlaybackTracking(boolean action) {
        if (action) {
            // poll the playing video every 200 ms
            playbackRunnable = new Runnable() {
                // The runnable posts itself again after each run, so the tick goes on until its
                // callbacks are removed.
                @Override
                public void run() {
                    updatePlaybackPosition();
                    playbackHandler.postDelayed(this, 200);
                }
            };
            playbackHandler.postDelayed(playbackRunnable, 200);
        } else {
            if (playbackHandler != null && playbackRunnable != null) {
                playbackHandler.removeCallbacks(playbackRunnable);
            }
        }

    }

    /**
     * Saves the old name as previousLanguageName before replacing it, and stores the new name in
     * preferences at once.
     */
    public void setLanguageName(String languageName) {
        this.previousLanguageName = this.languageName;
        this.languageName = languageName;
        SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", languageName);
    }

    /**
     * Share from the post's row. A logged-out user goes to login with code 997. Otherwise the rev
     * id is the shared original's for a SHARE row and the row's own for any other, and the post
     * goes along to the share screen.
     */
    @Override
    public void onShareRequest(FeedItem feedItem, View parentView) {
        if (!HomepageHelper.isLoggedIn()) {
            Intent lintent = new Intent(getActivity(), LoginActivity.class);
            JSONObject connectLogin = new JSONObject();
            try {
                connectLogin.put("calledFrom", "fromSocialShare");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            lintent.putExtra(LoginActivity.verificationObjExtra, connectLogin.toString());
            startActivityForResult(lintent, 997);

        } else {
            String revId = "";
            if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().trim().length() > 0 && feedItem.getOwner().getType().trim().equals("SHARE")) {
                revId = String.valueOf(feedItem.getShareInfo().getOwner().getRevId());
            } else {
                revId = String.valueOf(feedItem.getOwner().getRevId());
            }
            openShareActivity(revId, feedItem, parentView);
        }
    }

    /**
     * Pages the category strip: each scroll of tabsRecycler reads that list's own layout manager
     * and leaves the decision to checkLoadMoreTabs.
     */
    public void setupTabScrollListener() {
        try {
            this.tabsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int visibleItemCount = recyclerView.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        checkLoadMoreTabs(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
                    } catch (Exception ignore) {
                    }
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Subscribes to deferLike on the main thread, so updateLikeStatus and any row rebind run
     * there. Both the result and any error go to empty handlers.
     */
    public void requestLike(String revId, FeedItem feedItem, int type) {
        deferLike(revId, feedItem, type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSuccess -> {
                }, throwable -> {
                });
    }

    /**
     * Answers with the paused flag, the same value isAutoPlayBlocked gives.
     */
    @Override
    public boolean isSearchEnabled() {
        return this.isPaused;
    }

    /** The rows don't start playing on their own while this page is paused. */
    public boolean isAutoPlayBlocked() {
        return this.isPaused;
    }

    public Observable<Boolean> deferLike(String revId, FeedItem feedItem, int type) {
        // The update runs when the observable is subscribed. requestLike subscribes on the main
        // thread.
        return Observable.defer(() -> this.buildLikeUpdate(revId, feedItem, type));
    }

    /**
     * Toggles the follow for the person that resolveFollowTarget picks. A status equal to
     * selfMarker sends an unfollow; any other status falls through to followPerson. The tag
     * carries the mobile and name after '$', which onResponseSuccess uses for the toast and the
     * row update.
     */
    public void unfollowPerson(int i, boolean formShare, int shareItemPos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem fi = feedItems.get(i);
            String[] target = resolveFollowTarget(fi, formShare, shareItemPos);
            String mob = target[0];
            String name = target[1];
            // already following: unfollow, otherwise follow
            if (target[2].equals(selfMarker)) {
                AnalyticsTracker.with(getActivity()).unfollow(this, mob, new StringBuilder().append(unfollowTag).append("$").append(mob).append("$").append(name).toString(), i, true);
            } else followPerson(i, formShare, shareItemPos);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * With tabOffset reset to 0 by parseVideoTabs, this is the selected language's index.
     */
    @Override
    public int getCount() {
        return tabOffset + this.selectedLanguageIndex;
    }

    /**
     * Restarts the screen for a new language. It empties the feed and the ad bookkeeping, stops
     * the video, detaches the adapter so the next parsed page builds a fresh one, and resets tab
     * paging to page 1. Stored tabs for the new language are shown and refreshed silently. Without
     * them, a blocking dialog names the old and new languages while a language-change request
     * runs.
     */
    public void reloadVideos(String previousName) {
        try {
            this.feedItems.clear();
            this.adPositions.clear();
            this.adSnippets.clear();
            if (feedContainer != null) {
                stopVideoPlayback();
                feedContainer.removeAllViews();
                feedContainer.setAdapter(null);
            }
        } catch (Exception ex) {
        }
        String currentCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
        this.pageNumber = 1;
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "videoinstastab_" + currentCountry + "_" + getLanguageCode(), "").trim().length() > 0) {
            try {
                JSONObject categoryResponse = new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "videoinstastab_" + currentCountry + "_" + getLanguageCode(), ""));
                loadState = 2;
                parseVideoTabs(categoryResponse);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            // The cache tag means a failure here keeps the stored tabs on screen;
            // onResponseFailure only sets loadState 3 for it.
            requestVideoTabs(this.socialNewsCacheLanguageTag);
        } else {
            progressDialog = LoadingDialog.createLoadingDialog(getActivity(), "Changing Videos Language from " + previousName + " to " + getLanguageName() + "...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            requestVideoTabs(this.socialNewsLanguageChangeTag);
        }

    }

    /**
     * Language strip pick at index i. It is ignored when i is out of range, when the item has no
     * locale code, or when that code is already current. Otherwise the new code and name are set,
     * the code is written to filters as 'lang' so it replaces the fixed lang in tab requests, and
     * reloadFeed applies it.
     */
    @Override
    public void setPosition(int i) {
        try {
            if (i >= this.languages.size() || this.languages.get(i).getLocaleCode() == null || this.languages.get(i).getLocaleCode().equals(this.languageCode))
                return;
            setLanguageCode(languages.get(i).getLocaleCode());
            setLanguageName(this.languages.get(i).getLanguageCode());
            this.filters.put("lang", this.languages.get(i).getLocaleCode());
            this.selectedLanguageIndex = i;
            reloadFeed();
        } catch (Exception ignore) {
        }
    }

    public String getLanguageName() {
        return this.languageName;
    }

    /**
     * Runs on each 200 ms tick. Once the player at playingPosition has played at least 10 seconds
     * into a known duration, it passes the post to trackPromoViews on every later tick, and the
     * promo maps keep that to one call of each kind. A player that is not a ToroExoPlayer throws,
     * and the error is ignored.
     */
    protected void updatePlaybackPosition() {
        try {
            if (playingPosition >= 0) {
                PlayerView playerView = layoutManager.findViewByPosition(playingPosition + 1).findViewById(2131363509);
                if (playerView != null) {
                    long currentPosition = ((ToroExoPlayer) playerView.getPlayer()).getCurrentPosition();

                    if (currentPosition > 0 && currentPosition < ((ToroExoPlayer) playerView.getPlayer()).getDuration() && ((ToroExoPlayer) playerView.getPlayer()).getDuration() >= 0) {
                        // count the view once the video has played for 10 seconds
                        long secondsToWatch = TimeUnit.MILLISECONDS.toSeconds(((ToroExoPlayer) playerView.getPlayer()).getCurrentPosition());
                        if (secondsToWatch >= 10) {
                            trackPromoViews(feedItems.get(playingPosition).getOwner().getContentId(), feedItems.get(playingPosition));

                        }
                    }
                }
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Sends the promo view call and the video-view call once per revId, and only for PROMO owners.
     * A non-promo post still has both states set to One, so later ticks never send for it. The map
     * key is the id passed in, while the calls carry the owner's rev id.
     */
    public void trackPromoViews(String revId, FeedItem feedItem) {
        try {
            if (promoShownCounts.containsKey(revId)) {
                int shownState = promoShownCounts.get(revId);
                if (shownState == shownStateNone) {
                    promoShownCounts.put(revId, shownStateOne);
                    if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().equals("PROMO")) {
                        AnalyticsTracker.get().addInterest(String.valueOf(feedItem.getOwner().getRevId()), this, new StringBuilder().append(addInterestRequestTag).append("$").append(revId).toString(), AnalyticsTracker.VIEW_EVENT);
                    }
                }
            } else {
                promoShownCounts.put(revId, shownStateOne);
                if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().equals("PROMO")) {
                    AnalyticsTracker.get().addInterest(String.valueOf(feedItem.getOwner().getRevId()), this, new StringBuilder().append(addInterestRequestTag).append("$").append(revId).toString(), AnalyticsTracker.VIEW_EVENT);
                }
            }
            if (promoClickCounts.containsKey(revId)) {
                int clickState = promoClickCounts.get(revId);
                if (clickState == clickStateNone) {
                    promoClickCounts.put(revId, clickStateOne);
                    if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().equals("PROMO")) {
                        AnalyticsTracker.get().addVideoView(String.valueOf(feedItem.getOwner().getRevId()), this, new StringBuilder().append(addVideoRequestTag).append("$").append(revId).toString());
                    }
                }
            } else {
                promoClickCounts.put(revId, clickStateOne);
                if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().equals("PROMO")) {
                    AnalyticsTracker.get().addVideoView(String.valueOf(feedItem.getOwner().getRevId()), this, new StringBuilder().append(addVideoRequestTag).append("$").append(revId).toString());
                }
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Reads the country now but reads preferences only at subscription; loadCache subscribes on
     * the io scheduler, so that read runs off the main thread.
     */
    public Observable<String> loadCachedVideos(String categoryHash) {
        final String currentCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
        return Observable.defer(() -> loadCachedFeed(categoryHash, currentCountry));
    }

    /**
     * Percentage of v that is on screen, worked out from getLocalVisibleRect. Clipped at the
     * bottom it is 100 * bottom / height; for example, bottom 300 of 400 gives 75. A view neither
     * clipped nor fully off the top counts as 100. A null view or a failure gives 0.
     */
    public int getVisiblePercent(View v) {
        int percentVisible = 0;
        if (v != null) {
            try {
                v.getLocalVisibleRect(visibleRect);
                int viewHeight = v.getHeight();
                if (isTopVisible()) {
                    // view is clipped at the top
                    int heightNonVisible = viewHeight - visibleRect.top;
                    // For example, height 400 and top 100 leave 300 px, so 100 * 300 / 400 = 75.
                    percentVisible = 100 * heightNonVisible / viewHeight;
                } else if (isPartiallyVisibleBottom(viewHeight)) {
                    // view is clipped at the bottom
                    percentVisible = 100 * visibleRect.bottom / viewHeight;
                } else if (isFullyHidden()) {
                    // view is not visible
                    percentVisible = 0;
                } else {
                    // view is fully visible
                    percentVisible = 100;
                }
            } catch (Exception ignore) {
            }
        }
        return percentVisible;
    }

    /**
     * True when the bottom edge falls inside the view, so its lower part is cut off.
     */
    private boolean isPartiallyVisibleBottom(int viewHeight) {
        boolean result = false;

        if (visibleRect.bottom > 0 && visibleRect.bottom < viewHeight) {
            result = true;
        }
        return result;
    }

    /**
     * Returns the mobile, name and follow status, in that order, of the person a follow action
     * targets. That is the shared comment at shareItemPos when formShare is set and the index is
     * non-negative, the original owner for a SHARE row, and otherwise the row's owner.
     */
    private String[] resolveFollowTarget(FeedItem fi, boolean formShare, int shareItemPos) {
        if (formShare && shareItemPos >= 0) {
            SharedUser user = (SharedUser) fi.getShareInfo().getComments().get(shareItemPos);
            return new String[]{user.getMobile(), user.getName(), user.getFollowStatus()};
        }
        if (fi.getOwner().getType() != null && fi.getOwner().getType().trim().equals("SHARE")) {
            return new String[]{fi.getShareInfo().getOwner().getMobile(), fi.getShareInfo().getOwner().getName(), fi.getShareInfo().getOwner().getFollowStatus()};
        }
        return new String[]{fi.getOwner().getMobile(), fi.getOwner().getName(), fi.getOwner().getFollowStatus()};
    }

    /**
     * Sends the follow call for that person with followTag + '$' + mobile + '$' + name. The rows
     * change only when the success answer arrives.
     */
    public void followPerson(int i, boolean formShare, int shareItemPos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem fi = feedItems.get(i);
            String[] target = resolveFollowTarget(fi, formShare, shareItemPos);
            String mob = target[0];
            String name = target[1];
            AnalyticsTracker.with(getActivity()).follow(this, mob, new StringBuilder().append(followTag).append("$").append(mob).append("$").append(name).toString(), i, true);

        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    public String getLanguageCode() {
        return this.languageCode;
    }

    /** The feed's filter query is its language code (the "lang" the video screens send). */
    @Override
    public String getSearchQuery() {
        return getLanguageCode();
    }

    /**
     * Reads the cache on the io scheduler and delivers on the main thread. Both outcomes end in
     * loadFeedResponse, with the cached text or with null.
     */
    public void loadCache(String categoryHash) {
        try {
            loadCachedVideos(categoryHash)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cachedData -> onCachedFeedLoaded(cachedData), throwable -> onCachedFeedError(throwable));
        } catch (Exception ignore) {
        }
    }

    @Override
    public HashMap<String, String> getFilter() {
        return this.filters;
    }

    /**
     * Touching a row opens the reaction popup at the touch point; i is the list index of that row.
     */
    @Override
    public void onItemTouch(VideoViewHolder feedViewHolder, int i, Point location) {
        this.showReactionPopup(feedViewHolder, i, location);
    }

    /**
     * Announces the change first, which through the NamePair event also updates shared owners and
     * comments, then sets the status on every row owner with that mobile.
     */
    public void updatePostStatus(String mobile, String status) {
        try {
            broadcastBlockStatus(mobile, status);

            for (int i = 0; i < feedItems.size(); i++) {
                FeedItem item = feedItems.get(i);
                if (item.getOwner().getMobile() != null && item.getOwner().getMobile().equalsIgnoreCase(mobile)) {
                    item.getOwner().setFollowStatus(status);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Options-sheet action. A logged-out user goes to login with code 997, and the action is
     * written to the JSON. REASONS opens the report reason list; any other type opens the confirm
     * dialog.
     */
    @Override
    public void onPlaybackChanged(int type, int i, boolean formShare, int shareItemPos) {
        if (!HomepageHelper.isLoggedIn()) {
            Intent lintent = new Intent(getActivity(), LoginActivity.class);
            JSONObject connectLogin = new JSONObject();
            try {
                connectLogin.put("calledFrom", "fromSocialAction");
                connectLogin.put("type", type);
                connectLogin.put("position", i);
                connectLogin.put("isshare", formShare);
                connectLogin.put("sharepos", shareItemPos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            lintent.putExtra(LoginActivity.verificationObjExtra, connectLogin.toString());
            startActivityForResult(lintent, 997);

        } else {
            if (type != PostActionHolder.REASONS)
                showActionConfirm(type, i, formShare, shareItemPos);
            else if (type == PostActionHolder.REASONS) {
                openLikersList(type, i, formShare, shareItemPos);
            }
        }
    }

    /**
     * Handles a choice from a filter or category sheet according to the tab's flow. Flow '1' with
     * param type 'type' switches the language; '2' with param type 'id' sets a filter and reloads
     * the tabs; '3' only logs; '4' opens a topic screen. A null frag means nothing was chosen;
     * with a network, that tab's filter is removed and the tabs are reloaded.
     */
    @Override
    public void onFilterApplied(GeneralTabModel newsTabModel, CarouselItem2 frag) {
        if (frag != null) {
            if (newsTabModel != null && newsTabModel.getFlow() != null && newsTabModel.getFlow().equals("1")) {
                if (newsTabModel.getPassData().getParamType() != null && newsTabModel.getPassData().getParamType().equalsIgnoreCase("type")) {
                    if (this.filters.containsKey(newsTabModel.getPassData().getKey()) && this.filters.get(newsTabModel.getPassData().getKey()).equals(frag.getType())) {
                        return; //Same filter has been applied
                    }
                    // The chosen item's type becomes the language code and its name the language
                    // name, the same steps setPosition takes.
                    setLanguageCode(frag.getType());
                    setLanguageName(frag.getName());
                    this.filters.put(newsTabModel.getPassData().getKey(), frag.getType());
                    reloadFeed();
                    try {
                        AnalyticsTracker.get().logEvent(SocialFeedFragment.FEED_TAG, frag.getType());
                    } catch (Exception ignore) {
                    }
                }
            } else if (newsTabModel != null && newsTabModel.getFlow().equals("3")) {

                matchFilterTab(newsTabModel, frag);
                try {
                    AnalyticsTracker.get().logEvent(SocialFeedFragment.FEED_TAG, frag.getType());
                } catch (Exception ignore) {
                }
            } else if (newsTabModel != null && newsTabModel.getFlow().equals("4")) {
                // open the topic screen for the chosen tag
                TopicFragment topicFragment = new TopicFragment();
                Bundle args = new Bundle();
                args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, frag.getType());
                args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, frag.getName());
                args.putString("topictype", "video");
                try {
                    args.putString("lang", getLanguageCode());

                } catch (Exception ignore) {
                }
                VectorApp.getInstance().openFragmentActivity(getActivity(), topicFragment, args, "topicfragment", new JSONObject());
                try {
                    AnalyticsTracker.get().logEvent(SocialFeedFragment.FEED_TAG, frag.getType());
                } catch (Exception ignore) {
                }
            } else if (newsTabModel != null && newsTabModel.getFlow().equals("2")) {
                if (newsTabModel.getPassData().getParamType() != null && newsTabModel.getPassData().getParamType().equalsIgnoreCase("id")) {
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        if (this.filters.containsKey(newsTabModel.getPassData().getKey()) && this.filters.get(newsTabModel.getPassData().getKey()).equals(frag.getItemId())) {
                            return; //Same filter has been applied
                        }
                        // The label on the tab model changes here, and showFilterProgress puts it
                        // into the dialog text.
                        this.filters.put(newsTabModel.getPassData().getKey(), frag.getItemId());
                        newsTabModel.getPassData().setLabel(frag.getName());
                        showFilterProgress(newsTabModel);
                        try {
                            AnalyticsTracker.get().logEvent(SocialFeedFragment.FEED_TAG, newsTabModel.getPassData().getLabel());
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        } else {
            // no option chosen: clear this filter
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                newsTabModel.getPassData().setLabel("");
                // If no such filter was set, nothing is requested and no dialog opens.
                if (this.filters.containsKey(newsTabModel.getPassData().getKey())) {
                    this.filters.remove(newsTabModel.getPassData().getKey());
                    showFilterProgress(newsTabModel);
                }
            }
        }
    }

    /**
     * Opens whatever a tab tap leads to, checked in order: flow '8' opens nothing; flow '7' opens
     * a topic screen with the tab's chash, name, raw param and language; type 'picker' opens a
     * category sheet; anything else opens a filter sheet. Both sheets take this fragment as
     * listener, so their choice comes back through onFilterApplied, and they receive the current
     * filter value as 'selected'.
     */
    @Override
    public void setTabData(GeneralTabModel newsTabModel) {
        if (newsTabModel.getFlow() != null && newsTabModel.getFlow().equals("8")) {
            // flow 8 opens nothing here
        } else if (newsTabModel.getFlow() != null && newsTabModel.getFlow().equals("7")) {
            TopicFragment topicFragment = new TopicFragment();
            Bundle args = new Bundle();
            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, newsTabModel.getChash());
            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, newsTabModel.getDname());
            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_EXTRA_PARAM_KEY, newsTabModel.getExtra());
            args.putString("topictype", "video");
            try {
                args.putString("lang", newsTabModel.getLang());
            } catch (Exception ignore) {
            }
            VectorApp.getInstance().openFragmentActivity(getActivity(), topicFragment, args, "topicfragment", new JSONObject());
        } else if (newsTabModel.getType() != null && newsTabModel.getType().equals("picker")) {
            //category picker
            CategoryBottomSheet composeFragment = new CategoryBottomSheet();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                composeFragment.setEnterTransition(new Slide(Gravity.LEFT));
                composeFragment.setExitTransition(new Slide(Gravity.RIGHT));
            }
            composeFragment.setListener(this);


            Bundle args = new Bundle();
            if (this.filters.containsKey(newsTabModel.getPassData().getKey())) {
                args.putString("selected", this.filters.get(newsTabModel.getPassData().getKey()));
            }
            args.putSerializable(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, newsTabModel);
            composeFragment.setArguments(args);
            composeFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");
        } else {
            FilterBottomSheet composeFragment = new FilterBottomSheet();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                composeFragment.setEnterTransition(new Slide(Gravity.LEFT));
                composeFragment.setExitTransition(new Slide(Gravity.RIGHT));
            }
            composeFragment.setListener(this);


            Bundle args = new Bundle();
            if (this.filters.containsKey(newsTabModel.getPassData().getKey())) {
                args.putString("selected", this.filters.get(newsTabModel.getPassData().getKey()));
            }
            args.putSerializable(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, newsTabModel);
            composeFragment.setArguments(args);
            composeFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Only request code 89 with data is handled. The returned post is found by the 'id' extra or,
     * when there is none, by the content id of the first SOCIAL_DATA item. Its row's player then
     * seeks to the 'time' extra in window 0 and plays. A time of 0, a post not in the list, or a
     * row not laid out leaves playback as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 89 && data != null) {
            // resume the returned video at the reported playback time
            if (data.hasExtra("id") && data.getStringExtra("id") != null && data.getStringExtra("id").trim().length() > 0) {
                try {
                    String revid = data.getStringExtra("id");
                    int position = -1;
                    for (int i = 0; i < feedItems.size(); i++) {
                        if (feedItems.get(i).getOwner().getContentId().equals(revid)) {
                            position = i;
                            break;
                        }
                    }
                    if (position >= 0) {
                        View view = layoutManager.findViewByPosition(position + 1);
                        PlayerView playerView = view.findViewById(2131363509);
                        data.getLongExtra("time", 0L);
                        long finalDuration = data.getLongExtra("time", 0L);
                        if (finalDuration > 0) {
                            playerView.getPlayer().setPlayWhenReady(true);
                            playerView.getPlayer().seekTo(0, data.getLongExtra("time", 0L));
                        }
                    }

                } catch (Exception e) {
                }

            } else {
                try {
                    FeedItem feedItem = (FeedItem) data.getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                    int position = -1;
                    for (int i = 0; i < feedItems.size(); i++) {
                        if (feedItems.get(i).getOwner().getContentId().equals(feedItem.getOwner().getContentId())) {
                            position = i;
                            break;
                        }
                    }
                    if (position >= 0) {
                        View view = layoutManager.findViewByPosition(position + 1);
                        PlayerView playerView = view.findViewById(2131363509);
                        data.getLongExtra("time", 0L);
                        long finalDuration = data.getLongExtra("time", 0L);
                        if (finalDuration > 0) {
                            playerView.getPlayer().setPlayWhenReady(true);
                            playerView.getPlayer().seekTo(0, data.getLongExtra("time", 0L));
                        }
                    }

                } catch (Exception e) {
                }

            }
        }


    }

    /**
     * Confirms a dialog opened by showActionDialog: HIDE hides the post and FOLLOW toggles the
     * follow. Missing keys default to position 0 and sharepos -1, and any other type does nothing.
     */
    @Override
    public void onAlertDialogCancelWithAction(JSONObject dialogResponse) {
        if (dialogResponse.optInt("type", 0) == PostActionHolder.HIDE)
            hidePost(dialogResponse.optInt("position", 0), dialogResponse.optBoolean("isshare", false), dialogResponse.optInt("sharepos", -1));
        else if (dialogResponse.optInt("type", 0) == PostActionHolder.FOLLOW)
            unfollowPerson(dialogResponse.optInt("position", 0), dialogResponse.optBoolean("isshare", false), dialogResponse.optInt("sharepos", -1));
    }

    /**
     * Registers with EventBus from onCreate until onDestroy, so events arrive while no view exists
     * too. Every subscriber here is sticky, so the last posted event of each type is delivered as
     * soon as registration happens.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ignore) {
        }
    }

    /**
     * Builds the view only once. A later call returns the kept rootView, hiding the shimmer unless
     * tabs are loaded, and skips all the setup below. The first call binds the views, restores the
     * language, sets up the three lists, then shows stored tabs or requests them, and attaches the
     * scroll listeners last.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            if (loadState != 2) {
                shimmerLayout.setVisibility(View.GONE);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_video_feed, container, false);
        shimmerLayout = rootView.findViewById(R.id.shimmer_layout);
        errorLayout = rootView.findViewById(R.id.error_layout);
        noInternetLayout = rootView.findViewById(R.id.error_layout1);
        retryText = rootView.findViewById(R.id.retry_text);
        tabsRecycler = rootView.findViewById(R.id.tab_layout);
        languagesRecycler = rootView.findViewById(R.id.child_tab_layout);
        feedContainer = rootView.findViewById(R.id.new_feed_recycler);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        tabsEmptyLayout = rootView.findViewById(R.id.tabs_empty_layout);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        emptyStateLayout = rootView.findViewById(R.id.no_data_layout);
        scrollTopButton = rootView.findViewById(R.id.settings);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        notificationLayout = rootView.findViewById(R.id.notification_layout);
        notificationCount = rootView.findViewById(R.id.notification_text);
        this.titleText = rootView.findViewById(R.id.title_text);
        this.menuButton = rootView.findViewById(R.id.menu_button);
        this.searchButton = rootView.findViewById(R.id.search_button);
        this.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.video_fragment_social_title));

        this.countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        // saved language choice applies only in India; elsewhere English
        if (countryCode != null && countryCode.equalsIgnoreCase("in")) {
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "").trim().length() > 0) {
                languageCode = SharedPrefs.getString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
                previousLanguageCode = SharedPrefs.getString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
            }
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", "").trim().length() > 0) {
                languageName = SharedPrefs.getString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
                previousLanguageName = SharedPrefs.getString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
            }
        } else {
            languageName = "English";
            previousLanguageName = "English";
            languageCode = "en";
            previousLanguageCode = "en";
        }
        try {
            // A non-blank 'chash' argument sets the first category, but parseVideoTabs later
            // replaces it with the first tab's chash.
            if (getArguments() != null && getArguments().getString("chash", "").trim().length() > 0) {
                this.categoryHash = getArguments().getString("chash", "");
            }
        } catch (Exception ignore) {
        }
        this.tabsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.languagesRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        layoutManager = new LinearLayoutManager(getActivity());
        this.feedContainer.setLayoutManager(layoutManager);
        // The container starts with no player selector; the current one is set 200 ms later.
        feedContainer.setPlayerSelector(null);
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (feedContainer != null) {
                    feedContainer.setPlayerSelector(playerSelector);
                }
            }
        }, 200);

        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
        }
        try {
            this.notificationLayout.setVisibility(View.VISIBLE);
            // The badge text is the stored count for this country, or '0' when none is stored.
            this.notificationCount.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.buildCountryKey("NEW_NOTIFICATION_COUNT", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country")), "0"));
            this.notificationCount.setVisibility(View.VISIBLE);
        } catch (Exception ignore) {
        }

        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int widthPixels = displaymetrics.widthPixels;
        double dWidth = (double) widthPixels;

        // The display width in pixels is kept as screenWidth for row sizing; halfWidth is width /
        // 2.2.
        halfWidth = (int) (dWidth / 2.2d);

        screenWidth = widthPixels;

        // The list starts empty for the new view, so the first parsed page builds the adapter and
        // cache rules for page 1 apply.
        this.feedItems.clear();


        this.menuButton.setOnClickListener(view -> openNavigationDrawer(view));

        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsTracker.get().logAction("videos", "videossearch", "insert");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    try {
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();

                        params.put("pages", "Video_Search");

                        VectorApp.getInstance().logAnalyticsEvent(getActivity(), params, "Video_Search");

                    } catch (Exception ignore) {
                    }
                    //start video search fragment now
                    Fragment videoSearchFragment = new VideoSearchFragment();

                    Bundle args = new Bundle();
                    args.putString("searchtext", "");
                    args.putString("lang", languageCode);
                    args.putString("langcode", languageCode);
                    args.putString("country", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country"));
                    args.putString("searchterm", "");
                    args.putString("CITY", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"));
                    args.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));

                    videoSearchFragment.setArguments(args);
                    VectorApp.getInstance().openFragmentActivity(getActivity(), videoSearchFragment, videoSearchFragment.getArguments(), "videosearch", new JSONObject());
                } catch (Exception exx) {
                }
            }
        });

        this.countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        // The plain tab tag becomes the retry tag, so retryLoad and FlagArgument retry a full tab
        // load.
        this.currentRequestTag = this.videosTabRequestTag;
        String currentCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
        // show cached tabs at once and refresh them in the background
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "videoinstastab_" + currentCountry + "_" + getLanguageCode(), "").trim().length() > 0) {
            try {
                JSONObject categoryResponse = new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "videoinstastab_" + currentCountry + "_" + getLanguageCode(), ""));
                loadState = 2;
                parseVideoTabs(categoryResponse);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Silent refresh; its answer only updates the stored copy and the language strip, not
            // the tabs already on screen.
            requestVideoTabs(this.videosTabCacheTag);
        } else {
            requestVideoTabs(this.videosTabRequestTag);
        }

        setupTabScrollListener();
        setupFeedScrollListener();
        // Arguments with frmsearchtag set to true hide the header.
        if (getArguments() != null && getArguments().getBoolean("frmsearchtag", false)) {
            rootView.findViewById(R.id.header_layout).setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Stops the event delivery and the playback tick together with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            cancelPlaybackTimer();
        } catch (Exception ignore) {
        }
    }

    /**
     * Any CursorRecord pauses the current video; the event's content is not read.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CursorRecord cursorEvent) {
        try {
            stopVideoPlayback();

        } catch (Exception ignore) {

        }
    }

    /**
     * Stops the shimmer, marks the page as paused for the rows, and reports requestCodeFour as the
     * page state.
     */
    @Override
    public void onPause() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }
        super.onPause();
        try {
            this.isPaused = true;
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeFour);
        } catch (Exception ignore) {
        }
    }

    /**
     * Dispatches a failed call by tag after dismissing any progress dialog and setting loadState
     * 3. Only the first tab load shows the full error page, and a failed cached-tab refresh stays
     * silent. A failed feed page goes to showEmptyState, while a failed feed refresh only clears
     * cacheLoaded, so the cached rows stay. Failed promo calls put the rev id back to None so the
     * next tick retries. Language-change and filter failures only close the dialog.
     */
    @Override
    public void onResponseFailure(String requestType) {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            this.loadState = 3;
            if (requestType.equals(videosTabRequestTag)) {
                showErrorState();
            } else if (requestType.equals(videosTabCacheTag)) {

            } else if (requestType.equals(socialVideoRequestTag)) {
                showEmptyState();
            } else if (requestType.equals(socialVideoCacheRequestTag)) {
                cacheLoaded = false;
            } else if (requestType.contains(addInterestRequestTag)) {
                String[] parts = requestType.split("\\$");
                String revID = parts[1];
                promoShownCounts.put(revID, shownStateNone);
            } else if (requestType.contains(addVideoRequestTag)) {
                String[] parts = requestType.split("\\$");
                String revID = parts[1];
                promoClickCounts.put(revID, clickStateNone);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Dispatches a successful call by its tag after dismissing any progress dialog. Exact tags are
     * checked first; follow, unfollow and promo tags are matched with contains because values
     * follow the '$'.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String requestType, int position) throws JSONException {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } catch (Exception ignore) {
        }
        if (requestType.equals(videosTabRequestTag)) {
            loadState = 2;
            parseVideoTabs(response);
        } else if (requestType.equals(this.videosTabLoadMoreTag)) {
            appendVideoResults(response);
        } else if (requestType.equals(socialNewsLanguageChangeTag)) {
            loadState = 2;
            // No tabs for the new language: a toast is shown and the previous language is put
            // back.
            if (response != null && response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {
                parseVideoTabs(response);
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.change_language_failed));
                saveLanguageSelection();
            }
        } else if (requestType.equals(socialNewsFilterRequestTag)) {
            loadState = 2;
            if (response != null && response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {
                parseVideoTabs(response);
            }
        } else if (videosTabCacheTag.equals(requestType) || socialNewsCacheLanguageTag.equalsIgnoreCase(requestType)) {
            // refresh the cached tabs and the language strip
            if (response != null && response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {

                String currentCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                SharedPrefs.putString(VectorApp.getInstance(), "videoinstastab_" + currentCountry + "_" + getLanguageCode(), response.toString());
                parseLanguages(response);
            }
        } else if (requestType.equals(socialVideoRequestTag)) {
            if (response != null && response.optJSONArray("elements") != null && response.optJSONArray("elements").length() > 0) {
                // Only non-empty answers are cached, so an empty page never replaces a stored page
                // 1.
                cacheFeedResponse(response);
            }
            parseFeedElements(response, false);
        } else if (socialVideoCacheRequestTag.equalsIgnoreCase(requestType)) {
            if (response != null && response.optJSONArray("elements") != null && response.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(response);
            }
            // fresh data replaces the cached feed
            if (response != null && response.optJSONArray("elements") != null && response.optJSONArray("elements").length() > 0) {
                try {
                    // The lists are emptied and the adapter notified before parsing, so the
                    // network rows start again at list index 0 and the cached rows disappear.
                    cacheLoaded = false;
                    adSnippets.clear();
                    adPositions.clear();
                    feedItems.clear();
                    if (feedAdapter != null) {
                        feedAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ignore) {
                }
            }
            // An empty refresh keeps the cached rows; because feedLoaded is already true, it only
            // switches off the adapter's loading row.
            parseFeedElements(response, false);
        } else if (requestType.equals(hidePostTag) || requestType.equals(unhidePostTag)) {

        } else if (requestType.equals(reportTag)) {
            showErrorDialog();
        } else if (requestType.contains(unfollowTag)) {
            String[] parts = requestType.split("\\$");
            String mobExt = parts[1];
            String nameData = parts[2];
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.unfollow_toast_message).replace("####", nameData));
            // Unfollow success writes 'B' into every matching row; follow success writes 'A'.
            updatePostStatus(mobExt, "B");
            refreshPromoViews(mobExt, "B");
        } else if (requestType.contains(followTag)) {
            String[] parts = requestType.split("\\$");
            String mobExt = parts[1];
            String nameData = parts[2];
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.follow_toast_message).replace("####", nameData));
            updatePostStatus(mobExt, "A");
            refreshPromoViews(mobExt, "A");
        } else if (requestType.contains(addInterestRequestTag)) {
            //update map value
            String[] parts = requestType.split("\\$");
            try {
                String revID = parts[1];

                promoShownCounts.put(revID, shownStateTwo);
            } catch (Exception ign) {
            }

        } else if (requestType.contains(addVideoRequestTag)) {
            String[] parts = requestType.split("\\$");
            try {
                String revID = parts[1];
                promoClickCounts.put(revID, clickStateTwo);
            } catch (Exception ign) {
            }

        }


    }

    /**
     * Clears the paused flag, reports requestCodeThree as the page state, refreshes the
     * notification badge and restarts the shimmer.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.isPaused = false;

        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeThree);

        } catch (Exception ignore) {
        }

        try {
            HomepageHelper.bindNotificationBadge(this.notificationCount, this.notificationLayout, getActivity());
        } catch (Exception ignore) {
        }
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
        }
    }

    /**
     * When the page becomes visible, the selector becomes DEFAULT and the most visible
     * non-sponsored row is found and rebound; when hidden, it becomes NONE. Either way the
     * container gets the selector 200 ms later. Becoming visible also sets the analytics screen
     * name to the class name + '_' + categoryHash.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            playerSelector = PlayerSelector.DEFAULT;

            try {
                int firstItemToPlay = layoutManager.findFirstVisibleItemPosition();
                int lastItemToPlay = layoutManager.findLastVisibleItemPosition();
                int maxPositionIsVisible = -1;
                int mostVisiblePercentage = -1;
                for (int i = firstItemToPlay; i <= lastItemToPlay; i++) {
                    View currentView = layoutManager.findViewByPosition(i);
                    if (currentView == null) {
                        continue;
                    }
                    // Unlike the scroll listener, this scans every visible position, not only when
                    // the top rows are in view; the header at position 0 is skipped.
                    if (i <= 0 || i - 1 >= feedItems.size() || feedItems.get(i - 1).isSponsored()) {

                        continue;
                    }
                    if (mostVisiblePercentage == -1) {
                        int percentageVisible = getVisiblePercent(currentView.findViewById(2131362566));
                        mostVisiblePercentage = percentageVisible;
                        maxPositionIsVisible = i;
                    } else {

                        int percentageVisible = getVisiblePercent(currentView.findViewById(2131362566));

                        if (percentageVisible > mostVisiblePercentage) {
                            mostVisiblePercentage = percentageVisible;
                            maxPositionIsVisible = i;
                        }

                    }
                }

                if (maxPositionIsVisible != -1) {
                    View currentView = layoutManager.findViewByPosition(maxPositionIsVisible);
                    if (currentView != null && !feedItems.get(maxPositionIsVisible - 1).isSponsored()) {
                        getVisiblePercent(currentView.findViewById(2131362566));
                    }

                    feedAdapter.notifyItemChanged(maxPositionIsVisible);
                }
            } catch (Exception ignore) {
            }
        } else {
            playerSelector = PlayerSelector.NONE;
        }
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (feedContainer != null) {
                    feedContainer.setPlayerSelector(playerSelector);
                }
            }
        }, 200);

        if (isVisibleToUser) {
            try {
                VectorApp.getInstance().setAnalyticsScreen(getActivity(), this.getClass().getSimpleName() + "_" + this.categoryHash, this.getClass().getSimpleName() + "_" + this.categoryHash);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Reacts to the post itself, taking the first 'me' entry as the current reaction. A logged-out
     * user goes to login with code 1007. Otherwise emo 0 becomes 1. With no 'me' entry, one is
     * made for this user and the total rises by one. The same emo again unlikes and sends
     * unlike=1. A different emo moves one count between types and keeps the total.
     */
    @Override
    public void onItemLongClick(VideoViewHolder feedViewHolder, int currentPos, FeedItem feedItem, int emoType) {
        // "Like" button tapped: toggles like/unlike and calls API
        if (!HomepageHelper.isLoggedIn()) {
            Intent connectIntent = new Intent(getActivity(), LoginActivity.class);
            JSONObject connectLogin = new JSONObject();
            try {
                connectLogin.put("calledFrom", "fromSocialVideoLike");
                connectLogin.put("position", currentPos);
                connectLogin.put("emoType", emoType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            connectIntent.putExtra(LoginActivity.verificationObjExtra, connectLogin.toString());
            startActivityForResult(connectIntent, 1007);
        } else {
            if (emoType == 0)
                emoType = 1;
            LinkedHashMap<String, String> methodParams = new LinkedHashMap<>();
            methodParams.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            methodParams.put("udid", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_udid"));
            methodParams.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            methodParams.put("revid", String.valueOf(feedItem.getOwner().getRevId()));
            methodParams.put("rtyp", "LIKED");
            if (feedItem.getParticipants() != null && feedItem.getParticipants().size() > 0) {
                SocialReview socialPost = feedItem.getParticipants().get(0);
                if (socialPost.getReactionType().equals("LIKED")) {
                    // For example, with LIKED and emo 2 and a total of 5, tapping 2 again unlikes
                    // and the total becomes 4; tapping 4 moves one count from type 2 to type 4 and
                    // the total stays 5.
                    if (socialPost.getEmoType() == emoType) {
                        feedItem.setLiked(false);
                        feedItem.getReactions().setReactionTotal(feedItem.getReactions().getTotal() - 1);
                        socialPost.setReactionType("UNLIKED");
                        updateReactionCount(feedItem.getReactions().getBreakdown(), Long.parseLong(String.valueOf(emoType)), false);
                        socialPost.setEmoType(0);
                        methodParams.put("unlike", "1");
                    } else {
                        updateReactionCount(feedItem.getReactions().getBreakdown(), socialPost.getEmoType(), false);
                        feedItem.setLiked(true);
                        feedItem.getReactions().setReactionTotal(feedItem.getReactions().getTotal());
                        socialPost.setReactionType("LIKED");
                        updateReactionCount(feedItem.getReactions().getBreakdown(), Long.parseLong(String.valueOf(emoType)), true);
                        socialPost.setEmoType(emoType);
                        methodParams.put("emo", String.valueOf(emoType));
                    }

                } else {
                    // An existing entry that is not LIKED is reused: the total rises by one and
                    // the entry takes the new emo.
                    feedItem.setLiked(true);
                    feedItem.getReactions().setReactionTotal(feedItem.getReactions().getTotal() + 1);
                    socialPost.setReactionType("LIKED");
                    updateReactionCount(feedItem.getReactions().getBreakdown(), Long.parseLong(String.valueOf(emoType)), true);
                    socialPost.setEmoType(emoType);
                    methodParams.put("emo", String.valueOf(emoType));
                }
                if (feedAdapter != null) {
                    feedAdapter.bindReactions(feedViewHolder, feedItem, currentPos);
                }
            } else {
                ArrayList<SocialReview> mySocialPosts = new ArrayList<>();
                SocialReview socialPost = new SocialReview();
                socialPost.setMobile(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
                socialPost.setReactionType("LIKED");
                socialPost.setRevId(String.valueOf(feedItem.getOwner().getRevId()));
                socialPost.setEmoType(emoType);
                socialPost.setReview("");
                // The age is the local time in milliseconds, since the server has not supplied one
                // yet.
                socialPost.setAge(String.valueOf(System.currentTimeMillis()));
                socialPost.setRatings("");
                mySocialPosts.add(socialPost);
                feedItem.setParticipants(mySocialPosts);
                feedItem.setLiked(true);
                feedItem.getReactions().setReactionTotal(feedItem.getReactions().getTotal() + 1);
                updateReactionCount(feedItem.getReactions().getBreakdown(), Long.parseLong(String.valueOf(emoType)), true);
                methodParams.put("emo", String.valueOf(emoType));
                if (feedAdapter != null) {
                    feedAdapter.bindReactions(feedViewHolder, feedItem, currentPos);
                }
            }

            // The call goes out after the row has already been redrawn; PROMO owners also report a
            // like event for every case.
            ResultPageApi.getInstance().fetch(HomepageHelper.createSecondaryService(), methodParams, this, "likeunlike", -1);
            if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().equals("PROMO")) {
                AnalyticsTracker.with(getActivity()).trackPromoLike(String.valueOf(feedItem.getOwner().getRevId()), this, currentPos, AnalyticsTracker.LIKE_EVENT);
            }

        }
    }

    /**
     * Thin path from the EventBus handlers to requestLike.
     */
    public void updateLikeFromEvent(String revId, FeedItem feedItem, int type) {
        requestLike(revId, feedItem, type);
    }

    /**
     * Answers any BaseRecord by posting a VideoHolder that carries this fragment, so subscribers
     * to VideoHolder get a reference to this page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseRecord event) {
        try {
            EventBus.getDefault().post(new VideoHolder(this));
        } catch (Exception ignore) {
        }
    }

    /**
     * Runs only with a network and loadState 3. It hides the error layouts but does not start the
     * shimmer, and requestVideoTabs shows it only for non-cache tags.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FlagArgument flag) {
        try {
            // retry the last tab request after a failure
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())
                    && loadState == 3) {
                errorLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                requestVideoTabs(currentRequestTag);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Passes the event's type as the update type with no FeedItem, so only type 0 (clear by like
     * id) changes anything; type 1 needs an item.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ClearReactionEvent event) {
        try {
            int position = event.getType();
            this.updateLikeFromEvent(event.getRevId(), null, position);
        } catch (Exception ignore) {
        }
    }

    /**
     * Type 1 with a post copies its like state onto the matching row, type 0 clears by like id,
     * and other types are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SourceRecord event) {
        int position = event.getType();
        try {
            if (position == 1 && event.getFeedItem() != null) {
                FeedItem post = event.getFeedItem();
                updateLikeFromEvent(event.getRevId(), post, position);
            } else if (position == 0) {
                updateLikeFromEvent(event.getRevId(), null, position);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * A follow change announced elsewhere, or by broadcastBlockStatus here, is applied to owners,
     * reshares and shared comments.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NamePair event) {
        try {
            updateFeedItemsAfterChange(event.getMobile(), event.getStatus());
        } catch (Exception ignore) {
        }
    }

    /**
     * Handles a follow change from another screen like a local follow success: the status goes
     * onto row owners, is announced again, and visible promo rows are rebound.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LabelPair event) {
        try {
            updatePostStatus(event.getMobile(), event.getStatus());
            refreshPromoViews(event.getMobile(), event.getStatus());
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onTopicChanged(String text) {

    }

    @Override
    public void onReset2() {

    }

    @Override
    public void onTabPositionChanged(int position) {

    }

    @Override
    public void onRefresh3() {

    }

    // The feed adapter's rows call back under the page host's names.

    @Override
    public void reloadOnNetwork() {
        // Rows ask for the next page again through loadMoreFeed, which clears the load lock first.
        loadMoreFeed();
    }

    /**
     * position is passed on as the list index that showActionSheet stores under 'pos'.
     */
    @Override
    public void openShareDialog(FeedItem item, int position, boolean isShare, int sharePos) {
        onActionClicked(item, position, isShare, sharePos);
    }

    /**
     * true starts the 200 ms playback tick and false removes it.
     */
    @Override
    public void setProgressPolling(boolean enabled) {
        setPlaybackTimer(enabled);
    }

    /**
     * Rows check this before starting playback; it is true while the page is paused.
     */
    @Override
    public boolean isPlaybackPaused() {
        return isAutoPlayBlocked();
    }
}
