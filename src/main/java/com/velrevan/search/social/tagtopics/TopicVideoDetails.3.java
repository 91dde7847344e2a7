package com.velrevan.search.social.tagtopics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velrevan.search.CricketTickerOverlay;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.FooterData;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsCallback2;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.NewsReviewDialog;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import k.e.d.f;
import org.json.JSONArray;
import org.json.JSONObject;

public class TopicVideoDetails extends AppCompatActivity
        implements ResponseCallback, ItemClickListener, SocialCallback, NewsCallback
        , ProgressController, NewsCallback2 {

    /**
     * This value is static, so it is shared by every instance. It is passed to the floating
     * service as "fullscreentype".
     */
    public static int defaultSpan = 2;
    NewsReviewDialog commentDialog;
    private ShimmerFrameLayout shimmerLayout;
    private AppBarLayout appBar;
    private AppCompatImageView backButton;
    private Container videoContainer;
    private ArrayList<NewsItem2> videoList = new ArrayList<>();
    private CricketTickerOverlay dialogHelper;
    private String topicName;
    private String firstVideoId;
    private String searchText;
    private String sortText;
    private TopicAdapter adapter;
    private CenterLayoutManager layoutManager;
    private int videoWidth;
    private int cardWidth;
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    private boolean isLoading = false;
    private boolean isSearchMode;
    int currentPg;
    public int currentPos;

    private JSONObject extraData;
    private AppCompatImageView likeIcon;

    private boolean isPaused = false;

    private boolean hasMore;

    public int interestNotAdded;

    public int interestAdded;
    private boolean isFirstLoad;
    private HashMap<String, Integer> tagCounts;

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
                    org.greenrobot.eventbus.c.c().s(this);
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
        FeedActionHandler.getInstance().handleFooterClick(category, context, "footer_" + category.getCategoryKey(), true, false);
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
                String videoPath = splitURL[splitURL.length - 1].replace("v=", "");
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
            switch (tag.getCategoryKey()) {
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
                shimmerLayout.p();
                shimmerLayout.setVisibility(View.GONE);
            }
            if (response != null && response.optJSONArray("result") != null &&
                    response.optJSONArray("result").length() > 0) {
                f mapper = new f();
                JSONArray slots = response.optJSONArray("result");
                try {
                    if (!response.optString("ctopic","").equalsIgnoreCase("")) {

                    }
                } catch (Exception e) {

                }
                videoList.size();
                int count = 0;
                for (int j = 0; j < slots.length(); j++) {
                    NewsItem2 item = mapper.k(slots.optJSONObject(j).toString(),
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
                        adapter.notifyItemRangeChanged(adapter.getItemCount(), count);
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

}
