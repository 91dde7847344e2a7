/*
 * Plays one video full screen from a network or local address given in the launching intent, with
 * a thumbnail, a loading bar, and play, volume, seek and pop-out controls. onCreate reads the
 * intent extras and initVideoView sizes the views and loads the thumbnail. startPlayback then sets
 * the source and registers MediaPlayer listeners, which attach the controls once the video is
 * prepared. Play state is an Integer tag on videoView: ACTION_DELETE while playing, ACTION_EDIT
 * while paused, ACTION_EIGHT after completion, and TYPE_THREE then TYPE_FOUR during preparation;
 * the lifecycle methods, buttons, seek bar and pause broadcast all read and write this tag. The
 * position is kept in seekTime across pauses and handed back to the caller on back press, or to
 * the floating video service on pop-out.
 */
package com.velrevan.search.social.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.JustdialTextureVideo;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.webview.SharedPrefs;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import com.velrevan.search.homepage.HomepageUtils;

public class FullScreenVideoPlayer extends AppCompatActivity  {

    /**
     * The player whose Integer tag every control, lifecycle method and listener below reads to
     * decide whether to pause, start or leave playback alone.
     */
    private JustdialTextureVideo videoView;

    private RelativeLayout containerLayout;
    private ImageView thumbnail;
    private ProgressBar loadingBar;
    private AppCompatImageView volumeButton;
    private AppCompatImageView floatButton;
    private AppCompatImageView playButton;

    private SeekBar seekBar;
    /**
     * currentTimeText shows the elapsed time and totalTimeText the length, both as mm:ss, or as
     * h:mm:ss when the length reaches an hour.
     */
    private TextView currentTimeText,totalTimeText;

    /**
     * Intent extra keys read in onCreate; if the width or height extra is missing, it defaults to
     * the screen width.
     */
    public static String EXTRA_VIDEO_URL = "VIDEO_URL";
    public static String EXTRA_LOCAL_VIDEO_URL = "VIDEO_LOCAL_URL";
    public static String EXTRA_IMAGE_URL = "IMAGE_URL";
    public static String EXTRA_VIDEO_WIDTH = "VIDEO_WIDTH";
    public static String EXTRA_VIDEO_HEIGHT = "VIDEO_HEIGHT";
    public static String EXTRA_VIDEO_SEEKTIME = "VIDEO_SEEKTIME";
    public static String EXTRA_VIDEO_POS = "VIDEO_POS";
    public static String EXTRA_CAPTION_URL = "CAPTION_URL";
    public static String EXTRA_CURRENT_POSITION = "CURRENT_POSITION";

    /**
     * Result code set on back press, unless the launcher passed setresult=true; the result intent
     * carries the playback position.
     */
    public static int RESULT_CODE = 8;
    public static int REQUEST_CODE = 7777;


    /**
     * localUrl stays null unless the intent holds a non-blank local address, and startPlayback
     * prefers it over videoUrl.
     */
    private String videoUrl, imageUrl, localUrl;
    private int actualVideoWidth, actualVideoHeight;
    /**
     * Size handed to the floating window: the actual width divided by 2.2, with the height scaled
     * to keep the aspect ratio.
     */
    private int scaledVideoWidth, scaledVideoHeight;
    /**
     * seekTime is a position in milliseconds to resume from; videoPos is only passed back in the
     * result under "pos".
     */
    private int seekTime,videoPos;
    /**
     * paused is true from onPause until the next onResume, and while it is set the prepare and
     * render callbacks do not auto-start; userPaused records a pause from the play button so that
     * onResume leaves the video paused.
     */
    private boolean paused = false;
    private boolean userPaused = false;

