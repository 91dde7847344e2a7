/*
 * Plays one banner video on a product detail page and runs its overlay controls. onCreateView
 * reads the banner and an optional product model from the arguments, sizes the player and
 * thumbnail from the screen width and the banner's aspect ratio, and wires the touch, button and
 * seek handlers. It then either starts the video at once or waits for a tap on the placeholder.
 * startVideo builds or reuses a player and attaches PlayerEventListener, whose state callbacks
 * come back into VideoStateEvent, which calls pausePlayback, resumePlayback and the hide timer.
 * Lifecycle hooks and setUserVisibleHint set hiddenByUser and visibleToUser, which gate playback,
 * while a 200 ms progress loop and a one-shot hide timer keep the seek bar and control visibility
 * in step.
 */
package com.velrevan.search.jdmart.ProductDetails;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.VideoItem2;
import com.velrevan.search.detailpage.detailsbean.DetailsVideoCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.FullScreenGeneralVideoJdMart;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ProductDetails.model.BannerModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel;
import com.velrevan.search.social.PlayerFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.VideoPlayer2;
import com.velrevan.search.social.GestureHandler;
import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.social.video.LoginEvent;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The fragment is also its own DetailsVideoCallback: onCreateView passes this to startVideo, so
 * the player's state changes flow from PlayerEventListener back into VideoStateEvent here rather
 * than being posted as LoginEvent objects.
 */
public class BannerVideoFragment extends Fragment implements DetailsVideoCallback {
    /**
     * Bound to the main looper and used only to run and stop durationRunnable.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public RelativeLayout controlsLayout;
    public boolean manuallyStarted;
    /**
     * Static, so every instance sees the same flag. openFullScreen sets it true when it hands the
     * player to the full-screen activity, and onCreateView and that activity's back press set it
     * back to false. While it is true, PlayerEventListener sends states to
     * FullScreenGeneralVideoJdMart.tracker and does no local handling.
     */
    public static boolean fullScreenActive = false;
    ImageView thumbnail;
    private PlayerView playerView;
    private AppCompatImageView fullScreenButton;
    private AppCompatImageView playButton;
    private AppCompatImageView pauseButton;
    private TextView durationText;
    private TextView currentTimeText;
    private SeekBar seekBar;
    private AppCompatImageView muteButton;
    private ProgressBar progressBar;
    private PlayerEventListener playerListener;

    /**
     * Created in startVideo, or replaced in onActivityResult by the app-wide player that came back
     * from full screen. onBackPressed releases it and sets it to null, and pausePlayback and
     * resumePlayback skip all player work while it is null.
     */
    private SimpleExoPlayer player;

    private BannerModel banner;
    private Uri videoUri;
    /**
     * Refreshed once a second by durationRunnable while polling is active.
     */
    private long duration;
    View rootView;
    private RelativeLayout backgroundLayout;
    /**
     * startVideo passes this to seekTo(0, …) only when it is positive, and passes 0 otherwise or if
     * that call throws.
     */
    private long savedPosition = 0;
    private RelativeLayout placeholderLayout;
    /**
     * True from the first touch on the seek bar until release. While it is set, the touch-armed
     * hide timers leave the controls visible.
     */
    private boolean seeking = false;
    /**
     * Set by the pause button and cleared by the play button. While it is true, resumePlayback
     * only shows the play button and stops the progress loop, and double taps and single taps will
     * not hide the controls.
     */
    private boolean userPaused = false;
    /**
     * Holds the newest 200 ms progress task so setProgressUpdates can cancel exactly that instance
     * before it replaces or stops the loop.
     */
    protected Runnable progressRunnable;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment. All hide
     * tasks are posted here.
     */
    protected final Handler hideHandler = new Handler();
    /**
     * The single pending hide task. cancelScheduledHide removes only this instance, so every path
     * that arms a new one cancels the old one first, or the old task would still fire.
     */
    protected Runnable hideRunnable;
    /**
     * Built only when startVideo sees a new URI or has no player, and reused on later calls with
     * the same URI.
     */
    MediaSource mediaSource;

