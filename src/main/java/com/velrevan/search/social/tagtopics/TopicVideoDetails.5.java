package com.velrevan.search.social.tagtopics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velrevan.search.AppUtils;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.cricketticker.CricketTicker;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.events.NewsItem;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsCallback2;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsFeedFragment;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.NewsReviewDialog;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.social.video.SocialVideoViewHolder;
import com.velrevan.search.social.video.CardViewHolder;
import com.velrevan.search.social.video.VideoSearchFragment2;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that plays a topic's videos, seeded from one item passed in the intent; it also handles
 * likes, comments, sharing and the hand-off to the floating player.
 */
public class TopicVideoDetails extends AppCompatActivity
implements ResponseCallback, ItemClickListener, SocialCallback, NewsCallback, ProgressController, NewsCallback2
{
    protected final Handler handler;
    protected Runnable delayedRunnable;
    private TopicAdapter adapter;
    private LinearLayout controlBar;
    private AppCompatImageView moreIcon;
    private RelativeLayout scrollTopButton;
    private AppCompatImageView backButton;
    private PlaybackInfo adHelper;
    private RelativeLayout emptyLayout;
    private CenterLayoutManager layoutManager;
    private ProgressBar progressBar;
    private AppBarLayout appBar;
    private AppCompatImageView likeIcon;
    private Container videoContainer;
    private AppCompatImageView commentIcon;
    private AppCompatTextView countText;
    private TextView titleText;
    private boolean isLoading = false;
    private String firstVideoId;
    NewsReviewDialog reviewDialog;
    private int cardHeight;
    private int loadedCount;
    private AppUtils appUtils;
    public int currentPosition;
    private boolean isPaused;
    private JSONObject extraData;
    private long initialPosition;
    public int failureStatus;
    public int successStatus;

    private String addInterestKey;
    private boolean isRegistered;
    private String topicName;
    private HashMap<String, Integer> tagCounts;
    private boolean hasMore = false;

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
                    if (Build.VERSION.SDK_INT < 23 || !Settings.canDrawOverlays(this)) {
                    } else {
                        hasMore = true;
                        FloatingVideoService.playbackState = FloatingVideoService.STATE_PLAYING;
                        startFloatingVideo();
                        try {
                            EventBus.getDefault().s(this);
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
                        player.getPlayer().t(true);
                        player.getPlayer().e( 0, data.getLongExtra("time", 0l));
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
                                            showItemMenu(id);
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

    private ArrayList<NewsItem2> videoList = new ArrayList<>();
    private FrameLayout frameContainer;
    private ShimmerFrameLayout shimmerLayout;
    PlayerSelector defaultState = PlayerSelector.DEFAULT;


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
            shimmerLayout.o();
        }
        catch (Exception ex)
        {

        }

        try
        {
            scrollTopButton.setOnClickListener(v -> {
                  onScrollTopClick(v);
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
                shimmerLayout.p();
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
                attachFragmentArguments(mSocialFragment, "", "videos");
                VectorApp.getInstance().openFragmentActivity( TopicVideoDetails.this, mSocialFragment, mSocialFragment.getArguments(), "videosearch", new JSONObject());
            }
        });
        likeIcon.setOnClickListener(v -> {
              onLikeIconClick(v);
        });

        backButton.setOnClickListener(v -> {
              onBackButtonClick(v);
        });
        try
        {
            EventBus.getDefault().p(this);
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
                        handleShareResponse(extraData);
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
        setupViews();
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
            trackNewsAction(String.valueOf(videoList.get(position).getRecordId()), AnalyticsTracker.ACTION_OPEN);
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
            handleTopicVideosResponse(response);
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
            handleShareResponse(response);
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
            trackNewsAction(String.valueOf(item.getRecordId()), AnalyticsTracker.ACTION_COMMENT);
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

            JSONObject obj1 = new JSONObject();
            try
            {
                obj1.put("calledFrom", "fromSocialLike");
                obj1.put("emoType", emoId);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            i.putExtra(LoginActivity.verificationObjExtra, obj1.toString());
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
                    updateEmoCount(item, emoId, false);
                    item.setMine(0L);
                    item.setLikedCount(item.getLikedCount() - 1l);
                }
                else
                {
                    emoParam.put("emo", String.valueOf(emoId));

                    updateEmoCount(item, item.getMine(), false);
                    item.setMine(emoId);
                    item.setLikedCount(item.getLikedCount());
                    updateEmoCount(item, emoId, true);
                }

            }
            else
            {
                emoParam.put("emo", String.valueOf(emoId));
                item.setMine(emoId);
                item.setLikedCount(item.getLikedCount() + 1l);
                updateEmoCount(item, emoId, true);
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
                trackNewsAction(String.valueOf(item.getRecordId()), AnalyticsTracker.ACTION_LIKE);
                // The event carries NewsItem.count as its index, so onEvent accepts it and syncs
                // the stats.
                EventBus.getDefault().n(new NewsItem(NewsItem.count, item));
            }
            catch (Exception ex)
            {

            }
        }
    }
}
