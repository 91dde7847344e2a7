// Stand-in for ExoPlayer 2's PlayerView (API 2.9-2.10), which no registry serves: the view that
// shows a player's video and its playback controls. Only the members that the app's code calls.
// The video surface is a plain TextureView; the controller is only a shown/hidden flag. The app
// also calls setMute, showControls/hideControls, play and pausePlayback on it: those act on the
// player it shows and on the controller flag.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {

    private Player player;
    private final TextureView surfaceView;
    private boolean controllerVisible;
    private boolean useController = true;
    private int resizeMode;
    private int repeatToggleModes;
    private boolean muted;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new TextureView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        if (this.player == player) return;
        if (this.player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) this.player).clearVideoSurface();
        }
        this.player = player;
        if (player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) player).setVideoTextureView(surfaceView);
            if (muted) ((SimpleExoPlayer) player).setVolume(0f);
        }
    }

    /** Mutes or unmutes the player this view shows (and players set later, while muted). */
    public void setMute(boolean mute) {
        muted = mute;
        if (player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) player).setVolume(mute ? 0f : 1f);
        }
    }

    /** Starts the shown player's playback. */
    public void play() {
        if (player != null) player.setPlayWhenReady(true);
    }

    /** Pauses the shown player's playback. */
    public void pausePlayback() {
        if (player != null) player.setPlayWhenReady(false);
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }

    public void setShutterBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) controllerVisible = false;
    }

    public void showController() {
        if (useController) controllerVisible = true;
    }

    public void hideController() {
        controllerVisible = false;
    }

    /**
     * Shows the controls; callers pass true to keep them up (the stand-in's controller never
     * hides by itself, so both forms show it until hidden).
     */
    public void showControls(boolean showIndefinitely) {
        showController();
    }

    public void hideControls() {
        hideController();
    }

    public boolean isControllerVisible() {
        return controllerVisible;
    }

    /** How the video fits the view (AspectRatioFrameLayout's RESIZE_MODE_*; 4 is zoom). */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    /** The repeat modes that the controller's repeat button cycles through (RepeatModeUtil flags). */
    public void setRepeatToggleModes(int repeatToggleModes) {
        this.repeatToggleModes = repeatToggleModes;
    }

    public int getRepeatToggleModes() {
        return repeatToggleModes;
    }
}
