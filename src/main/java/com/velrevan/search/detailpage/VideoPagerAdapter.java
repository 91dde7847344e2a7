/*
 * Drives the paged media strip at the top of a detail page. The first page may be a video, and the
 * remaining pages are catalogue images, with at most eight pages shown. The constructor puts the
 * video first when the details carry a non-blank video URL, builds the indicator dots and ties
 * page changes to pausing and resuming that video. instantiateItem binds the newest video page's
 * views to fields, and those fields are shared by startVideo, VideoStateEvent, the click and touch
 * handlers and the pause and resume helpers. Player state reaches VideoStateEvent through
 * PlayerListener. A one-second progressRunnable reports position and duration. The playButton tag,
 * the "SOCIAL_VIDEO_VOLUME_MUTE" preference and host.seekTime carry state between these paths.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.detailpage.detailsbean.DetailsVideoCallback;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.social.PlayerFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.VideoPlayer2;
import com.velrevan.search.social.GestureHandler;
import com.velrevan.search.social.news.SocialNewsCategoryDetails;
import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.social.video.LoginEvent;
import com.velrevan.search.social.video.ShareEvent;
import com.velrevan.search.social.video.VideoProgressEvent;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class VideoPagerAdapter extends PagerAdapter implements DetailsVideoCallback {
    // While set, player state goes to the full-screen player and the pager does not pause or resume.
    public static boolean debugMode;
    /**
     * Set on every startVideo call, even when its other arguments are null. PlayerListener checks
     * it to pick how each LoginEvent is sent.
     */
    private DetailsVideoCallback videoCallback;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the adapter. The delayed
     * play-button tasks run there.
     */
    protected final Handler mainHandler;
    /**
     * Bound to the play button of the most recently inflated video page. Its Integer tag is read
     * by the click, tap and state handlers to decide what to do next.
     */
    private AppCompatImageView playButton;
    /**
     * Holds only one delayed task at a time, so each new tap or touch cancels the previous one
     * before replacing it.
     */
    protected Runnable pendingHideTask;
    /**
     * Removes the pending task, if any, so an older show or hide of the play button cannot fire
     * after a newer one is scheduled.
     */
    public void cancelPendingHide() {
        if (mainHandler != null && pendingHideTask != null) {
            mainHandler.removeCallbacks(pendingHideTask);
        }
    }

    private class PlayerListener implements Player.EventListener {
        @Override
        public void onSeekProcessed() {
        }

        /**
         * The same playbackState arrives with a playWhenReady flag. Both values are copied into
         * every event this method builds.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // In debug mode the state is sent as JSON, such as {"status":3,"play":true}, on
            // FullScreenDetailsVideo's event bus. The listener is attached only around the
            // dispatch. Nothing below runs, so the pager's buttons and progress loop are left
            // alone.
            if (VideoPagerAdapter.debugMode) {
                try {
                    FullScreenDetailsVideo.geoProvider.register(this);
                    JSONObject playerState = new JSONObject();
                    playerState.put("status", playbackState);
                    playerState.put("play", playWhenReady);
                    FullScreenDetailsVideo.geoProvider.post(playerState);
                    FullScreenDetailsVideo.geoProvider.unregister(this);
                } catch (Exception e) {}
                return;
            }
            // State 1 and state 3 while playing post progressRunnable, state 4 removes it, and any
            // other value also removes it. States 1 to 4 are each wrapped in a LoginEvent together
            // with playWhenReady.
            switch (playbackState) {
                case Player.STATE_IDLE:
                    progressHandler.removeCallbacks(progressRunnable);
                    progressHandler.post(progressRunnable);

                    if (videoCallback != null) {
                        videoCallback.VideoStateEvent(new LoginEvent(1, playWhenReady));
                    } else {
                        EventBus.getDefault().post(new LoginEvent(1, playWhenReady));
                    }
                    break;
                case Player.STATE_BUFFERING:
                    if (videoCallback != null) {
                        videoCallback.VideoStateEvent(new LoginEvent(2, playWhenReady));
                    } else {
                        EventBus.getDefault().post(new LoginEvent(2, playWhenReady));
                    }
                    break;
                case Player.STATE_READY:
                    if (videoCallback != null) {
                        videoCallback.VideoStateEvent(new LoginEvent(3, playWhenReady));
                    } else {
                        EventBus.getDefault().post(new LoginEvent(3, playWhenReady));
                    }
                    try {
                        if (playWhenReady) host.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        else host.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } catch (Exception ex) {
                    }
                    progressHandler.removeCallbacks(progressRunnable);
                    if (playWhenReady) progressHandler.post(progressRunnable);
                    break;
                // On state 4 the progress loop stops, and a ShareEvent carries videoDuration, the
                // last duration that progressRunnable saw.
                case Player.STATE_ENDED:
                    if (videoCallback != null) {
                        videoCallback.VideoStateEvent(new LoginEvent(4, playWhenReady));
                    } else {
                        EventBus.getDefault().post(new LoginEvent(4, playWhenReady));
                    }
                    progressHandler.removeCallbacks(progressRunnable);
                    try {
                        host.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } catch (Exception ex) {
                    }
                    EventBus.getDefault().post(new ShareEvent(videoDuration));
                    break;
                // Any state outside 1 to 4 only stops the progress loop and sends no LoginEvent.
                default:
                    progressHandler.removeCallbacks(progressRunnable);
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean b) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters error) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onRepeatModeChanged(int value) {

        }

        @Override
        public void onPositionDiscontinuity(int value) {

        }
    }

    /**
     * Updates the video page's controls from a LoginEvent. Work is done only while the pager is on
     * page 0 and getFirstChildView finds a child. Any exception, such as a null playButton or
     * host, drops the rest of the update silently.
     */
    @Override
    public void VideoStateEvent(LoginEvent event) {
        if (event != null) {
            try {
                // State 3 hides the tap-to-start overlay, syncs the volume controls, shows the
                // volume button and hides the play button with tag 3. It then decides whether the
                // page may keep playing.
                if (event.getState() == 3) {
                    if (viewPager.getCurrentItem() == 0 && getFirstChildView(viewPager) != null) {

                        if (overlayLayout != null) {
                            overlayLayout.setVisibility(View.GONE);
                        }
                        try {
                            // The volume button's tag is copied from the preference so that its
                            // click handler toggles from the right starting point. When the
                            // preference is true, setVolume gets 1f, the tag becomes 1 and the ic_volume
                            // icon shows. When it is false, setVolume gets 0f, the tag becomes 0 and
                            // ic_volume_off shows.
                            if (PrefUtil.getBooleanDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
                                ((VideoPlayer2) playerView.getPlayer()).setVolume(1f);
                                PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                                volumeButton.setTag(1);
                                volumeButton.setImageResource(R.drawable.ic_volume);
                            } else {
                                ((VideoPlayer2) playerView.getPlayer()).setVolume(0f);
                                PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                                volumeButton.setTag(0);
                                volumeButton.setImageResource(R.drawable.ic_volume_off);
                            }
                        } catch (Exception ex) {
                        }


                        if (volumeButton != null) {
                            volumeButton.setVisibility(View.VISIBLE);
                        }
                        if (playButton != null) {
                            playButton.setTag(3);
                            playButton.setVisibility(View.GONE);

                        }
                        // Playback continues only if the host is not paused and the first item is
                        // visible. Otherwise the else branch below shows the play button with tag
                        // -1, calls setPlayWhenReady(false) and stops the host refresh timer.
                        if (!host.isPaused && host.isMediaVisible()) {
                            // Without autoplay and before the user has started a video
                            // (host.isDetailLoaded false), the play button is shown again with tag
                            // -1 even though the state is 3.
                            if (!(AnalyticsTracker.getInstance().isAutoPlayEnabled() || host.isDetailLoaded)) {
                                playButton.setImageResource(R.drawable.play_btn);
                                playButton.setVisibility(View.VISIBLE);
                                playButton.setTag(-1);
                            } else if (event.isPlayWhenReady()) {
                                if (PrefUtil.getBooleanDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
                                    ShareManager.getInstance().requestAudioFocus(host.getActivity());
                                } else {
                                    ShareManager.getInstance().releaseAudioFocus(host.getActivity(), false);
                                }
                            }
                            // When state 3 arrives with playWhenReady false, the page is put into
                            // its paused look. The play button gets tag -1, and a later click on
                            // it takes the resume path.
                            if (!event.isPlayWhenReady()) {
                                playButton.setImageResource(R.drawable.play_btn);
                                playButton.setVisibility(View.VISIBLE);
                                playButton.setTag(-1);
                                playerView.getPlayer().setPlayWhenReady(false);
                                try {
                                    host.toggleSeekTracking(false);
                                } catch (Exception ex) {
                                }
                            }
                        } else {
                            // The host is paused or the first item is off screen, so the player is
                            // held with setPlayWhenReady(false) and the refresh timer is stopped.
                            playButton.setImageResource(R.drawable.play_btn);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setTag(-1);
                            playerView.getPlayer().setPlayWhenReady(false);
                            try {
                                host.toggleSeekTracking(false);
                            } catch (Exception ex) {
                            }
                        }

                        // The focus request or release here can repeat the one above. Both depend
                        // only on the mute preference and on playWhenReady.
                        if (event.isPlayWhenReady()) {
                            if (PrefUtil.getBooleanDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
                                ShareManager.getInstance().requestAudioFocus(host.getActivity());
                            } else {
                                ShareManager.getInstance().releaseAudioFocus(host.getActivity(), false);
                            }
                        }
                    }
                } else if (event.getState() == 2) {
                    // State 2 only hides the play button and leaves its tag unchanged.
                    if (viewPager.getCurrentItem() == 0 && getFirstChildView(viewPager) != null) {
                        if (playButton != null) {
                            playButton.setVisibility(View.GONE);
                        }

                    }
                } else if (event.getState() == 4) {
                    // State 4 shows the play button with tag 4, which the click handler uses to
                    // restart from position 0. Resetting host.seekTime makes a later resumeVideo
                    // or startVideo begin at 0.
                    if (viewPager.getCurrentItem() == 0 && getFirstChildView(viewPager) != null) {
                        if (playerView != null && playerView.getPlayer() != null) {
                            host.toggleSeekTracking(false);
                            playButton.setImageResource(R.drawable.play_btn);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setTag(4);
                            host.seekTime = 0L;
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Runs for every page change away from page 0, and from pauseFirstPage. It does nothing in
     * debug mode or when the pager has no child at index 0. A missing playerView skips the player
     * work.
     */
    private void pauseVideo() {
        try {
            if (debugMode) {
                return;
            }
            int pos = 0;
            // Checks child index 0 of the pager, not the view of the current item.
            final View mPagerChild = viewPager.getChildAt(pos);
            final ViewPager.LayoutParams lp = (ViewPager.LayoutParams) mPagerChild.getLayoutParams();
            if (mPagerChild == null) {
                return;
            }
            if (mPagerChild != null) {
                if (playerView != null) {
                    host.toggleSeekTracking(false);
                    // When getPlaybackState() reports 4, host.seekTime is cleared so the next
                    // resume starts at 0 and does not seek past the end.
                    if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                        host.seekTime = 0L;
                    }

                    playerView.getPlayer().setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.play_btn);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setTag(-1);
                }
            }
        } catch (Exception ex) {
            String message = VectorApp.TAG;
            ex.toString();
        }
    }

    /**
     * Runs in two stages, and each returns early. The first stage checks the page and host gates.
     * The second stage either restarts the player from host.seekTime or falls back to pauseVideo.
     */
    private void resumeVideo() {
        try {
            if (debugMode) {
                return;
            }
            if (viewPager.getCurrentItem() != 0) {
                return;
            }
            // All of these must hold: autoplay is enabled or the user has started a video, the
            // host is not paused, and the first item is visible. If any fails, the method returns
            // without touching the player.
            if ((AnalyticsTracker.getInstance().isAutoPlayEnabled() || host.isDetailLoaded) && !host.isPaused && host.isMediaVisible()) {
                int pos = 0;
                final View mPagerChild = viewPager.getChildAt(pos);
                final ViewPager.LayoutParams lp = (ViewPager.LayoutParams) mPagerChild.getLayoutParams();
                if (mPagerChild == null) {
                    return;
                }
            } else {
                return;
            }
        } catch (Exception ex) {
            String message = VectorApp.TAG;
            ex.toString();
            return;
        }
        try {
            // The gate is checked again together with the presence of the player. If playerView
            // was nulled by releasePlayer, control goes to pauseVideo, which then finds no player
            // and does nothing.
            if (playerView != null && playerView.getPlayer() != null && (AnalyticsTracker.getInstance().isAutoPlayEnabled() || host.isDetailLoaded) && !host.isPaused) {
                // For example, with getPlaybackState() at 4 and host.seekTime at 12000, seekTime
                // becomes 0, so seekTo receives 0 and not 12000.
                if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                    host.seekTime = 0L;
                }
                playerView.getPlayer().seekTo(host.seekTime);
                playerView.getPlayer().setPlayWhenReady(true);
                host.toggleSeekTracking(true);
                playButton.setTag(3);
                playButton.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);
            } else {
                pauseVideo();
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Public so that the host can read the current item. getFirstChildView uses this field even
     * when it is given a different pager.
     */
    public ViewPager viewPager;
    /**
     * The item count supplied by the caller, which is separate from videoItems.size().
     * setPrimaryItem compares it with 8 to decide whether the footer may appear.
     */
    private int itemCount;
    /**
     * The URI last prepared in startVideo. A repeat call with an equal URI and an existing player
     * skips preparation. The double-tap handler also passes it on as "videourl".
     */
    private Uri videoUri;
    /**
     * Copies of the caller's items, with a synthetic video item at index 0 when the details carry
     * a video URL. Only the first 8 entries are ever shown.
     */
    public List<ResultsBean.CatalogueBean.ResBean> videoItems = new ArrayList<>();
    private String baseImageUrl;
    private DetailsPageFragment host;
    private LinearLayout footerLayout;
    private View currentItemView;
    /**
     * When true, each image page shows its img_view_hidden view.
     */
    private boolean hasVideoItem = false;
    /**
     * Bound to the main Looper. It runs progressRunnable, which keeps rescheduling itself.
     */
    public Handler progressHandler = new Handler(Looper.getMainLooper());
    private Runnable progressRunnable;
    private TextView counterText;
    private ImageView thumbnailView;
    private PlayerView playerView;
    private ImageView[] indicatorDots;
    private RelativeLayout overlayLayout;

    /**
     * Set in startVideo. progressRunnable does nothing until both this field and exoPlayer exist.
     */
    private PlayerView activePlayerView;
    private PlayerListener playerListener;
    /**
     * Created once by PlayerFactory and reused on later startVideo calls. releasePlayer and
     * destroyItem detach views from it but never clear this field.
     */
    private SimpleExoPlayer exoPlayer;
    /**
     * Updated on every progress tick. At state 4 it is read for the ShareEvent.
     */
    private long videoDuration;
    private NewDetailsPojo detailsPojo;
    /**
     * The media source built from videoUri. It is rebuilt only when the URI changes or no player
     * exists.
     */
    MediaSource playerTracker;
    /**
     * True only when the constructor put a video item at index 0. Page changes then call
     * host.refreshAdapter on page 0 and host.onCallbackStub on page 1.
     */
    private boolean firstIsVideo = false;

    /**
     * Cache returned by getPlaybackPosition whenever the player cannot be read. It starts at 0.
     */
    private long lastPlaybackPosition = 0;
    private AppCompatImageView volumeButton;

    /**
     * The host, viewPager and counterText must not be null, because they are used without checks.
     * itemCount is stored as given and is not checked against items.
     */
    public VideoPagerAdapter(DetailsPageFragment host, List<ResultsBean.CatalogueBean.ResBean> items, String baseUrl, TextView counterText
            , boolean hasVideo, int itemCount, LinearLayout footerLayout
            , String nicon, String srvScore, NewDetailsPojo detailsPojo, ViewPager viewPager, DetailPageAdapter2.MultiSectionHolder mutiHolder) {

        // Must be created before any touch handler can call cancelPendingHide, so it is built
        // first.
        mainHandler = new Handler();
        // Each tick reads position and duration from exoPlayer and sends them in a
        // VideoProgressEvent. It posts itself again one second later only while the duration is
        // known, so a zero or unset duration ends the loop.
        this.progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (exoPlayer == null || activePlayerView == null) {
                    return;
                }

// Calculate the elapsed time and duration.
                long position = exoPlayer.getCurrentPosition();
                long duration = exoPlayer.getDuration();
                EventBus.getDefault().post(new VideoProgressEvent(position, duration));
                videoDuration = duration;
                if (duration > 0) {

// Schedule the next update while the duration is known.
                    progressHandler.postDelayed(progressRunnable, 1000);
                }
            }
        };
        this.host = host;
        // The list starts empty, so clear has no effect here. The copy keeps later changes to the
        // caller's list out of this adapter.
        videoItems.clear();
        for (int i = 0; i < items.size(); i++) {
            videoItems.add(items.get(i));
        }
        this.baseImageUrl = baseUrl;
        this.counterText = counterText;
        // The counter text is hidden here. Nothing else in this adapter makes it visible again.
        counterText.setVisibility(View.GONE);
        this.hasVideoItem = hasVideo;
        this.itemCount = itemCount;
        this.footerLayout = footerLayout;
        this.detailsPojo = detailsPojo;

        this.viewPager = viewPager;

        // A URL that is blank after trimming counts as no video. For example, 10 catalogue items
        // plus a video give 11 entries, so getCount returns 8 and 8 dots are built.
        if (detailsPojo != null && detailsPojo.getResults() != null) {
            if (detailsPojo != null && detailsPojo.getResults().getVideoDataNew() != null && detailsPojo.getResults().getVideoDataNew().getUrl() != null && detailsPojo.getResults().getVideoDataNew().getUrl().trim().length() > 0) {
                ResultsBean.CatalogueBean.ResBean resBean = new ResultsBean.CatalogueBean.ResBean();
                resBean.setVideo(detailsPojo.getResults().getVideoDataNew());
                videoItems.add(0, resBean);
                firstIsVideo = true;
            }
        }
        // Uses the full list size, and createIndicators caps it at 8 as getCount does, so each
        // page index has a dot.
        createIndicators(mutiHolder, videoItems.size());
        // Page changes drive the video. Selecting page 0 resumes it, and selecting any other page
        // pauses it. Every dot is reset before the selected dot is marked.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int possele) {
                final String str = "here check possele " + possele + " " + possele;

                for (int i = 0; i < indicatorDots.length; i++) {
                    indicatorDots[i].setImageResource(R.drawable.indicator_unselected_dot);
                }
                indicatorDots[possele].setImageResource(R.drawable.indicator_selected_dot);
                if (possele == 0) {
                    if (firstIsVideo) {
                        host.refreshAdapter();
                    }
                    resumeVideo();
                } else {
                    // Page 1 is the first page after the video, so the host is told when the user
                    // moves off the video.
                    if (possele == 1) {
                        if (firstIsVideo) {
                            host.onCallbackStub();
                        }
                    }
                    pauseVideo();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Resumes only while the pager is on page 0 and the details carry a non-blank video URL. The
     * same guard is repeated in pauseFirstPage, releasePlayer and getPlaybackPosition. Exceptions
     * are swallowed.
     */
    public void resumeFirstPage() {
        try {
            if (viewPager != null && viewPager.getCurrentItem() == 0) {
                if (detailsPojo != null && detailsPojo.getResults() != null) {
                    if (detailsPojo != null && detailsPojo.getResults().getVideoDataNew() != null && detailsPojo.getResults().getVideoDataNew().getUrl() != null && detailsPojo.getResults().getVideoDataNew().getUrl().trim().length() > 0) {
                        resumeVideo();
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Host entry point for pausing. It applies the same page-0 and video-URL guard before calling
     * pauseVideo.
     */
    public void pauseFirstPage() {
        try {
            if (viewPager != null && viewPager.getCurrentItem() == 0) {
                if (detailsPojo != null && detailsPojo.getResults() != null) {
                    if (detailsPojo != null && detailsPojo.getResults().getVideoDataNew() != null && detailsPojo.getResults().getVideoDataNew().getUrl() != null && detailsPojo.getResults().getVideoDataNew().getUrl().trim().length() > 0) {
                        pauseVideo();
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Detaches the current video view from its player after calling setPlayWhenReady(false). The
     * playerView field is set to null, so later resume and pause calls skip the player. exoPlayer
     * itself is kept for reuse by startVideo.
     */
    public void releasePlayer() {
        try {
            if (viewPager != null && viewPager.getCurrentItem() == 0) {
                if (detailsPojo != null && detailsPojo.getResults() != null) {
                    if (detailsPojo != null && detailsPojo.getResults().getVideoDataNew() != null && detailsPojo.getResults().getVideoDataNew().getUrl() != null && detailsPojo.getResults().getVideoDataNew().getUrl().trim().length() > 0) {
                        final PlayerView mPlayerView = playerView;
                        if (mPlayerView != null && mPlayerView.getPlayer() != null) {
                            mPlayerView.getPlayer().setPlayWhenReady(false);
                            mPlayerView.setPlayer(null);
                            playerView = null;
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Refreshes the cached position only when the guard passes and a playerView exists. Otherwise
     * it returns the last cached value. For example, after moving to page 1 it keeps returning the
     * position read while page 0 was showing, or 0 if none was ever read.
     */
    /**
     * Takes back the state the full-screen player returns ("obj" JSON): the sound setting under
     * "volume" (1 on, 0 muted) is applied here, and playback resumes unless picture-in-picture was
     * asked for ("startRemoteService").
     */
    public void onResult(String result) {
        try {
            JSONObject state = new JSONObject(result);
            boolean soundOn = state.optInt("volume", 0) == 1;
            PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", soundOn);
            if (playerView != null && playerView.getPlayer() != null) {
                ((VideoPlayer2) playerView.getPlayer()).setVolume(soundOn ? 1f : 0f);
            }
            if (volumeButton != null) {
                volumeButton.setTag(soundOn ? 1 : 0);
                volumeButton.setImageResource(soundOn ? R.drawable.ic_volume : R.drawable.ic_volume_off);
            }
            if (!state.optBoolean("startRemoteService", false)) {
                resumeFirstPage();
            }
        } catch (Exception ignored) {
        }
    }

    public long getPlaybackPosition() {
        try {
            if (viewPager != null && viewPager.getCurrentItem() == 0) {
                if (detailsPojo != null && detailsPojo.getResults() != null) {
                    if (detailsPojo != null && detailsPojo.getResults().getVideoDataNew() != null && detailsPojo.getResults().getVideoDataNew().getUrl() != null && detailsPojo.getResults().getVideoDataNew().getUrl().trim().length() > 0) {
                        if (playerView != null && viewPager.getCurrentItem() == 0) {
                            lastPlaybackPosition = playerView.getPlayer().getCurrentPosition();
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
        return lastPlaybackPosition;
    }

    /**
     * Prepares the shared player for p and starts it. It is called from instantiateItem, directly
     * under autoplay or from the overlay click otherwise. p must wrap a TextureView surface,
     * because the surface is cast without a check.
     */
    public void startVideo(final Context context, final Uri videoUri, final PlayerView p, DetailsVideoCallback videoCallback) {
        this.videoCallback = videoCallback;
        // The callback is stored before this check, so it changes even when the call returns
        // early.
        if (context == null || videoUri == null || p == null) {
            return;
        }

        // Preparation runs only for a new URI or a missing player. The same URI with a live player
        // reuses playerListener and playerTracker from the earlier call.
        if (!videoUri.equals(this.videoUri) || exoPlayer == null) {
            activePlayerView = p;
            playerListener = new PlayerListener();
            if (exoPlayer == null) {
                exoPlayer = PlayerFactory.getInstance(VectorApp.getInstance()
                ).createPlayer(VectorApp.getInstance().accountManager);

            }
            try {
                // A context that is not an Activity makes the cast throw. The exception is caught,
                // so the volume is then left as it was.
                if (((Activity) context) instanceof SocialNewsCategoryDetails) {
                    exoPlayer.setVolume(1f);
                }else {
                    if (PrefUtil.getBooleanDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
                        exoPlayer.setVolume(1f);
                    } else {
                        exoPlayer.setVolume(0f);
                    }
                }

            } catch (Exception ex) {

            }
            this.videoUri = videoUri;
            playerTracker = VectorApp.getInstance().accountManager
                    .createMediaSource(videoUri, null);
        }

        // Audio focus is released before the player is started. Any failure is ignored.
        try {
            ShareManager.getInstance().releaseAudioFocus(host.getActivity(), false);
        } catch (Exception ex) {

        }

        // The order matters: listener, setPlayWhenReady(true), source, seekTo with host.seekTime
        // or 0, then the surface and setPlayer. The seekTo call is repeated after setPlayer. A
        // failed read of host.seekTime falls back to seekTo(0, 0).
        exoPlayer.addListener(playerListener);
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.prepare(playerTracker);
        try {
            if (host.seekTime > 0) {
                exoPlayer.seekTo(0, host.seekTime);
            } else {
                exoPlayer.seekTo(0, 0);
            }
        } catch (Exception ex) {
            exoPlayer.seekTo(0, 0);
        }
        // The cast fails if the PlayerView's surface is not a TextureView. That exception is not
        // caught, so it reaches the caller.
        exoPlayer.setVideoTextureView((TextureView) p.getVideoSurfaceView());
        try {
            host.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ex) {
        }
        p.setPlayer(exoPlayer);
        try {
            if (host.seekTime > 0) {
                exoPlayer.seekTo(0, host.seekTime);
            } else {
                exoPlayer.seekTo(0, 0);
            }
        } catch (Exception ex) {
            exoPlayer.seekTo(0, 0);
        }

        // The host refresh timer is started after playback setup. A null host is skipped.
        try {
            if (host != null) {
                host.toggleSeekTracking(true);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds one dot per shown page and adds it to the holder's actionLayout, the pager dots row.
     * The margins are 5 px on the left and right. A count of 0 builds no dots.
     */
    private void createIndicators(final DetailPageAdapter2.MultiSectionHolder mutiHolder, int count) {
        int pl = 5;
        int pt = 0;
        int pr = 5;
        int pb = 0;
        // Matches the cap in getCount. For example, 11 items give 8 dots.
        int len = count > 8 ? 8 : count;
        indicatorDots = new ImageView[len];
        for (int i = 0; i < indicatorDots.length; i++) {
            indicatorDots[i] = new ImageView(host.getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(pl, pt, pr, pb);
            indicatorDots[i].setLayoutParams(layoutParams);
            indicatorDots[i].setImageResource(R.drawable.indicator_unselected_dot);
            // Dot 0 is marked as selected on every pass, so the first page shows as current at
            // start.
            indicatorDots[0].setImageResource(R.drawable.indicator_selected_dot);
            indicatorDots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setAlpha(1.0f);
                }
            });
            // The layout is brought to the front after each dot is added, so the dots stay above
            // the pager.
            mutiHolder.actionLayout.addView(indicatorDots[i]);
            mutiHolder.actionLayout.bringToFront();
        }

    }

    /**
     * Moves this page's surface onto the app-wide media player from VectorApp and applies a JSON
     * config. Invalid JSON, a null playerView or a player that is not a VideoPlayer2 ends the call
     * through the catch.
     */
    public void applyVideoConfig(String vconfig) {
        try {
            JSONObject jVConfig = new JSONObject(vconfig);
            ((VideoPlayer2) VectorApp.getInstance().getMediaPlayer()).setVideoTextureView((TextureView) playerView.getVideoSurfaceView());
            // setPlayWhenReady(false) is used while the floating video service reports
            // STATE_PLAYING or when "startRemoteService" is true. Otherwise setPlayWhenReady(true)
            // is used.
            if (FloatingVideoService.playerState == FloatingVideoService.STATE_PLAYING) {
                VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(false);
            } else if (jVConfig.optBoolean("startRemoteService", false)) {
                VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(false);
            } else {
                VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(true);
            }
            playerView.setPlayer(VectorApp.getInstance().getMediaPlayer());
            // "volume" set to 1 gives setVolume(1f), and any other or missing value gives setVolume(0f). The
            // button tag and the mute preference are written only when a volume button exists. For
            // example, {"volume":1} sets tag 1 and stores true.
            if (jVConfig.optInt("volume", 0) == 1) {
                ((VideoPlayer2) playerView.getPlayer()).setVolume(1f);
                if (volumeButton != null) {
                    ((VideoPlayer2) playerView.getPlayer()).setVolume(1f);
                    volumeButton.setTag(1);
                    volumeButton.setImageResource(R.drawable.ic_volume);
                    PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                }
            } else {
                ((VideoPlayer2) playerView.getPlayer()).setVolume(0f);
                if (volumeButton != null) {
                    ((VideoPlayer2) playerView.getPlayer()).setVolume(0f);
                    volumeButton.setTag(0);
                    volumeButton.setImageResource(R.drawable.ic_volume_off);
                    PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Caps the page count at 8. For example, 3 items give 3 pages and 11 items give 8.
     */
    @Override
    public int getCount() {
        if (videoItems != null) {
            if (videoItems.size() > 8) {
                return 8;
            } else {
                return videoItems.size();
            }
        }
        return videoItems.size();
    }

    /**
     * Returning POSITION_NONE makes ViewPager drop and rebuild every page on notifyDataSetChanged.
     * This lets refreshAdapter re-bind the video views.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Pages are keyed by their own root view, because instantiateItem returns the view it adds.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returns child index 0 of the viewPager field, and only while the given pager shows page 0.
     * In every other case, including an exception, it returns null.
     */
    View getFirstChildView(ViewPager pager) {
        try {
            if (pager.getCurrentItem() != 0) {
                return null;
            }
            int pos = 0;
            final View mPagerChild = viewPager.getChildAt(pos);
            if (mPagerChild == null) {
                return null;
            }
            return mPagerChild;
        } catch (Exception ex) {
            String message = VectorApp.TAG;
            ex.toString();
        }
        return null;
    }

    /**
     * Inflates either the video layout or the image layout for the position, adds it to the
     * container and returns it as the page key.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final String string = "here check posinsta " + position + " " + position;
        final LayoutInflater inflater = (LayoutInflater) host.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // An item counts as video only when its video URL is non-blank after trimming. All other
        // items take the image branch.
        if (videoItems.get(position).getVideo() != null && videoItems.get(position).getVideo().getUrl() != null && videoItems.get(position).getVideo().getUrl().trim().length() > 0) {
            try {
                // The first container child is removed only when it is the leftover video page,
                // the one holding playerView. Any exception from removing it is ignored.
                if (playerView != null && container.getChildAt(0) != null && container.getChildAt(0).findViewById(R.id.exoplayer_view) == playerView) {
                    container.removeViewAt(0);
                }
            } catch (Exception e) {
            }
            // The shared view fields are overwritten here, so from now on every handler in this
            // adapter works on this newest video page.
            currentItemView = inflater
                    .inflate(R.layout.social_video_layout, container, false);
            thumbnailView = currentItemView.findViewById(R.id.thumbnail_view);
            playerView = currentItemView.findViewById(R.id.exoplayer_view);
            playButton = currentItemView.findViewById(R.id.play_button);
            volumeButton = currentItemView.findViewById(R.id.ic_volume_btn);
            overlayLayout = currentItemView.findViewById(R.id.overlay_layout);
            // The thumbnail is loaded through Glide with DiskCacheStrategy.ALL and a placeholder.
            // Load errors are ignored.
            try {
                DrawableRequestBuilder builder = Glide.with(host.getActivity())
                        .load(videoItems.get(position).getVideo().getThumb());

                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                builder.fitCenter();
                builder.placeholder(R.drawable.placeholder);
                builder.dontAnimate();
                builder.into(thumbnailView);

            } catch (Exception ex) {

            }
            try {
                // Toggles on the tag. Tag 1 switches to setVolume(0f), tag 0 and a false preference. Tag
                // 0 or a missing tag switches to setVolume(1f), tag 1 and a true preference. Nothing
                // happens while the page has no player.
                volumeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            VideoPlayer2 player = (VideoPlayer2) playerView.getPlayer();
                            if (player == null) {
                                return;
                            }
                            // The tag is cast to Integer. It is always set with an int in this
                            // class.
                            if (volumeButton.getTag() != null && ((Integer) volumeButton.getTag()).intValue() == 1) {
                                ((VideoPlayer2) playerView.getPlayer()).setVolume(0f);
                                volumeButton.setTag(0);
                                volumeButton.setImageResource(R.drawable.ic_volume_off);
                                PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                            } else {
                                ((VideoPlayer2) playerView.getPlayer()).setVolume(1f);
                                volumeButton.setTag(1);
                                volumeButton.setImageResource(R.drawable.ic_volume);
                                PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                            }
                        } catch (Exception ex) {
                        }
                    }
                });
                // Of the gesture callbacks, only onDoubleTap and onSingleTap act here.
                final GestureDetector gesture = new GestureDetector(host.getActivity(), new GestureHandler(0, new GestureCallback() {
                    @Override
                    public void onItemPlayerReady(RecyclerView.ViewHolder holder, int index, MediaPlayer player) {
                    }

                    @Override
                    public void onItemTap(RecyclerView.ViewHolder holder, int index) {
                    }

                    // A double tap requests audio focus, sends a DisablePauseEvent with
                    // floatingtype 2, and opens ImageSlidingDetails with the listing details. It
                    // does nothing without a player, and any exception cancels the launch.
                    @Override
                    public void onDoubleTap(int index) {
                        try {
                            if (playerView == null || playerView.getPlayer() == null) {
                                return;
                            }
                            ShareManager.getInstance().requestAudioFocus(host.getActivity());
                            try {
                                JSONObject ob = new JSONObject();
                                ob.put("floatingtype", 2);
                                ob.put("revid", "");
                                EventBus.getDefault().post(new DisablePauseEvent(ob));
                            } catch (Exception e) {

                            }
                            Intent i = new Intent(host.getActivity(), ImageSlidingDetails.class);
                            i.putExtra("doc_id", host.docId);
                            i.putExtra("name", detailsPojo.getResults().getName());
                            i.putExtra("area", detailsPojo.getResults().getArea());
                            i.putExtra("new_catelog", detailsPojo.getResults().getNewcatalog());
                            i.putExtra("city", detailsPojo.getResults().getCity());
                            i.putExtra("paid_status", detailsPojo.getResults().getPaidstatus());
                            i.putExtra("ds", detailsPojo.getResults().getDs());
                            i.putExtra("searchreferal", detailsPojo.getSearchreferal());
                            i.putExtra("search_id", detailsPojo.getSearch_id());
                            // videoUri is the URI last prepared by startVideo, not a URL read from
                            // this position's item.
                            i.putExtra("videourl", videoUri.toString());
                            try {
                                i.putExtra("imageurl", videoItems.get(position).getVideo().getThumb());
                            } catch (Exception ex) {
                            }
                            i.putExtra("fromDetail", true);
                            host.startActivity(i);
                            host.getActivity().overridePendingTransition(R.anim.pull_in_right,
                                    R.anim.hold);
                        } catch (Exception ex) {

                        }
                    }

                    // Acts only while the tag is 3. The button is hidden at once, shown with the
                    // eye_play_orange_btn image 200 ms later and hidden again 2000 ms after that
                    // if the tag is still 3, unless a newer task cancels that.
                    @Override
                    public void onSingleTap(int index) {
                        if (playButton.getTag() != null && ((Integer) playButton.getTag()).intValue() == 3) {
                            cancelPendingHide();
                            playButton.setVisibility(View.GONE);
                            pendingHideTask = new Runnable() {
                                @Override
                                public void run() {
                                    playButton.setImageResource(R.drawable.eye_play_orange_btn);
                                    playButton.setVisibility(View.VISIBLE);
                                    pendingHideTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (playButton.getTag() != null && ((Integer) playButton.getTag()).intValue() == 3) {
                                                playButton.setVisibility(View.GONE);
                                            }
                                        }
                                    };
                                    mainHandler.postDelayed(pendingHideTask, 2000);
                                }
                            };
                            mainHandler.postDelayed(pendingHideTask, 200);

                        }
                    }

                    @Override
                    public void onItemDoubleTap(RecyclerView.ViewHolder holder, int index) {
                    }

                    @Override
                    public void onLongPress(int index) {
                    }

                    @Override
                    public void onItemLongPress(RecyclerView.ViewHolder holder, int index) {
                    }

                    @Override
                    public void onItemFling(RecyclerView.ViewHolder holder, int index) {
                    }

                    @Override
                    public void onFling(int index) {
                    }
                }));
                // Every finger lift replaces the pending task with one that hides the button after
                // 2000 ms if its tag is still 3. The event is then handed to the gesture detector,
                // whose result becomes the touch result.
                playerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            cancelPendingHide();
                            pendingHideTask = new Runnable() {
                                @Override
                                public void run() {
                                    if (playButton.getTag() != null && ((Integer) playButton.getTag()).intValue() == 3) {
                                        playButton.setVisibility(View.GONE);
                                    }
                                }
                            };
                            mainHandler.postDelayed(pendingHideTask,2000);
                        }
                        return gesture.onTouchEvent(motionEvent);
                    }
                });
                // The tag holds the player state: 3 playing, -1 paused, 4 ended.
                playButton.setOnClickListener(new View.OnClickListener() {
                    // The branch follows the tag: 4 for restart, 3 for pause and -1 for resume, as
                    // the tag comment says. A missing tag does nothing, and any exception is
                    // swallowed.
                    @Override
                    public void onClick(View v) {
                        try {
                            if (playButton != null && playButton.getTag() != null) {
                                // With tag 4 the click returns early if there is no player or if
                                // getPlaybackState() reports 1. seekTo(0) is called only when
                                // getPlaybackState() reports 4. The button is then hidden.
                                if (((Integer) playButton.getTag()).intValue() == 4) {
                                    if (playerView == null || playerView.getPlayer() == null) {
                                        return;
                                    }
                                    if (playerView.getPlayer().getPlaybackState() == Player.STATE_IDLE) {
                                        return;
                                    }

                                    if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                                        playerView.getPlayer().seekTo(0);
                                    }

                                    playButton.setVisibility(View.GONE);
                                } else if (((Integer) playButton.getTag()).intValue() == 3) {
                                    // Tag 3: setPlayWhenReady(false) is called, the play_btn image
                                    // shows and the tag becomes -1, so the next click takes the
                                    // resume branch.
                                    playerView.getPlayer().setPlayWhenReady(false);
                                    playButton.setImageResource(R.drawable.play_btn);
                                    playButton.setVisibility(View.VISIBLE);
                                    playButton.setTag(-1);
                                } else if (((Integer) playButton.getTag()).intValue() == -1) {
                                    // Tag -1: audio focus is requested, a DisablePauseEvent with
                                    // floatingtype 0 is sent, setPlayWhenReady(true) is called, and the button is
                                    // hidden with tag 3.
                                    ShareManager.getInstance().requestAudioFocus(host.getActivity());
                                    try {
                                        JSONObject ob = new JSONObject();
                                        ob.put("floatingtype", 0);
                                        ob.put("revid", "");
                                        EventBus.getDefault().post(new DisablePauseEvent(ob));
                                    } catch (Exception ex) {
                                    }

                                    playerView.getPlayer().setPlayWhenReady(true);
                                    playButton.setVisibility(View.GONE);
                                    playButton.setTag(3);
                                }
                            }
                        } catch (Exception ex) {

                        }
                    }
                });
            } catch (Exception ex) {
            }

            try {
                // With autoplay enabled, or once the user has started a video, playback begins as
                // soon as the page is built. Otherwise the overlay waits for a tap.
                if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || host.isDetailLoaded) {
                    startVideo(host.getActivity(), Uri.parse(videoItems.get(
                            position).getVideo().getUrl()), playerView, VideoPagerAdapter.this);

                } else {
                    overlayLayout.setVisibility(View.VISIBLE);
                    overlayLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Setting host.isDetailLoaded lets later resumeVideo and
                            // VideoStateEvent calls play this video without asking again.
                            host.isDetailLoaded = true;
                            overlayLayout.setVisibility(View.GONE);
                            ShareManager.getInstance().requestAudioFocus(host.getActivity());
                            startVideo(host.getActivity(), Uri.parse(videoItems.get(
                                    position).getVideo().getUrl()), playerView, VideoPagerAdapter.this);

                        }
                    });
                }
            } catch (Exception ex) {
            }

        } else {
            currentItemView = inflater.inflate(R.layout.vp_details_img_layout, container, false);
            final ImageView imageView = currentItemView.findViewById(R.id.img_details_page);
            // img_view_hidden shows on every image page when the caller reports a video item.
            // setPrimaryItem may change it later.
            if (hasVideoItem) {
                currentItemView.findViewById(R.id.img_view_hidden).setVisibility(View.VISIBLE);
            } else {
                currentItemView.findViewById(R.id.img_view_hidden).setVisibility(View.GONE);
            }
            String imageUrl = videoItems.get(position).getIo();
            // A URL that does not start with "https" gets baseImageUrl put in front of it. For
            // example, "img/1.jpg" with base "base/" becomes "base/img/1.jpg". Without a base the
            // URL becomes empty.
            if (imageUrl == null || imageUrl.length() <= 0 || !imageUrl.startsWith("https")) {
                if (baseImageUrl != null && baseImageUrl.length() > 0) {
                    imageUrl = baseImageUrl + imageUrl;
                } else {
                    imageUrl = "";
                }
            }

            try {
                DrawableRequestBuilder builder = Glide.with(host.getActivity())
                        .load(imageUrl);
                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                builder.fitCenter();
                builder.placeholder(R.drawable.placeholder);
                builder.dontAnimate();
                builder.into(imageView);

            } catch (Exception ex) {

            }

            // Tapping an image opens the gallery, whatever its position.
            imageView.setOnClickListener(v -> onImageClick(v));
        }
        // The added view is also the returned key that isViewFromObject matches.
        container.addView(currentItemView);
        return currentItemView;
    }

    /**
     * Image taps and footer taps both lead to openImageGallery.
     */
    private void onImageClick(View view) {
        openImageGallery();
    }

    private void onFooterClick(View view) {
        openImageGallery();
    }

    /**
     * Runs in three separately guarded steps: lead tracking, analytics, then launching
     * ImageViewerActivity. A failure in one step does not stop the others.
     */
    public void openImageGallery() {
        Intent intent;
        try {
            LeadsTracker perLeadTracker = LeadsTracker.getInstance();

            try {
                perLeadTracker.setSpincode(detailsPojo.getResults().getSpincode());
                perLeadTracker.setDataCity(detailsPojo.getResults().getData_city());
            } catch (Exception ex) {
            }
            // Two lead calls are sent with the same arguments, under the "image_gallery" and
            // "dtlpg" labels.
            perLeadTracker.sendLeadClickWithContracts("image_gallery", "dtlpg",
                    detailsPojo.getResults().getCity(),
                    detailsPojo.getResults().getArea(), detailsPojo.getSearch_id(),
                    detailsPojo.getResults().getPaidstatus(), detailsPojo.getDocId(),
                    detailsPojo.getResults().getName(), detailsPojo.getResults().getDs(),
                    detailsPojo.getSearchreferal(), 0);

            perLeadTracker.sendLeadClick("image_gallery", "dtlpg",
                    detailsPojo.getResults().getCity(),
                    detailsPojo.getResults().getArea(), detailsPojo.getSearch_id(),
                    detailsPojo.getResults().getPaidstatus(), detailsPojo.getDocId(),
                    detailsPojo.getResults().getName(), detailsPojo.getResults().getDs(),
                    detailsPojo.getSearchreferal(), 0);

        } catch (Exception ex) {

        }
        try {
            logImageEvent("top_images");
        } catch (Exception ex) {

        }
        try {
            // With catalogue data, the data is stored in VectorApp.putReviews under the current
            // time. The activity is started from the host activity and also gets a "time" extra.
            if (host.detailsPojo != null && host.detailsPojo.getCatalogueData() != null) {
                intent = new Intent(host.getActivity(),
                        ImageViewerActivity.class);
                intent.putExtra("name", detailsPojo.getResults().getName());
                intent.putExtra("area", detailsPojo.getResults().getArea());
                intent.putExtra("city", detailsPojo.getResults().getCity());
                intent.putExtra("paid_status", detailsPojo.getResults().getPaidstatus());
                intent.putExtra("ds", detailsPojo.getResults().getDs());
                intent.putExtra("searchreferal", detailsPojo.getSearchreferal());
                intent.putExtra("search_id", detailsPojo.getSearch_id());
                intent.putExtra("doc_id", host.docId);
                intent.putExtra("fromDetail", true);
                long reviewsTime = System.currentTimeMillis();
                VectorApp.getInstance().putReviews(host.detailsPojo.getCatalogueData(), reviewsTime);
                intent.putExtra("time", reviewsTime);
                intent.putExtra("new_catelog", detailsPojo.getResults().getNewcatalog());
                host.getActivity().startActivity(intent);
                host
                        .getActivity().overridePendingTransition(R.anim.pull_in_right,
                        R.anim.hold);
            } else {
                // Without catalogue data, the activity gets no "time" extra and is started through
                // the fragment.
                intent = new Intent(host.getActivity(),
                        ImageViewerActivity.class);
                intent.putExtra("doc_id", host.docId);
                intent.putExtra("name", detailsPojo.getResults().getName());
                intent.putExtra("area", detailsPojo.getResults().getArea());
                intent.putExtra("new_catelog", detailsPojo.getResults().getNewcatalog());
                intent.putExtra("city", detailsPojo.getResults().getCity());
                intent.putExtra("paid_status", detailsPojo.getResults().getPaidstatus());
                intent.putExtra("ds", detailsPojo.getResults().getDs());
                intent.putExtra("searchreferal", detailsPojo.getSearchreferal());
                intent.putExtra("search_id", detailsPojo.getSearch_id());
                intent.putExtra("fromDetail", true);
                host.startActivity(intent);
                host
                        .getActivity().overridePendingTransition(R.anim.pull_in_right,
                        R.anim.hold);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Sets the footer for the current page. When itemCount exceeds 8 and the page is not the
     * video, the footer shows only on position 7, the eighth and last page shown.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        final String string = "here check pos " + position + " " + position;
        // For example, itemCount 12 with the primary position at 7 shows the footer and
        // img_view_hidden. Position 3 hides both. The video page leaves them unchanged.
        if (itemCount > 8) {
            if (videoItems.get(position).getVideo() == null || videoItems.get(position).getVideo().getUrl() == null || videoItems.get(position).getVideo().getUrl().trim().length() <= 0) {
                try {
                    // currentItemView is the view inflated most recently, not necessarily the page
                    // at position.
                    if (position == 7) {
                        footerLayout.setVisibility(View.VISIBLE);
                        currentItemView.findViewById(R.id.img_view_hidden).setVisibility(View.VISIBLE);
                    } else {
                        footerLayout.setVisibility(View.GONE);
                        currentItemView.findViewById(R.id.img_view_hidden).setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                }
                // The footer click listener is set on each call. Like image taps, it leads to
                // openImageGallery.
                footerLayout.setOnClickListener(v -> onFooterClick(v));
            }
        } else {
            // With 8 or fewer items in total, the footer never shows.
            try {
                footerLayout.setVisibility(View.GONE);
                currentItemView.findViewById(R.id.img_view_hidden).setVisibility(View.GONE);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Sends one analytics event whose section is the given page label and whose name is the
     * listing name. It throws if detailsPojo or its results are null, so the caller wraps it.
     */
    public void logImageEvent(String page) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getDetailPage());
        bundle.putString(AnalyticsEvents.getCtaName(), page);
        bundle.putString(AnalyticsEvents.getBusinessName(), detailsPojo.getResults().getName());

        AnalyticsEvents.trackEvent(AnalyticsEvents.getBzdetPageInteraction(), bundle);
    }

    /**
     * For video pages it calls setPlayWhenReady(false), passes the page's surface to
     * clearVideoTextureView on the object from getVideoComponent(), and detaches the view from the
     * player. Errors are ignored.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            final String str = "here check posdest " + position + " " + position;
            if (object != null) {
                // The check uses videoItems at position, so it relies on the list being the same
                // as when the page was built.
                if (videoItems.get(position).getVideo() != null && videoItems.get(position).getVideo().getUrl() != null && videoItems.get(position).getVideo().getUrl().trim().length() > 0) {
                    RelativeLayout currentItemView = (RelativeLayout) object;
                    PlayerView videoPlayer = currentItemView.findViewById(R.id.exoplayer_view);
                    if (videoPlayer != null && videoPlayer.getPlayer() != null) {
                        videoPlayer.getPlayer().setPlayWhenReady(false);
                        Player.VideoComponent player = videoPlayer.getPlayer().getVideoComponent();
                        if (player != null) {
                            try {
                                player.clearVideoTextureView((TextureView) videoPlayer.getVideoSurfaceView());
                            } catch (Exception ex) {

                            }
                        }
                        videoPlayer.setPlayer(null);
                    }
                }
            }
        } catch (Exception ex2) {
        }
        // Runs even when the cleanup above threw, so the page view is always removed from the
        // container.
        container.removeView((RelativeLayout) object);
    }
}
