/*
 * Shows a small draggable video card floating over an activity, set up from a JSON response
 * fetched over the network, that can grow to full screen. fetchConfigOnce and fetchConfig queue
 * the request, and applyConfig copies its fields and calls showOverlay. showOverlay sizes the
 * container, inflates the card layout, wires the buttons and touch handling, calls initPlayer and
 * slides the card in. Touches pass through a GestureDetector whose callbacks drag, fling or expand
 * the card, and a release snaps it to a corner. PlayerEventListener copies playback state into
 * playPauseButton's tag, which the click handlers and hide timers read, while setProgressUpdates
 * runs a 200 ms loop that refreshes the seek bar and time label.
 */
package com.velrevan.search.cricketticker;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Priority;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.FontIndexSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.social.PlayerFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.VideoPlayer2;
import com.velrevan.search.webview.PrefUtil;


import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds all overlay state in instance fields shared by the touch callbacks, the player listener
 * and the two handler loops, and acts as its own gesture and double-tap listener for the detector
 * built in showOverlay.
 */
public class FloatingVideoPlayer implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    private FrameLayout container;
    private Activity activity;
    /**
     * Default stream address, replaced by applyConfig only when the response carries a non-blank
     * "vurl"; initPlayer also takes the media extension from this string.
     */
    private String videoUrl = "https://media.app.example/output/hls/1500_main_LR_1.m3u8";
    /**
     * Becomes true in expand and is never set back to false in this class, so after the first
     * expand, dragging, flinging and corner snapping stay off.
     */
    private boolean expanded = false;
    /**
     * Corner the card last snapped to: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right, as
     * set by moveToCorner. It starts at 4 to match the bottom-right spot showOverlay places the
     * card in, and dismiss uses it to pick the exit side.
     */
    private int cornerIndex = 4;

    /**
     * Card translation in pixels, set by showOverlay and onScroll and read by moveToCorner and
     * onFling; moveToCorner does not write it back after snapping.
     */
    private int posX = 0;
    private int posY = 0;
    /**
     * Half the screen width and height in pixels, computed in showOverlay; moveToCorner compares
     * the card's center against them to pick a quadrant.
     */
    private int centerX;
    private int centerY;

    /**
     * Collapsed card size in pixels: 120dp wide and 232dp tall, or a height derived from
     * aspectRatio in showOverlay.
     */
    private int containerWidth;
    private int containerHeight;

    private TextView timeText;
    /**
     * "0" makes the mute button appear once the player reports state 3; any other value keeps it
     * hidden.
     */
    private String muteSetting = "0";
    /**
     * Expected as "w:h"; showOverlay and expand split it on ':' and fall back to default sizes
     * when parsing throws.
     */
    private String aspectRatio = "";
    /**
     * Id stored in the seen-list preference by markTutorialSeen, which fetchConfig sends back with
     * later requests.
     */
    private String videoId = "";
    private String backgroundColour = "";
    private String backgroundImage = "";

    private AppCompatImageView closeButton;
    private AppCompatImageView expandButton;
    private AppCompatImageView muteButton;
    private AppCompatImageView playPauseButton;
    private LinearLayout controlsTop;
    private LinearLayout bottomBar;
    private SeekBar seekBar;
    private PlayerView playerView;
    private GestureDetector gestureDetector;
    /**
     * View position and raw touch point captured in onDown; onScroll adds the raw finger movement
     * to the start position to get the new translation.
     */
    private int startX;
    private int startY;
    private float touchRawX;
    private float touchRawY;
    /**
     * Created once in initPlayer and reused by later calls; the buttons reach it through
     * playerView.getPlayer().
     */
    private SimpleExoPlayer player;
    private PlayerEventListener playerListener;
    private CardView backgroundCard;
    private ImageView thumbnail;
    /**
     * Runs hideRunnable, which hides the play/pause button 3 s after a release in expanded mode;
     * cancelHide removes a pending run first.
     */
    protected final Handler hideHandler = new Handler();
    protected Runnable hideRunnable, progressRunnable;
    /**
     * Set by fetchConfigOnce before the first request so the config is fetched at most once per
     * instance.
     */
    boolean loadRequested=false;

    /**
     * True only after showOverlay has attached a container and it is still VISIBLE; stopAndHide
     * and the dismiss animation set it to GONE.
     */
    public boolean isVisible()
    {
        return (container!=null && container.getVisibility() == View.VISIBLE);
    }


    /**
     * Fetched lazily from the activity in requestAudioFocus, on the first unmute.
     */
    private AudioManager audioManager;
    // Mutes the overlay whenever audio focus is lost
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // On focus gain, setVolume(1.0f) is called only when the mute button's tag is 1, the value
            // the mute click handler sets when unmuting.
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                try{
                    // The tag is boxed as an Integer; a missing tag or player throws inside the
                    // try and is ignored.
                    if(1==((int)muteButton.getTag())){
                        player.setVolume(1.0f);
                    }
                }catch(Exception ex){}
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                try{
                    muteButton.setTag(0);
                    HomepageUtils.setDrawable(activity, muteButton, R.drawable.mute_j);
                    ((VideoPlayer2)playerView.getPlayer()).setVolume(0.0f);
                }catch(Exception ex){}
                abandonFocus();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                try{
                    muteButton.setTag(0);
                    HomepageUtils.setDrawable(activity, muteButton, R.drawable.mute_j);
                    ((VideoPlayer2)playerView.getPlayer()).setVolume(0.0f);
                }catch(Exception ex){}
                abandonFocus();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                try{
                    muteButton.setTag(0);
                    HomepageUtils.setDrawable(activity, muteButton, R.drawable.mute_j);
                    ((VideoPlayer2)playerView.getPlayer()).setVolume(0.0f);
                }catch(Exception ex){}
                abandonFocus();
            }
        }
        // Called after every loss branch; it has no body here.
        private void abandonFocus() {
        }
    };

    /**
     * Formatted time strings joined by updateLabels into "position / duration"; both start empty.
     */
    private String durationText="", positionText="";

    public FloatingVideoPlayer(Activity activity) {
        this.activity=activity;
    }

    /**
     * Runs as the network success callback from fetchConfig. It overwrites the fields and shows
     * the overlay only when data.vurl is non-blank; a null "data" object throws and is ignored,
     * leaving the overlay unshown.
     */
    private void applyConfig(FrameLayout parent, Activity context, JSONObject response)
    {
        if(response!=null)
        {
            try{
                JSONObject data = response.optJSONObject("data");
                if(data.optString("vurl", "").trim().length()>0){
                    videoUrl = data.optString("vurl", "");
                    // Missing keys fall back to "0" or "", and empty aspectRatio, colour and image
                    // values are skipped later in showOverlay.
                    muteSetting = data.optString("mute", "0");
                    aspectRatio = data.optString("asp_ratio", "");
                    videoId = data.optString("vurlid", "");
                    backgroundColour = data.optString("vbcolour", "");
                    backgroundImage = data.optString("vbimage", "");

                    showOverlay(parent, context);
                }
            }catch(Exception ex){}
        }
    }

    // Snaps the floating player to the nearest screen corner
    private void moveToCorner() {
        if (expanded) return;
        // The center comes from posX/posY, the last values set by onScroll or showOverlay, not
        // from the view's current translation.
        int cx = posX + (containerWidth / 2);
        int cy = posY + (containerHeight / 2);


        try{
            // A center exactly on centerY matches the top branches first, because they are tested
            // before the bottom ones.
            if (cx <= centerX && cy <= centerY) {
                // Left corners keep a 20dp margin from the left edge; top corners sit just below
                // the status bar.
                int x = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 20);
                cornerIndex = 1;
                container.animate().translationX(x).translationY(VectorApp.getInstance().getStatusBarHeight());
            } else if (cx > centerX && cy <= centerY) {
                // Right corners are placed so the card's right edge sits 20dp inside the screen
                // width.
                int x = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - containerWidth - (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 20);
                cornerIndex = 2;
                container.animate().translationX(x).translationY(VectorApp.getInstance().getStatusBarHeight());
            } else if (cx <= centerX && cy >= centerY) {
                int x = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 20);
                cornerIndex = 3;
                // (containerHeight * 2) / 2 equals containerHeight, so the bottom y leaves the
                // card 70dp above the bottom of the screen.
                container.animate().translationX(x).translationY(VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels - ((containerHeight * 2) / 2) - ((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 70)));
            } else if (cx > centerX && cy >= centerY) {
                int x = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - containerWidth - (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 20);
                cornerIndex = 4;
                container.animate().translationX(x).translationY(VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels - ((containerHeight * 2) / 2) - ((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 70)));
            }
        }
        catch(Exception ex){

        }


    }

    /**
     * Switches to full-screen mode. It starts playback and the progress loop, shows the time bar,
     * then runs a 500 ms animator whose every frame sets the container to full screen and enlarges
     * the controls. Any exception skips the rest silently.
     */
    private void expand() {
        try{

            // Set first so touch handlers that run during the animation already treat the card as
            // expanded.
            expanded = true;
            expandButton.setVisibility(View.GONE);
            playVideo();
            initSeekBar();
            setProgressUpdates(true);
            bottomBar.setVisibility(View.VISIBLE);

            // Animates between the current measured height and the screen height, and the listener
            // re-applies the full-screen layout on each frame.
            final ValueAnimator anim = ValueAnimator.ofInt(
                    container.getMeasuredHeight(),
                    VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels
            );
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    try{
                        if(aspectRatio!=null && aspectRatio.trim().length()>0){
                            try{
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                                layoutParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                                // Height adds the status bar so the container covers the full
                                // window height, not just the display metrics height.
                                layoutParams.height = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels+VectorApp.getInstance().getStatusBarHeight();
                                container.setLayoutParams(layoutParams);

                                // Player width is the full height scaled by h/w. For "16:9" and a
                                // height of 2000 px, the width is 2000*9/16 = 1125 px. A value
                                // with no ':' or a non-number throws here, and the catch below
                                // applies only the full-screen container size.
                                float w = Float.valueOf(aspectRatio.split(":")[0]);
                                float h = Float.valueOf(aspectRatio.split(":")[1]);
                                int height = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels+VectorApp.getInstance().getStatusBarHeight();

                                DisplayMetrics outMetric = new DisplayMetrics();
                                // Resize mode 2 is passed straight to PlayerView; the player frame
                                // is sized by hand just below.
                                playerView.setResizeMode(2);

                                FrameLayout.LayoutParams layoutParamsp = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                                layoutParamsp.width = (int)(height * (h/w));
                                layoutParamsp.height = height;
                                playerView.setLayoutParams(layoutParamsp);
                            }
                            catch(Exception ex){
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                                layoutParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                                layoutParams.height = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels+VectorApp.getInstance().getStatusBarHeight();
                                container.setLayoutParams(layoutParams);
                            }
                        }
                        else{
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                            layoutParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                            layoutParams.height = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels+VectorApp.getInstance().getStatusBarHeight();
                            container.setLayoutParams(layoutParams);
                        }
                    }
                    catch(Exception ex){
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                        layoutParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                        layoutParams.height = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels+VectorApp.getInstance().getStatusBarHeight();
                        container.setLayoutParams(layoutParams);
                    }

                    // Clears the corner translation so the full-screen container lines up with the
                    // parent's origin.
                    container.setTranslationX(0);
                    container.setTranslationY(0);

                    // The close button and top controls get 20dp margins, and the mute button
                    // grows to 46.5dp with 10dp padding, to fit full-screen mode.
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                    layoutParams2.topMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 20);
                    layoutParams2.rightMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 20);
                    closeButton.setLayoutParams(layoutParams2);

                    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) controlsTop.getLayoutParams();
                    layoutParams3.topMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 20);
                    layoutParams3.leftMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 20);
                    controlsTop.setLayoutParams(layoutParams3);

                    LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) muteButton.getLayoutParams();
                    layoutParams4.width = (int)(VectorApp.getInstance().getResources().getDisplayMetrics().density * 46.5);
                    layoutParams4.height = (int)(VectorApp.getInstance().getResources().getDisplayMetrics().density * 46.5);

                    int cc = (int)(VectorApp.getInstance().getResources().getDisplayMetrics().density * 10);
                    muteButton.setPadding(cc, cc, cc, cc);
                    muteButton.setLayoutParams(layoutParams4);


                    // Square corners for full screen; the card keeps its layout radius while
                    // collapsed.
                    backgroundCard.setRadius(0);
                }
            });
            anim.setDuration(500);
            anim.start();
        }
        catch(Exception ex){}
    }

    /**
     * Attaches the drag handler to the seek bar, whose progress and max are in milliseconds as set
     * by updateDurationLabel and updateProgress.
     */
    private void initSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            long hours, minutes, seconds;
            @Override
            public void onProgressChanged(SeekBar seekbar, int seekval, boolean changed) {
                // Only user drags act here, so the progress loop's own setProgress calls do not
                // call setPlayWhenReady(false) on the player.
                if (changed) {
                    playerView.getPlayer().setPlayWhenReady(false);
                    seekbar.setProgress(seekval);

                    // Milliseconds to rounded seconds, then parts: 3725400 ms gives 3725 s, so 1
                    // h, 2 min, 5 s and "1:02:05", while 125400 ms gives "02:05". Hours wrap at
                    // 24.
                    long totalSeconds=Math.round(seekval / 1000f);
                    seconds=totalSeconds%60;
                    minutes=totalSeconds/ 60 % 60;
                    hours=totalSeconds/ 3600 % 24;
                    long totalSecs=TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
                    long currSecs=TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getCurrentPosition());
                    if(hours>0){
                        positionText = String.format(Locale.US, "%d:%02d:%02d",
                                hours, minutes, seconds);
                    }
                    else{
                        positionText = String.format(Locale.US, "%02d:%02d",
                                minutes, seconds);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                // On release it seeks to the dropped position, calls setPlayWhenReady(true), and restarts the
                // progress loop with a fresh runnable.
                int seekmax = seekbar.getProgress();
                if (playerView != null && playerView.getPlayer() != null) {
                    playerView.getPlayer().seekTo(((long) seekmax));
                    playerView.getPlayer().setPlayWhenReady(true);
                }
                setProgressUpdates(true);
            }
        });
    }

    /**
     * Animates translationX from toX to fromX while translationY stays at fromY, over 1000 ms
     * linearly. showOverlay passes a toX past the right edge, so the card slides in from the right
     * to its resting x.
     */
    private void slideView(View view, float fromX, float fromY, float toX, float toY) {

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY", new float[]{fromY, fromY});
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "translationX", new float[]{toX, fromX});
        set.playTogether(animX, animY);
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(1000);
        set.start();
    }

    // Slides the player off towards the side of the corner it sits in
    private void dismiss(int corner) {
        try{
            setProgressUpdates(false);
            if(playerView!=null && playerView.getPlayer()!=null){
                playerView.getPlayer().stop();
            }
            VectorApp.getInstance().isActive=false;
            if(corner==3||corner==1) {
                if (container!=null) {
                    container.setOnTouchListener(null);

                    container.animate().alpha(0.0f).translationX(-(containerWidth+(int)(VectorApp.getInstance().getResources().getDisplayMetrics().density * 20))).setDuration(300).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            container.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });

                    // After the 300 ms animation, clears any view animation and sets the active
                    // flag false again, in case a player callback set it while fading out.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (container!=null) {
                                container.clearAnimation();
                            }
                            VectorApp.getInstance().isActive=false;
                        }
                    }, 300);
                }
            }
            else {
                if (container!=null) {
                    container.setOnTouchListener(null);
                    container.animate().alpha(0.0f).translationX(VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels).setDuration(300).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            container.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (container!=null) {
                                container.clearAnimation();
                            }
                            VectorApp.getInstance().isActive=false;
                        }
                    }, 300);
                }
            }
        }
        catch(Exception ex){}
    }


    /**
     * Returns the text after the last '.', so "main.m3u8" gives "m3u8". With no dot, substring(-1)
     * throws and null is returned; a null argument also returns null.
     */
    public static String afterLastDot(String file){
        String name=null;
        try{
            String lastExtension = file.substring(file.lastIndexOf("."));
            name = file.substring(file.lastIndexOf(".")+1);
        }
        catch(Exception ex){ }
        return name;
    }

    /**
     * Public entry for pausing from outside; it only acts while the player's getPlayWhenReady() is true (see
     * pauseVideo).
     */
    public void pause() {
        pauseVideo();
    }

    /**
     * Returns quietly when any argument is null. The first call builds the listener, the player
     * and the media source; later calls reuse them and only re-run the binding steps below.
     */
    public void initPlayer(Context context, Uri uri, PlayerView playerView) {
        if (context==null) {
            return;
        }
        if(uri==null){
            return;
        }
        if(playerView==null){
            return;
        }
        try{
            if(player==null){
                playerListener=new PlayerEventListener();

                if(player==null){
                    player = PlayerFactory.getInstance(VectorApp.getInstance()).createPlayer(VectorApp.getInstance().getMediaHelper());
                }
                try{
                    // Starts with setVolume(0.0f), the same call the mute handler uses for the muted
                    // state, which matches the mute button's initial tag 0.
                    player.setVolume(0.0f);
                } catch(Exception ex){}
                // The extension comes from videoUrl, not from the uri argument, with any "video/"
                // removed. A null from afterLastDot makes replace throw, and the outer catch then
                // skips all remaining setup.
                String ext=afterLastDot(videoUrl).replace("video/","");
                mediaSource = VectorApp.getInstance().getMediaHelper().buildMediaSource(uri,ext);
            }
            // Listener, setPlayWhenReady(true), setRepeatMode(Player.REPEAT_MODE_ONE), the media source and seekTo(0, 0) are applied on every call, so
            // a repeated call points the reused player at the same source again.
            player.addListener(playerListener);
            player.setPlayWhenReady(true);
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.prepare(mediaSource);
            try{
                player.seekTo(0, 0);
            }catch(Exception ex){}

            // The cast needs playerView's video surface to be a TextureView; any other type throws
            // and is swallowed, leaving the player unbound.
            player.setVideoTextureView(((TextureView) (playerView.getVideoSurfaceView())));
            com.google.android.exoplayer2.audio.AudioAttributes.Builder builder = new com.google.android.exoplayer2.audio.AudioAttributes.Builder();
            builder.setUsage(1);
            builder.setContentType(3);
            com.google.android.exoplayer2.audio.AudioAttributes audioAttributes = builder.build();

            // Audio attributes built with setUsage(1) and setContentType(3) are set before the player is attached to
            // the view.
            player.setAudioAttributes(audioAttributes);
            playerView.setPlayer(player);
            player.seekTo(0, 0);
        }
        catch(Exception ex){}
    }
    /**
     * Built once in initPlayer from the first uri; later calls reuse it even if videoUrl changed.
     */
    MediaSource mediaSource;


    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onSeekProcessed() {

        }

        /**
         * Sets the app-wide active flag from playWhenReady on every state change, then copies the
         * state into playPauseButton's tag. The click handler reads 3 as playing, -1 as paused and
         * 4 as ended.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            VectorApp.getInstance().isActive=playWhenReady;
            // The play/pause button's tag mirrors the playback state
            switch (playbackState) {
                case Player.STATE_IDLE:
                    playPauseButton.setTag(1);
                    break;
                case Player.STATE_ENDED:
                    // State 4 hides the whole overlay through stopAndHide, so the restart branch
                    // for tag 4 in the click handler runs only while the card is still shown.
                    playPauseButton.setTag(4);
                    stopAndHide();
                    break;
                case Player.STATE_BUFFERING:
                    playPauseButton.setTag(2);
                    break;
                case Player.STATE_READY:
                    try {
                        // Playback is let through only when playWhenReady is set, the host is a
                        // HomeActivity and that activity reports not playing. In any other case,
                        // such as a different activity, state 3 calls setPlayWhenReady(false) and tags the button
                        // -1.
                        if (playWhenReady && activity != null && activity instanceof HomeActivity && !((HomeActivity) activity).isPlaying()) {
                            // The first time this branch runs, the video id is recorded as seen.
                            markTutorialSeen();
                            playPauseButton.setTag(3);
                            try {
                                if (activity != null) {
                                    boolean isHomeACtivity = activity instanceof HomeActivity;
                                }
                            } catch (Exception ex) {
                            }

                            try {
                                setProgressUpdates(true);
                            } catch (Exception ex) {
                            }
                        } else {
                            player.setPlayWhenReady(false);
                            playPauseButton.setTag(-1);

                            try {

                                setProgressUpdates(false);
                            } catch (Exception ex) {
                            }
                        }

                        // The expand button shows only after the video is ready and only while
                        // collapsed; expand hides it again.
                        if (!expanded) {
                            expandButton.setVisibility(View.VISIBLE);
                        }
                        if ("0".equals(muteSetting)) {
                            muteButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                    }
                    break;
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters error) {

        }

        @Override
        public void onLoadingChanged(boolean b) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean b) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onPositionDiscontinuity(int timelineChangeReason) {

        }

    }

    /**
     * Drops a pending hide of the play/pause button so a new release can schedule its own 3 s
     * delay.
     */
    public void cancelHide() {
        if (hideHandler!=null && hideRunnable!=null) {
            hideHandler.removeCallbacks(hideRunnable);
        }
    }


    /**
     * Called only when the user unmutes. It uses AudioFocusRequest on API 26 and above and the
     * older stream-based call below that, with focusListener handling later focus changes.
     * Failures are ignored.
     */
    public void requestAudioFocus() {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusRequest.Builder focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
                focusRequest.setAudioAttributes(new AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .build());
                focusRequest.setOnAudioFocusChangeListener(focusListener);
                int result = audioManager.requestAudioFocus(focusRequest.build());
            } else {
                int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
            }
        } catch (Exception e) {
        }
    }

    public void playVideo() {
        try{
            // Acts only when the player's getPlayWhenReady() is false, so a second call does nothing. The button
            // is hidden and tagged 3 so the next tap takes the pause branch.
            if(playerView!=null && playerView.getPlayer()!=null && !playerView.getPlayer().getPlayWhenReady()) {
                playerView.getPlayer().setPlayWhenReady(true);
                playPauseButton.setImageResource(R.drawable.ic_pause_black_24dp);
                playPauseButton.setVisibility(View.GONE);
                playPauseButton.setTag(3);
            }
        }
        catch(Exception ex){

        }
    }

    /**
     * Builds the card. It records the show time, sizes the container, inflates the layout into it,
     * wires touch and buttons, applies background colour and image, starts the player, then places
     * the card bottom-right and slides it in. Any exception aborts the remaining steps silently.
     */
    public void showOverlay(FrameLayout parent, Activity context)  {

        try{
            PrefUtil.putLong2(VectorApp.getInstance(), PrefUtil.videoShownTimeKey, System.currentTimeMillis());
            parent.setAlpha(1.0f);
            parent.setVisibility(View.VISIBLE);

            // Default 120x232dp; at density 3 that is 360x696 px.
            containerWidth = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 120);
            containerHeight = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 232);
            try{
                if(aspectRatio!=null && aspectRatio.trim().length()>0){
                    float w = Float.valueOf(aspectRatio.split(":")[0]);
                    float h = Float.valueOf(aspectRatio.split(":")[1]);
                    DisplayMetrics outMetric = new DisplayMetrics();
                    // Height is width times w/h, the inverse of expand's formula. At density 3
                    // with "16:9", 360*16/9 gives 640 px.
                    containerHeight = (int)(containerWidth * (w/h));
                }
            }
            catch(Exception ex){}

            // Keeps the parent as the container for all later calls; its layout params must be
            // RelativeLayout params, or the cast throws.
            container = parent;

            container.setAlpha(1.0f);

            try{
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                layoutParams.width = containerWidth;
                layoutParams.height = containerHeight;
                container.setLayoutParams(layoutParams);
            }
            catch(Exception ex){}

            // Clears old content so a repeated call does not stack a second card layout.
            container.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView = inflater.inflate(R.layout.viewholder_tutorial_float_video_popup, null);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            // Screen center used by moveToCorner to choose the snap quadrant.
            centerX = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 2;
            centerY = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels / 2;

            int x = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels / 4;
            int y = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels / 4;

            // Passing this registers it for both gesture and double-tap callbacks, since the class
            // implements both interfaces; that is how onSingleTapConfirmed gets delivered.
            gestureDetector = new GestureDetector(this);

            container.setOnTouchListener(new View.OnTouchListener(){

                @Override
                public boolean onTouch(View view, MotionEvent event){

                    int index = event.getActionIndex();
                    int action = event.getActionMasked();
                    int pointerId = event.getPointerId(index);
                    // True only for the final lift of the touch.
                    boolean obtainTouchResult = event.getAction() == MotionEvent.ACTION_UP;

                    // A release not consumed by a gesture snaps the player to a corner
                    if (!gestureDetector.onTouchEvent(event) && obtainTouchResult) {
                        moveToCorner();
                        try{
                            cancelHide();
                            // When expanded, the play/pause button is hidden 3 s after release if
                            // its tag is still 3; when collapsed it is hidden at once.
                            if(expanded) {
                                hideRunnable=new Runnable() {
                                    @Override
                                    public void run() {
                                        if(playPauseButton.getTag()!=null&&(int)playPauseButton.getTag()==3) {
                                            JdMartUtils.log("Alex here videoviewholder playerView detected up 123");
                                            try{
                                                playPauseButton.setVisibility(View.GONE);
                                            } catch(Exception ex){}
                                        }
                                    }
                                };
                                hideHandler.postDelayed(hideRunnable, 3000);
                            }
                            else{
                                playPauseButton.setVisibility(View.GONE);
                            }
                        }
                        catch(Exception ex){}
                        // Consumes the up event after snapping; fling returns true on its own
                        // paths, so a handled fling skips this snap.
                        return true;
                    }
                    return gestureDetector.onTouchEvent(event);
                }
            });

            playerView = addView.findViewById(R.id.videoFloat);

            closeButton = addView.findViewById(R.id.crossImageView);

            expandButton = addView.findViewById(R.id.videoExpandImage);
            muteButton = addView.findViewById(R.id.cardMute);
            playPauseButton = addView.findViewById(R.id.videoPlayPause);
            controlsTop = addView.findViewById(R.id.controlsTop);

            bottomBar = addView.findViewById(R.id.videoDurationLabels);
            timeText = addView.findViewById(R.id.videoTimeWebView);
            seekBar = addView.findViewById(R.id.videoSeekBar);

            // Tag 0 means muted, matching the initial setVolume(0.0f) in initPlayer; the mute click
            // handler toggles it between 0 and 1.
            muteButton.setTag(0);

            try{
                // With a navigation bar present, the time bar gets 70dp bottom padding so it sits
                // above the bar.
                if(HomepageUtils.getNavigationBarHeight(activity)>0)
                {
                    float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                    bottomBar.setPadding((int)(density*20), (int)(density*10), (int)(density*20), (int)(density*70));
                }
            }
            catch(Exception ex){}



            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads cornerIndex at click time, so the exit side follows the last snap.
                    dismiss(cornerIndex);
                }
            });

            expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expand();
                }
            });

            muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if(playerView!=null && playerView.getPlayer()!=null){
                            // Toggles between tag 0 and 1 with setVolume(0.0f) or setVolume(1.0f); only unmuting
                            // asks for audio focus.
                            if((int)muteButton.getTag()==0) {
                                muteButton.setTag(1);
                                HomepageUtils.setDrawable(activity, muteButton, R.drawable.ic_volume_up_black_24dp);
                                ((VideoPlayer2)playerView.getPlayer()).setVolume(1.0f);
                                requestAudioFocus();
                            }
                            else {
                                muteButton.setTag(0);
                                HomepageUtils.setDrawable(activity, muteButton, R.drawable.mute_j);
                                ((VideoPlayer2)playerView.getPlayer()).setVolume(0.0f);
                            }
                        }
                    }
                    catch(Exception ex){}
                }
            });

            try{
                playPauseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            if(playPauseButton.getTag()!=null) {
                                if (4 == (int) playPauseButton.getTag()) {
                                    // playback ended: restart from the beginning
                                    if (playerView != null && playerView.getPlayer()!=null&&playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {
                                        // Seeks to 0 only when getPlaybackState() returns STATE_ENDED, then hides the
                                        // button and restarts the progress loop; when getPlaybackState() is STATE_IDLE
                                        // nothing happens.
                                        if(playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED){
                                            playerView.getPlayer().seekTo(0);
                                        }
                                        playPauseButton.setVisibility(View.GONE);

                                        setProgressUpdates(true);
                                    }
                                } else if (3 == (int) playPauseButton.getTag()) {
                                    JdMartUtils.log("Alex here videoviewholder detected up mVideoPlayPause.getTag() 123 7777887");
                                    playerView.getPlayer().setPlayWhenReady(false);
                                    playPauseButton.setImageResource(R.drawable.play_knor);
                                    playPauseButton.setVisibility(View.VISIBLE);
                                    playPauseButton.setTag(-1);
                                    setProgressUpdates(false);
                                } else {
                                    playerView.getPlayer().setPlayWhenReady(true);
                                    playPauseButton.setVisibility(View.GONE);
                                    playPauseButton.setTag(3);
                                    setProgressUpdates(true);
                                }
                            }
                        }
                        catch(Exception ex){}
                    }
                });
            }
            catch(Exception ex){}

            backgroundCard = addView.findViewById(R.id.backgroundCard);
            thumbnail = addView.findViewById(R.id.image);

            try{
                if(backgroundColour!=null && backgroundColour.trim().length()>0){
                    // A bare hex such as "ff8800" gets a '#' prefix for Color.parseColor. An
                    // unparsable colour throws, and because both steps share this try, the
                    // background image is then skipped too.
                    if(!backgroundColour.startsWith("#"))
                    {
                        backgroundColour = "#"+backgroundColour;
                    }
                    backgroundCard.setCardBackgroundColor(Color.parseColor(backgroundColour));
                }
                if(backgroundImage!=null && backgroundImage.trim().length()>0)
                {
                    thumbnail.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().load(thumbnail, backgroundImage, 0, 0, ImageLoader.DEFAULT_STRATEGY, R.drawable.bg_hold_square, Priority.NORMAL);
                }
            }
            catch(Exception ex){}



            try
            {
                // The player is bound before the card view is added to the container.
                initPlayer(activity, Uri.parse(videoUrl), playerView);
            }
            catch (Exception e) {
            }

            container.addView(addView);

            // Starts bottom-right with a 20dp right margin and 70dp above the bottom. At density 3
            // on 1080x2220 with a 360x640 card, posX = 1080-420 = 660 and posY = 2220-640-210 =
            // 1370, matching cornerIndex 4.
            int padding = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 20);
            posX = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (containerWidth+padding);
            posY = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels - ((containerHeight * 2) / 2) - ((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 70));

            container.setTranslationY(posY);
            // Slides in from 400 px past the right edge to posX.
            slideView(container, posX, posY, VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels+400, posY);

        }
        catch(Exception ex){

        }


    }

    /**
     * Builds the request address with common parameters and the seen-id list, then queues a JSON
     * request of type 0. Success goes to applyConfig; errors are ignored, so no overlay appears.
     * Caching is off and the long retry policy applies.
     */
    public void fetchConfig(FrameLayout parent, Activity context)
    {
        try{
            StringBuilder urlBuilder = new StringBuilder("https://api.app.example/01march2019/getvideo.php?");
            urlBuilder.append("vid=");
            DeepLinkRouter.appendCommonParams(urlBuilder, true);
            try {
                // The stored seen list is sent as JSON text, for example &seen=["12","34"]; an
                // unparsable stored value throws here and the request goes out without it.
                if(PrefUtil.getStringDefault(VectorApp.getInstance(), "tutorial_video_seen", "").trim().length() > 0)
                {
                    JSONArray array = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "tutorial_video_seen", ""));
                    urlBuilder.append("&seen="+array.toString());
                }
            }
            catch (Exception e) {}
            Request<JSONObject> jsonRequest = new JsonObjectRequest(0, urlBuilder.toString(), null
                    , response -> {
                applyConfig(parent, context, response);
            }, error -> {
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getRequestHeaders();
                }
            };
            jsonRequest.setRetryPolicy(VectorApp.longRetryPolicy);
            jsonRequest.setShouldCache(false);
            // Queued under a tag on the app's shared request queue.
            VectorApp.getInstance().addToTaggedQueue(jsonRequest, "business_rate_this");

        }
        catch(Exception ex){

        }

    }

    /**
     * The flag is set before the request, so a failed or empty response is not retried by later
     * calls on this instance.
     */
    public void fetchConfigOnce(FrameLayout parent, Activity context)
    {
        try{
            if(loadRequested)
                return;
            loadRequested=true;
            fetchConfig(parent, context);
        }
        catch(Exception ex){}
    }

    // Starts or stops the 200 ms progress polling loop
    protected void setProgressUpdates(boolean flag) {
        try{
            if (flag) {
                if(progressHandler!=null)
                {
                    if(progressRunnable!=null)
                        progressHandler.removeCallbacks(progressRunnable);
                }
                progressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        updateProgress();
                        // Reposts before checking anything, so the loop ends only through
                        // setProgressUpdates(false).
                        progressHandler.postDelayed(this, 200L);
                    }
                };
                progressHandler.postDelayed(progressRunnable, 200L);
            } else {
                if(progressHandler!=null)
                {
                    if(progressRunnable!=null)
                        progressHandler.removeCallbacks(progressRunnable);
                }
            }
        }
        catch(Exception ex){}
    }

    /**
     * Acts only while getPlayWhenReady() is true. It shows the play icon and tags the button -1, so the next tap
     * resumes.
     */
    public void pauseVideo() {
        try{
            if(playerView!=null && playerView.getPlayer()!=null && playerView.getPlayer().getPlayWhenReady()) {
                playerView.getPlayer().setPlayWhenReady(false);
                playPauseButton.setImageResource(R.drawable.play_knor);
                playPauseButton.setVisibility(View.VISIBLE);
                playPauseButton.setTag(-1);
            }
        }
        catch(Exception ex){

        }

    }

    /**
     * Created with the object, so setProgressUpdates can post to it from any point after
     * construction.
     */
    protected final Handler progressHandler = new Handler();
    /**
     * Refreshes the duration label and seek bar max first, then the position. Position text and
     * the label are updated only when the position is strictly between 0 and the duration, so at 0
     * and at the end they keep their last values. With no player, it stops the loop.
     */
    protected void updateProgress() {
        try{
            if(playerView!=null && playerView.getPlayer()!=null)
            {
                long position = playerView.getPlayer().getCurrentPosition();
                try{
                    updateDurationLabel();
                }
                catch (Exception e){}

                if (position > 0L && position < playerView.getPlayer().getDuration() && playerView.getPlayer().getDuration()>=0L) {

                    seekBar.setProgress((int) position);

                    // 65400 ms rounds to 65 s and shows "01:05"; the hour form appears only from
                    // 3600 s on.
                    long secondsTemp=Math.round(position / 1000f);
                    long seconds, minutes, hours;
                    seconds=secondsTemp % 60;
                    minutes=secondsTemp/ 60 % 60;
                    hours=secondsTemp/ 3600 % 24;
                    long totalSecs = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
                    long currSecs = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getCurrentPosition());
                    if(hours>0){
                        positionText = String.format(Locale.US, "%d:%02d:%02d", hours,
                                minutes, seconds);
                    }
                    else{
                        positionText = String.format(Locale.US, "%02d:%02d", minutes,
                                seconds);
                    }

                    updateLabels();
                }
            }
            else{
                setProgressUpdates(false);
            }
        }
        catch(Exception ex){}
    }

    // Records the current video id in the list of seen tutorial videos
    private void markTutorialSeen() {
        try{
            if(!tutorialChecked)
            {
                boolean needsAdd=true;
                tutorialChecked=true;
                if(PrefUtil.getStringDefault(VectorApp.getInstance(), "tutorial_video_seen", "").trim().length() > 0)
                {
                    JSONArray array = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "tutorial_video_seen", ""));
                    for(int i=0;i<array.length();i++)
                    {
                        if(videoId.equalsIgnoreCase(array.optString(i)))
                        {
                            needsAdd=false;
                            break;
                        }
                    }
                    if(needsAdd)
                    {
                        array.put(videoId);
                        PrefUtil.putString2(VectorApp.getInstance(), "tutorial_video_seen", array.toString());
                    }
                }
                else
                {
                    JSONArray array = new JSONArray();
                    array.put(videoId);
                    PrefUtil.putString2(VectorApp.getInstance(), "tutorial_video_seen", array.toString());
                }
            }
        }
        catch(Exception ex){}
    }

    /**
     * Guards markTutorialSeen so repeated ready callbacks write the preference at most once.
     */
    private boolean tutorialChecked=false;

    /**
     * Builds "position / duration" in white at 12dp, with font index 9 for the position and 1 for
     * the duration. Both parts pass through Html.fromHtml, and the text is set only when
     * non-blank.
     */
    private void updateLabels() {
        try{

            SpannableStringBuilder cs = new SpannableStringBuilder();
            CharSequence timingText = Html.fromHtml(positionText+" ");
            Spannable spannableString = new SpannableString(timingText);
            spannableString.setSpan(new AbsoluteSizeSpan((int)(12*VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new FontIndexSpan(9), 0, spannableString.length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.white)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cs.append(spannableString);

            CharSequence timingText1 = Html.fromHtml("/ "+durationText);
            Spannable spannableString2 = new SpannableString(timingText1);
            spannableString2.setSpan(new AbsoluteSizeSpan((int)(12*VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new FontIndexSpan(1), 0, spannableString2.length(), 0);
            spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.white)), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cs.append(spannableString2);

            timeText.setMovementMethod(LinkMovementMethod.getInstance());
            if(cs.toString().trim().length()>0) {
                timeText.setText(cs, TextView.BufferType.SPANNABLE);
            }
        }
        catch (Exception e) {}
    }

    /**
     * Skips a negative duration. Otherwise it sets the seek bar max to the duration in
     * milliseconds, cast to int, and formats it: 3725000 ms gives "1:02:05" and 90000 ms gives
     * "01:30".
     */
    private void updateDurationLabel() {
        try{
            if(playerView!=null && playerView.getPlayer()!=null && playerView.getPlayer().getDuration()>=0L){
                long totalSecs = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
                long seconds, minutes, hours;
                seconds=totalSecs % 60;
                minutes=totalSecs/ 60 % 60;
                hours=totalSecs/ 3600 % 24;

                seekBar.setMax((int)playerView.getPlayer().getDuration());
                if(hours>0){
                    durationText = String.format(Locale.US, "%d:%02d:%02d", hours,
                            minutes, seconds);
                }
                else{
                    durationText = String.format(Locale.US, "%02d:%02d", minutes,
                            seconds);
                }
            }
        }
        catch(Exception ex){}
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        try{
            startX = (int) container.getX();
            startY = (int) container.getY();
            touchRawX = motionEvent.getRawX();
            touchRawY = motionEvent.getRawY();
        }
        catch(Exception ex){}
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent me2, float vx, float vy) {
        try{
            if(expanded) {
                return false;
            }
            if (e1.getX() - me2.getX() > 120 && Math.abs(vx) > 200) {
                if (me2.getY() - e1.getY() > 120 && Math.abs(vy) > 200) {
                    onSwipe();
                } else if (e1.getY() - me2.getY() > 120 && Math.abs(vy) > 200) {
                    onSwipe();
                } else {
                    onSwipe();
                }
                return true;
            } else if (me2.getX() - e1.getX() > 120 && Math.abs(vx) > 200) {
                if (me2.getY() - e1.getY() > 120 && Math.abs(vy) > 200) {
                    onSwipe();
                } else if (e1.getY() - me2.getY() > 120 && Math.abs(vy) > 200) {
                    onSwipe();
                } else {
                    onSwipe();
                }
                return true;
            } else if (e1.getY() - me2.getY() > 120 && Math.abs(vy) > 200) {
                onSwipe();
                return true;
            } else if (me2.getY() - e1.getY() > 120 && Math.abs(vy) > 200) {
                onSwipe();
                return true;
            }
            else if(Math.abs(vx) > 200)
            {
                // A fast but short fling still counts when the card is near an edge. For a 1080 px
                // screen and 360 px card, posX of 990 or more counts on the right, and posX of
                // -270 or less on the left.
                if(posX>0){
                    if(VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - posX <= containerWidth/4){
                        onSwipe();
                        return true;
                    }
                }
                else if(posX<0)
                {
                    if(0-posX >= (containerWidth*3)/4){
                        onSwipe();
                        return true;
                    }
                }
            }
            // The same vertical rule: within a quarter card height of the bottom, or dragged up by
            // three quarters of its height.
            if(Math.abs(vy) > 200)
            {
                if(posY>0){
                    if(VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels-posY<=containerHeight/4){
                        onSwipe();
                        return true;
                    }
                }
                else if(posY<0)
                {
                    if(0-posY >= (containerHeight*3)/4){
                        onSwipe();
                        return true;
                    }
                }
            }
        }
        catch(Exception ex){}
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        try{
            if(expanded) {
                return false;
            }
            posX = startX + ((int) (e2.getRawX() - touchRawX));
            posY = startY + ((int) (e2.getRawY() - touchRawY));

            container.setTranslationX(posX);
            container.setTranslationY(posY);
        }
        catch(Exception ex){}
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        try{
            if(expanded) {
                if(playPauseButton.getTag()!=null&&(int)playPauseButton.getTag()==3) {
                    playPauseButton.setVisibility(View.GONE);
                    JdMartUtils.log("Alex here videoviewholder detected up mVideoPlayPause.getTag() 123 7777887 89787989 56576576");
                    playPauseButton.setImageResource(R.drawable.ic_pause_black_24dp);
                    playPauseButton.setVisibility(View.VISIBLE);
                }
            }
            else {
                expand();
                playPauseButton.setVisibility(View.GONE);
            }
        } catch(Exception ex) {

        }
        return false;
    }

    public void onSwipe() {

    }

    /**
     * Clears keep-screen-on on the activity, stops the player, clears the active flag and removes
     * touch handling. The container is set GONE right after the 500 ms fade starts, not when it
     * ends.
     */
    public void stopAndHide()
    {
        try{
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        catch(Exception ex){}
        try{
                setProgressUpdates(false);
                if(playerView!=null && playerView.getPlayer()!=null){
                    playerView.getPlayer().stop();
                }
                VectorApp.getInstance().isActive=false;
                if (container!=null) {
                    container.setOnTouchListener(null);
                    container.animate().alpha(0.0f).setDuration(500);
                    container.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (container!=null) {
                                container.clearAnimation();
                            }
                            VectorApp.getInstance().isActive=false;
                        }
                    }, 300);
                }
            }
            catch(Exception ex){}

    }

    /**
     * Acts only when the card is visible and expanded, and returns true only when it hid it; a
     * collapsed card is left alone and false is returned.
     */
    public boolean hideIfVisible() {
        if(container!=null && container.getVisibility()==View.VISIBLE && expanded) {
            stopAndHide();
            return true;
        }
        return false;
    }
}