    /**
     * Set by onPause, pauseForHidden, releaseForLeave and a false visibility hint, and cleared by
     * onResume, resumeForVisible and a true hint. When a ready state arrives while it is set,
     * VideoStateEvent pauses instead of showing the controls.
     */
    private boolean hiddenByUser = false;
    /**
     * Reposts itself every 1000 ms for as long as the player reports a known duration.
     * PlayerEventListener starts it on states 1 and 3 and removes it on state 4 or any other
     * state.
     */
    private Runnable durationRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null && playerView != null) {
                long pos = player.getCurrentPosition();
                duration = player.getDuration();
                // A duration of 0 or unset ends the chain, so polling stops by itself when nothing
                // has loaded yet.
                if (duration > 0) {
                    mainHandler.postDelayed(this, 1000);
                }
            }
        }
    };
    /**
     * The parent fragment cast to QuantityListener in onCreateView and onResume. It stays null
     * when there is no parent and keeps its old value when the cast throws. Show paths call
     * onQuantityChanged with codes 1 to 3 and hide paths call onItemSelected with codes 1 to 5, so
     * the parent can tell which path fired.
     */
    private QuantityListener parentHost;
    protected final Handler progressHandler = new Handler();
    /**
     * Stored by startVideo. When it is non-null the listener reports states to it directly, and
     * otherwise the listener posts a LoginEvent through EventBus.post.
     */
    private DetailsVideoCallback videoCallback;
    /**
     * Ensures the player fades in and the thumbnail fades out only on the first state-3 callback,
     * not on every later rebuffer.
     */
    private boolean firstFrameShown = false;
    /**
     * Set only by setUserVisibleHint and false at first. Until a true hint arrives, every
     * resumePlayback call pauses instead of playing. Autoplay in onCreateView does not depend on
     * it, because startVideo calls setPlayWhenReady(true) directly.
     */
    private boolean visibleToUser = false;

    /**
     * Arms a 3-second hide. When it fires it does nothing unless the controls are visible, a player
     * is attached and getPlaybackState() is not 4. With no user pause and no seek in progress it
     * hides with the nothing3 animation. Unlike the 7-second touch timers, it also hides while
     * paused or seeking, unless getPlaybackState() returns STATE_IDLE.
     */
    private void scheduleHideControls() {
        try {
            cancelScheduledHide();
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    // The whole check runs when the timer fires, not when it is armed, so a state
                    // change inside the 3 seconds is taken into account.
                    if (playerView != null && controlsLayout.getVisibility() == View.VISIBLE && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED)
                        if (userPaused == false && seeking == false) {
                            try {

                                Animation hide = AnimationUtils.loadAnimation(getActivity(), R.anim.nothing3);
                                controlsLayout.startAnimation(hide);
                                controlsLayout.setVisibility(View.GONE);

                                // The visibility was just set to GONE, so the parent is told with
                                // code 1 whenever the hide step gets this far.
                                if (parentHost != null && controlsLayout.getVisibility() == View.GONE) {
                                    parentHost.onItemSelected(1);
                                }

                            } catch (Exception e) {

                            }
                        } else if (playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {
                            // Reached when the user paused or a seek is in progress. The controls
                            // still hide here unless getPlaybackState() returns STATE_IDLE, so a paused
                            // video can lose its controls on this path.
                            try {

                                Animation hide = AnimationUtils.loadAnimation(getActivity(), R.anim.nothing3);
                                controlsLayout.startAnimation(hide);
                                controlsLayout.setVisibility(View.GONE);

                                if (parentHost != null && controlsLayout.getVisibility() == View.GONE) {
                                    parentHost.onItemSelected(1);
                                }

                            } catch (Exception e) {

                            }
                        }
                }
            };
            // 3000 ms, shorter than the 7000 ms the touch listeners use.
            hideHandler.postDelayed(hideRunnable, 3000);
        } catch (Exception e) {

        }
    }

    /**
     * Has two independent steps. First it sends a video_interaction analytics event (only on
     * ProductDetailActivity) and posts a StringPair. Then, only when getPlaybackState() returns STATE_READY,
     * it shares the player app-wide and starts FullScreenGeneralVideoJdMart with request code 4444,
     * which onActivityResult handles. Each step swallows its own exceptions, so a failure in the
     * analytics step does not block the full-screen step.
     */
    private void openFullScreen() {
        try {
            if (getActivity() instanceof ProductDetailActivity) {
                Bundle bundle = new Bundle();
                bundle.putString("page_type", DeepLinkRouter.b2bPdpSource);
                if (getArguments() != null && getArguments().containsKey("modelData")) {
                    ProductDetailAdapterModel adapterModel = (ProductDetailAdapterModel) getArguments().getSerializable("modelData");
                    bundle.putString("video_name", adapterModel.getProductName());
                }
                // play_time is the current position in milliseconds, sent as a string. If there is
                // no player, this throws and the rest of the analytics step is skipped.
                bundle.putString("play_time", String.valueOf(playerView.getPlayer().getCurrentPosition()));
                AnalyticsEvents.trackEvent("video_interaction", bundle);

            }
            // Posted on any host, not only ProductDetailActivity.
            EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "view_video"));
        } catch (Exception e) {
            // Ignore
        }


        try {
            // Full screen opens only when getPlaybackState() returns STATE_READY. Otherwise the tap does
            // nothing beyond the analytics step.
            if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() == Player.STATE_READY) {
                fullScreenActive = true;
                try {
                    JSONObject tag = new JSONObject();
                    tag.put("floatingtype", 2);
                    tag.put("revid", "");
                    EventBus.getDefault().post(new ProductDataHolder(tag));

                } catch (Exception e) {
                }


                // The full-screen activity gets the same player instance through VectorApp.
                // onActivityResult takes it back with getMediaPlayer and reattaches it here, so
                // playback continues instead of restarting.
                VectorApp.getInstance().setMediaPlayer(playerView.getPlayer());

                int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                // The default height is 350 dp converted to pixels. For example, at density 3.0 it
                // is 1050 px.
                int height = (int) (350 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

                try {
                    // The ratio is read as "w:h", and height = width / (w/h), with no cap unlike
                    // onCreateView. For example, width 1080 with "16:9" gives w1 ≈ 1.778 and
                    // height 607. A null ratio, a missing colon or non-numeric parts throw, and
                    // the 350 dp default is kept.
                    if (banner.getAspratio().trim().length() > 0) {
                        String ratio[] = banner.getAspratio().split(":");
                        float w1 = Float.parseFloat(ratio[0]) / Float.parseFloat(ratio[1]);
                        height = (int) (width / w1);
                    }
                } catch (Exception e) {

                }

                // The width and height extras tell the full-screen activity the banner's frame.
                // The video itself travels through the shared player, not the intent.
                Intent intent = new Intent(getActivity(), FullScreenGeneralVideoJdMart.class);
                intent.putExtra("width", width);
                intent.putExtra("height", height);
                VideoItem2 model = new VideoItem2();
                // Only the banner image URL is sent in the VideoItem2, as a one-element list under
                // "detailvideo".
                model.setImageUrl(banner.getImageurl());

                ArrayList<VideoItem2> list = new ArrayList<VideoItem2>();
                list.add(model);

                intent.putParcelableArrayListExtra("detailvideo", list);

                // Every branch starts the same activity with request code 4444, which is the code
                // onActivityResult matches.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int heightt = displayMetrics.heightPixels;
                    int weidth = displayMetrics.widthPixels;

                    if (weidth > heightt) {
                        startActivityForResult(intent, 4444);
                    } else {
                        startActivityForResult(intent, 4444);
                    }


                } else {

                    startActivityForResult(intent, 4444);

                }
            }
        } catch (Exception e) {
            // Ignore
        }

    }

    /**
     * Builds two gesture detectors. On the player surface a double tap toggles the controls. On
     * the controls layer a single tap toggles them and a double tap opens full screen. Every
     * ACTION_UP on either view re-arms a 7-second hide. It then wires the full-screen, play, pause
     * and mute buttons. Everything runs inside one try, so a failure part-way leaves the later
     * listeners unset.
     */
    private void setupTouchControls() {
        try {
            final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureHandler(0, new GestureCallback() {
                @Override
                public void onSwipe(int position) {

                }

                @Override
                public void onItemLongPressed(RecyclerView.ViewHolder holder, int position) {

                }

                @Override
                public void onLongPress(int position) {

                }

                @Override
                public void onItemDoubleClicked(RecyclerView.ViewHolder holder, int position) {

                }

                @Override
                public void onPlayerReady(RecyclerView.ViewHolder holder, int position, MediaPlayer mp) {


                }


                @Override
                public void onSingleTap(int position) {
                }

                // The double tap on the video shows the controls with the nothing2 animation and
                // reports code 2, or hides them with nothing3 and reports code 2. While the user
                // has paused, the controls stay visible.
                @Override
                public void onDoubleTap(int position) {
                    try {
                        if (controlsLayout.getVisibility() == View.GONE) {
                            Animation show = AnimationUtils.loadAnimation(getActivity(), R.anim.nothing2);
                            controlsLayout.startAnimation(show);
                            controlsLayout.setVisibility(View.VISIBLE);
                            if (parentHost != null) parentHost.onQuantityChanged(2);
                        } else {
                            // The controls stay on screen while paused so the play button remains
                            // reachable.
                            if (userPaused == false) {
                                Animation hide = AnimationUtils.loadAnimation(getActivity(), R.anim.nothing3);
                                controlsLayout.startAnimation(hide);
                                controlsLayout.setVisibility(View.GONE);
                                if (parentHost != null) parentHost.onItemSelected(2);
                            } else {
                                // Do nothing
                            }

                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onItemClicked(RecyclerView.ViewHolder holder, int position) {

                }

                @Override
                public void onItemSwiped(RecyclerView.ViewHolder holder, int position) {

                }
            }));
            // Every event goes to the detector, which decides whether it is consumed. Only
            // ACTION_UP re-arms the hide timer, so a held finger never starts the countdown.
            playerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Re-arming on release means each new tap restarts the full 7 seconds.
                    final boolean isActionUp = event.getAction() == MotionEvent.ACTION_UP;
                    if (isActionUp) {
                        try {
                            // Reset the hider-handler (if any)
                            cancelScheduledHide();
                            hideRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Unlike scheduleHideControls, this timer never hides while
                                    // the user has paused or a seek is in progress.
                                    if (playerView != null && controlsLayout.getVisibility() == View.VISIBLE && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED)
                                        if (userPaused == false && seeking == false) {
                                            try {

                                                Animation hide = AnimationUtils.loadAnimation(getActivity(), R.anim.nothing3);
                                                controlsLayout.startAnimation(hide);
                                                controlsLayout.setVisibility(View.GONE);
                                                if (parentHost != null) parentHost.onItemSelected(3);
                                            } catch (Exception e) {
                                                // Ignore
                                            }
                                        } else {
                                            // Do nothing
                                        }
                                }
                            };
                            // 7000 ms after the last release.
                            hideHandler.postDelayed(hideRunnable, 7000);
                        } catch (Exception e) {
                            // Ignore
                        }
                    }

                    return gestureDetector.onTouchEvent(event);
                }

            });

            // This detector serves the controls layer, so taps on the visible controls behave
            // differently from taps on the bare video.
            final GestureDetector gestureDetectorControls = new GestureDetector(getActivity(), new GestureHandler(0, new GestureCallback() {
                @Override
                public void onSwipe(int position) {

                }

                @Override
                public void onItemSwiped(RecyclerView.ViewHolder holder, int position) {

                }

                @Override
                public void onItemLongPressed(RecyclerView.ViewHolder holder, int position) {

                }

                @Override
                public void onLongPress(int position) {

                }

                @Override
                public void onItemDoubleClicked(RecyclerView.ViewHolder holder, int position) {

                }

                @Override
                public void onPlayerReady(RecyclerView.ViewHolder holder, int position, MediaPlayer mp) {

                }

                // Toggles without animation. Showing reports code 3 and hiding reports code 4, and
                // hiding is skipped while the user has paused.
                @Override
                public void onSingleTap(int position) {
                    try {
                        if (controlsLayout.getVisibility() == View.GONE) {
                            controlsLayout.setVisibility(View.VISIBLE);
                            if (parentHost != null) parentHost.onQuantityChanged(3);
                        } else {
                            if (userPaused == false) {
                                controlsLayout.setVisibility(View.GONE);
                                if (parentHost != null) parentHost.onItemSelected(4);
                            } else {
                                // Do nothing
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                // This path opens full screen without the video_fullscreen event that the button
                // sends.
                @Override
                public void onDoubleTap(int position) {
                    openFullScreen();
                }

                @Override
                public void onItemClicked(RecyclerView.ViewHolder holder, int position) {

                }
            }));

            // Same re-arm logic as the player surface, but the hide reports code 5 to the parent.
            controlsLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final boolean isActionUp = event.getAction() == MotionEvent.ACTION_UP;
                    if (isActionUp) {
                        try {
                            // Reset the hider-handler (if any)
                            cancelScheduledHide();
                            hideRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (playerView != null && controlsLayout.getVisibility() == View.VISIBLE && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED) {

                                        if (userPaused == false && seeking == false) {
                                            try {

                                                Animation hide = AnimationUtils.loadAnimation(getActivity(), R.anim.nothing3);
                                                controlsLayout.startAnimation(hide);
                                                controlsLayout.setVisibility(View.GONE);
                                                if (parentHost != null) parentHost.onItemSelected(5);
                                            } catch (Exception e) {
                                                // Ignore
                                            }
                                        } else {
                                            // Do nothing
                                        }
                                    }
                                }
                            };
                            hideHandler.postDelayed(hideRunnable, 7000);
                        } catch (Exception e) {
                            // Ignore
                        }
                    }

                    return gestureDetectorControls.onTouchEvent(event);
                }

            });

            // Sends the video_fullscreen event first. Its failure is only printed, so full screen
            // still opens.
            fullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "video_fullscreen");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    openFullScreen();
                }
            });
            // Clears the user pause before resuming, because resumePlayback returns early while
            // userPaused is true.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        JdMartUtils.log("Kiran here 12345678 play");
                        userPaused = false;
                        if (playerView != null) {
                            // When getPlaybackState() returns STATE_ENDED it calls seekTo(0) before resuming.
                            // resumePlayback makes the same check, so this is a repeat of that
                            // step.
                            if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                                playerView.getPlayer().seekTo(0);
                                resumePlayback();
                            } else {
                                resumePlayback();
                            }
                        }
                        // Re-arms the 3-second hide after the user presses play.
                        scheduleHideControls();
                    } catch (Exception e) {

                    }

                }
            });

            // Sets userPaused before pausing, so later resume calls from state events or lifecycle
            // hooks keep the video paused until play is pressed.
            pauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JdMartUtils.log("Kiran here 12345678 p");

                    try {
                        // With this flag set, the touch-armed hide timers leave the controls
                        // visible.
                        userPaused = true;
                        if (playerView != null) {
                            pausePlayback();
                        }
                    } catch (Exception e) {

                    }
                }
            });

            // The button's tag holds the current sound state. Tag 1 leads to setVolume(0), tag 0, the
            // no-sound icon and a stored preference of false. Any other tag, null included, leads
            // to setVolume(1), tag 1, the volume icon and a preference of true. If the player is not a
            // VideoPlayer2, the cast throws and the whole click is ignored.
            muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        VideoPlayer2 player = (VideoPlayer2) playerView.getPlayer();

                        if (player != null) {
                            // Reading the tag as int assumes it was set as an Integer, as
                            // startVideo and this listener do.
                            if (muteButton.getTag() != null && (int) muteButton.getTag() == 1) {
                                try {
                                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "video_mute");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ((VideoPlayer2) playerView.getPlayer()).setVolume(0);
                                muteButton.setTag(0); // Mute
                                muteButton.setImageResource(R.drawable.social_nosound);
                                // The preference is shared app-wide, and startVideo reads it to
                                // set the first state of later players.
                                PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);

                            } else {
                                try {
                                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "video_unmute");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ((VideoPlayer2) playerView.getPlayer()).setVolume(1);
                                muteButton.setTag(1); // Unmute
                                muteButton.setImageResource(R.drawable.social_volume);
                                PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                            }

                        }
                    } catch (Exception e) {
                        // Ignore
                    }

                }
            });

        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Seek bar units are milliseconds, because updateDuration sets its max to the duration in ms. A
     * drag calls setPlayWhenReady(false) on the player and updates only the time label. The release
     * seeks, resumes and restarts the progress loop.
     */
    private void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates driven by code, such as the 200 ms loop, are ignored, so only the user's
                // drag changes the label here.
                if (fromUser) {
                    playerView.getPlayer().setPlayWhenReady(false);
                    int playbackPosition = progress;
                    BannerVideoFragment.this.seekBar.setProgress(playbackPosition);
                    // The position is rounded to whole seconds and then split. For example, 75,400
                    // ms rounds to 75 s, which gives 1 minute and 15 seconds, shown as "01:15".
                    // Hours wrap at 24.
                    long seconds = Math.round(playbackPosition / 1000.0f);
                    long minutes = (seconds / 60) % 60;
                    long hours = (seconds / 3600) % 24;

                    seconds = seconds % 60;

                    long trackDurationSeconds = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
                    long playbackPosTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getCurrentPosition());

                    // The hours field appears only at one hour or more. For example, 3,725,000 ms
                    // gives "1:02:05".
                    if (hours > 0) {
                        currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
                    } else {
                        currentTimeText.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Setting seeking blocks the touch-armed hides while the thumb is held.
                seeking = true;
            }

            // Calls A with the final progress and then resumes. If the user had paused,
            // resumePlayback returns early and the video stays paused at the new spot.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seek the player to the requested position
                seeking = false;
                int playbackPos = seekBar.getProgress();
                if (playerView != null && playerView.getPlayer() != null) {
                    playerView.getPlayer().seekTo(Long.valueOf(playbackPos));
                    resumePlayback();
                    scheduleHideControls();
                }
                // Restarts the loop even when resumePlayback stopped it, so the seek bar keeps
                // tracking the new position.
                setProgressUpdates(true); // resume progress
            }
        });
    }

   

    /**
     * Runs on every progress tick. It converts the duration to a label and makes it the seek bar
     * maximum. A negative duration is skipped, which keeps the previous label and max.
     */
    private void updateDuration() {
        try {
            JdMartUtils.log("duration product detail=>" + playerView.getPlayer().getDuration());
            if (playerView.getPlayer().getDuration() >= 0) {

                // Seconds are truncated here, while positions are rounded. For example, 90,900 ms
                // shows "01:30" as the duration.
                long seconds = playerView.getPlayer().getDuration() / 1000;
                long Minutes = (seconds / 60) % 60;
                long hours = (seconds / 3600) % 24;

                seconds = seconds % 60;
                // Casting to int keeps the seek bar in ms. Durations above Integer.MAX_VALUE ms,
                // about 24.8 days, would overflow.
                seekBar.setMax((int) playerView.getPlayer().getDuration());

                if (hours > 0) {
                    durationText.setText(String.format(Locale.US, "%d:%02d:%02d", hours, Minutes, seconds));
                } else {
                    durationText.setText(String.format(Locale.US, "%02d:%02d", Minutes, seconds));
                }
            } else {
                // Ignore
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Always hides the spinner, even when the controls are already visible. Showing reports code 1
     * to the parent. No hide is armed here, so callers that want auto-hide must call
     * scheduleHideControls.
     */
    private void showControls() {
        try {

            progressBar.setVisibility(View.GONE);

            if (controlsLayout.getVisibility() == View.GONE) {
                Animation show = AnimationUtils.loadAnimation(getActivity(), R.anim.nothing2);
                controlsLayout.startAnimation(show);
                controlsLayout.setVisibility(View.VISIBLE);

                if (parentHost != null) {
                    parentHost.onQuantityChanged(1);
                }
            } else {
                // Do nothing

            }
        } catch (Exception e) {

        }
    }

    /**
     * Updates the seek bar thumb and the current-time label together. A position of 0, a negative
     * value or one past the duration leaves both unchanged, so right after a restart from 0 the
     * old label stays until playback moves forward.
     */
    private void updatePosition(long position) {
        try {
            // The duration check also blocks updates while the duration is negative.
            if (position > 0 && position <= playerView.getPlayer().getDuration() && playerView.getPlayer().getDuration() >= 0) {
                int playbackPosition = (int) position;
                seekBar.setProgress(playbackPosition);
                // Rounds to the nearest second. For example, 59,600 ms becomes 60 s and shows
                // "01:00".
                long seconds = Math.round(playbackPosition / 1000.0f);
                long minutes = (seconds / 60) % 60;
                long hours = (seconds / 3600) % 24;

                seconds = seconds % 60;

                long trackDurationSeconds = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
                long playbackPosTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getCurrentPosition());

                if (hours > 0) {
                    currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
                } else {
                    currentTimeText.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
                }
            } else {
                // Ignore
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Receives the states PlayerEventListener reports and applies them on the UI thread. Read the
     * branches in order for event (state, playWhenReady). (2, true) arms the hide and then falls
     * to the final else, which resumes. (3, true) pauses if hiddenByUser is set, and otherwise
     * shows the controls after 1 s and arms the hide. Any event with playWhenReady false pauses.
     * (1, true) and (4, true) resume.
     */
    @Override
    public void VideoStateEvent(final LoginEvent event) {
        JdMartUtils.log("Kiran here videostate event 1" + event.isPlayWhenReady() + " " + event.getState());
        try {
            if (getActivity() != null) {
                // Player callbacks may arrive off the main thread, and the view changes below must
                // run on it. Without an activity the event is dropped.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // This check stands alone, so a state-2 event can both arm the hide here
                        // and then resume in the else below.
                        if (event != null && event.isPlayWhenReady() && event.getState() == 2) {
                            scheduleHideControls();
                        }
                        // The 1-second delay lets the first frame settle before the controls
                        // appear. The hide armed right after it counts 3 s from now, not from the
                        // moment the controls appear.
                        if (event != null && event.isPlayWhenReady() && event.getState() == 3) {
                            // A ready state arriving after the fragment was hidden or paused must
                            // not start playback.
                            if (hiddenByUser) {
                                pausePlayback();
                            } else {
                                // This Handler is created on the UI thread, so it posts to the
                                // main looper. cancelScheduledHide does not remove this task.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showControls();
                                    }
                                }, 1000);
                                scheduleHideControls();
                            }

                        } else if (event != null && !event.isPlayWhenReady()) {
                            // A stopped player, whatever the state, leaves the play button and the
                            // controls on screen.
                            pausePlayback();
                            JdMartUtils.log("Kiran here videostate event 2");
                        } else {
                            // Reached for playWhenReady true with a state other than 3, so
                            // resumePlayback's gates decide whether it actually plays.
                            resumePlayback();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * With a player, it calls getPlayWhenReady() and then setPlayWhenReady(false) on the player,
     * stops the progress loop, shows play instead of pause, and shows the controls. It always
     * clears the keep-screen-on flag. It does not change userPaused, so a later resumePlayback can
     * start playback again.
     */
    public void pausePlayback() {
        JdMartUtils.log(" Kiran here gotobackground " + player);
        if (player != null) {
            // Any exception thrown here reaches the caller, because this method has no try.
            player.getPlayWhenReady();
            setProgressUpdates(false);
            player.setPlayWhenReady(false);
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
            showControls();
        }
        try {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Playback starts only after every gate passes, in this order: no user pause, the fragment is
     * visible to the user, the host ProductDetailActivity says isPlayable, and its current
     * fragment state equals this fragment's "position" argument (default -1). On a host that is
     * not ProductDetailActivity the cast throws, the exception is swallowed and nothing plays.
     * With no activity, or a finishing one, the host gates are skipped.
     */
    public void resumePlayback() {
        try {
            // While the user has paused, the loop stays stopped and the play button stays visible,
            // whatever triggered this call.
            if (userPaused) {
                setProgressUpdates(false);
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                return;
            }

            JdMartUtils.log(" Kiran here bannervideo goToForeground " + visibleToUser);


            // A fragment that is not visible is paused outright, so a state event from an
            // off-screen page cannot start it.
            if (visibleToUser == false) {
                pausePlayback();
                return;
            }

            // This check is a guard before the casts to ProductDetailActivity below.
            if (getActivity() != null && !getActivity().isFinishing()) {

                // The activity can stop playback on every page at once, for example when another
                // surface should have it.
                if (!((ProductDetailActivity) getActivity()).isPlayable()) {
                    return;
                }

                JdMartUtils.log("Kiran here isplayable Playableposition frag1 8867 8978979 bannervideo 675765" + ((ProductDetailActivity) getActivity()).getCurrentFragmentState() + " " + getArguments().getInt("position", -1));

                // Only the page the host reports as current may play. For example, with "position"
                // 2 and the current state 1, this returns. A missing argument gives -1, which
                // matches no real page.
                if (((ProductDetailActivity) getActivity()).getCurrentFragmentState() != getArguments().getInt("position", -1)) {
                    return;
                }

            }

            // Everything below assumes a player exists. After onBackPressed, with the player null,
            // this step only sets the screen flag.
            if (player != null) {

                // When getPlaybackState() returns STATE_ENDED, seekTo(0) is called before
                // setPlayWhenReady(true).
                if (player.getPlaybackState() == Player.STATE_ENDED) {
                    player.seekTo(0);
                }

                setProgressUpdates(true);
                player.setPlayWhenReady(true);
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                scheduleHideControls();
            }
            // Set on every resume that gets this far, so the display stays on while the video
            // plays. A null activity throws here and the exception is swallowed.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {

        }

    }

    /**
     * Marks the fragment hidden, pauses, and then runs onDestroy, which releases the player and
     * stops the loop. After this, pause and resume calls skip player work until startVideo builds
     * a new player.
     */
    public void releaseForLeave() {
        try {
            hiddenByUser = true;
            if (playerView != null) {
                pausePlayback();
            }
            // Calling the lifecycle method directly also runs super.onDestroy.
            onDestroy();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Unlike releaseForLeave, the player is kept, so resumeForVisible can continue from the same
     * position.
     */
    public void pauseForHidden() {
        try {
            hiddenByUser = true;
            if (playerView != null) {
                pausePlayback();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Clears hiddenByUser but does not touch visibleToUser, so playback still depends on the last
     * visibility hint.
     */
    public void resumeForVisible() {
        try {
            JdMartUtils.log("Kiran here onMainFragmentResume ");
            // Clearing the flag first lets later ready-state events show the controls again
            // instead of pausing.
            hiddenByUser = false;
            if (playerView != null) {
                resumePlayback();
            }
        } catch (Exception e) {
            // ignore
        }

    }

    /**
     * Rebuilds the source only for a new URI or a missing player, and creates the player from
     * PlayerFactory only when none exists. A URI change therefore reuses the same player instance.
     * Every call then attaches the listener, calls setPlayWhenReady(true), sets the media source,
     * sets the start position, binds the TextureView, applies the audio attributes and binds the
     * player to the view.
     */
    public void startVideo(Context context, Uri videoUri, PlayerView playerView, DetailsVideoCallback detailsVideoCallback) {
        // The callback is stored before the argument checks, so it is kept even when the call
        // returns early.
        videoCallback = detailsVideoCallback;
        if (context == null || videoUri == null || playerView == null) return;
        // When the URI is the same and a player exists, the existing mediaSource and listener are
        // reused.
        if (!videoUri.equals(this.videoUri) || player == null) {
            playerListener = new PlayerEventListener();
            this.playerView = playerView;
            // The player is created only when none exists. The new listener below is made on every
            // rebuild.
            if (player == null) {
                PlayerFactory factory = PlayerFactory.getInstance(VectorApp.getInstance());
                player = factory.createPlayer(VectorApp.getInstance().initSocialClient());
            }

            try {
                // A stored true means tag 1, setVolume(1) and the volume icon. A missing preference
                // defaults to false, which means tag 0 and setVolume(0). muteButton must already be
                // bound, which onCreateView does before calling here.
                if (PrefUtil.getBooleanDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
                    muteButton.setTag(1); // Un-Mute
                    player.setVolume(1);
                    muteButton.setImageResource(R.drawable.social_volume);
                } else {
                    muteButton.setTag(0); // Mute
                    player.setVolume(0);
                    muteButton.setImageResource(R.drawable.social_nosound);
                }
            } catch (Exception e) {
                // Ignore
            }

            this.videoUri = videoUri;
            // The source is built with the "m3u8" type for the stored URI.
            mediaSource = VectorApp.getInstance().initSocialClient().buildMediaSource(this.videoUri, "m3u8");
        }
        // These steps run on every call, including repeat calls with the same URI and player.
        player.addListener(this.playerListener);
        player.setPlayWhenReady(true);
        player.prepare(mediaSource);
        // The start position is set both before and after the player is bound to the view. A
        // failure falls back to 0.
        try {
            if (savedPosition > 0) {
                player.seekTo(0, savedPosition);
            } else {
                player.seekTo(0, 0);
            }
        } catch (Exception ee) {
            player.seekTo(0, 0);
        }
        // This cast is outside any try block, so the player view must provide a TextureView or
        // startVideo throws to its caller.
        player.setVideoTextureView((TextureView) playerView.getVideoSurfaceView());
        // FLAG_KEEP_SCREEN_ON acts similar to setKeepScreenOn(true)
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {

        }
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setUsage(1);
        builder.setContentType(3);
        AudioAttributes attrs = builder.build();
        player.setAudioAttributes(attrs);
        // Binding the player to the view is what lets the touch handlers, the seek bar and
        // tickProgress reach it through playerView.getPlayer().
        playerView.setPlayer(player);
        // The position is applied again after setPlayer, matching the call above.
        try {
            if (savedPosition > 0) {
                player.seekTo(0, savedPosition);
            } else {
                player.seekTo(0, 0);
            }
        } catch (Exception ee) {
            player.seekTo(0, 0);
        }
    }

    /**
     * Removes only the current hideRunnable. The 1-second show task posted by VideoStateEvent runs
     * on its own Handler and is not affected.
     */
    public void cancelScheduledHide() {
        if (hideHandler != null && hideRunnable != null) {
            hideHandler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * Releases the player and sets it to null. A second call throws on the null player and the
     * exception is swallowed, so repeat calls are harmless.
     */
    public void onBackPressed() {
        try {
            // playerView may still hold the released instance, because only the field is cleared
            // here.
            player.release();
            player = null;
        } catch (Exception e) {
            // Ignore
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A retained view is returned as it is, so going back to this page does not inflate again,
        // rebind listeners or restart the video.
        if (rootView != null) {
            return rootView;
        }

        try {
            // A null parent gives null. A parent that does not implement QuantityListener throws
            // here, the exception is printed, and parentHost keeps its old value.
            parentHost = (QuantityListener) getParentFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new view means a fresh banner, so full-screen forwarding is turned off until
        // openFullScreen turns it on again.
        fullScreenActive = false;

        rootView = inflater.inflate(R.layout.customplayer, container, false);
        thumbnail = rootView.findViewById(R.id.imageview);
        playerView = rootView.findViewById(R.id.player);
        controlsLayout = rootView.findViewById(R.id.controlsLayout);
        fullScreenButton = rootView.findViewById(R.id.fullScreenButton);
        // playButton is bound to the view with id pause and pauseButton to the view with id play.
        // The rest of the code uses the field names, so keep this pairing when editing the layout.
        playButton = rootView.findViewById(R.id.pause);
        pauseButton = rootView.findViewById(R.id.play);
        durationText = rootView.findViewById(R.id.duration);
        currentTimeText = rootView.findViewById(R.id.currentTime);
        seekBar = rootView.findViewById(R.id.playerSeekBar);
        muteButton = rootView.findViewById(R.id.mute_icon);
        backgroundLayout = rootView.findViewById(R.id.viewbacklayout);
        AppCompatImageView playIcon = rootView.findViewById(R.id.playImgBtn);
        placeholderLayout = rootView.findViewById(R.id.placeholderLayout);
        progressBar = rootView.findViewById(R.id.progressBar);

        // Logs a play_video lead event only when the arguments hold "modelData", the host is
        // ProductDetailActivity and the model has common event data. The host's city, area,
        // searchId and searchReferral are sent with it.
        if (getArguments() != null && getArguments().containsKey("modelData")) {
            LeadsTracker tracker = LeadsTracker.getInstance();
            if (getActivity() instanceof ProductDetailActivity) {
                ProductDetailAdapterModel adapterModel = (ProductDetailAdapterModel) getArguments().getSerializable("modelData");
                JdMartUtils.log("modeldata=>" + new Gson().toJson(adapterModel));
                if (adapterModel.getProductDetailModel() != null && adapterModel.getProductDetailModel().getCommonEventData() != null) {
                    tracker.sendNewLeadsCallWithTrd("play_video", DeepLinkRouter.b2bPdpSource, ((ProductDetailActivity) getActivity()).city, ((ProductDetailActivity) getActivity()).area, ((ProductDetailActivity) getActivity()).searchId, "", "", ((ProductDetailActivity) getActivity()).searchReferral, 0, adapterModel.getProductDetailModel().getCommonEventData());
                }
            }
        }

        // banner must be present. The autoplay path and the placeholder click both read
        // banner.getVideourl() with no null check.
        if (getArguments() != null && getArguments().getSerializable("url") != null) {
            banner = (BannerModel) getArguments().getSerializable("url");

            if (banner != null && banner.getImageurl() != null && banner.getImageurl().trim().length() > 0) {
                // Loads the banner image as a bitmap into the thumbnail, with all disk caching on.
                // This runs only for a non-blank image URL, so banners without one show no
                // thumbnail.
                BitmapRequestBuilder<String, Bitmap> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(banner.getImageurl())
                        .asBitmap();
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                // Both callbacks return false, so the library still places the bitmap into the
                // thumbnail itself.
                thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                        return false;
                    }

                    // When onResourceReady receives the loaded bitmap, the background behind it turns
                    // fullblack2, so any letterbox area around the image is black.
                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                        backgroundLayout.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.fullblack2));
                        return false;
                    }
                });
                // The request targets the thumbnail view, which sits over the player until the
                // first ready state fades it out.
                thumbnailRequest.into(thumbnail);

            }
        }

        try {
            // The frame is the full screen width by at most 350 dp. For example, at 1080 px wide
            // and density 2.75 the cap is 962 px: a "16:9" ratio gives 607 px, and "1:1" gives
            // 1080 px, which is capped to 962.
            int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
            int height = (int) (350 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

            // A null banner or ratio throws inside this inner try, which keeps the default height
            // and skips the resize mode set below.
            try {
                if (banner.getAspratio().trim().length() > 0) {
                    String ratio[] = banner.getAspratio().split(":");
                    float w1 = Float.parseFloat(ratio[0]) / Float.parseFloat(ratio[1]);
                    int height1 = (int) (width / w1);
                    // The ratio can only shrink the frame here, unlike openFullScreen, which uses
                    // the ratio height without a cap.
                    if (height1 < height) {
                        height = height1;
                    }
                    // A known ratio uses resize mode 1. A blank ratio uses mode 0 with a
                    // fullblack2 shutter.
                    playerView.setResizeMode(1);
                } else {
                    playerView.setShutterBackgroundColor(ContextCompat.getColor(getActivity(), R.color.fullblack2));
                    playerView.setResizeMode(0);
                }
            } catch (Exception ignored) {

            }

            // The player and the thumbnail get the same size, so the thumbnail covers the player
            // exactly until it fades out.
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) playerView.getLayoutParams());
            params.width = width;
            params.height = height;
            playerView.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = ((RelativeLayout.LayoutParams) thumbnail.getLayoutParams());
            params2.width = width;
            params2.height = height;
            thumbnail.setLayoutParams(params2);
        } catch (Exception ignored) {

        }

        // The player stays invisible until the first state-3 callback fades it in, so the
        // thumbnail shows through meanwhile.
        playerView.setAlpha(0f);
        setupTouchControls();
        setupSeekBar();
        // Autoplay is decided by AnalyticsTracker. Without it, nothing plays until the placeholder
        // is tapped.
        if (AnalyticsTracker.getInstance().isAutoPlayEnabled()) {
            placeholderLayout.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            scheduleHideControls();
            // The hide is armed before the player starts, so the first 3-second countdown starts
            // at view creation.
            startVideo(getActivity(), Uri.parse(banner.getVideourl()), playerView, this);
            setProgressUpdates(true);
        } else {
            placeholderLayout.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            // The tap follows the same start sequence as autoplay, passing the fragment as the
            // callback.
            placeholderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    manuallyStarted = false;
                    placeholderLayout.setVisibility(View.GONE);
                    playerView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    scheduleHideControls();
                    startVideo(getActivity(), Uri.parse(banner.getVideourl()), playerView, BannerVideoFragment.this);
                    setProgressUpdates(true);
                }
            });
        }
        return rootView;
    }

    /**
     * Releases the player through onBackPressed and stops the progress loop. The hide and duration
     * tasks are not removed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Goes through onBackPressed so the release logic lives in one place.
            onBackPressed();
            setProgressUpdates(false);
        } catch (Exception e) {
            // ignore
        }
        JdMartUtils.log(" Kiran here  sfgdjhjkhdfs fjhfj onDestroy ");
    }

    /**
     * Sets hiddenByUser before pausing, so a ready state that arrives late pauses instead of
     * showing the controls.
     */
    @Override
    public void onPause() {
        super.onPause();
        // onResume clears this again only when the host reports isPlayable.
        hiddenByUser = true;

        JdMartUtils.log("Kiran here bannervideo onpause");
        if (playerView != null) {
            pausePlayback();
        }
    }

    /**
     * Reads the parent again, then resumes only when the host activity allows playback.
     * resumePlayback still checks visibleToUser and the current-page match.
     */
    @Override
    public void onResume() {
        super.onResume();
        JdMartUtils.log("Kiran here bannervideo onResume" + getParentFragment());
        try {
            // The parent can change between view creations, so the listener reference is refreshed
            // on every resume.
            parentHost = (QuantityListener) getParentFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (getActivity() != null && !getActivity().isFinishing()) {


                // On a host that is not ProductDetailActivity the cast throws and the exception is
                // swallowed, which leaves hiddenByUser set from onPause.
                if (((ProductDetailActivity) getActivity()).isPlayable()) {
                    JdMartUtils.log("Kiran here bannervideo playable");


                    hiddenByUser = false;
                    if (playerView != null) {
                        resumePlayback();
                    }

                }


            }

        } catch (Exception e) {
            // ignore
        }


    }

    /**
     * The visibility hint controls both flags together. Becoming visible clears hiddenByUser and
     * tries to resume, while becoming hidden sets it and pauses. This is the only place
     * visibleToUser changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        JdMartUtils.log(" Kiran here bannervideo isVisibleToUser " + isVisibleToUser);

        // The flags are set before resumePlayback, which reads visibleToUser.
        if (isVisibleToUser) {
            hiddenByUser = false;
            this.visibleToUser = true;
            if (playerView != null) {
                resumePlayback();
            }

        } else {
            // The flags are set before pausePlayback, so a ready state that arrives later still
            // sees the fragment as hidden.
            hiddenByUser = true;
            this.visibleToUser = false;
            if (playerView != null) {
                pausePlayback();
            }

        }


    }

    /**
     * One progress tick: refresh the duration label and seek bar max, then the position. A
     * duration failure is swallowed so the position still updates.
     */
    protected void tickProgress() {
        // This read is outside the try, so an exception here ends the tick and stops the repeating
        // task before it is posted again.
        long position = playerView.getPlayer().getCurrentPosition();
        try {
            updateDuration();
        } catch (Exception e) {
            // Ignore
        }
        updatePosition(position);
    }

    /**
     * Keeps at most one progress loop running. Enabling cancels the current task before making a
     * new one, and disabling removes only the current task.
     */
    protected void setProgressUpdates(boolean enabled) {
        if (enabled) {
            // Without this cancel, each enable call would add another chain and multiply the
            // ticks.
            if (progressHandler != null && progressRunnable != null) {
                progressHandler.removeCallbacks(progressRunnable);
            }
            // Each run posts itself again, so the loop keeps going every 200 ms until it is
            // disabled.
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    tickProgress();
                    // Schedule again
                    progressHandler.postDelayed(this, 200);
                }
            };
            progressHandler.postDelayed(progressRunnable, 200);
        } else {
            // Because every run posts the same instance again, removing progressRunnable stops the
            // chain.
            if (progressHandler != null && progressRunnable != null) {
                progressHandler.removeCallbacks(progressRunnable);
            }
        }
    }

    /**
     * Restores playback after the full-screen activity started by openFullScreen returns. It
     * reattaches the shared app-wide player to this view's TextureView, adopts it as player, and
     * then applies the pause, volume and play flags from the "obj" JSON string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4444 is the request code openFullScreen uses.
        if (requestCode == 4444) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (playerView != null) {
                                try {
                                    // With no result intent or no "obj" extra, this throws, the
                                    // exception is swallowed, and nothing is restored.
                                    String responseString = data.getStringExtra("obj");
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    ((VideoPlayer2) VectorApp.getInstance().getMediaPlayer()).setVideoTextureView((TextureView) playerView.getVideoSurfaceView());
                                    playerView.setPlayer(VectorApp.getInstance().getMediaPlayer());
                                    // From here on this fragment drives the player that full
                                    // screen used, which keeps the position across the switch.
                                    player = (VideoPlayer2) playerView.getPlayer();
                                    JdMartUtils.log("Kiran here onMainFragmentResume from full screen" + playerView.getPlayer().getCurrentPosition());

                                    // For example, with {"pause":false} userPaused becomes true and
                                    // the position label is refreshed. The getPlayWhenReady() check
                                    // below can set it back to false and resume.
                                    if (jsonObject.optBoolean("pause", false) == false) {
                                        userPaused = true;
                                        try {
                                            long position = playerView.getPlayer().getCurrentPosition();
                                            updatePosition(position);
                                        } catch (Exception e) {
                                            // Ignore
                                        }
                                    }
                                    try {
                                        // A missing or zero volume sets tag 0. A non-zero volume
                                        // sets tag 1.
                                        if (jsonObject.optInt("volume", 0) == 0) {
                                            muteButton.setTag(0); // Mute
                                        } else {
                                            muteButton.setTag(1); // Un-Mute
                                        }

                                        // The tag is then applied to the player, the icon and the
                                        // stored preference. Tag 1 gives setVolume(1), the volume icon
                                        // and true, and anything else gives setVolume(0), the no-sound
                                        // icon and false.
                                        VideoPlayer2 player = (VideoPlayer2) playerView.getPlayer();
                                        if (player != null) {
                                            if (muteButton.getTag() != null && (int) muteButton.getTag() == 1) {
                                                ((VideoPlayer2) playerView.getPlayer()).setVolume(1);
                                                muteButton.setTag(1); // Un-Mute
                                                muteButton.setImageResource(R.drawable.social_volume);
                                                PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                                            } else {
                                                ((VideoPlayer2) playerView.getPlayer()).setVolume(0);
                                                muteButton.setTag(0); // Mute
                                                muteButton.setImageResource(R.drawable.social_nosound);
                                                PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                                            }

                                        }
                                    } catch (Exception e) {
                                        // Ignore
                                    }

                                    try {
                                        // When startRemoteService is true, only
                                        // setPlayWhenReady(false) is called on the player, and the
                                        // buttons and loop are left as they were.
                                        if (jsonObject.optBoolean("startRemoteService", false)) {
                                            playerView.getPlayer().setPlayWhenReady(false);
                                        } else {

                                            // When getPlayWhenReady() on the shared player returns
                                            // true, userPaused is cleared and playback resumes with
                                            // the hide armed. Otherwise the position label is
                                            // refreshed and the video is paused.
                                            if (VectorApp.getInstance().getMediaPlayer().getPlayWhenReady()) {
                                                JdMartUtils.log("Kiran here onMainFragmentResume from full screen 78687687");
                                                userPaused = false;
                                                if (userPaused == false) {
                                                    try {
                                                        long position = playerView.getPlayer().getCurrentPosition();
                                                        updatePosition(position);
                                                    } catch (Exception e) {
                                                        // Ignore
                                                    }
                                                    resumePlayback();
                                                    scheduleHideControls();
                                                } else {
                                                    try {
                                                        long position = playerView.getPlayer().getCurrentPosition();
                                                        updatePosition(position);
                                                    } catch (Exception e) {
                                                        // Ignore
                                                    }
                                                    pausePlayback();
                                                }
                                            } else {
                                                // The label is refreshed before pausing so the
                                                // controls show where full screen stopped.
                                                try {
                                                    long position = playerView.getPlayer().getCurrentPosition();
                                                    updatePosition(position);
                                                } catch (Exception e) {
                                                    // Ignore
                                                }
                                                pausePlayback();
                                            }

                                        }
                                        JdMartUtils.log("Kiran here onMainFragmentResume 123456 " + jsonObject.optInt("volume", 0) + " " + userPaused);

                                    } catch (Exception e) {

                                    }

                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                });
            } catch (Exception e) {

            }
        }
    }

    private class PlayerEventListener implements Player.EventListener {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        /**
         * Called with the player's playWhenReady flag and state number. The switch below handles
         * states 1 to 4, and any other state only stops duration polling.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // While in full screen, this fragment's own controls are left untouched. The other
            // screen receives the state instead.
            if (fullScreenActive) {
                try {
                    // The listener is registered only for this one dispatch and removed right
                    // after it.
                    FullScreenGeneralVideoJdMart.tracker.register(this);
                    JSONObject object = new JSONObject();
                    object.put("status", playbackState);
                    object.put("play", playWhenReady);
                    FullScreenGeneralVideoJdMart.tracker.post(object);
                    FullScreenGeneralVideoJdMart.tracker.unregister(this);
                } catch (Exception e) {
                    // Ignore
                }
                return;
            }

            // Each reported state goes to videoCallback when set, and otherwise is posted as a
            // LoginEvent through EventBus.post. Both paths end in the same state handling.
            switch (playbackState) {
                // State 1 starts duration polling and reports the state.
                case Player.STATE_IDLE:
                    mainHandler.removeCallbacks(durationRunnable);
                    mainHandler.post(durationRunnable);
                    if (videoCallback != null) {
                        videoCallback.VideoStateEvent(new LoginEvent(1, playWhenReady));
                    } else {
                        EventBus.getDefault().post(new LoginEvent(1, playWhenReady));
                    }
                    break;
                // State 2 shows the spinner and hides the controls directly, without telling the
                // parent.
                case Player.STATE_BUFFERING:
                    progressBar.setVisibility(View.VISIBLE);
                    controlsLayout.setVisibility(View.GONE);
                    if (videoCallback != null) {
                        videoCallback.VideoStateEvent(new LoginEvent(2, playWhenReady));
                    } else {
                        EventBus.getDefault().post(new LoginEvent(2, playWhenReady));
                    }
                    break;
                // State 3 sends analytics when playback is wanted, fades in the first frame once,
                // reports the state and starts duration polling.
                case Player.STATE_READY:

                    try {
                        if (getActivity() instanceof ProductDetailActivity) {
                            // The event is sent on every ready state with playWhenReady true, so
                            // it can fire again after each rebuffer.
                            if (playWhenReady) {
                                JdMartUtils.log("BannerVideoFragment:: Play when ready:: " + playWhenReady);
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("page_type", DeepLinkRouter.b2bPdpSource);
                                    if (getArguments() != null && getArguments().containsKey("modelData")) {
                                        ProductDetailAdapterModel adapterModel = (ProductDetailAdapterModel) getArguments().getSerializable("modelData");
                                        bundle.putString("video_name", adapterModel.getProductName());
                                    }
                                    bundle.putString("play_time", String.valueOf(playerView.getPlayer().getCurrentPosition()));
                                    AnalyticsEvents.trackEvent("video_interaction", bundle);

                                } catch (Exception e) {
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                    try {
                        progressBar.setVisibility(View.GONE);

                        // Only the first ready state fades the player in over 600 ms and the
                        // thumbnail out.
                        if (!firstFrameShown) {
                            firstFrameShown = true;
                            playerView.animate()
                                    .alpha(1f)
                                    .setDuration(600) // milliseconds
                                    .setListener(null);

                            // fade out thumbnail
                            Animation fadeOut = AnimationUtils.loadAnimation(
                                    getActivity(),
                                    R.anim.nothing3
                            );

                            // The thumbnail is hidden when the fade ends, because a view animation
                            // without fill-after returns the view to its look before the
                            // animation.
                            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // After this the thumbnail stays GONE for the life of the
                                    // view.
                                    thumbnail.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            thumbnail.startAnimation(fadeOut);
                        }

                    } catch (Exception e) {

                    }
                    // Reporting after the fade lets VideoStateEvent show the controls and arm the
                    // hide for the ready state.
                    if (videoCallback != null) {
                        videoCallback.VideoStateEvent(new LoginEvent(3, playWhenReady));
                    } else {
                        EventBus.getDefault().post(new LoginEvent(3, playWhenReady));
                    }
                    mainHandler.removeCallbacks(durationRunnable);
                    mainHandler.post(durationRunnable);
                    break;

                // State 4 shows the play button, stops the progress loop, shows the controls, and
                // asks a ProductDetailFragment2 parent to start its slideshow.
                case Player.STATE_ENDED:
                    if (videoCallback != null) {
                        videoCallback.VideoStateEvent(new LoginEvent(4, playWhenReady));
                    } else {
                        EventBus.getDefault().post(new LoginEvent(4, playWhenReady));
                    }
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    setProgressUpdates(false);
                    showControls();
                    try {
                        // Only a ProductDetailFragment2 parent is asked to start its slideshow.
                        // Any other parent, or none, is skipped.
                        if (BannerVideoFragment.this.getParentFragment() != null) {
                            if (BannerVideoFragment.this.getParentFragment() instanceof ProductDetailFragment2) {
                                ((ProductDetailFragment2) BannerVideoFragment.this.getParentFragment()).startSlideshowNow();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Duration polling stops here and restarts on the next state 1 or 3.
                    mainHandler.removeCallbacks(durationRunnable);
                    break;

                // Any other state only stops duration polling.
                default:
                    mainHandler.removeCallbacks(durationRunnable);
                    break;
            }

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onSeekProcessed() {

        }
    }
}
