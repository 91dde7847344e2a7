// Stand-in for ExoPlayer 2's PlayerView (API 2.9-2.10), which no registry serves: the view that
// shows a player's video and its playback controls. Only the members that the app's code calls.
// The video surface is a plain TextureView; the controller is only a shown/hidden flag.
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
        }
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

    public boolean isControllerVisible() {
        return controllerVisible;
    }

    /** How the video fits the view (AspectRatioFrameLayout's RESIZE_MODE_*; 4 is zoom). */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    /** The repeat modes that the controller's repeat button cycles through (RepeatModeUtil flags). */
    public void setRepeatToggleModes(int repeatToggleModes) {
        this.repeatToggleModes = repeatToggleModes;
    }
}
