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
package com.velrevan.search.social.feed;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.floatingvideoview.CutoutUtils;
import com.velrevan.search.floatingvideoview.FloatingCricketCard;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.ActionType;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.DialogListener;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.ShareListener;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.SocialSearchFragment2;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.social.event.PlayRequestEvent;
import com.velrevan.search.social.model.ShareHelper;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.social.video.FullScreenVideoPlayer;
import com.velrevan.search.tabsearch.FeedCallback;
import com.velrevan.search.tabsearch.FilterChangeListener;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.adapter.AdapterCallback;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many listener interfaces at once, so adapters, dialogs and other screens all call
 * back into this one fragment, and every position they pass is resolved against its own feedItems2
 * list.
 */
public class SocialFeedFragment extends Fragment implements ResponseListener, FeedCallback, FilterChangeListener,
        SocialActionListener2, ShareListener, CommentListener, SocialActionListener, DialogListener, VideoPlayerControls, AdapterCallback {

    /**
     * Public, static and not final, so any code can change this value, and every instance sees the
     * change.
     */
    public static int START_PAGE = 1;

    private int pageSize = 20;
    String lastCursor = "";
    private long lastRefreshTime = 0;
    /**
     * Starts at 1; when onCreateView returns a reused view, it hides the shimmer unless this
     * equals 2.
     */
    private int loadState = 1;
    private View rootView;
    private RecyclerView feedList;
    private RecyclerView commentList;
    private Container feedContainer;
    private CenterLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;

    int headerCount;
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    public String followTag = "followpersonfeedrowfollow";
    final Handler mainHandler = new Handler();
    protected final Handler handler = new Handler();

    /**
     * Starts at -1 and is the index onPause hands to pauseVideo.
     */
    private int currentPlayingIndex = -1;

    private String languageCode = "en";
    private String languageName = "English";
    private String selectedLanguageCode = "en";
    private String selectedLanguageName = "English";
    /**
     * Despite its name, onCreateView fills this from the running-country preference (default
     * "in"), and it drives both the language rules and the cache key checked after 400 ms.
     */
    private String userId;
    private String feedRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG";
    private String cacheLanguageRequestTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG_LANGUAGE_CHANGE";
    private String videoCacheTag = "socialvideocacherequesttag";
    private String addInterestTag = "addinterestlist";
    /**
     * onCreateView sets this to feedRequestTag on first creation.
     */
    private String activeTag = "";
    /**
     * Positions from activity results, dialog results and saved login state index straight into
     * this list, so its order must match the order those positions were taken from.
     */
    private ArrayList<FeedItem> feedItems2 = new ArrayList<>();
    /**
     * A LinkedHashMap keeps insertion order, so iterating it yields items in the order they were
     * put in.
     */
    private LinkedHashMap<String, FeedItem> feedItemMap = new LinkedHashMap<>();
    private ShimmerFrameLayout shimmerLayout;
    /**
     * onCreateView puts "lang" here only after the language code has been restored from
     * preferences.
     */
    private HashMap<String, String> requestParams = new HashMap<>();
    private RelativeLayout errorLayout2, emptyLayout;
    private TextView emptyText;
    private LinearLayout emptyView, errorLayout;
    private AppCompatImageView menuIconView;
    private RelativeLayout scrollTopButton;
    int screenWidth;
    private AppBarLayout appBarLayout;
    Timer refreshTimer;
    private boolean isActive = false;
    /**
     * Replayed by the "fromSocialShare" login result through onShareClicked; when it is null, that
     * result does nothing.
     */
    public FeedItem pendingShareItem = null;
    /**
     * onPause sets this only while it is still 0, so it keeps the time of the first pause.
     */
    private long lastRefreshTime2;

    private RelativeLayout bannerLayout;
    private TextView headerText;
    private TextView subtitleTextView;
    private AppCompatImageView filterIconView, searchButton;

    public int firstTab = 1;
    public int secondTab = 2;

    // Reaction name and its emotion type, separated by '$'
    String[] reactionTypes = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    /**
     * Held for the overlay permission result: request 2087 starts the floating card only when this
     * is non-null.
     */
    public void setCricketData(ShareHelper cricketData) {
        this.cricketData = cricketData;
    }

    private ShareHelper cricketData;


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
            if (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(getActivity())) {
                try {
                    // Posted to the UI thread; a null activity or any failure while posting ends
                    // in the empty catch below.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cricketData != null) {
                                Intent intent = new Intent(VectorApp.getInstance(), FloatingCricketCard.class);
                                ArrayList<ShareHelper> datas = new ArrayList<>();
                                datas.add(cricketData);
                                // The card data travels as a one-element list, with a long timer
                                // of 5 and the display cutout safe area as extras.
                                intent.putExtra("cricketdata", datas);
                                intent.putExtra("timer", 5L);
                                intent.putExtra("cutout_safe_area", CutoutUtils.getCutoutSafeArea(getActivity()));
                                // API 27 and above start a foreground service; API 26 and below
                                // use startService.
                                if (Build.VERSION.SDK_INT > 26) {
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
                        // positive time is passed to s.
                        if (resultIntent.getLongExtra("time", 0) > 0) {
                            videoPlayer.getPlayer().h(true);
                            videoPlayer.getPlayer().s(0, resultIntent.getLongExtra("time", 0));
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
                            videoPlayer.getPlayer().h(true);
                            videoPlayer.getPlayer().s(0, resultIntent.getLongExtra("time", 0));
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
                    performAction(jObj.optInt("type"), jObj.optInt("position"), jObj.optBoolean("isshare"), jObj.optInt("sharepos"));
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
            toggleFollowRow(result.optInt("position", 0));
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
        // example "socialinstatab_in_en") calls loadFeed; otherwise handleNewsResponse gets null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Load from cache when available, otherwise request fresh data
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "socialinstatab_" + userId + "_" + getReview(), "").trim().length() > 0) {
                    loadFeed();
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
        attachLoadMoreListener();

        attachScrollListener();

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
            forwardPostRequest(authorName, null, position);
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
}