    /**
     * Pending task that hides the controls three seconds after they are shown; kept in a field so
     * cancelHideControls can remove it.
     */
    protected Runnable hideControlsRunnable;
    protected final Handler uiHandler = new Handler();

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context in the language saved under "user_lang", falling back to "en", so
        // resources load in the chosen language.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    @Override
    public void onBackPressed() {

        try {
            // Unless the launcher passed setresult=true, the result carries the current position
            // under "seek", the caller's "pos" and two marker flags. Any exception, such as
            // videoView being unset, is swallowed so that back still closes the screen.
            if (!getIntent().getBooleanExtra("setresult", false)) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("frmfullscreen", true);
                returnIntent.putExtra("seek", videoView.getCurrentPosition());
                returnIntent.putExtra("pos", videoPos);
                returnIntent.putExtra("seektime", true);
                setResult(RESULT_CODE, returnIntent);
            }
        }
        catch (Exception e){

        }
        // If the home screen is not running, it is opened first so that leaving the player does
        // not leave the app without a screen.
        if (!HomepageHelper.isHomeActivityRunning(this)) {
            HomepageHelper.openHomeActivity(this);
            finish();
        }
        else{
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only portrait and landscape trigger a resize; any other orientation value leaves the
        // layout as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            // true means portrait, where the video keeps its actual size whatever its shape.
            resizeVideo(true);

        }
        else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resizeVideo(false);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_full_screen_video);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        try {
            // Keeps the display on during playback; the flag is cleared in onPause, onDestroy and
            // before a pop-out, and added again in onResume.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
        }

        // When the activity is recreated from saved state, setup stops here, so views, extras,
        // playback and the receiver are set up only on a fresh start.
        if (savedInstanceState != null)
            return;

        videoView = findViewById(R.id.video_view);
        containerLayout  = findViewById(R.id.video_container);
        thumbnail = findViewById(R.id.item_image);
        loadingBar = findViewById(R.id.activity_loading);
        volumeButton = findViewById(R.id.video_volume_icon);
        playButton = findViewById(R.id.video_play_icon);
        seekBar = findViewById(R.id.video_seekbar);
        currentTimeText = findViewById(R.id.video_current);
        totalTimeText = findViewById(R.id.video_total);
        floatButton = findViewById(R.id.videofloa);


        // A null, empty or whitespace-only local address is ignored, so playback falls back to the
        // network URL.
        if (getIntent() != null && getIntent().getStringExtra(EXTRA_LOCAL_VIDEO_URL)!= null &&
                getIntent().getStringExtra(EXTRA_LOCAL_VIDEO_URL).trim().length()>0)
            localUrl = getIntent().getStringExtra(EXTRA_LOCAL_VIDEO_URL);

        videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);

        // Both defaults use the screen width, which gives a square view when no size is passed.
        actualVideoWidth = getIntent().getIntExtra(EXTRA_VIDEO_WIDTH,
                VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels);
        actualVideoHeight = getIntent().getIntExtra(EXTRA_VIDEO_HEIGHT,
                VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels);

        // Example: 1080 by 1920 gives 1080 / 2.2 = 490.9, cut to 490, and then 490 * 1920 / 1080 =
        // 871. actualVideoWidth must be non-zero, or the integer division throws.
        scaledVideoWidth = (int) (actualVideoWidth / 2.2);
        scaledVideoHeight = (scaledVideoWidth * actualVideoHeight) / actualVideoWidth;
        seekTime = getIntent().getIntExtra(EXTRA_VIDEO_SEEKTIME, 0);
        videoPos = getIntent().getIntExtra(EXTRA_VIDEO_POS, 0);
        // Must come after the reads above, because it sizes the views from the actual dimensions
        // and starts playback, which later seeks to seekTime.
        initVideoView();


        // Listens for in-app broadcasts asking videos to stop; the receiver is removed in
        // onDestroy.
        HomepageUtils.registerNotExportedReceiver(this, pauseReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Kept inside the try, because unregisterReceiver throws if the receiver was never
            // registered, as after the early return in onCreate.
            unregisterReceiver(pauseReceiver);
        } catch (Exception e) {
        }

        // Removes the pending hide and progress tasks so they do not run against views of a
        // destroyed activity.
        cancelHideControls();
        stopCounter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set first, so that if preparation or rendering finishes while the activity is in the
        // background, those callbacks leave the video paused.
        paused = true;

        try {
            // A reported position of zero does not overwrite the seekTime handed over by the
            // caller or saved earlier.
            if (videoView.getCurrentPosition() > 0) {
                seekTime = videoView.getCurrentPosition();
            }
            // Only a playing video tagged ACTION_DELETE is paused. It is retagged ACTION_EDIT so
            // that onResume can restart it, and userPaused is left unchanged.
            if (videoView.getTag() != null && videoView.isPlaying()) {

                if ((Integer) videoView.getTag() == SocialCardBinder.ACTION_DELETE) {
                    videoView.pause();
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.ic_play_white);
                    videoView.setTag(SocialCardBinder.ACTION_EDIT);
                }
            }
            // The try also covers videoView being unset after a restored-state onCreate.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }catch (Exception e){
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skips the first resume after onCreate, when playback is already starting, so this block
        // acts only after an onPause.
        if (paused) {
            paused = false;
            if (null != videoView) {
                // For these two status values the player is loaded again from scratch;
                // startPlayback then resumes at the seekTime saved in onPause.
                if (videoView.getStatus() == 0 ||
                        videoView.getStatus() == -1) {
                    startPlayback();
                }
                else {

                    try {
                        // This resumes only what onPause or the pause broadcast stopped, which is
                        // marked by the ACTION_EDIT tag. A video the user paused by hand stays paused.
                        if (userPaused) {
                            // Stays paused until the user taps play.
                        }
                        else if (videoView.getTag() != null && !videoView.isPlaying()
                                && (Integer) videoView.getTag() == SocialCardBinder.ACTION_EDIT) {
                            // The floating player is stopped before this one resumes, so only one
                            // video plays.
                            thumbnail.setVisibility(View.GONE);
                            SocialCardBinder.getInstance().stopFloatingVideo(FullScreenVideoPlayer.this);
                            playButton.setVisibility(View.GONE);
                            loadingBar.setVisibility(View.GONE);
                            playButton.setImageResource(R.drawable.ic_pause_white);
                            videoView.start();
                            videoView.setTag(SocialCardBinder.ACTION_DELETE);
                        }
                        else if (videoView.getStatus() != 6) {
                            // Any other status except 6 also restarts playback, hiding the
                            // thumbnail and controls the same way as the ACTION_EDIT branch.
                            thumbnail.setVisibility(View.GONE);
                            SocialCardBinder.getInstance().stopFloatingVideo(FullScreenVideoPlayer.this);
                            playButton.setVisibility(View.GONE);
                            loadingBar.setVisibility(View.GONE);
                            playButton.setImageResource(R.drawable.ic_pause_white);
                            videoView.start();
                            videoView.setTag(SocialCardBinder.ACTION_DELETE);
                        }
                    }catch (Exception e){
                    }
                }
            }
            try {
                // Restores the keep-screen-on flag that onPause cleared.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception e) {
            }

        }
    }



    private void startFloatingVideo(int pos,String url){
        boolean isSdkInt23;
        // Overlay permission is a runtime check only from API 23 on; older versions go straight to
        // starting the service.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isSdkInt23 = true;
        } else {
            isSdkInt23 = false;
        }
        if (isSdkInt23 && !Settings.canDrawOverlays(this)) {
            // Without overlay permission, the system settings page for this package opens with
            // request code 2084 and no service is started.
            final Intent myIntent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(myIntent, 2084);
        } else {

            // Locking portrait and clearing both window flags returns the window to normal state
            // before the activity finishes.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // A floating player that is already running is stopped first, then the service is
            // started again with this video's extras.
            if (HomepageHelper.isAnyServiceRunning(FloatingVideoService.class.getName())) {
                Intent stopIntent = new Intent(FullScreenVideoPlayer.this, FloatingVideoService.class);
                stopService(stopIntent);
            }
            Intent intent = new Intent(FullScreenVideoPlayer.this, FloatingVideoService.class);
            intent.putExtra("videopath", url);
            intent.putExtra("imagepath", imageUrl);
            intent.putExtra("native", true);
            intent.putExtra("social", true);
            // The floating window gets the scaled size; the actual size is passed alongside it.
            intent.putExtra("videowidth", scaledVideoWidth);
            intent.putExtra("videoheight", scaledVideoHeight);
            intent.putExtra("actualvideowidth", actualVideoWidth);
            intent.putExtra("actualvideoheight", actualVideoHeight);
            intent.putExtra("videopos", 0);
            // The current position is passed so the floating player continues where this one was.
            intent.putExtra("seektime", videoView.getCurrentPosition());
            startService(intent);
            // Finishing leaves playback to the service; onDestroy then clears the receiver and the
            // timers.
            finish();
        }

    }

    private void initVideoView() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // The video and the thumbnail get the same size and centring, so the thumbnail covers the
        // video until the first frame renders.
        params.width = actualVideoWidth;
        params.height = actualVideoHeight;
        // This centres the view in its parent.
        params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        videoView.setLayoutParams(params);

        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
        imageParams.width = actualVideoWidth;
        imageParams.height = actualVideoHeight;
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        thumbnail.setLayoutParams(imageParams);

        // Glide caches both the source and the resized bitmap on disk and decodes at the video's
        // size; dontAnimate shows the image without a fade.
        BitmapRequestBuilder<Uri, Bitmap> builder = Glide.with(VectorApp.getInstance()).load(Uri.parse(imageUrl)).asBitmap();
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.override(actualVideoWidth,actualVideoHeight);
        builder.dontAnimate();
        builder.into(thumbnail);
        // Stays visible until the rendering-start info event hides it.
        thumbnail.setVisibility(View.VISIBLE);
        thumbnail.setOnClickListener(new  android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // When the floating service reports that it is playing, the play icon is shown over the
        // thumbnail.
        if (FloatingVideoService.getPlaybackState() == FloatingVideoService.STATE_PLAYING) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.ic_play_white);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Lets the screen follow the sensor within the user's rotation setting, instead of a fixed
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            // When opened from the floating player, that player's service is stopped so the video
            // does not play twice; a failed check is ignored.
            if (getIntent().getBooleanExtra("frmfloatvideo", false)) {

                if (HomepageHelper.isServiceRunning(FloatingVideoService.class.getName())) {
                    Intent stopIntent = new Intent(FullScreenVideoPlayer.this, FloatingVideoService.class);
                    stopService(stopIntent);
                }
            }
        } catch (Exception e) {

        }
        // Runs after the window setup, so the loading bar and video appear in the full-screen
        // window.
        startPlayback();
    }

    private void resizeVideo(boolean isPortrait) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();

        // Only a landscape-shaped video in landscape orientation fills the display. Example: a
        // 1920 by 1080 video becomes the display's width by height, while a 1080 by 1920 video
        // keeps its own size in either orientation.
        if (actualVideoWidth > actualVideoHeight && !isPortrait) {
            params.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
            params.height = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
        }
        else {
            params.width = actualVideoWidth;
            params.height = actualVideoHeight;

        }

        params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        videoView.setLayoutParams(params);

        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();

        // Uses the same condition as the video, so the thumbnail always matches the video's box.
        if (actualVideoWidth > actualVideoHeight && !isPortrait) {
            imageParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
            imageParams.height = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
        }
        else {
            imageParams.width = actualVideoWidth;
            imageParams.height = actualVideoHeight;

        }

        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        thumbnail.setLayoutParams(imageParams);

        // The thumbnail is loaded again at the new size, so the cached bitmap fits the resized
        // view.
        if (actualVideoWidth > actualVideoHeight && !isPortrait) {
            BitmapRequestBuilder<Uri, Bitmap> builder = Glide.with(VectorApp.getInstance()).load(Uri.parse(imageUrl)).asBitmap();
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.override(VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels,
                    VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels);
            builder.dontAnimate();
            builder.into(thumbnail);
            thumbnail.setOnClickListener(new  android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }
        else {

            BitmapRequestBuilder<Uri, Bitmap> builder = Glide.with(VectorApp.getInstance()).load(Uri.parse(imageUrl)).asBitmap();
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.override(actualVideoWidth,actualVideoHeight);
            builder.dontAnimate();
            builder.into(thumbnail);
            thumbnail.setOnClickListener(new  android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }

    }


    private void startPlayback() {

        // Any floating player is stopped first so that two videos do not play at once.
        SocialCardBinder.getInstance().stopFloatingVideo(this);

        // A non-blank local address wins over the network URL.
        if (localUrl != null && localUrl.trim().length() > 0)
            videoView.setVideoURI(Uri.parse(localUrl));
        else
            videoView.setVideoURI(Uri.parse(videoUrl));

        videoView.requestFocus();
        loadingBar.setVisibility(View.VISIBLE);
        // TYPE_THREE marks preparation; none of the checks for ACTION_DELETE, ACTION_EDIT or
        // ACTION_EIGHT match it, so pause requests are ignored until the video is prepared.
        videoView.setTag(SocialCardBinder.TYPE_THREE);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                loadingBar.setVisibility(View.GONE);
                videoView.setTag(SocialCardBinder.TYPE_FOUR);
                mp.setVolume(1f, 1f);
                // The volume button's Float tag holds the current volume, 1f or 0f, and the toggle
                // below reads it; every prepare starts at full volume.
                volumeButton.setTag(1f);
                // If the video is prepared while the activity is in the background, it waits
                // tagged ACTION_EDIT so that onResume can start it.
                if (!paused) {
                    videoView.start();
                    videoView.setTag(SocialCardBinder.ACTION_DELETE);
                }
                else {
                    videoView.setTag(SocialCardBinder.ACTION_EDIT);
                }
                // The seek runs after start so playback resumes from seekTime, in milliseconds: the
                // position handed over by the caller, updated in onPause.
                videoView.seekTo(seekTime);
                // The controls are shown only now, once a prepared MediaPlayer exists for them to
                // act on.
                containerLayout.setVisibility(View.VISIBLE);
                volumeButton.setVisibility(View.VISIBLE);
                floatButton.setVisibility(View.VISIBLE);
                floatButton.setOnClickListener(new  android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        // The pop-out always passes the network URL, even when a local file is
                        // playing.
                        startFloatingVideo(0,videoUrl);
                    }
                });
                volumeButton.setOnClickListener(new  android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        // A tag equal to 0 means muted, so the tap restores full volume; any other
                        // value mutes, and the icon follows.
                        if ((float) volumeButton.getTag() == 0) {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), volumeButton, R.drawable.ic_volume_up);
                            volumeButton.setTag(1f);
                            mp.setVolume(1f, 1f);
                        }
                        else {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), volumeButton, R.drawable.ic_volume_off);
                            volumeButton.setTag(0f);
                            mp.setVolume(0f, 0f);
                        }
                    }
                });

                playButton.setOnClickListener(new  android.view.View.OnClickListener() {
                    public void onClick(View v) {

                        // A tap while playing pauses and sets userPaused, so onResume keeps the
                        // video paused. A tap while paused (ACTION_EDIT) or after the end
                        // (ACTION_EIGHT) starts playback and clears userPaused.
                        if ((Integer)videoView.getTag() == SocialCardBinder.ACTION_DELETE) {
                            videoView.pause();
                            userPaused = true;
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setImageResource(R.drawable.ic_play_white);
                            videoView.setTag(SocialCardBinder.ACTION_EDIT);

                        }
                        else if ((Integer) videoView.getTag()== SocialCardBinder.ACTION_EDIT||(Integer) videoView.getTag()== SocialCardBinder.ACTION_EIGHT) {
                            userPaused = false;
                            SocialCardBinder.getInstance().stopFloatingVideo(FullScreenVideoPlayer.this);
                            videoView.start();
                            playButton.setVisibility(View.GONE);
                            playButton.setImageResource(R.drawable.ic_pause_white);
                            videoView.setTag(SocialCardBinder.ACTION_DELETE);

                        }
                    }
                });
                // Must run after preparation, since the seek bar's range comes from the player's
                // duration.
                setupSeekBar();


                // Of the callback methods, only onVideoPrepared acts. When it is called while the
                // video plays, it shows the controls with a pause icon and schedules hiding them.
                final GestureDetector detector = new GestureDetector(FullScreenVideoPlayer.this,new VideoGestureListener(mp, null, 0, new VideoPlaybackCallback() {
                    @Override public void onPositionChanged(int pos) { }
                    @Override public void onItemClicked(RecyclerView.ViewHolder holder, int position) { }
                    @Override public void onItemLongClicked(RecyclerView.ViewHolder holder, int position) {}
                    @Override public void onVideoCompleted(int position) { }
                    @Override public void onPageChanged(int pos) { }
                    @Override public void onPageSelected(int pos) { }
                    @Override public void onItemPlayed(RecyclerView.ViewHolder holder, final int position) { }

                    @Override
                    public void onItemVisible(RecyclerView.ViewHolder holder, int position) {

                    }

                    @Override
                    public void onVideoPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer mp) {
                        if (null != videoView && videoView.isPlaying()) {
                            cancelHideControls();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    playButton.setVisibility(View.GONE);

                                    containerLayout.setVisibility(View.VISIBLE);
                                    playButton.setVisibility(View.VISIBLE);
                                    playButton.setImageResource(R.drawable.ic_pause_white);
                                }
                            });

                            // Cancelled again before hideControlsRunnable is replaced, so an
                            // earlier pending hide cannot fire later.
                            cancelHideControls();
                            hideControlsRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (null != videoView) {
                                        if (videoView.isPlaying()) {
                                            playButton.setVisibility(View.INVISIBLE);
                                            containerLayout.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            };
                            // After 3000 ms the play button and container hide, but only if the
                            // video is still playing at that moment.
                            uiHandler.postDelayed(hideControlsRunnable, 3000);
                        }
                    }
                }));

                // Every touch on the video goes to the gesture detector, and its return value
                // decides whether the event is consumed.
                videoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        return detector.onTouchEvent(event);
                    }
                });

            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {

                // On the first rendered frame, the thumbnail and loading bar go and playback
                // continues unless the activity is paused; returning true marks the event handled.
                if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                    loadingBar.setVisibility(View.GONE);
                    thumbnail.setVisibility(View.GONE);
                    if (!paused) {
                        videoView.start();
                        SocialCardBinder.getInstance().stopFloatingVideo(FullScreenVideoPlayer.this);
                        videoView.setTag(SocialCardBinder.ACTION_DELETE);
                    }
                    return true;

                }
                else if (701 == what) {

                    // For info code 701 the loading bar is shown and the video is paused and
                    // tagged ACTION_EDIT, so that code 702 or onResume can restart it.
                    loadingBar.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    startCounter(false, null, null, null, null, -1);

                    videoView.pause();
                    videoView.setTag(SocialCardBinder.ACTION_EDIT);
                    return true;
                }
                else if (702 == what) {

                    // For code 702, the progress loop and playback restart only while in the
                    // foreground; in the background, onResume handles the restart.
                    if (!paused) {
                        loadingBar.setVisibility(View.GONE);
                        thumbnail.setVisibility(View.GONE);
                        startCounter(true, videoView, seekBar, currentTimeText, totalTimeText, 0);
                        playButton.setVisibility(View.GONE);

                        videoView.start();
                        SocialCardBinder.getInstance().stopFloatingVideo(FullScreenVideoPlayer.this);
                        videoView.setTag(SocialCardBinder.ACTION_DELETE);
                    }
                }
                // Info codes that fall through, including 702, are reported as not handled.
                return false;
            }

        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Showing the container and play icon at the end lets the user replay with one
                // tap.
                containerLayout.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.drawable.ic_play_white);
                // ACTION_EIGHT is one of the two tags that the play button treats as startable.
                videoView.setTag(SocialCardBinder.ACTION_EIGHT);
            }

        });


    }
    /**
     * Length in milliseconds from the last setupSeekBar call.
     */
    int duration;
    private void setupSeekBar() {
        duration = videoView.getDuration();
        // The maximum is in milliseconds, so the progress, seek targets and positions all share
        // one unit.
        seekBar.setMax(duration);

        // Example: 3725000 ms is 3725 s, which gives 1 h, 2 min and 5 s, shown as "1:02:05"; 95000
        // ms gives 95 s, shown as "01:35".
        long totalDuration = (duration / 1000);

        long remainingSeconds = totalDuration % 60;
        long remainingMinutes = (totalDuration / 60) % 60;
        long remainingHours = (totalDuration / 3600) % 24;

        // The format follows the total length, so for a video an hour or longer the current time
        // also uses h:mm:ss; a seekTime of 65000 then shows "0:01:05".
        if (remainingHours> 0) {
            if (seekTime>0) {
                long totalDurationc = (seekTime / 1000);

                long remainingSecondsc = totalDurationc % 60;
                long remainingMinutesc = (totalDurationc / 60) % 60;
                long remainingHoursc = (totalDurationc / 3600) % 24;
                currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", remainingHoursc,remainingMinutesc,remainingSecondsc));
            }
            else
                currentTimeText.setText("00:00:00");
            totalTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", remainingHours,remainingMinutes,remainingSeconds));
        } else {
            if (seekTime>0) {
                long totalDurationc = (seekTime / 1000);

                long remainingSecondsc = totalDurationc % 60;
                long remainingMinutesc = (totalDurationc / 60) % 60;
                long remainingHoursc = (totalDurationc / 3600) % 24;
                currentTimeText.setText(String.format(Locale.US, "%02d:%02d", remainingMinutesc,remainingSecondsc));
            }
                else
            currentTimeText.setText("00:00");
            totalTimeText.setText(String.format(Locale.US, "%02d:%02d", remainingMinutes,remainingSeconds));
        }

        // The listener keeps only the video and the current-time view from these arguments.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(videoView, currentTimeText, totalTimeText, 0));

        // Starts the 200 ms refresh loop right away, so the bar tracks playback from the resumed
        // position.
        startCounter(true, videoView, seekBar, currentTimeText, totalTimeText, 0);
    }

    protected void startCounter(boolean b, final JustdialTextureVideo videoView, final SeekBar seekBar, final TextView currentTime, final TextView totalTime, final int currentPositioin) {
        // With b false nothing happens, which is why callers can pass nulls. With b true, any
        // earlier loop is removed first so only one runs, then the views refresh every 200 ms
        // until stopCounter.
        if (b) {
            stopCounter();
            if (null != counterHandler && null != counterRunnable)
                counterHandler.removeCallbacks(counterRunnable);
            counterRunnable = new Runnable() {
                @Override
                public void run() {
                    updateProgress(videoView, seekBar, currentTime, totalTime, currentPositioin);
                    counterHandler.postDelayed(this, 200);
                }
            };
            counterHandler.postDelayed(counterRunnable, 200);
        }
    }
    /**
     * Created with the activity, so its tasks run on the main thread where the views may be
     * touched.
     */
    protected final Handler counterHandler = new Handler();
    protected Runnable counterRunnable;
    protected void updateProgress(JustdialTextureVideo videoView, SeekBar seekBar, TextView currentTime, TextView totalTime, int currentPositioin) {
        int currentPosition = videoView.getCurrentPosition();
        // A position of 0, or at or past the end, leaves the bar and text unchanged, so the last
        // shown values stay.
        if (currentPosition > 0 && currentPosition < videoView.getDuration()) {
            if (videoView.getDuration() >= 0) {
                seekBar.setProgress(currentPosition);

                int totalMilliseconds = currentPosition;
                // Rounds to the nearest second: 61500 ms gives 61.5, rounded to 62 and shown as
                // "01:02". The hour field wraps after 24 hours.
                float seconds = (float) totalMilliseconds / 1000;
                int roundOfTotalSeconds = Math.round(seconds);
                long remainingS = roundOfTotalSeconds % 60;
                long remainingM = (roundOfTotalSeconds / 60) % 60;
                long remainingH = (roundOfTotalSeconds / 3600) % 24;
                long duration = videoView.getDuration();
                long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(duration);

                long seconds1 = TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition());
                if (remainingH> 0) {

                    currentTime.setText(String.format(Locale.US, "%d:%02d:%02d", remainingH,remainingM,remainingS));
                } else {
                    currentTime.setText(String.format(Locale.US, "%02d:%02d", remainingM,remainingS));
                }
            }
        }
    }


    /**
     * Updates the elapsed time while the thumb is dragged, pauses playback for the drag and seeks
     * when it ends.
     */
    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        private JustdialTextureVideo video;
        private TextView timerText;

        public SeekBarListener(JustdialTextureVideo video, TextView currentTime, TextView totalTime, int currentPosition) {
            this.video = video;
            this.timerText = currentTime;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags change the text; the counter's own setProgress calls arrive with
            // fromUser false.
            if (fromUser) {
                seekBar.setProgress(progress);
                int totalMilliseconds = progress;
                float seconds = (float) totalMilliseconds / 1000;
                int roundOfTotalSeconds = Math.round(seconds);
                long remainingS = roundOfTotalSeconds % 60;
                long remainingM = (roundOfTotalSeconds / 60) % 60;
                long remainingH = (roundOfTotalSeconds / 3600) % 24;
                long duration = video.getDuration();
                long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(duration);

                long seconds1 = TimeUnit.MILLISECONDS.toSeconds(video.getCurrentPosition());
                if (remainingH> 0) {

                    timerText.setText(String.format(Locale.US, "%d:%02d:%02d", remainingH,remainingM,remainingS));
                } else {
                    timerText.setText(String.format(Locale.US, "%02d:%02d", remainingM,remainingS));
                }
            }
        }


        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Playback and the progress loop stop during the drag, so the refresh loop does not
            // move the thumb back under the finger.
            video.pause();
            startCounter(false, null, null, null, null, -1);
            if (null != counterHandler && null != counterRunnable)
                counterHandler.removeCallbacks(counterRunnable);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int currentPos = seekBar.getProgress();
            // A video paused before the drag (ACTION_EDIT) stays paused but still seeks; any other
            // tag starts playback.
            if ((Integer) videoView.getTag() != SocialCardBinder.ACTION_EDIT)
                videoView.start();
            SocialCardBinder.getInstance().stopFloatingVideo(FullScreenVideoPlayer.this);
            // The thumb's position is already in milliseconds, so it is used directly as the seek
            // target.
            videoView.seekTo(seekBar.getProgress());
            // Restarts the refresh loop against the activity's own seek bar and time views.
            startCounter(true, videoView, FullScreenVideoPlayer.this.seekBar, currentTimeText, totalTimeText, 0);
        }
    }




    public void cancelHideControls() {

        // Does nothing before the first hide task has been created.
        if (null != uiHandler && null != hideControlsRunnable)
            uiHandler.removeCallbacks(hideControlsRunnable);
    }


    /**
     * Registered in onCreate for the "SOCIAL_RECEIVER_INTENT" action. It acts only when the
     * STOP_VIDEO_ACTION extra is true, pausing like onPause: a playing video is retagged
     * ACTION_EDIT and userPaused stays unset.
     */
    private BroadcastReceiver pauseReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(SocialUtils.STOP_VIDEO_ACTION, false)) {
                try {
                    if (videoView.getTag() != null && videoView.isPlaying()) {

                        if ((Integer) videoView.getTag() == SocialCardBinder.ACTION_DELETE) {
                            videoView.pause();
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setImageResource(R.drawable.ic_play_white);
                            videoView.setTag(SocialCardBinder.ACTION_EDIT);
                        }
                    }

                } catch (Exception e) {
                }
            }
        }
    };
    /**
     * Removes the pending progress task; the loop runs again only through startCounter with true.
     */
    public void stopCounter() {

        if (null != counterHandler && null != counterRunnable)
            counterHandler.removeCallbacks(counterRunnable);
    }

}
