/*
 * Shows one news story in a header card and lists related stories, related videos, other stories
 * from the story's first label, and further pages of those stories below it in a RecyclerView. It
 * also handles the actions on those cards: share, comment, react, save, follow and open.
 * onCreateView takes the story either as a serialized model or as an id from the arguments and
 * requests its details. The details response starts a second GET for other stories, and
 * appendRelatedNews merges that result into newsList behind the header card built from article.
 * Adapter position 0 is the header and position i + 1 shows newsList.get(i), so many view lookups
 * add one. Sticky EventBus subscriptions registered in onCreate keep like, save and follow state
 * in article, newsList and their related items in step with other screens, and actions that need a
 * login resume in onActivityResult.
 */
package com.velrevan.search.social.news;

import android.animation.ObjectAnimator;
import com.google.gson.Gson;
import com.velrevan.search.social.ToroExoPlayer;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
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

import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.callbacks2.ResultCallback;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.events.ActionStatusEvent;
import com.velrevan.search.social.events.ApiResponse;
import com.velrevan.search.social.events.ClearReactionEvent;
import com.velrevan.search.social.events.CursorRecord;
import com.velrevan.search.social.events.IndexHolder;
import com.velrevan.search.social.events.LabelTimestamp;
import com.velrevan.search.social.events.ListRecord;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.events.NewsItem;
import com.velrevan.search.social.events.ValueHolder;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.TopicSelectionListener;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullCoverageFragment extends Fragment implements ResponseCallback, ItemClickListener, SocialCallback, NewsCallback, NewsSelectionListener, NewsCallback2, ProgressController, TopicSelectionListener, ResultCallback {

    /**
     * Argument keys and request tags. onResponseSuccess tells the three request tags apart with
     * equals, so each must stay distinct, while interest tags are matched with contains.
     */
    public static String NEWS_MODEL_KEY = "NEWS_MODEL";
    public static String CATEGORY_DATA_ID_KEY = "SOCIAL_NEWS_CATEGORY_DATA_ID";
    public static String DETAILS_REQUEST_TAG = "SOCIAL_NEWS_CATEGORY_DETAILS_REQUEST_TAG";
    public static String FLOAT_DETAILS_REQUEST_TAG = "SOCIAL_NEWS_CATEGORY_FLOAT_DETAILS_REQUEST_TAG";
    public static String LOAD_MORE_REQUEST_TAG = "SOCIAL_NEWS_CATEGORY_DETAILS_LOAD_MORE_REQUEST_TAG";
    public static String NOTIF_SHARE_KEY = "SOCIAL_NEWS_CATEGORY_NOTIF_SHARE";
    /**
     * An ApiResponse event whose "fullscreentype" equals this value makes onEvent attach the
     * app-wide player to the header video view.
     */
    public static int FULLSCREEN_TYPE = 1;
    /**
     * Three-second countdown shown by startAutoPlayCountdown. It is built on the first call and
     * restarted on later calls, and onPause cancels it and sets it to null so the next countdown
     * builds a fresh one.
     */
    private CountDownTimer autoPlayTimer;
    /**
     * These three values are refreshed from the layout manager on every scroll and passed to
     * checkLoadMore.
     */
    private int firstVisiblePosition;
    private int childCount;
    private int itemCount;
    /**
     * Repeating task that setPaused(true) posts every 200 ms and setPaused(false) removes.
     */
    protected Runnable autoRunnable;
    /**
     * Non-cancelable dialog from showProgress. onResponseSuccess and onResponseFailure dismiss it
     * whatever the request tag.
     */
    private Dialog progressDialog;
    PopupWindow reactionPopup;
    /**
     * Full-screen review dialog that onItemToggled opens when a logged-in user taps comments on a
     * story with zero comments.
     */
    NewsReviewDialog otpDialog;
    private View rootView;
    private String countryCode;
    /**
     * Model from the arguments. Only its record id is read here, to fill newsId.
     */
    private NewsItem2 currentArticle;
    /**
     * Story shown in the header card. It comes from the arguments or is replaced by the details
     * response, and handlers treat position -1 as this story.
     */
    private NewsItem2 article;
    /**
     * The list view. Its player selector, cache manager and restored playback state are set from
     * this fragment.
     */
    private Container container;
    private CenterLayoutManager layoutManager;
    private PlaybackInfo playbackInfo;
    private NewsAdapter2 adapter;
    private LinearLayout headerLayout;
    private AppCompatImageView shareButton;
    private RelativeLayout notifLayout;
    private TextView notifCountView;
    /**
     * Visible only for stories whose type is not "video". setupAdapter also requires both language
     * prefs to be "en".
     */
    private ImageView speechButton;
    // 0: speech stopped, 1: speech playing
    private int speechState;
    private ProgressBar autoPlayProgress;
    private RelativeLayout autoPlayLayout;
    private RelativeLayout liveTvLayout;
    private FrameLayout videoContainer;
    private PlayerView videoPlayer;
    /**
     * Stories below the header, where list index i is adapter position i + 1. Each NewsAdapter2
     * built here receives this list, and additions are followed by notifyDataSetChanged.
     */
    private ArrayList<NewsItem2> newsList = new ArrayList<>();
    /**
     * Set on the container 200 ms after the view is created.
     */
    PlayerSelector playerSelector = PlayerSelector.DEFAULT_SELECTOR;
    final Handler handler = new Handler();
    /**
     * Last option chosen in the sort sheet. It is passed back to the sheet to preselect that
     * option and is not added to any request built here.
     */
    private int sortOption = SortBottomSheet.sortOptionOne;
    /**
     * Sent as "id" in the details request. It stays empty when neither argument supplies an id.
     */
    private String newsId = "";
    /**
     * -1 means no row is marked as playing. onEvent(IndexHolder) resets row playingIndex + 1 to
     * its play tag and returns this to -1.
     */
    private int playingIndex = -1;
    /**
     * Makes resumeVideo start the player only once.
     */
    boolean videoStarted = false;
    /**
     * Grows by the remaining milliseconds on each countdown tick, not by the elapsed time.
     */
    long playedMillis = 0L;
    /**
     * Sent as ps and np by loadMoreNews. The first other-stories request hard-codes page 1, and
     * checkLoadMore increments pageNumber before each later request, so the first load-more asks
     * for page 2.
     */
    private int pageSize = 20;
    private int pageNumber = 1;
    /**
     * createdAt of the last non-carousel story in newsList, sent as before_age with each load-more
     * request.
     */
    private String beforeAge = "";
    /**
     * Both flags start true, so checkLoadMore does nothing until a page of other stories has been
     * merged and both are set false. While a request runs, both are true again.
     */
    private boolean isLoadingMore = true;
    private boolean hasMorePages = true;
    /**
     * Set when other stories are merged. shareFromNotification opens the share flow only while
     * this is still false.
     */
    private boolean detailsLoaded = false;
    int scrollState = 0;
    /**
     * Ensures only the first other story merged into this fragment gets rank 1. Later items keep
     * their parsed rank.
     */
    private boolean otherStoriesLoaded = false;
    Gson gson = new Gson();
    /**
     * Every related-news entry from the details response, including those beyond the three shown.
     * It grows with each merge and is exposed by getRelatedList.
     */
    private ArrayList<NewsItem2> relatedList = new ArrayList<>();
    protected final Handler uiHandler = new Handler();
    /**
     * Set true in onPause and false in onResume. isPlaying returns it.
     */
    private boolean paused = false;
    /**
     * The index matches the child order of the reaction popup, and the number after '$' is the
     * emotion code. For example, child 1 splits "love$2" and reacts with code 2.
     */
    String[] reactionLabels = new String[]{"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    /**
     * Interest request state per story id. A request is sent only when the id is absent or
     * INTEREST_NONE. The state then becomes INTEREST_PENDING and, on success, INTEREST_DONE, so
     * each id is sent at most once per fragment instance, including after a failed request.
     */
    private HashMap<String, Integer> interestMap = new HashMap<>();
    public int INTEREST_NONE = 0;
    public int INTEREST_PENDING = 1;
    public int INTEREST_DONE = 2;
    /**
     * Prefix of interest request tags. addInterest appends "$" and the story id.
     */
    private String interestTag = "addinterestlist";

    public FullCoverageFragment() {
        new ArrayList<>();
        new Rect();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Repeat calls return the same view, which keeps its listeners, adapter and loaded stories
        // and skips the details request.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.full_coverage_fragment, container, false);

        this.container = (Container) rootView.findViewById(R.id.rv_news);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.sort_layout);
        shareButton = (AppCompatImageView) rootView.findViewById(R.id.iv_share);
        notifLayout = (RelativeLayout) rootView.findViewById(R.id.notificationButtonLayout);
        notifCountView = (TextView) rootView.findViewById(R.id.notif_count);
        speechButton = (ImageView) rootView.findViewById(R.id.iv_speech);
        liveTvLayout = (RelativeLayout) rootView.findViewById(R.id.topLiveTv);
        autoPlayProgress = (ProgressBar) rootView.findViewById(R.id.player_countdown);
        autoPlayLayout = (RelativeLayout) rootView.findViewById(R.id.autoPlayLayout);
        RelativeLayout playButton = (RelativeLayout) rootView.findViewById(R.id.playButton);
        videoContainer = (FrameLayout) rootView.findViewById(R.id.videoCardV_parent);
        RelativeLayout videoCardV = (RelativeLayout) rootView.findViewById(R.id.videoCardV);
        videoPlayer = (PlayerView) rootView.findViewById(R.id.videoPlayer2);
        ProgressBar videoProgressbar = (ProgressBar) rootView.findViewById(R.id.videoProgressbar);
        AppCompatImageView cancelBtnVideo = (AppCompatImageView) rootView.findViewById(R.id.cancelBtnVideo);
        // Live TV is shown and speech is hidden until setupAdapter or onDetailsLoaded decides by
        // story type.
        liveTvLayout.setVisibility(View.VISIBLE);
        speechButton.setVisibility(View.GONE);

        // CenterLayoutManager resolves the position lookups used throughout, such as
        // findViewByPosition(0) for the header row.
        layoutManager = new CenterLayoutManager(getActivity());
        this.container.setLayoutManager(layoutManager);

        // Arguments are required, because a null bundle throws here. A serialized model takes
        // priority over the id argument, and a blank or missing id leaves newsId empty.
        if (getArguments().get(NEWS_MODEL_KEY) != null) {
            currentArticle = (NewsItem2) getArguments().getSerializable(NEWS_MODEL_KEY);
            newsId = String.valueOf(currentArticle.getRecordId());
        } else {
            if (getArguments().getString(CATEGORY_DATA_ID_KEY) != null && getArguments().getString(CATEGORY_DATA_ID_KEY).trim().length() > 0) {
                newsId = getArguments().getString(CATEGORY_DATA_ID_KEY);
            }
        }

        // Country code with default "in". It keys the stored device id and the dial code in every
        // request built here.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        // The selector is applied 200 ms after creation. The null check covers the delayed run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FullCoverageFragment.this.container != null) {
                    FullCoverageFragment.this.container.setPlayerSelector(playerSelector);
                }
            }
        }, 200);


        headerLayout.setOnClickListener((view) -> showSortDialog(view));
        rootView.findViewById(R.id.iv_back).setOnClickListener((view) -> onBackClick(view));

        // updateNotificationBadge, called at the end of onCreateView, sets onNotifIconClick on
        // this same view and replaces this listener.
        rootView.findViewById(R.id.notificationButtonLayout).setOnClickListener((view) -> onNotificationClick(view));


        speechButton.setOnClickListener((view) -> onSpeechClick(view));

        // Opens the live TV screen with a slide transition. Any failure, such as a missing
        // activity, is logged and the tap is ignored.
        liveTvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AnalyticsTracker.getTracker().logEvent("fullcoverage_page", "live_tv_button");
                    Intent intent = new Intent(getActivity(),SocialLiveTvActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // The sort header starts hidden.
        headerLayout.setVisibility(View.GONE);


        // With a model passed in, the header is built from it at once and only its labels are
        // refreshed through the float details request. Without a model, the full details are
        // fetched after 300 ms and the header waits for that response.
        if (getArguments().get(NEWS_MODEL_KEY) != null) {
            try {
                // When the story was opened from the floating player and that service is still
                // running, the service is stopped.
                if (getArguments().getBoolean("fromfloating", false) && HomepageHelper.isServiceRunning(FloatingVideoService.class.getName())) {
                    Intent intent = new Intent(getActivity(), FloatingVideoService.class);
                    VectorApp.getInstance().stopService(intent);
                }
                article = (NewsItem2) getArguments().getSerializable(NEWS_MODEL_KEY);
                setupAdapter(true);
                fetchFloatCoverageDetails(newsId);


                // With listen=true and a story whose type is not "video", speech starts when both
                // language prefs are "en". speechState is toggled the same way as in
                // onSpeechClick, and the list scrolls to the header.
                if (getArguments().getBoolean("listen", false)) {
                    if (article != null) {
                        if (article.getType() != null && article.getType().equalsIgnoreCase("video")) {

                        } else {
                            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en") && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en").equals("en")) {
                                if (speechState == 0) {
                                    AnalyticsTracker.getTracker().startSpeech(article, getActivity(), true, speechButton, String.valueOf(article.getRecordId()), this);
                                    HomepageHelper.setIconDrawable(getActivity(), speechButton, R.drawable.ic_vector_speech_sound_on);
                                    this.container.smoothScrollToPosition(0);
                                    speechState = 1;
                                } else if (speechState == 1) {
                                    HomepageHelper.stopSpeech(getActivity());
                                    HomepageHelper.setIconDrawable(getActivity(), speechButton, R.drawable.ic_vector_speech_sound_off);
                                    speechState = 0;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            // Records a "fullcoverage" analytics event with the story id. Failures are ignored, so
            // analytics never blocks the page.
            try {
                LinkedHashMap<String, String> props = new LinkedHashMap<>();
                props.put("id", newsId);
                VectorApp.getInstance().logAnalyticsEvent(getActivity(), props, "fullcoverage");
            } catch (Exception ex) {
            }

        } else {
            // Without a model, the details request starts 300 ms later. onDetailsLoaded then
            // builds the header and the adapter.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchFullCoverageDetails(newsId);
                }
            }, 300);

            try {
                LinkedHashMap<String, String> props = new LinkedHashMap<>();
                props.put("id", newsId);
                VectorApp.getInstance().logAnalyticsEvent(getActivity(), props, "fullcoverage");
            } catch (Exception ex) {
            }

        }
        // Scroll tracking drives load-more, so it is attached on every first creation of the view.
        setupScrollListener();
        // Fills the badge and sets the notification click handler.
        updateNotificationBadge();
        return rootView;
    }

    /**
     * Sends an interest request for a story id. The id goes into the tag after '$' so
     * onResponseSuccess can mark it done. For example, id 42 is sent as "addinterestlist$42", and
     * a success stores 42 as INTEREST_DONE.
     */
    private void addInterest(String id, String sourceName) {

        // An existing entry blocks a new request unless it is INTEREST_NONE. Pending and done both
        // block.
        if (interestMap.containsKey(id)) {
            if (interestMap.get(id).intValue() == INTEREST_NONE) {
                interestMap.put(id, INTEREST_PENDING);
                AnalyticsTracker.getTracker(getActivity()).sendRequest(String.valueOf(id), this, interestTag + "$" + id, sourceName);
            }
        } else {
            interestMap.put(id, INTEREST_PENDING);
            AnalyticsTracker.getTracker(getActivity()).sendRequest(String.valueOf(id), this, interestTag + "$" + id, sourceName);
        }
    }

    /**
     * Requests the full details of a story under DETAILS_REQUEST_TAG, and onResponseSuccess routes
     * the result to onDetailsLoaded. City and area are URI-encoded and the other values are sent
     * as read.
     */
    private void fetchFullCoverageDetails(String id) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
        params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
        params.put("id", id);
        params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
        params.put("latituge", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        ResultPageApi.getInstance().fetchDetails(HomepageHelper.getNewsDetailsUrl(), params, this, DETAILS_REQUEST_TAG, -1);
    }

    /**
     * Same request as fetchFullCoverageDetails but tagged FLOAT_DETAILS_REQUEST_TAG.
     * onFloatDetailsLoaded keeps the article passed in and takes only its labels from the
     * response.
     */
    private void fetchFloatCoverageDetails(String id) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
        params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
        params.put("id", id);
        params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
        params.put("latituge", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        ResultPageApi.getInstance().fetchDetails(HomepageHelper.getNewsDetailsUrl(), params, this, FLOAT_DETAILS_REQUEST_TAG, -1);
    }

    /**
     * Registration happens before the view exists. Sticky events already posted are delivered at
     * once, so the handlers that touch views depend on their own try/catch until onCreateView
     * runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
            VectorApp.getInstance().setAnalyticsScreen(getActivity(), this.getClass().getSimpleName(), this.getClass().getSimpleName());
        } catch (Exception ex) {
        }
    }

    /**
     * Sets the speech button and builds the adapter only when the container has none, so repeated
     * calls keep the current list and adapter.
     */
    public void setupAdapter(boolean isFromStart) {

        try {
            if (article != null) {

                // Video stories never show speech. Other stories show it only when both the app
                // language and the social news language prefs are "en".
                if (article.getType() != null && article.getType().equalsIgnoreCase("video")) {
                    speechButton.setVisibility(View.GONE);

                } else if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en") && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en").equals("en")) {
                    speechButton.setVisibility(View.VISIBLE);
                } else {
                    speechButton.setVisibility(View.GONE);
                }

                // The adapter is also the container's cache manager. The font size comes from the
                // "user_font_size" pref, default "N".
                if (container.getAdapter() == null) {
                    adapter = new NewsAdapter2(getActivity(), newsList, article, this, this, this, this, this);
                    container.setCacheManager(adapter);
                    adapter.setFragment(this);
                    adapter.setFontSizes("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));

                    container.setAdapter(adapter);

                    // Playback info passed in the arguments is unmuted at full volume and restored
                    // for adapter position 0, the header card.
                    if (getArguments().getParcelable("jd:more_videos:playback_info") != null) {
                        playbackInfo = getArguments().getParcelable("jd:more_videos:playback_info");
                        if (playbackInfo.getVolume() != null) {
                            playbackInfo.getVolume().setMuteAndVolume(false, 1.0f);
                        }
                        container.restorePlaybackState(0, playbackInfo);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int id) throws JSONException {
        // The progress dialog closes first, whatever the tag. Tags such as "likeunlike" and
        // "sharepostrequesttag" match no branch and do nothing more.
        dismissProgress();

        if (tag.equals(DETAILS_REQUEST_TAG)) {
            onDetailsLoaded(response);
        } else if (tag.equals(FLOAT_DETAILS_REQUEST_TAG)) {
            onFloatDetailsLoaded(response);
        } else if (tag.equals(LOAD_MORE_REQUEST_TAG)) {
            onLoadMoreLoaded(response);
        } else if (tag.contains(interestTag)) {
            // Splitting on '$' gives the prefix and the id. A tag without an id part throws an
            // index error, which is caught and leaves the entry pending.
            String keyTag[] = tag.split("\\$");
            try {
                String id2 = keyTag[1];
                interestMap.put(id2, INTEREST_DONE);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Appends " ..." to the message. The dialog cannot be cancelled, so it stays until a response
     * or failure calls dismissProgress.
     */
    public void showProgress(String message) {
        progressDialog = LoadingDialog.createLoadingDialog(getActivity(), message + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Replaces article with the first entry of data.article and copies its non-blank chash strings
     * into labels. It builds the adapter if needed, then either fetches other stories for the
     * first label or merges related news directly from this response.
     */
    public void onDetailsLoaded(JSONObject response) {
        try {
            JSONObject validResponse = response.optJSONObject("data");
            // When data.article is missing or empty, article keeps its previous value and the
            // steps below still run with it.
            if (validResponse != null && validResponse.optJSONArray("article") != null && validResponse.optJSONArray("article").length() > 0) {
                article = new Gson().fromJson(validResponse.optJSONArray("article").optJSONObject(0).toString(), NewsItem2.class);
                JSONArray arr = validResponse.optJSONArray("article").optJSONObject(0).optJSONArray("chash");

                // Blank entries are dropped and kept entries are stored untrimmed. For example,
                // ["a", " ", "b "] gives labels ["a", "b "].
                if (arr != null && arr.length() > 0) {
                    ArrayList<String> chashList = new ArrayList<>();
                    for (int i = 0; i < arr.length(); i++) {
                        if (arr.optString(i, "").trim().length() > 0) {
                            chashList.add(arr.optString(i, ""));
                        }
                    }
                    article.setLabels(chashList);
                }
                // Shows the header share button and opens the share flow once if the fragment was
                // opened for sharing.
                shareFromNotification();
            }
            if (article != null) {
                if (article.getType() != null && article.getType().equalsIgnoreCase("video")) {
                    speechButton.setVisibility(View.GONE);
                } else {
                    // Unlike setupAdapter, no language prefs are checked here, so any story whose
                    // type is not "video" shows the speech button.
                    speechButton.setVisibility(View.VISIBLE);
                }
                if (container.getAdapter() == null) {
                    adapter = new NewsAdapter2(getActivity(), newsList, article, this, this, this, this, this);
                    container.setCacheManager(adapter);
                    adapter.setFontSizes("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                    adapter.setFragment(this);
                    container.setAdapter(adapter);
                }
                // Requests page 1 of 20 stories in the first label, before the article's
                // createdAt. The details response is passed along so appendRelatedNews can add its
                // related news when the other stories arrive.
                if (article.getLabels() != null && article.getLabels().size() > 0) {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                    params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
                    params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
                    params.put("ps", "20");
                    params.put("np", "1");
                    params.put("category", Uri.encode(article.getLabels().get(0)));
                    params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
                    params.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
                    params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
                    params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
                    params.put("lang", String.valueOf(article.getLanguage()));
                    params.put("before_age", String.valueOf(article.getCreatedAt()));
                    fetchOtherStories(HomepageHelper.baseUrl + "GetNews.php?", params, "otherstories", -1, response);
                } else {
                    // Without labels, otherstories is read from the root of the details response.
                    // checkLoadMore needs labels, so no later pages are requested for such a
                    // story.
                    appendRelatedNews(response.optJSONObject("otherstories"), response);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Keeps the article from the arguments and refreshes only its labels from the response, then
     * loads other stories as onDetailsLoaded does. article must be non-null, or the exception is
     * swallowed and nothing below the header loads.
     */
    public void onFloatDetailsLoaded(JSONObject response) {
        try {
            JSONObject validResponse = response.optJSONObject("data");
            if (validResponse != null && validResponse.optJSONArray("article") != null && validResponse.optJSONArray("article").length() > 0) {
                new Gson();
                JSONArray arr = validResponse.optJSONArray("article").optJSONObject(0).optJSONArray("chash");

                if (arr != null && arr.length() > 0) {
                    ArrayList<String> chashList = new ArrayList<>();
                    for (int i = 0; i < arr.length(); i++) {
                        if (arr.optString(i, "").trim().length() > 0) {
                            chashList.add(arr.optString(i, ""));
                        }
                    }
                    article.setLabels(chashList);
                }
                shareFromNotification();
            }
            if (article.getLabels() != null && article.getLabels().size() > 0) {
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
                params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
                params.put("ps", "20");
                params.put("np", "1");
                params.put("category", Uri.encode(article.getLabels().get(0)));
                params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
                params.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
                params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
                params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
                params.put("lang", String.valueOf(article.getLanguage()));
                params.put("before_age", String.valueOf(article.getCreatedAt()));
                fetchOtherStories(HomepageHelper.baseUrl + "GetNews.php?", params, "otherstories", -1, response);
            } else {
                appendRelatedNews(response.optJSONObject("otherstories"), response);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResponseFailure(String errorCode) {
        // Only the dialog is closed. An interest request that failed stays pending, so addInterest
        // never retries it.
        dismissProgress();
    }

    @Override
    public void onItemView(FeedItem oItem, View view) {
    }

    /**
     * Shares oItem. The story is packed into a CommentModel with its own field mapping (record id
     * as author name, type as location, display picture as date) for the share flow, and a share
     * interest is recorded.
     */
    @Override
    public void onItemRemoved(NewsItem2 oItem, int position) {
        CommentModel model = new CommentModel();
        model.setAuthorName(String.valueOf(oItem.getRecordId()));
        model.setText(oItem.getName());
        model.setTitle(oItem.getTitle());
        model.setLocation(oItem.getType());
        model.setDate(oItem.getDisplayPicture());
        model.setAuthorImage(oItem.getImageUrl());
        model.setStatus(oItem.getDp());
        model.setTimestamp(oItem.getCreatedAt());
        SocialCardBinder.getInstance().shareWithDefaultAppOrder(getActivity(), oItem.getShareUrl(), oItem.getShareText(), String.valueOf(oItem.getRecordId()), "news", this, oItem.getSharedByMe().intValue(), model);

        try {
            addInterest(String.valueOf(oItem.getRecordId()), AnalyticsTracker.SOURCE_SHARE);
        } catch (Exception ex) {
        }


    }

    @Override
    public void onItemToggled(NewsItem2 oItem, int position, boolean onCLickEvent) {

        // With zero comments, a logged-out user goes to login with request 997 and a logged-in
        // user gets the review dialog. With any comments, the comment screen opens. longValue()
        // unboxes, so a null count throws.
        if(oItem.getCommentedCount().longValue() == 0L) {
            if (!HomepageHelper.hasUserNumber()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                JSONObject verificationObj = new JSONObject();
                try {
                    verificationObj.put("calledFrom", "fromSocialComment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                startActivityForResult(intent, 997);
            } else {
                Bundle data = new Bundle();
                data.putString("id", String.valueOf(oItem.getRecordId()));
                otpDialog = new NewsReviewDialog();
                otpDialog.setCallbacks(this, oItem);
                otpDialog.setArguments(data);
                otpDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.full_screen_dialog_theme);
                otpDialog.setCancelable(true);

                otpDialog.show(getActivity().getSupportFragmentManager(), "otp_verification_dialog");
                try {
                    addInterest(String.valueOf(oItem.getRecordId()), AnalyticsTracker.SOURCE_COMMENT);
                } catch (Exception ex) {
                }
            }
        }else {
            openComments(oItem, onCLickEvent);
        }
    }

    /**
     * Opens the comment screen for oItem. For a header video it passes the header player's current
     * position and uses startActivityForResult with code 89, so onActivityResult can resume
     * playback at the time returned.
     */
    public void openComments(NewsItem2 oItem, boolean keyboardState){
        Intent commentIntent = new Intent(getActivity(), SocialCommentActivity.class);
        commentIntent.putExtra("type", "3");
        commentIntent.putExtra("review_id", String.valueOf(oItem.getRecordId()));
        commentIntent.putExtra("internal_review_id", String.valueOf(oItem.getRecordId()));
        commentIntent.putExtra("no_element_present", true);
        commentIntent.putExtra("showKeyboard", keyboardState);
        try {
            // The video check reads article, the header story, whatever oItem is.
            if (article.getType() != null && article.getType().equalsIgnoreCase("video") && article.getSpec() != null) {
                try {
                    // The header row must be laid out. When position 0 is off screen the lookup
                    // throws, and the catch opens the screen without playback info.
                    PlayerView videoPlayer = (PlayerView) layoutManager.findViewByPosition(0).findViewById(R.id.videoPlayer1);
                    if (videoPlayer != null && videoPlayer.getPlayer() != null) {

                        PlaybackInfo playbackInfo = new PlaybackInfo();

                        playbackInfo.setWindow(0);
                        playbackInfo.setPosition(videoPlayer.getPlayer().getCurrentPosition());
                        // Playback is handed over unmuted at full volume from the current window
                        // position.
                        playbackInfo.setVolume(new VolumeState(false, 1.0f));

                        commentIntent.putExtra("jd:more_videos:playback_info", playbackInfo);
                        commentIntent.putExtra("setresult", true);
                        startActivityForResult(commentIntent, 89);
                        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                    }
                } catch (Exception e) {
                    startActivity(commentIntent);
                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                }
            } else {
                startActivity(commentIntent);
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            }
        }catch (Exception e){
            // The outer fallback opens the screen without the slide transition.
            startActivity(commentIntent);
        }
        // Recorded for every open, whatever path started the screen.
        try {
            addInterest(String.valueOf(oItem.getRecordId()), AnalyticsTracker.SOURCE_COMMENT);
        }catch (Exception ex){}
    }

    /**
     * Applies reaction value to oItem in memory first, then sends it to the like endpoint. A
     * logged-out user goes to login with request 997, and the emotion travels in the verification
     * object. A value of 0 is treated as 1, the like code.
     */
    @Override
    public void onItemDurationChanged(NewsItem2 oItem, Long value, int position) {
        if (!HomepageHelper.hasUserNumber()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject verificationObj = new JSONObject();
            try {
                verificationObj.put("calledFrom", "fromSocialLike");
                verificationObj.put("emoType", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
            startActivityForResult(intent, 997);
        } else {
            if (value.longValue() == 0L)
                value = 1L;

            LinkedHashMap<String, String> params = new LinkedHashMap<>();

            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            params.put("revid", String.valueOf(oItem.getRecordId()));
            params.put("rtyp", "LIKED");
            params.put("type", "news");


            // When a reaction already exists, it is either removed with unlike=1 and the liked
            // count drops by one, or swapped: the old emotion counter goes down, the new one goes
            // up and the liked count stays the same.
            if (oItem.getMine().longValue() != 0L) {
                if (oItem.getMine() == value) {
                    params.put("unlike", "1");
                    updateReactionCount(oItem, value, false);
                    oItem.setMine(0L);
                    oItem.setLikedCount(oItem.getLikedCount() - 1L);
                } else {
                    params.put("emo", String.valueOf(value));
                    updateReactionCount(oItem, oItem.getMine(), false);
                    oItem.setMine(value);
                    oItem.setLikedCount(oItem.getLikedCount());
                    updateReactionCount(oItem, value, true);
                }
            } else {
                // With no reaction yet, the new one is added. For example, liked 10 and a tap on
                // love (2) give mine 2, liked 11, one more love, and emo=2 in the request.
                params.put("emo", String.valueOf(value));
                oItem.setMine(value);
                oItem.setLikedCount(oItem.getLikedCount() + 1L);
                updateReactionCount(oItem, value, true);
            }

            // Rebinds the header row at layout position 0 with article, whichever item was reacted
            // to.
            if (layoutManager != null) {
                RecyclerView.ViewHolder oBaseViewHolder = container.findViewHolderForLayoutPosition(0);
                if (oBaseViewHolder instanceof NewsViewHolder2) {
                    ((NewsViewHolder2) oBaseViewHolder).bindFooter(article, getActivity(), this, position);
                } else if (oBaseViewHolder instanceof NewsItemViewHolder2) {
                    ((NewsItemViewHolder2) oBaseViewHolder).bindActions(article, getActivity(), this, position);
                } else if (oBaseViewHolder instanceof NewsViewHolder) {
                    ((NewsViewHolder) oBaseViewHolder).bindActions(article, getActivity(), this, position);
                }
            }
            ResultPageApi.getInstance().likePost(HomepageHelper.getLikeUrl(), params, this, "likeunlike", 0);
            try {
                addInterest(String.valueOf(oItem.getRecordId()), AnalyticsTracker.SOURCE_LIKE);
                // Posted to EventBus so subscribers, including onEvent(NewsItem) here, copy the
                // new reaction state onto stories with the same record id.
                EventBus.getDefault().post(new NewsItem(NewsItem.count, oItem));
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Shares the header story. It builds the same CommentModel as onItemRemoved and adds category
     * and name as description and subtitle.
     */
    private void onShareClick(View view) {
        CommentModel model = new CommentModel();
        model.setAuthorName(String.valueOf(article.getRecordId()));
        model.setText(article.getName());
        model.setTitle(article.getTitle());
        model.setLocation(article.getType());
        model.setDate(article.getDisplayPicture());
        model.setAuthorImage(article.getImageUrl());
        model.setStatus(article.getDp());
        model.setTimestamp(article.getCreatedAt());
        model.setDescription(article.getDispCat());
        model.setSubtitle(article.getName());

        SocialCardBinder.getInstance().shareWithDefaultAppOrder(getActivity(), article.getShareUrl(), article.getShareText(), String.valueOf(article.getRecordId()), "news", this, article.getSharedByMe().intValue(), model);
        try {
            AnalyticsTracker.getTracker().logEvent(SocialFeedFragment2.ANALYTICS_CATEGORY, "HeaderShare");
        } catch (Exception ex) {
        }
    }


    /**
     * Returns the paused flag, which onPause sets and onResume clears. The countdown reads it to
     * decide whether to open the next story.
     */
    @Override
    public boolean isPlaying() {
        return paused;
    }

    /**
     * This and the player-control callbacks below are stubs that return null or 0 or do nothing.
     */
    @Override
    public GeneralTabModel getTabController() {
        return null;
    }

    @Override
    public int getMax() {
        return 0;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public void seekTo(int position) {

    }

    @Override
    public void setVolume(int volume) {

    }

    @Override
    public VolumeState getControls() {
        return null;
    }

    @Override
    public void hideControls() {

    }

    @Override
    public void setRepeat(boolean isRepeat, int repeatCount) {

    }

    /**
     * true starts a loop that calls updateVideoProgress every 200 ms. false removes it. Each true
     * call replaces autoRunnable, so only the most recent loop can be removed later.
     */
    @Override
    public void setPaused(boolean paused) {
        if (paused) {
            autoRunnable = new Runnable() {

                @Override
                public void run() {
                    updateVideoProgress();
                    uiHandler.postDelayed(this, 200);
                }
            };
            uiHandler.postDelayed(autoRunnable, 200);
        } else {
            if (uiHandler != null && autoRunnable != null) {
                uiHandler.removeCallbacks(autoRunnable);
            }
        }
    }

    /**
     * Called from onScrolled. The end of the list counts as reached when the first visible
     * position plus the visible child count is at least the item count.
     */
    public void checkLoadMore(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (recyclerView.getAdapter() != null && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
            // A request needs both flags false, at least one story, labels on the article, and a
            // network connection.
            if (!isLoadingMore && !hasMorePages && newsList.size() > 0 && article != null && article.getLabels() != null && article.getLabels().size() > 0 && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                isLoadingMore = true;
                hasMorePages = true;
                beforeAge = "";
                // Scans back to index 1 and skips carousel entries. For example, [s0, s1, s2,
                // carousel] takes s2's createdAt. With only one story the loop does not run, no
                // before_age is found, and both flags return to false with no request.
                for (int i = newsList.size() - 1; i >= 1; i--) {
                    if (newsList.get(i).getCarouselItems() == null) {
                        beforeAge = String.valueOf(newsList.get(i).getCreatedAt());
                        break;
                    }
                }
                if (beforeAge != null && beforeAge.trim().length() > 0) {

                } else {
                    isLoadingMore = false;
                    hasMorePages = false;
                    return;
                }
                // The page number moves forward only when a request is actually sent.
                pageNumber++;
                loadMoreNews();
            }
        }
    }

    /**
     * Requests the next page of the first label under LOAD_MORE_REQUEST_TAG, and onResponseSuccess
     * routes the result to onLoadMoreLoaded. The article must have at least one label, which
     * checkLoadMore ensures.
     */
    public void loadMoreNews() {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
        params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
        params.put("ps", String.valueOf(pageSize));
        params.put("np", String.valueOf(pageNumber));
        params.put("category", Uri.encode(article.getLabels().get(0)));
        params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("lang", String.valueOf(article.getLanguage()));
        params.put("before_age", beforeAge);
        ResultPageApi.getInstance().fetchNews(HomepageHelper.baseUrl + "GetNews.php?", params, this, LOAD_MORE_REQUEST_TAG, -1);
    }

    /**
     * Appends one page of stories from data[0].result. A non-empty page turns the footer on and
     * clears both flags for the next request. An empty page turns the footer off and leaves the
     * flags true, so checkLoadMore sends no further requests.
     */
    public void onLoadMoreLoaded(JSONObject response) {
        if (response == null) {
            return;
        }
        try {
            // A response without data or without a first element throws. The catch leaves both
            // flags true, so loading stops there.
            JSONArray arr = response.optJSONArray("data").optJSONObject(0).optJSONArray("result");
            if (arr != null && arr.length() > 0) {
                int arrLength = arr.length();
                int addedPositionStart = 0;
                for (int i = 0; i < arrLength; i++) {
                    NewsItem2 oItem = gson.fromJson(arr.optJSONObject(i).toString(), NewsItem2.class);
                    // Stories already in the tracker's seen map are marked seen "1" and all others
                    // "0".
                    if (AnalyticsTracker.getTracker().seenNewsMap != null && AnalyticsTracker.getTracker().seenNewsMap.containsKey(String.valueOf(oItem.getRecordId()))) {
                        oItem.setSeen("1");
                    } else {
                        oItem.setSeen("0");
                    }
                    if (otherStoriesLoaded == false) {
                        otherStoriesLoaded = true;
                        oItem.setRank(1);
                    }
                    // An item is kept when its category is non-blank or its title is non-null. A
                    // null category counts as blank.
                    if ((oItem.getCategory() != null && !oItem.getCategory().trim().equals("")) || oItem.getTitle() != null) {
                        newsList.add(oItem);
                    }
                    addedPositionStart++;
                }

                // The adapter is usually built already. The branch covers a first page arriving
                // with no adapter.
                if (container.getAdapter() == null) {
                    adapter = new NewsAdapter2(getActivity(), newsList, article, this, this, this, this, this);
                    adapter.setHasFooter(true);
                    container.setCacheManager(adapter);
                    adapter.setFontSizes("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                    adapter.setFragment(this);
                    container.setAdapter(adapter);
                } else {
                    adapter.setHasFooter(true);
                    adapter.setFontSizes("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                    adapter.notifyDataSetChanged();
                }

                detailsLoaded = true;
                isLoadingMore = false;
                hasMorePages = false;

            } else {
                // An empty page needs an existing adapter. Otherwise the call throws and is
                // caught.
                adapter.setHasFooter(false);
                adapter.setFontSizes("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Animates progress over 500 ms with deceleration. A bar already full at 3000 restarts from 0,
     * so a second countdown does not animate backwards from full.
     */
    private void animateProgress(ProgressBar mProgressBar, int progressTo) {
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", mProgressBar.getProgress() == 3000 ? 0 : mProgressBar.getProgress(), progressTo);
        progressAnimator.setDuration(500);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * Shows the header share button once details arrive. When the fragment was opened with
     * NOTIF_SHARE_KEY, the share flow opens once and the key is removed from the arguments, so a
     * second details response does not share again.
     */
    private void shareFromNotification() {
        try {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener((view) -> onShareClick(view));

            if (detailsLoaded == false && getArguments().getBoolean(NOTIF_SHARE_KEY, false)) {
                getArguments().remove(NOTIF_SHARE_KEY);
                CommentModel model = new CommentModel();
                model.setAuthorName(String.valueOf(article.getRecordId()));
                model.setText(article.getName());
                model.setTitle(article.getTitle());
                model.setLocation(article.getType());
                model.setDate(article.getDisplayPicture());
                model.setAuthorImage(article.getImageUrl());
                model.setStatus(article.getDp());
                model.setTimestamp(article.getCreatedAt());
                model.setDescription(article.getDispCat());
                model.setSubtitle(article.getName());
                SocialCardBinder.getInstance().shareWithDefaultAppOrder(getActivity(), article.getShareUrl(), article.getShareText(), String.valueOf(article.getRecordId()), "news", this, article.getSharedByMe().intValue(), model);
                AnalyticsTracker.getTracker().logEvent(SocialFeedFragment2.ANALYTICS_CATEGORY, "NotifShare");
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the registration in onCreate, so no event reaches a destroyed fragment.
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Reports the page code for a fragment whose view is gone: requestCodeFour here, and
            // requestCodeThree in onResume and onViewStateRestored.
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeFour);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing paused lets a later countdown open the next story.
        paused = false;
        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeThree);
        } catch (Exception ex) {
        }
        // Reread on each resume, so a count changed elsewhere shows on return.
        updateNotificationBadge();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeThree);
        } catch (Exception ex) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onItemLongPress(NewsItem2 oItem, Point point, int position) {
        showReactionPopup(oItem, point, position);
    }

    /**
     * Builds the reaction popup. Each child image of its root layout maps by index to
     * reactionLabels, and a tap dismisses the popup and reacts with that code.
     */
    private void showReactionPopup(NewsItem2 oItem, Point p, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.reaction_view, null, false);
        final LinearLayout popupLayout = (LinearLayout) popupView.findViewById(R.id.rootLayout);

        HomepageHelper.updateRoundedBackground(popupLayout, R.color.white, in.juspay.godel.R.color.shadow_color, 1);
        for (int i = 0; i < popupLayout.getChildCount(); i++) {
            final int labelIndex = i;
            AppCompatImageView iv = (AppCompatImageView) popupLayout.getChildAt(i);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reactionPopup != null && reactionPopup.isShowing()) {
                        reactionPopup.dismiss();
                    }
                    onItemDurationChanged(oItem, Long.parseLong(reactionLabels[labelIndex].split("\\$")[1]), position);
                }
            });
        }

        reactionPopup = new PopupWindow(getActivity());
        reactionPopup.setContentView(popupView);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it.
        reactionPopup.setBackgroundDrawable(new BitmapDrawable());
        reactionPopup.setOutsideTouchable(true);
        reactionPopup.setFocusable(true);
        // Places the popup 60 px left of the press point and 50 dp above it. For example, at
        // density 2.0 and a press at (300, 800), it shows at (240, 700).
        int OFFSET_X = -60;
        int OFFSET_Y = (int) (getResources().getDisplayMetrics().density * 50.0f);
        reactionPopup.showAtLocation(popupView, Gravity.TOP, p.x + OFFSET_X, p.y - OFFSET_Y);
    }

    /**
     * Opens the sort sheet with sortOption preselected and this fragment as listener. The choice
     * comes back through onItemSelected(int).
     */
    private void showSortDialog(View view) {
        SortBottomSheet bottomSheet = new SortBottomSheet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomSheet.setEnterTransition(new Slide(Gravity.LEFT));
            bottomSheet.setExitTransition(new Slide(Gravity.RIGHT));
        }
        Bundle d = new Bundle();
        d.putInt(SortBottomSheet.sortExtraKey, sortOption);
        bottomSheet.setArguments(d);
        bottomSheet.setSortListener(this);
        bottomSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "FullCoverageSortdialog");
    }

    @Override
    public void onItemSelected(int attachSheetOptions) {
        // Only stored. Nothing reloads with the new option.
        sortOption = attachSheetOptions;
    }

    /**
     * Logs the back tap, then hands the activity to refreshActivity when one is attached.
     */
    private void onBackClick(View view) {
        try {
            AnalyticsTracker.getTracker().logEvent("NewsDetails", "NewsDetails_back");
        } catch (Exception ex) {
        }
        if (getActivity() != null) {
            VectorApp.getInstance().refreshActivity(getActivity());
        }
    }

    /**
     * Toggles speech for the header story. Starting passes this fragment as the result callback,
     * and its onResult with the article id starts the autoplay countdown.
     */
    private void onSpeechClick(View view) {
        if (speechState == 0) {
            AnalyticsTracker.getTracker().startSpeech(article, getActivity(), true, speechButton, String.valueOf(article.getRecordId()), this);
            HomepageHelper.setIconDrawable(getActivity(), speechButton, R.drawable.ic_vector_speech_sound_on);
            // Brings the header into view while it is read.
            this.container.smoothScrollToPosition(0);
            speechState = 1;
        } else if (speechState == 1) {
            HomepageHelper.stopSpeech(getActivity());
            HomepageHelper.setIconDrawable(getActivity(), speechButton, R.drawable.ic_vector_speech_sound_off);
            speechState = 0;
        }
        try {
            AnalyticsTracker.getTracker().logEvent(SocialFeedFragment2.ANALYTICS_CATEGORY, "Speech");
        } catch (Exception ex) {
        }
    }

    private void onNotificationClick(View view) {
        if (getActivity() != null) {
            NotificationFragment oNotificationFragment = new NotificationFragment();
            Bundle bundle = new Bundle();
            VectorApp.getInstance().openFragmentActivity(getActivity(), oNotificationFragment, bundle, "notification", new JSONObject());
        }
    }

    /**
     * Merges two sources into newsList. The first is related news and related videos from the
     * details response, finalResponse. The second is a page of other stories in response. Either
     * source may be null or missing and is then skipped.
     */
    public void appendRelatedNews(JSONObject response, JSONObject finalResponse) {

        if (finalResponse != null && finalResponse.optJSONObject("data") != null
                && finalResponse.optJSONObject("data").optJSONArray("relatedNews") != null
                && finalResponse.optJSONObject("data").optJSONArray("relatedNews").length() > 0) {
            JSONArray arr = finalResponse.optJSONObject("data").optJSONArray("relatedNews");
            int realLength = arr.length();

            // at most three related stories are shown
            boolean showMorePosts = false;
            // Caps the shown items. For example, 5 entries give realLength 3 and showMorePosts
            // true, so the third item gets flagCount 1 and badgeCount 1. With exactly 3 entries,
            // only flagCount is set.
            if (realLength > 3) {
                realLength = 3;
                showMorePosts = true;
            }

            // Every entry, not just the shown ones, goes to relatedList, which grows on each call.
            for (int i = 0; i < arr.length(); i++) {
                NewsItem2 oItem = gson.fromJson(arr.optJSONObject(i).toString(), NewsItem2.class);
                relatedList.add(oItem);
            }

            int addedPositionStart = 0;
            for (int i = 0; i < realLength; i++) {
                NewsItem2 oItem = gson.fromJson(arr.optJSONObject(i).toString(), NewsItem2.class);
                if (AnalyticsTracker.getTracker().seenNewsMap != null && AnalyticsTracker.getTracker().seenNewsMap.containsKey(String.valueOf(oItem.getRecordId()))) {
                    oItem.setSeen("1");
                } else {
                    oItem.setSeen("0");
                }
                if (i == realLength - 1) {
                    oItem.setFlagCount(1);
                    if (showMorePosts) {
                        oItem.setBadgeCount(1);
                    }
                }
                // Every shown related item gets replyCount 1.
                oItem.setReplyCount(1);
                // Related items are kept only with a non-blank category. Unlike other stories, a
                // title alone is not enough.
                if (oItem.getCategory() != null && !oItem.getCategory().trim().equals("")) {
                    newsList.add(oItem);
                }

                addedPositionStart++;
            }

            try {
                // All related videos go into one NewsItem2 row whose relatedItems hold them.
                // setReactionLocal and clearReactionLocal search relatedItems to update such
                // entries.
                if (finalResponse != null && finalResponse.optJSONObject("data") != null && finalResponse.optJSONObject("data").optJSONArray("relatedVideo") != null && finalResponse.optJSONObject("data").optJSONArray("relatedVideo").length() > 0) {
                    JSONArray arrVideos = finalResponse.optJSONObject("data").optJSONArray("relatedVideo");
                    NewsItem2 oNewsItem = new NewsItem2();
                    ArrayList<NewsItem2> relatedVideoItems = new ArrayList<>();
                    for (int i = 0; i < arrVideos.length(); i++) {
                        relatedVideoItems.add(gson.fromJson(arrVideos.optJSONObject(i).toString(), NewsItem2.class));
                    }
                    oNewsItem.setRelatedItems(relatedVideoItems);
                    newsList.add(oNewsItem);

                }
            } catch (Exception ex) {
            }

            // The adapter is built on first data. Later merges only refresh it.
            if (container.getAdapter() == null) {
                adapter = new NewsAdapter2(getActivity(), newsList, article, this, this, this, this, this);
                container.setCacheManager(adapter);
                adapter.setFontSizes("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                adapter.setFragment(this);
                container.setAdapter(adapter);
            } else {
                adapter.setFontSizes("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                adapter.notifyDataSetChanged();
            }
        }


        if (response != null) {
            // A response without data or a first element throws out of this method. Both callers
            // catch it, and the flags then stay as they were.
            JSONArray arr2 = response.optJSONArray("data").optJSONObject(0).optJSONArray("result");
            if (arr2 != null) {
                int arrLength2 = arr2.length();
                int addedPositionStart2 = 0;
                for (int i = 0; i < arrLength2; i++) {
                    NewsItem2 oItem = gson.fromJson(arr2.optJSONObject(i).toString(), NewsItem2.class);
                    if (AnalyticsTracker.getTracker().seenNewsMap != null && AnalyticsTracker.getTracker().seenNewsMap.containsKey(String.valueOf(oItem.getRecordId()))) {
                        oItem.setSeen("1");
                    } else {
                        oItem.setSeen("0");
                    }
                    // Rank 1 goes to the first other story of the fragment's lifetime, shared with
                    // onLoadMoreLoaded.
                    if (otherStoriesLoaded == false) {
                        otherStoriesLoaded = true;
                        oItem.setRank(1);
                    }
                    if ((oItem.getCategory() != null && !oItem.getCategory().trim().equals("")) || oItem.getTitle() != null) {
                        newsList.add(oItem);
                    }
                    addedPositionStart2++;
                }

                if (container.getAdapter() == null) {
                    adapter = new NewsAdapter2(getActivity(), newsList, article, this, this, this, this, this);
                    adapter.setHasFooter(true);
                    container.setCacheManager(adapter);
                    adapter.setFontSizes("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                    adapter.setFragment(this);
                    container.setAdapter(adapter);
                } else {
                    adapter.setHasFooter(true);
                    adapter.setFontSizes("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                    adapter.notifyDataSetChanged();
                }

                // Clearing both flags lets checkLoadMore send the next page once the user scrolls
                // to the end.
                detailsLoaded = true;
                isLoadingMore = false;
                hasMorePages = false;
            }
        }
    }

    /**
     * Sends a GET built by appending params as key=value pairs joined by '&', after the common
     * params are added. Values are not encoded here, so callers encode category, city and area.
     * For example, "…GetNews.php?" with ps 20 and np 1 becomes "…GetNews.php?ps=20&np=1".
     */
    public void fetchOtherStories(String url, LinkedHashMap<String, String> params, String requestTag, int method, JSONObject finalResponse) {
        HomepageHelper.addCommonParams(params);

        StringBuilder postURL = new StringBuilder(url);


        // Only the first pair goes without '&', because the base URL already ends with '?'.
        boolean initial = true;

        for (Map.Entry<String, String> idx : params.entrySet()) {
            if (initial) {
                initial = false;
                postURL.append(idx.getKey()).append("=").append(idx.getValue());
            } else {
                postURL.append("&").append(idx.getKey()).append("=").append(idx.getValue());
            }
        }


        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, postURL.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The details response travels with the request, so related news from it
                        // and the other stories merge together. Any Throwable is caught here.
                        try {
                            appendRelatedNews(response, finalResponse);
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Errors are only logged. With no merge, the load-more flags stay true, so no later
            // pages load for this story.
            @Override
            public void onErrorResponse(VolleyError error) {
                String oStringBuilder = "sendFcmKeyToServer error message=" + error.getMessage();
                error.printStackTrace();
                String fValueStr = error.getMessage();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                try {
                    headers.put("di", HomepageHelper.deviceInfoJson());
                } catch (Exception ex) {
                }
                return headers;
            }
        };
        request.setRetryPolicy(VectorApp.longRetryPolicy);

        try {
            // Cancels any earlier request with the same tag, so only the newest other-stories
            // request delivers. It also clears the queue's whole cache, which affects every cached
            // response, not just this one.
            VectorApp.getInstance().cancelRequests(requestTag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(request, requestTag);
    }

    public ArrayList<NewsItem2> getRelatedList() {
        return relatedList;
    }

    /**
     * Sticky, so the last NewsItem posted is also delivered at registration. Only events whose
     * index equals NewsItem.count are applied.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NewsItem item) {
        try {
            if (item.getIndex() == NewsItem.count && item.getNews() != null) {
                refreshArticle(item.getNews());
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Copies mine, liked count and emotion from oItem to the header when the record ids match and
     * the header has a name. It then copies them to the first matching story in newsList, or to a
     * related item inside a row.
     */
    private void refreshArticle(NewsItem2 oItem) {
        try {
            if (article != null && article.getName() != null && oItem.getRecordId() == article.getRecordId()) {
                article.setMine(oItem.getMine());
                article.setLikedCount(oItem.getLikedCount());
                article.setEmotion(oItem.getEmotion());
                try {
                    RecyclerView.ViewHolder oBaseViewHolder = container.findViewHolderForLayoutPosition(0);
                    if (oBaseViewHolder instanceof NewsViewHolder2) {
                        ((NewsViewHolder2) oBaseViewHolder).bindFooter(article, getActivity(), this, -1);
                    } else if (oBaseViewHolder instanceof NewsItemViewHolder2) {
                        ((NewsItemViewHolder2) oBaseViewHolder).bindActions(article, getActivity(), this, -1);
                    } else if (oBaseViewHolder instanceof NewsViewHolder) {
                        ((NewsViewHolder) oBaseViewHolder).bindActions(article, getActivity(), this, -1);
                    }
                } catch (Exception ex) {
                }
            }
            if (newsList.size() > 0) {
                for (int i = 0; i < newsList.size(); i++) {
                    boolean found = false;
                    // Rows with a null name are skipped, together with their related items.
                    if (newsList.get(i).getName() != null) {
                        if (oItem.getRecordId() == newsList.get(i).getRecordId()) {
                            newsList.get(i).setMine(oItem.getMine());
                            newsList.get(i).setLikedCount(oItem.getLikedCount());
                            newsList.get(i).setEmotion(oItem.getEmotion());
                            found = true;
                        } else if (newsList.get(i).getRelatedItems() != null && newsList.get(i).getRelatedItems().size() > 0) {
                            for (int j = 0; j < newsList.get(i).getRelatedItems().size(); j++) {
                                NewsItem2 relatedItem = newsList.get(i).getRelatedItems().get(j);
                                if (oItem.getRecordId() == relatedItem.getRecordId()) {
                                    relatedItem.setMine(oItem.getMine());
                                    relatedItem.setLikedCount(oItem.getLikedCount());
                                    relatedItem.setEmotion(oItem.getEmotion());
                                    found = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Stops at the first match, so a later duplicate of the same story keeps its
                    // old counts.
                    if (found) {
                        return;
                    }
                }
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Attaches the app-wide player to the header video view at position 0, and only for events
     * whose "fullscreentype" equals FULLSCREEN_TYPE. setPlayWhenReady receives true only when the
     * floating service is not playing and "startRemoteService" is absent or false. A "volume" of 1
     * unmutes; anything else mutes at volume 1.0.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ApiResponse response) {
        JSONObject data;
        try {
            data = response.getJson();
            if (data.optInt("fullscreentype", -1) == FULLSCREEN_TYPE) {
                // The header row must be laid out. If position 0 is off screen the lookup throws
                // and the event is ignored.
                PlayerView videoPlayer = (PlayerView) layoutManager.findViewByPosition(0).findViewById(R.id.videoPlayer1);
                ((ToroExoPlayer) (VectorApp.getInstance().getPlayer())).setVideoTextureView((TextureView) videoPlayer.getVideoSurfaceView());
                if (FloatingVideoService.playbackState == FloatingVideoService.STATE_PLAYING) {
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                } else {
                    if (data.optBoolean("startRemoteService", false)) {
                        VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                    } else {
                        VectorApp.getInstance().getPlayer().setPlayWhenReady(true);
                    }
                }
                videoPlayer.setPlayer(VectorApp.getInstance().getPlayer());
                if (data.optInt("volume", 0) == 1) {
                    ((ToroExoPlayer) (videoPlayer.getPlayer())).setVolumeState(new VolumeState(false, 1.0f));
                } else {
                    ((ToroExoPlayer) (videoPlayer.getPlayer())).setVolumeState(new VolumeState(true, 1.0f));
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The count comes from prefs keyed by country. Counts above 99 show as "99+", 1 to 99 show as
     * stored, and 0 or less hides the badge. A non-numeric count throws and leaves the badge as it
     * was.
     */
    public void updateNotificationBadge() {
        try {
            // Reads the country fresh on each call instead of using the field set in onCreateView.
            String countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            if (notifCountView != null && notifLayout != null) {
                try {
                    if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 99) {
                        notifCountView.setText("99+");
                        notifCountView.setVisibility(View.VISIBLE);
                    } else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 0) {
                        notifCountView.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", countryCode), "0"));
                        notifCountView.setVisibility(View.VISIBLE);
                    } else {
                        notifCountView.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Sets the handler on every call, replacing the listener set in onCreateView.
                notifLayout.setOnClickListener((view) -> onNotifIconClick(view));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A logged-in user has the stored count zeroed and the badge hidden before notifications open.
     * A logged-out user goes to login with request code 1.
     */
    private void onNotifIconClick(View view) {
        if (HomepageHelper.hasUserNumber()) {
            try {
                SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                notifCountView.setVisibility(View.GONE);
            } catch (Exception ex) {
            }
            NotificationFragment oNotificationFragment = new NotificationFragment();
            Bundle bundle = new Bundle();
            VectorApp.getInstance().openFragmentActivity(getActivity(), oNotificationFragment, bundle, "notification", new JSONObject());
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject verificationObj = new JSONObject();
            try {
                verificationObj.put("calledFrom", "notifications");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Applies a font-size change. Rows from position 1 rebind with the size stored in prefs, and
     * the header holder is told the change goes from "N" to the event's value and applies it
     * itself.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder event) {
        if (event != null) {
            try {
                String fontSizeNew = event.getValue();
                // Runs only when the adapter holds at least the header.
                if (adapter != null && adapter.getItemCount() >= 1) {
                    adapter.setFontSizes("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                    adapter.notifyItemRangeChanged(1, adapter.getItemCount());
                    RecyclerView.ViewHolder apiHolder = container.findViewHolderForAdapterPosition(0);
                    if (apiHolder instanceof NewsViewHolder2) {
                        ((NewsViewHolder2) apiHolder).newFontSize = fontSizeNew;
                        ((NewsViewHolder2) apiHolder).oldFontSize = "N";
                        ((NewsViewHolder2) apiHolder).applyFontSize();
                    } else if (apiHolder instanceof NewsViewHolder) {
                        ((NewsViewHolder) apiHolder).newFontSize = fontSizeNew;
                        ((NewsViewHolder) apiHolder).oldFontSize = "N";
                        ((NewsViewHolder) apiHolder).updateFontSizes();
                    } else if (apiHolder instanceof NewsItemViewHolder2) {
                        ((NewsItemViewHolder2) apiHolder).newFontSize = fontSizeNew;
                        ((NewsItemViewHolder2) apiHolder).oldFontSize = "N";
                        ((NewsItemViewHolder2) apiHolder).applyFontSize();
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Does nothing when the sizes match ignoring case. Otherwise it stores newSize, rebinds the
     * rows after the header, and resizes the header's text views directly from oldSize to newSize
     * through the tracker.
     */
    private void applyFontSize(String oldSize, String newSize) {
        try {
            if (oldSize.equalsIgnoreCase(newSize))
                return;
            SharedPrefs.putString2(getActivity(), "user_font_size", newSize);
            if (adapter != null && adapter.getItemCount() >= 1) {
                adapter.setFontSizes("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                adapter.notifyItemRangeChanged(1, adapter.getItemCount());
                RecyclerView.ViewHolder apiHolder = container.findViewHolderForAdapterPosition(0);
                if (apiHolder instanceof NewsViewHolder2) {
                    ((NewsViewHolder2) apiHolder).newFontSize = newSize;
                    ((NewsViewHolder2) apiHolder).oldFontSize = "N";
                } else if (apiHolder instanceof NewsViewHolder) {
                    ((NewsViewHolder) apiHolder).newFontSize = newSize;
                    ((NewsViewHolder) apiHolder).oldFontSize = "N";
                } else if (apiHolder instanceof NewsItemViewHolder2) {
                    ((NewsItemViewHolder2) apiHolder).newFontSize = newSize;
                    ((NewsItemViewHolder2) apiHolder).oldFontSize = "N";
                }
                // The header's text views are collected from the laid-out row, so an off-screen
                // header is left for its next bind.
                if (apiHolder != null && apiHolder.itemView != null) {
                    AnalyticsTracker.getTracker();
                    View itemView = apiHolder.itemView;
                    ArrayList<TextView> textViews = new ArrayList<>();
                    AnalyticsTracker.collectTextViews(itemView, textViews);
                    AnalyticsTracker.getTracker().updateTextSizes(textViews, newSize, oldSize);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Checks the overlay video container inflated in onCreateView, not the header row.
     */
    public boolean isVideoVisible() {
        return videoContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Starts the overlay player once. If the player is null the call throws, videoStarted stays
     * false, and a later call tries again.
     */
    public void resumeVideo() {
        try {
            if (videoStarted == false) {
                videoPlayer.getPlayer().setPlayWhenReady(true);
                videoStarted = true;
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Shows a three-second countdown bar, and tapping the bar cancels it. When the countdown
     * finishes, the bar hides after 500 ms and, unless paused, the first story in newsList opens
     * in a new full coverage page with listen=true, so its speech starts at once.
     */
    private void startAutoPlayCountdown() {
        try {
            // Speech is treated as stopped while the countdown runs, so the next tap on the speech
            // button starts it.
            speechState = 0;
            autoPlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (autoPlayTimer != null) {
                        autoPlayTimer.cancel();
                        autoPlayLayout.setVisibility(View.GONE);
                    }
                }
            });

            autoPlayProgress.setMax(3000);

            // A timer already built is restarted from three seconds rather than rebuilt.
            if (autoPlayTimer == null) {
                autoPlayTimer = new CountDownTimer(3000, 100) {
                    @Override
                    public void onTick(long l) {
                        try {
                            autoPlayLayout.setVisibility(View.VISIBLE);
                            autoPlayProgress.setVisibility(View.VISIBLE);

                            playedMillis = playedMillis + l;
                            // Progress is the elapsed time. With 1800 ms left, the bar animates to
                            // 1200 of 3000.
                            animateProgress(autoPlayProgress, (int) (3000 - l));

                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            animateProgress(autoPlayProgress, 3000);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    autoPlayLayout.setVisibility(View.GONE);
                                    autoPlayProgress.setVisibility(View.GONE);
                                    autoPlayProgress.setProgress(0);
                                    // onPause sets paused before this delayed step can run, so
                                    // leaving the page during the 500 ms delay does not open the
                                    // next story.
                                    if (!isPlaying()) {
                                        FullCoverageFragment oFullcoverage = new FullCoverageFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable(NEWS_MODEL_KEY, newsList.get(0));
                                        bundle.putBoolean("listen", true);
                                        VectorApp.getInstance().openFragmentActivity(getActivity(), oFullcoverage, bundle, "fullcoverage", new JSONObject());
                                    }
                                }
                            }, 500);

                        } catch (Exception ex) {
                        }
                    }
                }.start();

            } else {
                autoPlayTimer.start();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Speech reports through here, possibly off the UI thread. Only the header article's id, with
     * at least one story below it, starts the countdown, and it runs on the UI thread.
     */
    @Override
    public void onResult(String id) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (id != null && id != null && id.equals(String.valueOf(article.getRecordId())) && newsList.size() > 0) {
                            startAutoPlayCountdown();
                        }
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Index 2 resets the row at playingIndex + 1 to its "PLAY" tag and clears playingIndex.
     * onPause calls this handler directly with the same event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(IndexHolder event) {
        try {
            if (event != null && event.getIndex() == 2) {
                if (-1 != this.playingIndex) {
                    RecyclerView.ViewHolder oHoder = container.findViewHolderForAdapterPosition(this.playingIndex + 1);
                    if (oHoder instanceof NewsAdapter2.RowViewHolder) {
                        ((NewsAdapter2.RowViewHolder) oHoder).setImageTag("PLAY");
                        adapter.notifyItemChanged(this.playingIndex + 1);
                    }
                    this.playingIndex = -1;
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Opens the options sheet for a row. Position -1 is the header story and also adds
     * "hidefullcoverage". The sheet receives the story itself under "newsdata".
     */
    @Override
    public void onItemChanged(NewsItem2 oItem, int position) {
        try {
            AnalyticsTracker.getTracker().logEvent("NewsDetails", "click on 3 dots");
        } catch (Exception ex) {
        }
        NewsOptionsSheet bottomSheet = new NewsOptionsSheet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomSheet.setEnterTransition(new Slide(Gravity.LEFT));
            bottomSheet.setExitTransition(new Slide(Gravity.RIGHT));
        }
        Bundle d = new Bundle();
        d.putInt(NewsOptionsSheet.POSITION_KEY, position);
        if (position == -1) {
            d.putBoolean("hidefullcoverage", true);
        }
        d.putBoolean("fromfullcoverage", true);
        d.putSerializable("newsdata", oItem);
        bottomSheet.setArguments(d);
        bottomSheet.setListener(this);
        bottomSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "NewsActiondialog");
    }

    /**
     * Logs the tap, then opens the options sheet for a related item inside a row.
     */
    @Override
    public void onArticleSelected(NewsItem2 oItem, int position, int subPosition) {
        try {
            AnalyticsTracker.getTracker().logEvent("NewsDetails", "click on 3 dots");
        } catch (Exception ex) {
        }
        openNewsOptionSheet(oItem, position, subPosition);
    }

    /**
     * Passes the row position and the related-item subPosition with the list data type.
     * onPageLoaded finds the item as newsList[position].relatedItems[subPosition].
     */
    private void openNewsOptionSheet(NewsItem2 oItem, int position, int subPosition) {
        try {
            NewsOptionsSheet bottomSheet = new NewsOptionsSheet();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bottomSheet.setEnterTransition(new Slide(Gravity.LEFT));
                bottomSheet.setExitTransition(new Slide(Gravity.RIGHT));
            }

            Bundle d = new Bundle();
            d.putInt(NewsOptionsSheet.POSITION_KEY, position);
            d.putInt(NewsOptionsSheet.SUB_POSITION_KEY, subPosition);
            d.putString(NewsOptionsSheet.DATA_TYPE_KEY, NewsOptionsSheet.DATA_TYPE_LIST_VALUE);
            d.putBoolean("fromfullcoverage", true);
            d.putSerializable("newsdata", oItem);
            bottomSheet.setArguments(d);
            bottomSheet.setListener(this);
            bottomSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "NewsActiondialog");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Toggles the save state of story id after a login that started from saving. A non-blank
     * savedId means the story is saved, so the call unsaves it, and otherwise saves it.
     */
    public void openSavedPost(String id) {
        try {
            // The header is toggled only when its holder at layout position 0 is one of the three
            // news holder types.
            if (String.valueOf(article.getRecordId()).equals(id)) {
                if (article.getSavedId() != null && article.getSavedId().trim().length() > 0) {
                    RecyclerView.ViewHolder tempView = container.findViewHolderForLayoutPosition(0);
                    if (tempView != null) {
                        if (tempView instanceof NewsViewHolder2) {
                            FeedActionHandler.getInstance().unsavePost(getActivity(), article, null);
                        } else if (tempView instanceof NewsViewHolder) {
                            FeedActionHandler.getInstance().unsavePost(getActivity(), article, null);
                        } else if (tempView instanceof NewsItemViewHolder2) {
                            FeedActionHandler.getInstance().unsavePost(getActivity(), article, null);
                        }
                    }
                } else {
                    RecyclerView.ViewHolder tempView = container.findViewHolderForLayoutPosition(0);
                    if (tempView instanceof NewsViewHolder2) {
                        FeedActionHandler.getInstance().savePost(getActivity(), article, null);
                    } else if (tempView instanceof NewsViewHolder) {
                        FeedActionHandler.getInstance().savePost(getActivity(), article, null);
                    } else if (tempView instanceof NewsItemViewHolder2) {
                        FeedActionHandler.getInstance().savePost(getActivity(), article, null);
                    }
                }
            } else {
                if (newsList.size() > 0) {
                    int position = -1;
                    AppCompatImageView itemView = null;
                    for (int ii = 0; ii < newsList.size(); ii++) {
                        if (String.valueOf(newsList.get(ii).getRecordId()).equals(id)) {
                            position = ii;
                            break;
                        }
                    }

                    // A story in the list is toggled only if its row, at position + 1, is laid out
                    // and has a save icon. An off-screen row makes findViewByPosition return null,
                    // and the exception is caught.
                    if (position >= 0) {
                        itemView = (AppCompatImageView) layoutManager.findViewByPosition(position + 1).findViewById(R.id.iv_save);
                        if (itemView != null) {
                            if (newsList.get(position).getSavedId() != null && newsList.get(position).getSavedId().trim().length() > 0) {
                                FeedActionHandler.getInstance().unsavePost(getActivity(), newsList.get(position), null);
                            } else {
                                FeedActionHandler.getInstance().savePost(getActivity(), newsList.get(position), null);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Position -1 is the header: it is marked read and its URL opens with showlivetv=1. Other
     * positions index newsList directly: the story is marked read and its row recolored, then a
     * video opens in a new full coverage page and any other story opens by URL.
     */
    @Override
    public void onItemClick(int position, View oView) {
        if (position == -1) {
            SocialNewsDataBase nomDataObject = new SocialNewsDataBase();
            nomDataObject.setNewsrevid(String.valueOf(article.getRecordId()));
            AnalyticsTracker.getTracker().saveNewsRead(getActivity(), nomDataObject);
            article.setSeen("1");
            try {
                boolean isFollowHolder = container.findViewHolderForLayoutPosition(0) instanceof NewsFollowViewHolder;
            } catch (Exception ex) {
            }
            JSONObject obj = new JSONObject();
            try {
                obj.put("showlivetv", "1");
            } catch (Exception ex) {
            }
            // Both branches open the URL the same way. The redirect flag only adds an analytics
            // event.
            if (article.getInApp().equalsIgnoreCase(NewsFeedFragment.REDIRECT_FLAG)) {
                try {
                    AnalyticsTracker.getTracker().logEvent("NewsDetails", "redirect_" + article.getName() + "_" + article.getRecordId());
                } catch (Exception ex) {
                }
                // A non-blank share URL makes the article open with its data and share link.
                // Otherwise only the plain URL opens.
                if (article.getShareUrl() != null && article.getShareUrl().trim().length() > 0) {
                    HomepageHelper.openWebUrlWithData(getActivity(), article.getUrl(), article, article.getShareUrl(), obj);
                } else {
                    HomepageHelper.openUrl(getActivity(), article.getUrl(), obj);
                }
                try {
                    LinkedHashMap<String, String> props = new LinkedHashMap<>();
                    props.put("pages", "News_Redirection");
                    VectorApp.getInstance().logAnalyticsEvent(getActivity(), props, "News_Redirection");
                } catch (Exception ex) {
                }
            } else {
                if (article.getShareUrl() != null && article.getShareUrl().trim().length() > 0) {
                    HomepageHelper.openWebUrlWithData(getActivity(), article.getUrl(), article, article.getShareUrl(), obj);
                } else {
                    HomepageHelper.openUrl(getActivity(), article.getUrl(), obj);
                }
                try {
                    LinkedHashMap<String, String> props = new LinkedHashMap<>();
                    props.put("pages", "News_Redirection");
                    VectorApp.getInstance().logAnalyticsEvent(getActivity(), props, "News_Redirection");
                } catch (Exception ex) {
                }
            }

            try {
                addInterest(String.valueOf(article.getRecordId()), AnalyticsTracker.SOURCE_READ);
            } catch (Exception ex) {
            }

        } else {
            SocialNewsDataBase nomDataObject = new SocialNewsDataBase();
            nomDataObject.setNewsrevid(String.valueOf(newsList.get(position).getRecordId()));
            AnalyticsTracker.getTracker().saveNewsRead(getActivity(), nomDataObject);
            newsList.get(position).setSeen("1");
            try {
                View itemView = null;
                // The row for newsList index position sits at adapter position position + 1.
                itemView = layoutManager.findViewByPosition(position + 1);
                TextView tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
                TextView tv_subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
                tv_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.seen_item_color));
                tv_subtitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.seen_item_color));
            } catch (Exception ex) {
            }

            if(position>0){
                adapter.setFontSizes("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                adapter.notifyItemChanged(position);
                adapter.notifyItemChanged(position,adapter.getItemCount());
            }
            // Video stories open another full coverage page for that story instead of a URL.
            if(newsList.get(position).getType()!=null && newsList.get(position).getType().equalsIgnoreCase("video")){
            FullCoverageFragment oFullcoverage = new FullCoverageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(NEWS_MODEL_KEY, newsList.get(position));
            VectorApp.getInstance().openFragmentActivity(getActivity(), oFullcoverage, bundle, "fullcoverage", new JSONObject());
            }else {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("showlivetv", "1");
                } catch (Exception ex) {
                }
                if (newsList.get(position).getInApp().equalsIgnoreCase(NewsFeedFragment.REDIRECT_FLAG)) {
                    try {
                        AnalyticsTracker.getTracker().logEvent("NewsDetails", "rediret_" + article.getName() + "_" + article.getRecordId());
                    } catch (Exception ex) {
                    }
                    if (newsList.get(position).getShareUrl() != null && newsList.get(position).getShareUrl().trim().length() > 0) {
                        HomepageHelper.openWebUrlWithData(getActivity(), newsList.get(position).getUrl(), newsList.get(position), newsList.get(position).getShareUrl(), obj);
                    } else {
                        HomepageHelper.openUrl(getActivity(), newsList.get(position).getUrl(), obj);
                    }
                } else {
                    if (newsList.get(position).getShareUrl() != null && newsList.get(position).getShareUrl().trim().length() > 0) {
                        HomepageHelper.openWebUrlWithData(getActivity(), newsList.get(position).getUrl(), newsList.get(position), newsList.get(position).getShareUrl(), obj);
                    } else {
                        HomepageHelper.openUrl(getActivity(), newsList.get(position).getUrl(), obj);
                    }
                }
            }
            try {
                addInterest(String.valueOf(newsList.get(position).getRecordId()), AnalyticsTracker.SOURCE_READ);
            } catch (Exception ex) {
            }

        }
    }

    @Override
    public void onTabPositionChanged(int position) {

    }

    /**
     * The value is treated as a font size. It is applied against the stored size, then every
     * NewsFeedFragment in the activity's fragment manager refreshes its items.
     */
    @Override
    public void onTopicChanged(String value) {
        String oldSize = SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N");
        applyFontSize(oldSize, value);

        try {
            List<Fragment> coverageFrags = getActivity().getSupportFragmentManager().getFragments();
            if (coverageFrags != null && coverageFrags.size() > 0) {
                for (Fragment oFragment : coverageFrags) {
                    if (oFragment instanceof NewsFeedFragment) {
                        ((NewsFeedFragment) oFragment).refreshAllItems();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs an options-sheet action for the related item at
     * newsList[position].relatedItems[subPosition]. Both indexes are bounds-checked first, so
     * stale positions do nothing.
     */
    @Override
    public void onPageLoaded(JSONObject data, int position, int subPosition) {
        try {
            if (data != null && newsList.size() > position && newsList.get(position) != null && newsList.get(position).getRelatedItems() != null
                    && newsList.get(position).getRelatedItems().size() > subPosition && newsList.get(position).getRelatedItems().get(subPosition) != null) {
                NewsItem2 relatedItem = newsList.get(position).getRelatedItems().get(subPosition);
                // Saving while logged out goes to login with the item id, so onActivityResult can
                // finish the save through openSavedPost.
                if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_SAVE) {
                    if (!HomepageHelper.hasUserNumber()) {
                        onItemSelected(relatedItem);
                    } else if (relatedItem.getSavedId() != null && relatedItem.getSavedId().trim().length() > 0) {
                        FeedActionHandler.getInstance().unsavePost(getActivity(), relatedItem, null);
                    } else {
                        FeedActionHandler.getInstance().savePost(getActivity(), relatedItem, null);
                    }
                } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FULL_COVERAGE) {
                    try {
                        SocialNewsDataBase nomDataObject = new SocialNewsDataBase();
                        nomDataObject.setNewsrevid(String.valueOf(relatedItem.getRecordId()));
                        AnalyticsTracker.getTracker().saveNewsRead(getActivity(), nomDataObject);
                        relatedItem.setSeen("1");
                    } catch (Exception ex) {
                    }
                    FullCoverageFragment oFullcoverage = new FullCoverageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(NEWS_MODEL_KEY, relatedItem);
                    VectorApp.getInstance().openFragmentActivity(getActivity(), oFullcoverage, bundle, "fullcoverage", new JSONObject());
                } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_LIKE) {
                    // The sheet's like action always reacts with code 1, the like code.
                    onItemDurationChanged(relatedItem, 1L, position);
                } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COMMENT) {
                    onItemToggled(relatedItem, position, false);
                } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COPY_LINK) {
                    // Shows the share text and URL in a toast.
                    ToastHelper.showToast(VectorApp.getInstance(), relatedItem.getShareText() + " " + relatedItem.getShareUrl());
                } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FOLLOW) {
                    if (!HomepageHelper.hasUserNumber()) {
                        onItemOpen(relatedItem);
                    } else if (relatedItem.getBlocked() != null && relatedItem.getBlocked().equals("B")) {
                        String mobile = relatedItem.getMob();
                        String name = relatedItem.getName();
                        relatedItem.setBlocked("A");
                        try {
                            EventBus.getDefault().post(new NamePair(mobile, "A"));
                        } catch (Exception ex) {
                        }
                        AnalyticsTracker.getTracker().trackFollow(null, relatedItem.getMob(), "newtypevideofollow$" + mobile + "$" + name, -1, relatedItem.getMob(), relatedItem.getName());
                    } else {
                        String mobile = relatedItem.getMob();
                        String name = relatedItem.getName();
                        relatedItem.setBlocked("B");
                        try {
                            EventBus.getDefault().post(new NamePair(mobile, "B"));
                        } catch (Exception ex) {
                        }
                        AnalyticsTracker.getTracker().trackUnfollow(null, relatedItem.getMob(), "newtypevideofollow$" + mobile + "$" + name, -1, relatedItem.getMob(), relatedItem.getName());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends a logged-out save to login with request 997 and the story id under "fromsavepost".
     * onActivityResult then calls openSavedPost with that id.
     */
    @Override
    public void onItemSelected(NewsItem2 item) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        JSONObject verificationObj = new JSONObject();
        try {
            verificationObj.put("calledFrom", "fromsavepost");
            verificationObj.put("id", String.valueOf(item.getRecordId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
        startActivityForResult(intent, 997);
        try {
            addInterest(String.valueOf(item.getRecordId()), AnalyticsTracker.SOURCE_SAVE);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onArticleAction(JSONObject data, int pos, NewsItem2 item) {

    }

    /**
     * Runs an options-sheet action for a row, where position indexes newsList directly, or for the
     * header story when position is -1.
     */
    @Override
    public void onDataReceived(JSONObject data, int position) {
        if (data != null) {
            if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_SAVE) {
                if (!HomepageHelper.hasUserNumber()) {
                    if (position == -1) {
                        onItemSelected(article);
                    } else {
                        onItemSelected(newsList.get(position));
                    }
                } else {
                    // Saving the header checks the header holder type just as openSavedPost does.
                    // A story in the list is toggled without looking at its row.
                    if (position == -1) {
                        if (article.getSavedId() != null && article.getSavedId().trim().length() > 0) {
                            RecyclerView.ViewHolder tempView = container.findViewHolderForLayoutPosition(0);
                            if (tempView != null) {
                                if (tempView instanceof NewsViewHolder2) {
                                    FeedActionHandler.getInstance().unsavePost(getActivity(), article, null);
                                } else if (tempView instanceof NewsViewHolder) {
                                    FeedActionHandler.getInstance().unsavePost(getActivity(), article, null);
                                } else if (tempView instanceof NewsItemViewHolder2) {
                                    FeedActionHandler.getInstance().unsavePost(getActivity(), article, null);
                                }
                            }
                        } else {
                            RecyclerView.ViewHolder tempView = container.findViewHolderForLayoutPosition(0);
                            if (tempView instanceof NewsViewHolder2) {
                                FeedActionHandler.getInstance().savePost(getActivity(), article, null);
                            } else if (tempView instanceof NewsViewHolder) {
                                FeedActionHandler.getInstance().savePost(getActivity(), article, null);
                            } else if (tempView instanceof NewsItemViewHolder2) {
                                FeedActionHandler.getInstance().savePost(getActivity(), article, null);
                            }
                        }
                    } else {
                        if (newsList.get(position).getSavedId() != null && newsList.get(position).getSavedId().trim().length() > 0) {
                            FeedActionHandler.getInstance().unsavePost(getActivity(), newsList.get(position), null);
                        } else {
                            FeedActionHandler.getInstance().savePost(getActivity(), newsList.get(position), null);
                        }
                    }
                }

            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FULL_COVERAGE) {
                // Marks the story read and opens it in a new full coverage page. For a row, its
                // text is also recolored as seen if the row is laid out.
                if (position == -1) {
                    try {
                        SocialNewsDataBase nomDataObject = new SocialNewsDataBase();
                        nomDataObject.setNewsrevid(String.valueOf(article.getRecordId()));
                        AnalyticsTracker.getTracker().saveNewsRead(getActivity(), nomDataObject);
                        article.setSeen("1");
                        boolean isFollowHolder = container.findViewHolderForLayoutPosition(0) instanceof NewsFollowViewHolder;
                    } catch (Exception ex) {
                    }
                    FullCoverageFragment oFullcoverage = new FullCoverageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(NEWS_MODEL_KEY, article);
                    VectorApp.getInstance().openFragmentActivity(getActivity(), oFullcoverage, bundle, "fullcoverage", new JSONObject());
                } else {
                    try {
                        SocialNewsDataBase nomDataObject = new SocialNewsDataBase();
                        nomDataObject.setNewsrevid(String.valueOf(newsList.get(position).getRecordId()));
                        AnalyticsTracker.getTracker().saveNewsRead(getActivity(), nomDataObject);
                        newsList.get(position).setSeen("1");
                        View itemView = null;
                        itemView = layoutManager.findViewByPosition(position + 1);
                        TextView tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
                        TextView tv_subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
                        tv_desc.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.seen_item_color));
                        tv_subtitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.seen_item_color));
                    } catch (Exception ex) {
                    }
                    FullCoverageFragment oFullcoverage = new FullCoverageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(NEWS_MODEL_KEY, newsList.get(position));
                    VectorApp.getInstance().openFragmentActivity(getActivity(), oFullcoverage, bundle, "fullcoverage", new JSONObject());
                }

            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_LIKE) {
                // The like action always reacts with code 1 through onItemDurationChanged.
                if (position == -1) {
                    onItemDurationChanged(article, 1L, position);
                } else {
                    onItemDurationChanged(newsList.get(position), 1L, position);
                }
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COMMENT) {
                if (position == -1) {
                    onItemToggled(article, position, false);
                } else {
                    onItemToggled(newsList.get(position), position, false);
                }

            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COPY_LINK) {
                if (position == -1) {
                    ToastHelper.showToast(VectorApp.getInstance(), article.getShareText() + " " + article.getShareUrl());
                } else {
                    ToastHelper.showToast(VectorApp.getInstance(), newsList.get(position).getShareText() + " " + newsList.get(position).getShareUrl());
                }
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FOLLOW) {
                if (!HomepageHelper.hasUserNumber()) {
                    if (position == -1) {
                        onItemOpen(article);
                    } else {
                        onItemOpen(newsList.get(position));
                    }
                } else {
                    if (position == -1) {
                        // Follow for the header and the rows uses the same "B" to "A" toggle and
                        // NamePair broadcast as onPageLoaded.
                        if (article.getBlocked() != null && article.getBlocked().equals("B")) {
                            String mobile = article.getMob();
                            String name = article.getName();
                            article.getBlocked();
                            article.setBlocked("A");
                            try {
                                EventBus.getDefault().post(new NamePair(mobile, "A"));
                            } catch (Exception ex) {
                            }

                            AnalyticsTracker.getTracker().trackFollow(null, article.getMob(), "newtypevideofollow$" + mobile + "$" + name, -1, article.getMob(), article.getName());
                        } else {
                            String mobile = article.getMob();
                            String name = article.getName();
                            article.getBlocked();
                            article.setBlocked("B");
                            try {
                                EventBus.getDefault().post(new NamePair(mobile, "B"));
                            } catch (Exception ex) {
                            }
                            AnalyticsTracker.getTracker().trackUnfollow(null, article.getMob(), "newtypevideofollow$" + mobile + "$" + name, -1, article.getMob(), article.getName());
                        }
                    } else {
                        if (newsList.get(position).getBlocked() != null && newsList.get(position).getBlocked().equals("B")) {
                            String mobile = newsList.get(position).getMob();
                            String name = newsList.get(position).getName();
                            newsList.get(position).getBlocked();
                            newsList.get(position).setBlocked("A");
                            try {
                                EventBus.getDefault().post(new NamePair(mobile, "A"));
                            } catch (Exception ex) {
                            }
                            AnalyticsTracker.getTracker().trackFollow(null, newsList.get(position).getMob(), "newtypevideofollow$" + mobile + "$" + name, -1, newsList.get(position).getMob(), newsList.get(position).getName());
                        } else {
                            String mobile = newsList.get(position).getMob();
                            String name = newsList.get(position).getName();
                            newsList.get(position).getBlocked();
                            newsList.get(position).setBlocked("B");
                            try {
                                EventBus.getDefault().post(new NamePair(mobile, "B"));
                            } catch (Exception ex) {
                            }
                            AnalyticsTracker.getTracker().trackUnfollow(null, newsList.get(position).getMob(), "newtypevideofollow$" + mobile + "$" + name, -1, newsList.get(position).getMob(), newsList.get(position).getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a logged-out follow to login with request 997 and the story id under "fromfollowpost".
     */
    @Override
    public void onItemOpen(NewsItem2 item) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        JSONObject verificationObj = new JSONObject();
        try {
            verificationObj.put("calledFrom", "fromfollowpost");
            verificationObj.put("id", String.valueOf(item.getRecordId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
        startActivityForResult(intent, 997);
        try {
            addInterest(String.valueOf(item.getRecordId()), AnalyticsTracker.SOURCE_FOLLOW);
        }catch (Exception ex){}
    }

    /**
     * Adds or subtracts one on the emotion counter that matches value. For example, code
     * emoCodeTwo with doAdd false lowers the love count by one. Unknown codes change nothing, and
     * getEmotion must be non-null.
     */
    private void updateReactionCount(NewsItem2 item, long value, boolean doAdd) {
        if (value == SocialReaction.emoCodeOne) {
            if (doAdd) {
                item.getEmotion().setLikeCount(item.getEmotion().getLikeCount() + 1L);
            } else {
                item.getEmotion().setLikeCount(item.getEmotion().getLikeCount() - 1L);
            }
        } else if (value == SocialReaction.emoCodeTwo) {
            if (doAdd) {
                item.getEmotion().setLoveCount(item.getEmotion().getLoveCount() + 1L);
            } else {
                item.getEmotion().setLoveCount(item.getEmotion().getLoveCount() - 1L);
            }
        } else if (value == SocialReaction.emoCodeThree) {
            if (doAdd) {
                item.getEmotion().setHahaCount(item.getEmotion().getHahaCount() + 1L);
            } else {
                item.getEmotion().setHahaCount(item.getEmotion().getHahaCount() - 1L);
            }
        } else if (value == SocialReaction.emoCodeFour) {
            if (doAdd) {
                item.getEmotion().setWowCount(item.getEmotion().getWowCount() + 1L);
            } else {
                item.getEmotion().setWowCount(item.getEmotion().getWowCount() - 1L);
            }
        } else if (value == SocialReaction.emoCodeFive) {
            if (doAdd) {
                item.getEmotion().setSadCount(item.getEmotion().getSadCount() + 1L);
            } else {
                item.getEmotion().setSadCount(item.getEmotion().getSadCount() - 1L);
            }
        } else if (value == SocialReaction.emoCodeSix) {
            if (doAdd) {
                item.getEmotion().setAngryCount(item.getEmotion().getAngryCount() + 1L);
            } else {
                item.getEmotion().setAngryCount(item.getEmotion().getAngryCount() - 1L);
            }
        }
    }


    /**
     * Bumps the header's comment count and rebinds it when oItem is the header story, then opens
     * the comment screen for oItem either way.
     */
    @Override
    public void onItemShare(NewsItem2 oItem) {
        try {
            boolean canUpdate = false;
            // The header qualifies only with a positive record id and no carousel items. Ids are
            // compared as parsed longs, so different boxed instances of 42 still match.
            if (article.getRecordId() > 0 && (article.getCarouselItems() == null || article.getCarouselItems().size() == 0)) {
                if (Long.parseLong(String.valueOf(article.getRecordId()).trim()) == Long.parseLong(String.valueOf(oItem.getRecordId()).trim())) {
                    canUpdate = true;
                } else {
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                article.setCommentedCount(article.getCommentedCount() + 1L);
                if (layoutManager != null) {
                    RecyclerView.ViewHolder oBaseViewHolder = container.findViewHolderForLayoutPosition(0);
                    if (oBaseViewHolder instanceof NewsViewHolder2) {
                        ((NewsViewHolder2) oBaseViewHolder).bindFooter(article, getActivity(), this, 0);
                    } else if (oBaseViewHolder instanceof NewsItemViewHolder2) {
                        ((NewsItemViewHolder2) oBaseViewHolder).bindActions(article, getActivity(), this, 0);
                    } else if (oBaseViewHolder instanceof NewsViewHolder) {
                        ((NewsViewHolder) oBaseViewHolder).bindActions(article, getActivity(), this, 0);
                    }
                }
                openComments(oItem, false);
            } else {
                openComments(oItem, false);
            }
        } catch (Exception ex) {
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Code 89 comes from openComments. A positive "time" makes the header player play and seek
        // to that position, and only when the id is the header story.
        if(requestCode==89 && data!=null){
            if(data.hasExtra("id") && data.getStringExtra("id")!=null && data.getStringExtra("id").trim().length()>0) {
                String id = data.getStringExtra("id");
                try{
                    if(String.valueOf(article.getRecordId()).equals(id)) {
                        PlayerView videoPlayer = (PlayerView) layoutManager.findViewByPosition(0).findViewById(R.id.videoPlayer1);
                        if(data.getLongExtra("time",0L)>0L) {
                            videoPlayer.getPlayer().setPlayWhenReady(true);
                            videoPlayer.getPlayer().seekTo(0, data.getLongExtra("time",0L));
                        }
                    }
                }catch (Exception ex){}
            }
        }else if (requestCode == 997 && resultCode == 7 && ConnectivityChecker.getInstance().isConnected(getActivity()) && HomepageHelper.hasUserNumber() && data != null
                && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
            try {
                JSONObject validJsonObject = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                if (validJsonObject.optString("calledFrom", "").equals("fromnewsshare")) {
                    String revId = validJsonObject.optString("revid", "");
                    String type = validJsonObject.optString("type", "");
                    if (revId != null && revId.trim().length() > 0 && type != null && type.trim().length() > 0) {
                        onShare(revId, type, null);
                    }
                } else if (validJsonObject.optString("calledFrom", "").equals("fromsavepost")) {
                    String revId = validJsonObject.optString("id", "");
                    if (revId != null && revId.trim().length() > 0) {
                        openSavedPost(revId);
                    }
                }
            } catch (Exception ex) {
            }
        }

    }

    /**
     * Posts the header player's position for the header story. When the header row is off screen
     * the lookup throws and nothing is posted.
     */
    public void savePlaybackPosition() {
        try {
            View itemView = layoutManager.findViewByPosition(0);
            PlayerView videoPlayer = (PlayerView) itemView.findViewById(R.id.videoPlayer1);
            if (videoPlayer != null) {
                EventBus.getDefault().post(new LabelTimestamp(String.valueOf(article.getRecordId()), videoPlayer.getPlayer().getCurrentPosition()));
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // paused is set first, so a countdown already in its final delay sees it and does not open
        // the next story.
        paused = true;
        try {
            HomepageHelper.stopSpeech(VectorApp.getInstance());
            if (speechButton != null)
                HomepageHelper.setIconDrawable(getActivity(), speechButton, R.drawable.ic_vector_speech_sound_off);
            speechState = 0;
            // Clears any row marked as playing in the same way as the EventBus event.
            onEvent(new IndexHolder(2));
        } catch (Exception ex) {
        }

        try {
            if (autoPlayTimer != null) {
                autoPlayTimer.cancel();
                // Setting the timer to null makes the next countdown build a new one.
                autoPlayTimer = null;
            }
            autoPlayLayout.setVisibility(View.GONE);
            autoPlayProgress.setVisibility(View.GONE);
        } catch (Exception ex) {
        }
    }

    /**
     * A logged-out user gets nothing. Online, the share request runs behind the progress dialog
     * until a response closes it. Offline, a toast is shown instead.
     */
    @Override
    public void onShare(String revid, String type, View view) {
        if (!HomepageHelper.hasUserNumber()) {

        } else {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                showProgress("Sharing Your Post");
                LinkedHashMap<String, String> shareParams = new LinkedHashMap<>();
                shareParams.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                shareParams.put("text", "");
                shareParams.put("revid", revid);
                shareParams.put("type", type);
                ResultPageApi.getInstance().sharePost(HomepageHelper.baseUrl + "Sharepost.php?", shareParams, this, "sharepostrequesttag", -1);
                try {
                    addInterest(revid, AnalyticsTracker.SOURCE_SHARE);
                }catch (Exception ex){}
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.message_not_online));
            }
        }
    }

    /**
     * Sets blocked to value on every story and related item whose mob equals id ignoring case, and
     * on the header. Unlike refreshArticle it does not stop at the first match, because several
     * stories can share a mob.
     */
    private void updateArticleStatus(String id, String value) {
        try {
            if (newsList.size() > 0) {
                for (int i = 0; i < newsList.size(); i++) {
                    // Rows with a null name are skipped, together with their related items.
                    if (newsList.get(i).getName() != null) {
                        if (newsList.get(i).getMob() != null && newsList.get(i).getMob().equalsIgnoreCase(id)) {
                            newsList.get(i).setBlocked(value);
                        }
                        if (newsList.get(i).getRelatedItems() != null && newsList.get(i).getRelatedItems().size() > 0) {
                            for (int j = 0; j < newsList.get(i).getRelatedItems().size(); j++) {
                                NewsItem2 relatedItem = newsList.get(i).getRelatedItems().get(j);
                                if (relatedItem.getMob() != null && relatedItem.getMob().equalsIgnoreCase(id)) {
                                    relatedItem.setBlocked(value);
                                }
                            }
                        }
                    }
                }
            }
            if (article != null && article.getMob() != null && article.getMob().equalsIgnoreCase(id)) {
                article.setBlocked(value);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The result and any error are discarded. clearReactionLocal returns FALSE in every case, so
     * the result carries no information.
     */
    public void clearReactionOnIo(String id, FeedItem articleItem, int rate) {
        clearReactionObservable(id, articleItem, rate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                }, (error) -> {
                });

    }

    /**
     * The result and any error are discarded. setReactionLocal returns FALSE in every case.
     */
    public void setReactionOnIo(String id, String reaction, String status) {
        setReactionObservable(id, reaction, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                }, (error) -> {
                });
    }

    /**
     * defer builds the source at subscription time on the main thread, so setReactionLocal
     * writes article and newsList from there.
     */
    public Observable<Boolean> setReactionObservable(String id, String reaction, String status) {
            return Observable.defer(() -> setReactionSource(id, reaction, status)).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Entry point for onEvent(ActionStatusEvent).
     */
    public void setReactionAsync(String id, String reaction, String status) {
        setReactionOnIo(id, reaction, status);
    }

    /**
     * Entry point for onEvent(ClearReactionEvent), which passes the event type as rate.
     */
    public void clearReactionAsync(String id, FeedItem articleItem, int rate) {
        clearReactionOnIo(id, articleItem, rate);
    }

    private ObservableSource setReactionSource(String id, String reaction, String status) throws  Exception{
            return Observable.just(setReactionLocal(id,reaction,status));
    }

    /**
     * Only status "1", ignoring case, is applied. It stores reaction as savedId and status as
     * saved on the header when the ids match, and then on the first matching story or related item
     * in newsList.
     */
    private Boolean setReactionLocal(String id, String reaction, String status) {
        try {
            if ("1".equalsIgnoreCase(status)) {
                if (article.getRecordId() > 0 && String.valueOf(article.getRecordId()).equals(id)) {
                    article.setSavedId(reaction);
                    article.setSaved(status);
                }
                if (newsList.size() > 0) {
                    for (int i = 0; i < newsList.size(); i++) {
                        boolean found = false;
                        if (String.valueOf(newsList.get(i).getRecordId()).equals(id)) {
                            newsList.get(i).setSavedId(reaction);
                            newsList.get(i).setSaved(status);
                            found = true;
                        } else if (newsList.get(i).getRelatedItems() != null && newsList.get(i).getRelatedItems().size() > 0) {
                            for (int j = 0; j < newsList.get(i).getRelatedItems().size(); j++) {
                                NewsItem2 relatedItem = newsList.get(i).getRelatedItems().get(j);
                                if (String.valueOf(relatedItem.getRecordId()).equals(id)) {
                                    relatedItem.setSavedId(reaction);
                                    relatedItem.setSaved(status);
                                    found = true;
                                    break;
                                }
                            }
                        }
                        // Stops after the first match in newsList. A header match does not stop
                        // this search.
                        if (found) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return Boolean.FALSE;
    }

    /**
     * As in setReactionObservable, the inner subscribeOn on the main thread takes effect over the
     * io scheduler set by clearReactionOnIo, so clearReactionLocal can rebind a view holder.
     */
    public Observable<Boolean> clearReactionObservable(String id, FeedItem articleItem, int rate) {
            return Observable.defer(() -> clearReactionSource(id, articleItem, rate)).subscribeOn(AndroidSchedulers.mainThread());
    }

    private ObservableSource clearReactionSource(String id, FeedItem articleItem, int rate) throws Exception {
            return Observable.just(clearReactionLocal(id, articleItem, rate));
    }

    /**
     * Only rate 0 is applied. Items are matched by savedId equal to id, not by record id. A null
     * savedId does not match.
     */
    private Boolean clearReactionLocal(String id, FeedItem articleItem, int rate) {
        if (rate == 0) {
            try {
                if (article.getRecordId() > 0 && article.getSavedId() != null && article.getSavedId().equals(id)) {
                    article.setSavedId("");
                    article.setSaved("0");
                    // The header is rebound only when its holder is a NewsFollowViewHolder. Other
                    // holder types show the cleared state on their next bind.
                    RecyclerView.ViewHolder tempView = container.findViewHolderForAdapterPosition(0);
                    if (tempView instanceof NewsFollowViewHolder) {
                        ((NewsFollowViewHolder) tempView).bindAction(article, getActivity(), this);
                    }
                }
                if (newsList.size() > 0) {
                    for (int i = 0; i < newsList.size(); i++) {
                        boolean found = false;
                        if (newsList.get(i).getSavedId() != null && newsList.get(i).getSavedId().equals(id)) {
                            newsList.get(i).setSavedId("");
                            newsList.get(i).setSaved("0");
                            found = true;
                        } else if (newsList.get(i).getRelatedItems() != null && newsList.get(i).getRelatedItems().size() > 0) {
                            for (int j = 0; j < newsList.get(i).getRelatedItems().size(); j++) {
                                NewsItem2 relatedItem = newsList.get(i).getRelatedItems().get(j);
                                if (relatedItem.getSavedId() != null && relatedItem.getSavedId().equals(id)) {
                                    relatedItem.setSavedId("");
                                    relatedItem.setSaved("0");
                                    found = true;
                                    break;
                                }
                            }
                        }
                        // Stops after the first match in the list, so a duplicate later in the
                        // list keeps its saved state.
                        if (found) {
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        return Boolean.FALSE;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ClearReactionEvent event) {
        try {
            int index = event.getType();
            clearReactionAsync(event.getDocId(), null, index);
        } catch (Exception ex) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CursorRecord event) {
        try {
            pauseVideo();
        } catch (Exception ex) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActionStatusEvent event) {
        try {
            setReactionAsync(event.getDocId(), event.getReaction(), event.getStatus());
        } catch (Exception ex) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ListRecord event) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NamePair event) {
        try {
            updateArticleStatus(event.getFirst(), event.getSecond());
        } catch (Exception ex) {
        }
    }

    /**
     * Pauses the overlay player when its container is visible, then the header player. The header
     * lookup comes first, so when the header row is off screen it throws and neither player is
     * paused.
     */
    public void pauseVideo() {
        try {
            PlayerView videoPlayer = (PlayerView) layoutManager.findViewByPosition(0).findViewById(R.id.videoPlayer1);
            if (videoContainer.getVisibility() == View.VISIBLE) {
                if (this.videoPlayer != null && this.videoPlayer.getPlayer() != null) {
                    this.videoPlayer.getPlayer().setPlayWhenReady(false);
                }
            }
            if (videoPlayer != null && videoPlayer.getPlayer() != null) {
                videoPlayer.getPlayer().setPlayWhenReady(false);
            }
        } catch (Exception ex) {
        }

    }

    protected void updateVideoProgress() {
        try {
            PlayerView videoPlayer = (PlayerView) layoutManager.findViewByPosition(0).findViewById(R.id.videoPlayer);

            long realTime = ((ToroExoPlayer) (videoPlayer.getPlayer())).getCurrentPosition();
            // Runs only while the position is strictly between 0 and the duration.
            if (realTime > 0 && realTime < ((ToroExoPlayer) (videoPlayer.getPlayer())).getDuration()
                    && ((ToroExoPlayer) (videoPlayer.getPlayer())).getDuration() >= 0) {
                // Rounded seconds are split into parts. For example, 3725400 ms rounds to 3725 s,
                // which gives 1 h, 2 min and 5 s.
                long min = Math.round(realTime / 1000.0f);
                try {
                    TimeUnit.MILLISECONDS.toSeconds(((ToroExoPlayer) (videoPlayer.getPlayer())).getCurrentPosition());
                } catch (Exception ex) {
                }
                long seconds = min % 60;
                long minutes = (min / 60) % 60;
                long hours = (min / 3600) % 24;
                long secondsTotalTime = TimeUnit.MILLISECONDS.toSeconds(((ToroExoPlayer) (videoPlayer.getPlayer())).getDuration());
                long secondsCurrentTime = TimeUnit.MILLISECONDS.toSeconds(((ToroExoPlayer) (videoPlayer.getPlayer())).getCurrentPosition());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Logs scroll-state changes, tracks settling in scrollState, and calls checkLoadMore on every
     * scroll movement.
     */
    private void setupScrollListener() {
        container.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    AnalyticsTracker.getTracker().logEvent("NewsDetails", "fullcoverage_scroll");
                } catch (Exception ex) {
                }
                // scrollState is 1 for idle or dragging and 0 while settling.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    scrollState = 1;
                    if (FullCoverageFragment.this.layoutManager.findFirstVisibleItemPosition() >= 7) {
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
                            int state = scrollState;
                        }
                    }, 100);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // For example, first visible 15, 6 children and 21 items make 15 + 6 >= 21, so
                // checkLoadMore considers the next page.
                childCount = recyclerView.getChildCount();
                itemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();


                int visibleItemCount = layoutManager.findLastVisibleItemPosition();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (article != null && article.getType() != null) {
                    article.getType().equalsIgnoreCase("video");
                }
                checkLoadMore(recyclerView, firstVisiblePosition, childCount, itemCount);
            }
        });
    }

    /**
     * This and the callbacks below are stubs that return null or false or do nothing.
     */
    @Override
    public ArrayList<Match> getItems() {
        return null;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void onFilterApplied(GeneralTabModel model, CarouselItem2 item) {
    }

    @Override
    public void onPageSelected(int position) {
    }


}
