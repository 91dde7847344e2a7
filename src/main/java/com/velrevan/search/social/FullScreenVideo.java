package com.velrevan.search.social;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.velrevan.search.R;

/**
 * Plays the URL from the launching intent in a looping VideoView with a media controller.
 */
public class FullScreenVideo extends Activity {

    private String videoUrl;
    private Uri videoUri;
    protected VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_review_pageone);
        videoUrl = this.getIntent().getExtras().getString("");
        this.videoView = (VideoView)findViewById(R.id.video_surface);

            videoUri= Uri.parse(videoUrl);
            videoView.setVideoURI(videoUri);
            videoView.requestFocus();
            // VideoView defers the actual start until the stream is prepared.
            videoView.start();
            videoView.setVisibility(View.VISIBLE);


            //Creating MediaController
            final MediaController mediaController= new MediaController(this);
            // Sizes the controller at one fifth of the view's layout height, e.g. 1000 px gives
            // 200 px.
            mediaController.setLayoutParams(new FrameLayout.LayoutParams(videoView.getLayoutParams().width, videoView.getLayoutParams().height / 5));
            videoView.setMediaController(mediaController);

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.release();
                            mp = new MediaPlayer();
                        }
                        // Volume and looping are set here because the MediaPlayer is only
                        // reachable once VideoView has prepared it.
                        mp.setVolume(1f, 1f);
                        mp.setLooping(true);
                        mp.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The controller is anchored only after preparation, so its controls appear
                    // once playback can run.
                    mediaController.setAnchorView(videoView);
                    mediaController.setVisibility(View.VISIBLE);


                    mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        }
                    });


                }
            });




    }

}
