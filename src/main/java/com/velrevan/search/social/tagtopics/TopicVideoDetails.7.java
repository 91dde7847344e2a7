package com.velrevan.search.social.tagtopics;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.CricketTickerOverlay;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.customtab.MovieOnline;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.FooterData;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.events.ActionRecord;
import com.velrevan.search.social.events.ApiResponse;
import com.velrevan.search.social.events.ClearReactionEvent;
import com.velrevan.search.social.events.CursorRecord;
import com.velrevan.search.social.events.JsonPayload;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.events.TickerHolder;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsOptionsSheet;
import com.velrevan.search.social.news.NewsCallback2;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.util.ToastHelper;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Activity backed by videoList and videoContainer. Several interface callbacks are left empty or
 * return null.
 */
public class TopicVideoDetails extends AppCompatActivity
        implements ResponseCallback, ItemClickListener, SocialCallback,
        NewsCallback, ProgressController, NewsCallback2 {

    private FrameLayout frameContainer;
    private String topicName;
    private RelativeLayout emptyLayout;
    public static int defaultSpan = 2;

    private boolean isPaused = false;
    private JSONObject extraData;
    private boolean isFirstLoad;
    private Dialog progressDialog;
    public int currentIndex,failureCode;

    private VolumeState dataManager;
    private CricketTickerOverlay dialogHelper;

    private Container videoContainer;
    private TopicVideoAdapter adapter;
    private CenterLayoutManager layoutManager;
    private int pageNumber;
    private LinearLayout headerLayout;
    private AppCompatImageView backImage;
    private AppCompatImageView shareImage;
    private AppCompatImageView moreImage;
    private AppCompatTextView titleText;
    /**
     * Positions passed into the callbacks index this list and are also used as layout positions in
     * videoContainer. The list and the adapter must therefore keep the same order.
     */
    private ArrayList<NewsItem2> videoList = new ArrayList<>();
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    public boolean canLoadMore = true;
    public int lastPosition;
    private boolean isLoading;
    private String topicId;
    private boolean isRegistered;

    @Override
    public void onPageLoaded(JSONObject response, int page, int adapterCount) {
    }

    @Override
    public void onShareClicked(FeedItem newsItem, View v) {}

    /**
     * Handles actions from the news options sheet for the item at index. A null object does
     * nothing, and index must be a valid position in videoList.
     */
    @Override
    public void onDataReceived(JSONObject object, int index) {
        if (object != null) {
            if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_SAVE) {
                // Users without a stored number are sent to onItemSelected instead of saving.
                if (!HomepageHelper.hasUserNumber()) {
                    onItemSelected(videoList.get(index));
                } else if (videoList.get(index).getSavedId() != null &&
                        videoList.get(index).getSavedId().trim().length() > 0) {

                    // A non-blank saved id marks the item as already saved, so this branch unsaves
                    // it. When the row is off-screen the holder is null, and neither save nor
                    // unsave is sent.
                    RecyclerView.ViewHolder updateholder = videoContainer.findViewHolderForLayoutPosition(index);
                    if (updateholder != null) {

                        // Only SocialPostViewHolder rows get their bookmark icon swapped. Other
                        // row types are saved or unsaved without touching any view.
                        if (updateholder instanceof SocialPostViewHolder) {
                            FeedActionHandler.getInstance().unsaveNewsPostWithIcon(TopicVideoDetails.this,
                                    videoList.get(index),((SocialPostViewHolder) updateholder).thumbnail,R.drawable.ic_social_bookmark_icon_off);
                        } else {
                            FeedActionHandler.getInstance().unsaveNewsPost(TopicVideoDetails.this,
                                    videoList.get(index), null);
                        }

                    }

                } else {
                    RecyclerView.ViewHolder updateholder = videoContainer.findViewHolderForLayoutPosition(index);

                    if (updateholder != null) {

                        if (updateholder instanceof SocialPostViewHolder) {
                            FeedActionHandler.getInstance().savePostWithIcon(TopicVideoDetails.this,
                                    videoList.get(index),((SocialPostViewHolder) updateholder).thumbnail,R.drawable.ic_social_bookmark_icon_on);
                        } else {
                            FeedActionHandler.getInstance().savePost(TopicVideoDetails.this,
                                    videoList.get(index), null);
                        }

                    }

                }
            } else if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FULL_COVERAGE) {
                FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, videoList.get(index));
                VectorApp.getInstance().openFragmentActivity(TopicVideoDetails.this, fullCoverageFragment,
                        bundle, "fullcoverage", new JSONObject());
            } else if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_LIKE) {
                onItemDurationChanged(videoList.get(index), 1L, index);
            } else if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COMMENT) {
                onItemToggled(videoList.get(index), index, false);
            } else if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COPY_LINK) {
                // String concatenation turns a null share text or URL into the word "null" in the
                // copied text.
                ToastHelper.copyText(VectorApp.getInstance(),
                        videoList.get(index).getShareText() + " "
                                + videoList.get(index).getShareUrl());
            } else if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FOLLOW) {

                // Any exception in the follow path, including a stale index, is swallowed and
                // leaves no visible result.
                try {
                    if (!HomepageHelper.hasUserNumber()) {
                        onItemOpen(videoList.get(index));
                    } else {
                        // Status "B" flips to "A" and sends a follow. Any other value, null
                        // included, flips to "B" and sends an unfollow. The local item and the
                        // visible row change first, so the UI updates even if the broadcast or the
                        // analytics call fails.
                        if (videoList.get(index).getBlocked() != null &&
                                videoList.get(index).getBlocked().equals("B")) {
                            String number = videoList.get(index).getMob();
                            String name = videoList.get(index).getName();
                            String preStatus = videoList.get(index).getBlocked();
                            videoList.get(index).setBlocked("A");
                            RecyclerView.ViewHolder updateholder = videoContainer.findViewHolderForLayoutPosition(index);
                            if (updateholder instanceof SocialPostViewHolder) {
                                ((SocialPostViewHolder) updateholder).bindFollowButton(videoList.get(index),
                                        TopicVideoDetails.this, this, index, true);
                            }
                            // Posting is guarded on its own so that an event-bus failure does not
                            // skip the analytics call. This class also subscribes to NamePair.
                            try {
                                NamePair namePair = new NamePair(number, "A");
                                org.greenrobot.eventbus.c.c().n(namePair);
                            } catch (Exception e) {
                            }
                            // The label joins fixed text, mobile and name with "$". For example,
                            // mobile 123 and name Asha give "newtypevideofollow$123$Asha".
                            AnalyticsTracker.getInstance().follow(null,
                                    videoList.get(index).getMob(), "newtypevideofollow$" + number + "$" + name,
                                    -1, videoList.get(index).getMob(), videoList.get(index).getName());
                        } else {
                            String number = videoList.get(index).getMob();
                            String name = videoList.get(index).getName();
                            String preStatus = videoList.get(index).getBlocked();
                            videoList.get(index).setBlocked("B");
                            RecyclerView.ViewHolder updateholder = videoContainer.findViewHolderForLayoutPosition(index);
                            if (updateholder instanceof SocialPostViewHolder) {
                                ((SocialPostViewHolder) updateholder).bindFollowButton(videoList.get(index),
                                        TopicVideoDetails.this, this, index, true);
                            }
                            try {
                                NamePair namePair = new NamePair(number, "B");
                                org.greenrobot.eventbus.c.c().n(namePair);
                            } catch (Exception e) {
                            }
                            AnalyticsTracker.getInstance().unfollow(null,
                                    videoList.get(index).getMob(), "newtypevideofollow$" + number + "$" + name,
                                    -1, videoList.get(index).getMob(), videoList.get(index).getName());
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void loadImage(String url, FooterData footerData, AppCompatImageView imageView, Activity context, boolean active1) {
        if (url != null && url.trim().length() > 0) {
            try {

                if (url.startsWith("http://")) {
                    footerData.setImageUrl(url.replace("http://", "https://"));
                }
            } catch (Exception e) {
            }
            // This branch runs only when the app is not visible and footerData holds an image URL.
            // Otherwise the url as passed goes through the cached, city-keyed request below.
            if (footerData.getImageUrl() != null &&
                    footerData.getImageUrl().length() > 0 && !(VectorApp.getInstance().isAppVisible())) {
                // the selected icon is used for the active tab when it has one
                String selectedUrl = active1 && footerData.getSelectedImageUrl() != null
                        && footerData.getSelectedImageUrl().length() > 0
                        ? footerData.getSelectedImageUrl() : footerData.getImageUrl();

                // The second argument caps GIF playback at one loop.
                GlideDrawableImageViewTarget glideDrawableImageViewTarget = new GlideDrawableImageViewTarget(imageView, 1);
                DrawableTypeRequest<String> draw = Glide.with(this).load(selectedUrl);
                draw.diskCacheStrategy(DiskCacheStrategy.ALL);
                draw.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Marks the app active whenever a resource arrives, whether from memory or
                        // from the network.
                        VectorApp.getInstance().setActive(true);
                        if (resource instanceof GifDrawable) {
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            gifDrawable.c(1);
                            GifDecoder decoder = gifDrawable.getDecoder();
                            for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                decoder.e(i);
                            }
                        }
                        return false;
                    }
                });
                draw.into(glideDrawableImageViewTarget);
            } else {
                try {
                    // The application context ties this request to the app lifecycle rather than
                    // to this activity, so it is not cancelled when the activity stops.
                    DrawableRequestBuilder<String> image = Glide.with(VectorApp.getInstance()).load(url);
                    // The city id is part of the cache key, so after a city change the icon is
                    // fetched again even though every disk-cache level is kept.
                    image.signature(new StringSignature(VectorApp.getInstance().getCityId()));
                    image.diskCacheStrategy(DiskCacheStrategy.ALL);
                    image.listener(new RequestListener<String, GlideDrawable>() {
                        // The counter lives on this listener, so the fallback is requested at most
                        // once per load even if Glide reports several failures.
                        int reloadCounter = 0;

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            if (reloadCounter == 0) {
                                loadFallbackImage(footerData, imageView, active1);
                                reloadCounter++;
                            }
                            // Returning false leaves Glide's default failure handling in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    image.into(imageView);
                } catch (Exception e) {
                }
            }

        } else {
            // A null, empty or blank url shows the no-image drawable and starts no request.
            HomepageHelper.setIconDrawable(
                    context, imageView, R.drawable.ic_no_image_drawable);
        }
    }

    /**
     * Decides whether a footer tab is highlighted. The hosting screen type decides first;
     * selectedTab matters only for unlisted screens or a null context. Titles are compared
     * case-insensitively.
     */
    public boolean isTabSelected(FooterData footerData, int selectedTab, Activity context) {
        if (context != null && context instanceof InternalWebview) {
            try {
                if (((InternalWebview) context).isJdPayPage()) {
                    return footerData.getTitle() != null && footerData.getTitle().equalsIgnoreCase("jdpay");
                } else {
                    // On a non-payment page, the tab whose id, as text, equals headerExtra is
                    // selected. For example, id 7 matches headerExtra "7".
                    return footerData.getId() != null && ((InternalWebview) context).headerExtra != null
                            && ((InternalWebview) context).headerExtra.equalsIgnoreCase(String.valueOf(footerData.getId()));
                }
            } catch (Exception e) {
            }
            // If the webview lookup throws, the tab is treated as selected.
            return true;
        } else if (context != null && context instanceof SocialLiveTvActivity) {
            if (footerData.getTitle().equalsIgnoreCase("Live Tv")) {
                return true;
            } else {
                return false;
            }
        } else if (context != null && context instanceof MainActivity) {
            if (footerData.getTitle().equalsIgnoreCase("maps")) {
                return true;
            } else {
                return false;
            }
        } else if (context != null && context instanceof MovieOnline) {
            if (footerData.getTitle().equalsIgnoreCase("movies online")) {
                return true;
            } else {
                return false;
            }
        } else if (context != null && context instanceof SocialVideoActivityNew) {
            if (footerData.getTitle().equalsIgnoreCase("videos")) {
                return true;
            } else {
                return false;
            }
        } else if (context != null && (context instanceof TopicVideoDetails)) {
            if (footerData.getTitle().equalsIgnoreCase("videos")) {
                return true;
            } else {
                return false;
            }
        } else {
            // The fallback maps each known title to one TabSearchFragment constant. An unknown
            // title is never selected.
            if (footerData.getTitle().equalsIgnoreCase("shopping")) {
                if (selectedTab == TabSearchFragment.maxTabCount) {
                    return true;
                } else {
                    return false;
                }
            } else if (footerData.getTitle().equalsIgnoreCase("images")) {
                if (selectedTab == TabSearchFragment.TAB_TYPE_SHOPFRONT) {
                    return true;
                } else {
                    return false;
                }
            } else if (footerData.getTitle().equalsIgnoreCase("videos")) {
                if (selectedTab == TabSearchFragment.requestCodeThree) {
                    return true;
                } else {
                    return false;
                }
            } else if (footerData.getTitle().equalsIgnoreCase("social")) {
                if (selectedTab == TabSearchFragment.MODE_DEFAULT) {
                    return true;
                } else {
                    return false;
                }
            } else if (footerData.getTitle().equalsIgnoreCase("news")) {
                if (selectedTab == TabSearchFragment.requestCodeTwo) {
                    return true;
                } else {
                    return false;
                }
            } else if (footerData.getTitle().equalsIgnoreCase("home")) {
                if (selectedTab == TabSearchFragment.requestCodeFour) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void onArticleSelected(NewsItem2 item, int position, int type) {

    }

    @Override
    public void onItemOpen(NewsItem2 item) {

    }

    @Override
    public ArrayList<Match> getItems() {
        return null;
    }

    @Override
    public GeneralTabModel getTabController() {
        return null;
    }

    @Override
    public void onArticleAction(JSONObject response, int action, NewsItem2 item) {

    }

    public void setEventListener(VolumeState dataManager1) {
        this.dataManager = dataManager1;
    }

    public void showProgressDialog(String title) {
        // " ..." is appended, so a title of "Loading" shows as "Loading ...".
        progressDialog = LoadingDialog.createLoadingDialog(this, title + " ...");
        // Not cancelable, so the back key cannot dismiss it and code must dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Every subscriber in this class is sticky, so when it registers, EventBus at once replays the
     * latest posted event of each type. A CursorRecord posted before this screen registered still
     * releases the player at that moment.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CursorRecord action) {
        try {
            releasePlayer();
        } catch (Exception e) {
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ApiResponse  response) {
        try {

            // Delivery is already on the main thread, where runOnUiThread runs the body at once.
            // An exception inside it therefore reaches the outer catch and skips everything after
            // it, including the isRegistered update.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = response.getJson();
                    // Only events whose fullscreentype equals defaultSpan (2 unless reassigned)
                    // are handled. defaultSpan is public and mutable, so changing it changes which
                    // events rebind the player.
                    if (jsonObject.optInt("fullscreentype", -1) == defaultSpan) {
                        int adapterPosition = -1;
                        // The match is by string: the event "id" is compared with
                        // String.valueOf(getRecordId()), and the first matching position wins.
                        // With no match no view is rebound, but the startRemoteService flag below
                        // is still honoured.
                        for (int i = 0; i < videoList.size(); i++) {
                            if (jsonObject.optString("id").equals
                                    (String.valueOf(videoList.get(i).getRecordId()))) {
                                adapterPosition = i;
                                break;
                            }
                        }
                        if (adapterPosition >= 0) {
                            // The row must be laid out. findViewByPosition gives null for an
                            // off-screen position, and the handler then goes no further.
                            View tmpLayout = layoutManager.findViewByPosition(adapterPosition);
                            PlayerView videoPlayerView = tmpLayout.findViewById(R.id.videoView);
                             ((VideoPlayer) VectorApp.getInstance().getPlayer()).setVideoTextureView((TextureView) videoPlayerView.getVideoSurfaceView());
                            // The shared player is attached paused when the floating service is
                            // playing or when the event asks to start the remote service.
                            // Otherwise it resumes playback.
                            if (FloatingVideoService.playbackState == FloatingVideoService.STATE_PLAYING) {
                                VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                            } else {
                                if (jsonObject.optBoolean("startRemoteService", false)) {
                                    VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                                } else {
                                    VectorApp.getInstance().getPlayer().setPlayWhenReady(true);
                                }
                            }
                            videoPlayerView.setPlayer(VectorApp.getInstance().getPlayer());
                            try {
                                if (jsonObject.optInt("volume", 0) == 1) {
                                    ((VideoPlayer) videoPlayerView.getPlayer()).setVolumeState(new VolumeState(false, 1.0f));
                                } else {
                                    ((VideoPlayer) videoPlayerView.getPlayer()).setVolumeState(new VolumeState(true, 1.0f));
                                }
                            } catch (Exception e) {

                            }
                        }

                        if (jsonObject.optBoolean("startRemoteService", false)) {
                            isRegistered = true;
                        }
                    }
                }
            });

        } catch (Exception e) {
        }

    }



    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NamePair namePair) {
        try {
            refreshItemsById(namePair.getFirst(), namePair.getSecond());
        } catch (Exception ignored) {

        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ClearReactionEvent event) {
        try {
            int shareCount = event.getCount();
            loadItems(event.getId(), null, shareCount);
        } catch (Exception ignored) {

        }
    }

    /**
     * ticker details
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TickerHolder tickerHolder) {
        try {
            if (tickerHolder.getTickerData() != null) {
                if (tickerHolder.getTickerData().getMatches() != null && tickerHolder.getTickerData().getMatches().size() > 0) {
                    // An errorCount of exactly 3 suppresses the ticker here and hides it in the
                    // ActionRecord handler, so both checks must use the same value. The overlay is
                    // created once and then reused.
                    if (VectorApp.getInstance().errorCount != 3 && frameContainer != null) {
                        if (dialogHelper == null) {
                            dialogHelper = new CricketTickerOverlay(this);
                        }
                        dialogHelper.showTicker(frameContainer, findViewById(R.id.cricketLayout), this, tickerHolder.getTickerData());
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * ticker error action event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActionRecord action) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialogHelper != null && VectorApp.getInstance().errorCount == 3) {
                        dialogHelper.hideTicker();
                    }
                }
            });
        } catch (Exception ignored) {

        }
    }


    /**
     * Acts only when updatecounteronclick is true and key is non-blank.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JsonPayload jsonPayload) {
        try {
            if (jsonPayload.getJson() != null) {
                if (jsonPayload.getJson().optBoolean("updatecounteronclick", false)) {
                    if (jsonPayload.getJson().optString("key", "").trim().length() > 0) {
                        // Adding increments the counter only when the running country is "in".
                        if (jsonPayload.getJson().optInt("updatecounteronadd", 0) == 1) {
                            if ("in".equalsIgnoreCase(SharedPrefs.getString
                                    (VectorApp.getInstance(), "jd_running_country"))) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateCounter(jsonPayload.getJson().optString("key", ""), true);
                                    }
                                });
                            }
                        } else {

                            // For "in", the stored counter is reset to "0"; its preference key is
                            // the key joined with the country by HomepageHelper.concat. The
                            // on-screen reset below runs for every country.
                            String ru = SharedPrefs.getString
                                    (VectorApp.getInstance(), "jd_running_country");

                            if ("in".equalsIgnoreCase(ru)) {
                                SharedPrefs.putString(VectorApp.getInstance(), HomepageHelper.concat(jsonPayload.getJson().optString("key", ""), ru), "0");
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateCounter(jsonPayload.getJson().optString("key", ""), false);

                                }
                            });


                        }

                    }

                }
            }
        } catch (Exception e) {

        }
    }


}
