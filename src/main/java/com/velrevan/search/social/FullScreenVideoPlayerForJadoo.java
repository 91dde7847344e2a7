/*
 * Plays one video full screen in a portrait-locked activity. It prefers a non-blank local URI from
 * the launching intent over the remote URL and resumes from a passed seek time. onCreate reads the
 * extras and calls setupWindow, which calls startVideo; once the player is prepared, startVideo
 * wires the volume and play buttons, the seek bar and a tap gesture that shows the controls
 * briefly. The video view's tag holds the playback state shared by the button, info, completion
 * and lifecycle handlers: ACTION_DELETE after start, ACTION_EDIT after pause, ACTION_EIGHT after
 * completion. A 200 ms handler loop moves the seek bar and time label, and pressing back returns
 * the current position to the caller.
 */
package com.velrevan.search.social;

import android.content.Context;
import com.velrevan.search.social.video.GestureCallback;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.webview.SharedPrefs;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FullScreenVideoPlayerForJadoo extends AppCompatActivity {
    /**
     * Result code passed to setResult together with the position extras when back is pressed.
     */
    public static int RESULT_CODE=8;
    private JustdialTextureVideo videoView;
    private ImageView thumbnail;
    private RelativeLayout controlsLayout;
    private ProgressBar progressBar;
    private AppCompatImageView volumeButton,playButton;
    private SeekBar seekBar;
    private TextView currentTimeView,durationView;
    protected Runnable progressRunnable,hideRunnable;
    /**
     * True from onPause until the next onResume; the info listener reads it so rendering start or
     * buffering end does not restart playback while the activity is paused.
     */
    private boolean paused = false;
    /**
     * Changed only by the play button; it lets onResume keep a video the user paused, while a
     * video paused by onPause itself is resumed.
     */
    private boolean userPaused = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * posted runnables run where they may touch views.
     */
    protected final Handler hideHandler = new Handler();
    protected final Handler progressHandler = new Handler();
    /**
     * Keys of the launching intent's extras, read in onCreate; the seek time is in milliseconds
     * because it is handed to seekTo.
     */
    public static String EXTRA_LOCAL_URL = "VIDEO_LOCAL_URL";
    public static String EXTRA_VIDEO_URL = "VIDEO_URL";
    public static String EXTRA_IMAGE_URL = "IMAGE_URL";
    public static String EXTRA_VIDEO_WIDTH = "VIDEO_WIDTH";
    public static String EXTRA_VIDEO_HEIGHT = "VIDEO_HEIGHT";
    public static String EXTRA_SEEK_TIME = "VIDEO_SEEKTIME";
    public static String EXTRA_VIDEO_POS = "VIDEO_POS";
    private String localUrl,videoUrl;
    /**
     * seekTime starts from the intent and is overwritten by onPause with the last positive
     * position; videoPos is only echoed back in the back-press result.
     */
    private int seekTime,videoPos;

    /**
     * Needs the views and URLs that onCreate sets, because it ends by starting playback.
     */
    private void setupWindow() {
        thumbnail.setVisibility(View.VISIBLE);
        // Registering a listener makes the thumbnail consume its clicks instead of passing them
        // on.
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swallows clicks on the thumbnail
            }
        });
        // When the floating player service reports playing, the play icon is shown before this
        // player has started.
        if(FloatingVideoService.getPlaybackState() == FloatingVideoService.STATE_PLAYING){
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.ic_play);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Two orientation requests run back to back, so the later portrait request is the one that
        // stays in effect.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        startVideo();
    }

    private void startVideo() {
        // A blank or missing local URI falls back to the remote URL; onCreate already stores
        // localUrl only when it is non-blank.
        if(localUrl != null && localUrl.trim().length()>0){
            videoView.setVideoURI(Uri.parse(localUrl));
        }
        else{
            videoView.setVideoURI(Uri.parse(videoUrl));
        }
        videoView.requestFocus();
        progressBar.setVisibility(View.VISIBLE);
        // The play button acts on neither TYPE_THREE nor TYPE_FOUR, so taps during preparation do
        // nothing until start has tagged the view ACTION_DELETE.
        videoView.setTag(SocialCardBinder.TYPE_THREE);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Hide the progress bar and start the video
            @Override
            public void onPrepared(final MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);

                videoView.setTag(SocialCardBinder.TYPE_FOUR);
                // Playback starts unmuted, and the volume button's tag is set to match before its
                // listener exists, because the listener casts that tag to a float.
                mp.setVolume(1.0f,1.0f);
                volumeButton.setTag(1.0f);
                videoView.start();
                videoView.setTag(SocialCardBinder.ACTION_DELETE);
                // Seeks after starting so playback continues from seekTime, which starts as
                // EXTRA_SEEK_TIME and is updated in onPause. With the default 0 it plays from the beginning.
                videoView.seekTo(seekTime);
                controlsLayout.setVisibility(View.VISIBLE);
                volumeButton.setVisibility(View.VISIBLE);
                volumeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tag of 0.0f means muted, so a tap restores full volume; any other
                        // value mutes both channels.
                        if((float)(volumeButton.getTag())==0.0f) {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), volumeButton, R.drawable.ic_sound_on);
                            volumeButton.setTag(1.0f);
                            mp.setVolume(1.0f, 1.0f);
                        }
                        else {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), volumeButton, R.drawable.ic_sound_off);
                            volumeButton.setTag(0.0f);
                            mp.setVolume(0.0f, 0.0f);
                        }
                    }
                });
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Playing (ACTION_DELETE) pauses and shows the play icon; paused or
                        // completed (ACTION_EDIT or ACTION_EIGHT) starts again and hides the
                        // button.
                        if((int) (videoView.getTag())==SocialCardBinder.ACTION_DELETE) {
                            videoView.pause();
                            // Marks the pause as the user's, so onResume leaves the video paused.
                            userPaused = true;
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setImageResource(R.drawable.ic_play);
                            videoView.setTag(SocialCardBinder.ACTION_EDIT);
                        }
                        else if((int) (videoView.getTag())==SocialCardBinder.ACTION_EDIT || (int) (videoView.getTag())==SocialCardBinder.ACTION_EIGHT) {
                            userPaused = false;
                            videoView.start();
                            playButton.setVisibility(View.GONE);
                            playButton.setImageResource(R.drawable.ic_pause);
                            videoView.setTag(SocialCardBinder.ACTION_DELETE);
                        }
                    }
                });
                // Called only after preparation because the bar's maximum comes from the player's
                // duration.
                setupSeekBar();
                // The detector works on the prepared player; of the callbacks below, only a single
                // tap does anything.
                final GestureDetector detector = new GestureDetector(FullScreenVideoPlayerForJadoo.this, new VideoGestureListener(mp, null, 0, new GestureCallback() {
                    @Override
                    public void onSingleTap(RecyclerView.ViewHolder holder, int adapterPosition, MediaPlayer mediaPlayer) {
                        // A tap acts only while playing: it cancels any pending hide, shows the
                        // controls with a pause icon and schedules a fresh hide; a paused video
                        // keeps whatever controls it shows.
                        if(videoView!=null && videoView.isPlaying()){
                            cancelHideControls();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    playButton.setVisibility(View.GONE);
                                    controlsLayout.setVisibility(View.VISIBLE);
                                    playButton.setVisibility(View.VISIBLE);
                                    playButton.setImageResource(R.drawable.ic_pause);
                                }
                            });
                            cancelHideControls();
                            // Because the old hide is cancelled before this one replaces it, only
                            // one hide is pending, so repeated taps restart the 3 s countdown
                            // instead of stacking.
                            hideRunnable=new Runnable() {
                                @Override
                                public void run() {
                                    // Re-checked after the delay, so the controls stay up if the
                                    // user paused in the meantime.
                                    if(videoView!=null && videoView.isPlaying()) {
                                        playButton.setVisibility(View.GONE);
                                        controlsLayout.setVisibility(View.GONE);
                                    }
                                }
                            };
                            hideHandler.postDelayed(hideRunnable,3000);
                        }
                    }

                    // The remaining gestures are accepted and ignored.
                    @Override
                    public void onDoubleTap(int position) {

                    }

                    @Override
                    public void onLongPress(RecyclerView.ViewHolder holder, int adapterPosition) {
                    }

                    @Override
                    public void onSwipeLeft(RecyclerView.ViewHolder holder, int adapterPosition) {

                    }

                    @Override
                    public void onSwipeRight(int position) {

                    }

                    @Override
                    public void onSwipeUp(RecyclerView.ViewHolder holder, int adapterPosition) {

                    }

                    @Override
                    public void onSwipeDown(int position) {

                    }

                    @Override
                    public void onScrollStart(RecyclerView.ViewHolder holder, int adapterPosition) {

                    }

                    @Override
                    public void onScrollEnd(int position) {

                    }
                }));
                videoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Every event, down or not, goes to the detector, which needs the down
                        // event to recognize later taps; its result decides whether the view
                        // consumes the event.
                        if(event.getAction()==MotionEvent.ACTION_DOWN) {
                            return detector.onTouchEvent(event);
                        }
                        else
                            return detector.onTouchEvent(event);
                    }
                });
            }
        });

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The first rendered frame hides the spinner and thumbnail; playback is started
                // again only when the activity is not paused.
                if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                    progressBar.setVisibility(View.GONE);
                    thumbnail.setVisibility(View.GONE);
                    if(!paused){
                        videoView.start();
                        videoView.setTag(SocialCardBinder.ACTION_DELETE);
                    }
                    return true;
                } else if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
                    // While buffering, playback is paused and tagged ACTION_EDIT, so the play
                    // button would start it and onResume treats it as paused.
                    progressBar.setVisibility(View.VISIBLE);
                    startProgressUpdates(false, null, null, null, null, -1);
                    videoView.pause();
                    videoView.setTag(SocialCardBinder.ACTION_EDIT);
                    return true;
                } else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
                    // After buffering, playback and the progress loop resume only in the
                    // foreground; unlike the two cases above, this case returns false.
                    if(!paused) {

                        progressBar.setVisibility(View.GONE);
                        thumbnail.setVisibility(View.GONE);
                        startProgressUpdates(true, videoView, seekBar, currentTimeView, durationView, 0);
                        playButton.setVisibility(View.GONE);
                        videoView.start();
                        videoView.setTag(SocialCardBinder.ACTION_DELETE);
                    }
                }
                return false;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At completion the controls stay visible with the play icon, and ACTION_EIGHT
                // lets the play button start again.
                controlsLayout.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.drawable.ic_play);


                videoView.setTag(SocialCardBinder.ACTION_EIGHT);


            }
        });
    }
    int duration;
    private void setupSeekBar() {
        // Example: 3,725,000 ms gives 3725 s, so ss is 5, minutes are 62, qqq is 2 and hours qqqq
        // is 1, shown as "1:02:05"; 185,000 ms gives "03:05". Hours are taken modulo 24.
        duration=videoView.getDuration();
        seekBar.setMax(duration);
        long ii=(duration/1000);
        long ss=ii% 60;
        long qq=ii/60;
        long qqq=(qq % 60);
        long qqqq=(qq/60)%24;
        // The duration's hour count picks the format for both labels: H:MM:SS from one hour up,
        // MM:SS below.
        if(qqqq>0) {
            if(seekTime > 0) {
                // The start label comes from seekTime, truncated to whole seconds: 90,500 ms shows
                // "01:30", or "0:01:30" in hour format.
                int iii = (seekTime / 1000);
                long ssss = iii % 60;
                int qqqqq = iii / 60;
                int qqqqqq = (qqqqq % 60);
                int qqqqqqq = (qqqqq / 60) % 24;
                currentTimeView.setText(String.format(Locale.US, "%d:%02d:%02d", qqqqqqq, qqqqqq, ssss));
            }
            else
                currentTimeView.setText("00:00:00");
            durationView.setText(String.format(Locale.US, "%d:%02d:%02d", qqqq, qqq, ss));
        }
        else{
            if(seekTime > 0){
                int iii = (seekTime / 1000);
                long ssss = iii % 60;
                int qqqqq = iii / 60;
                int qqqqqq = (qqqqq % 60);
                long qqqqqqq = (qqqqq / 60) % 24;
                currentTimeView.setText(String.format(Locale.US, "%02d:%02d", qqqqqq, ssss));
            }
            else
                currentTimeView.setText("00:00");
            durationView.setText(String.format(Locale.US, "%02d:%02d", qqq,ss));
        }
        // The listener updates the time label only during drags; otherwise the progress loop
        // updates it every 200 ms.
        seekBar.setOnSeekBarChangeListener(new SeekListener(videoView,currentTimeView,durationView,0));
        startProgressUpdates(true, videoView, seekBar, currentTimeView, durationView, 0);
    }
    /**
     * While the user drags, playback is paused and the label follows the thumb; on release
     * playback continues from the chosen point.
     */
    private class SeekListener implements SeekBar.OnSeekBarChangeListener{
        private JustdialTextureVideo videoView;
        private TextView timeView;
        public SeekListener(JustdialTextureVideo videoView, TextView timeView, TextView durationView, int position) {
            this.videoView=videoView;
            this.timeView=timeView;
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags change the label here; programmatic progress from updateProgress
            // already sets its own text.
            if(fromUser == true){

                seekBar.setProgress(progress);

                // Rounds to the nearest second: 61,600 ms becomes 62 s and shows "01:02".
                int ii=Math.round ((float)progress/1000);
                long ss=ii% 60;
                long qq=ii/60;
                long qqq=(qq % 60);
                long qqqq=(qq/60)%24;
                TimeUnit.MILLISECONDS.toSeconds((long) videoView.getDuration());
                TimeUnit.MILLISECONDS.toSeconds((long) videoView.getCurrentPosition());
                if(qqqq>0)
                    timeView.setText(String.format(Locale.US, "%d:%02d:%02d",qqqq,qqq,ss));
                else
                    timeView.setText(String.format(Locale.US, "%02d:%02d",qqq,ss));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing and removing the progress runnable keeps the loop from moving the thumb back
            // to the playing position mid-drag.
            videoView.pause();
            startProgressUpdates(false, null, null, null, null, -1);
            if (progressHandler != null && progressRunnable != null) {
                progressHandler.removeCallbacks(progressRunnable);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int x = seekBar.getProgress();
            // Releasing always starts playback and seeks to the thumb, whatever the state before
            // the drag.
            FullScreenVideoPlayerForJadoo.this.videoView.start();
            FullScreenVideoPlayerForJadoo.this.videoView.seekTo(seekBar.getProgress());
            // Restarts the loop that was removed when the drag began.
            startProgressUpdates(true, FullScreenVideoPlayerForJadoo.this.videoView, FullScreenVideoPlayerForJadoo.this.seekBar, currentTimeView, durationView, 0);
        }
    }

    /**
     * The loop reposts the same runnable object, so removing the one in the field stops it.
     */
    public void stopProgressUpdates() {
        if (progressHandler != null && progressRunnable != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Removes only the hide runnable currently stored; earlier ones were already cancelled before
     * being replaced.
     */
    public void cancelHideControls() {
        if (hideHandler != null && hideRunnable != null) {
            hideHandler.removeCallbacks(hideRunnable);
        }
    }
    /**
     * With start true, any running loop is removed before the field is replaced; otherwise the old
     * runnable would keep reposting itself where stopProgressUpdates can no longer reach it. With
     * start false nothing is scheduled or removed. Updates come every 200 ms, the first after 200
     * ms.
     */
    protected void startProgressUpdates(boolean start, final JustdialTextureVideo video, final SeekBar bar, final TextView timeView, final TextView durationView, final int position) {
        if(start){
            stopProgressUpdates();
            if (progressHandler != null && progressRunnable != null) {
                progressHandler.removeCallbacks(progressRunnable);
            }
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    updateProgress(video,bar,timeView,durationView,position);
                    progressHandler.postDelayed(this, 200);
                }
            };
            progressHandler.postDelayed(progressRunnable, 200);
        }
    }

    /**
     * Updates only when the position lies strictly between 0 and the duration, so the bar is left
     * alone before playback starts and at the end. Example: 125,400 ms sets the bar to 125,400 and
     * rounds to 125 s, shown as "02:05".
     */
    protected void updateProgress(JustdialTextureVideo video, SeekBar bar, TextView timeView, TextView durationView, int position) {
        int currentPosition = video.getCurrentPosition();
        if (currentPosition > 0 && currentPosition < video.getDuration() && video.getDuration() >= 0) {
            bar.setProgress(currentPosition);
            int ii=Math.round ((float)currentPosition/1000);
            long ss=ii% 60;
            long qq=ii/60;
            long qqq=(qq % 60);
            long qqqq=(qq/60)%24;
            String progress = String.valueOf
                    (TimeUnit.MILLISECONDS.toSeconds((long) video.getDuration()) - TimeUnit.MILLISECONDS.toSeconds((long) video.getCurrentPosition()));
            if(qqqq>0)
                timeView.setText(String.format(Locale.US, "%d:%02d:%02d",qqqq,qqq,ss));
            else
                timeView.setText(String.format(Locale.US, "%02d:%02d",qqq,ss));
        }
    }
    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with the language saved under "user_lang", or "en" when none is
        // saved, before the activity uses it.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(base, SharedPrefs.getStringOrDefault(base, "user_lang", "en")));
    }
    @Override
    public void onBackPressed() {
        try {
            Intent i=new Intent();
            i.putExtra("frmfullscreen",true);
            i.putExtra("seek",videoView.getCurrentPosition());
            i.putExtra("pos",videoPos);
            i.putExtra("seektime",true);
            setResult(RESULT_CODE,i);
        }
        catch (Exception e){
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate; setupWindow requests it again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landscape_video);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        catch (Exception e){

        }
        videoView = (JustdialTextureVideo) findViewById(R.id.video_view);
        controlsLayout=(RelativeLayout)findViewById(R.id.controls_layout);
        thumbnail=(ImageView)findViewById(R.id.thumbnail);
        progressBar=(ProgressBar)findViewById(R.id.progress_bar);
        volumeButton=(AppCompatImageView)findViewById(R.id.volume_button);
        playButton=(AppCompatImageView)findViewById(R.id.play_button);
        seekBar=(SeekBar)findViewById(R.id.seek_bar);
        currentTimeView=(TextView)findViewById(R.id.current_time_view);
        durationView=(TextView)findViewById(R.id.duration_view);
        // localUrl stays null unless the extra is non-blank, so startVideo then uses videoUrl.
        if(getIntent() != null && getIntent().getStringExtra(EXTRA_LOCAL_URL) != null
                && getIntent().getStringExtra(EXTRA_LOCAL_URL).trim().length()>0){
            localUrl=getIntent().getStringExtra(EXTRA_LOCAL_URL);
        }
        videoUrl=getIntent().getStringExtra(EXTRA_VIDEO_URL);
        String image=getIntent().getStringExtra(EXTRA_IMAGE_URL);
        // Both width and height default to the screen width in pixels.
        int width=getIntent().getIntExtra(EXTRA_VIDEO_WIDTH,VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels);
        int height=getIntent().getIntExtra(EXTRA_VIDEO_HEIGHT,VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels);
        // A missing seek time is 0, so playback starts from the beginning; a missing position is
        // also 0.
        seekTime = getIntent().getIntExtra(EXTRA_SEEK_TIME,0);
        videoPos = getIntent().getIntExtra(EXTRA_VIDEO_POS,0);
        // Runs last because it uses every view and URL set above.
        setupWindow();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        catch (Exception e){

        }
        // Removing the pending hide and progress runnables keeps them from running on the handlers
        // after the activity is gone.
        cancelHideControls();
        stopProgressUpdates();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Set first so info callbacks that arrive after this point do not restart playback.
        paused = true;
        try {
            // Only a positive position replaces seekTime, so an unprepared player keeps the
            // intent's value for a later startVideo.
            if (videoView.getCurrentPosition() > 0) {
                seekTime = videoView.getCurrentPosition();
            }
            // Only a playing video tagged ACTION_DELETE is paused and re-tagged ACTION_EDIT, which
            // is the state onResume resumes; keep-screen-on is cleared while in the background.
            if(videoView.getTag() != null && videoView.isPlaying() && (int)videoView.getTag() == SocialCardBinder.ACTION_DELETE) {
                videoView.pause();
                playButton.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.drawable.ic_play);
                videoView.setTag(SocialCardBinder.ACTION_EDIT);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        catch (Exception e){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after onCreate does nothing here, because paused is still false.
        if (paused) {
            paused = false;
            if (videoView != null) {
                // Status 0 and -1 mean the player has to be set up again
                if (videoView.getStatus() != 0
                        && videoView.getStatus() != -1) {
                    try {
                        if(userPaused) {
                            // Stays paused until the user taps play.
                        }
                        else if(videoView.getTag() != null && !videoView.isPlaying() && (int)videoView.getTag() == SocialCardBinder.ACTION_EDIT) {
                            thumbnail.setVisibility(View.GONE);
                            videoView.start();
                            playButton.setVisibility(View.GONE);
                            playButton.setImageResource(R.drawable.ic_pause);
                            videoView.setTag(SocialCardBinder.ACTION_DELETE);
                        }
                        else if (videoView.getStatus() != 6){
                            thumbnail.setVisibility(View.GONE);
                            videoView.start();
                            playButton.setVisibility(View.GONE);
                            playButton.setImageResource(R.drawable.ic_pause);
                            videoView.setTag(SocialCardBinder.ACTION_DELETE);

                        }
                    } catch (Exception e) {
                    }
                } else {
                    // Preparing again seeks to the seekTime saved by onPause.
                    startVideo();
                }
            }
            try {
                // Restores keep-screen-on, which onPause cleared.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            catch (Exception e){

            }
        }
    }
}
