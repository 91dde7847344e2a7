// Stand-in for the reelvdo video library's player screen (com.reelvdo, which no registry serves):
// plays the clip of the "videoUrl" or "mobileVideoUrl" extra full screen with the platform's
// VideoView, its title ("desc") as the screen title.
package com.reelvdo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class PlayRecordedVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("desc"));
        String url = getIntent().hasExtra("videoUrl") ? getIntent().getStringExtra("videoUrl") : getIntent().getStringExtra("mobileVideoUrl");
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setMediaController(new MediaController(this));
        if (url != null) {
            video.setVideoURI(Uri.parse(url));
            video.start();
        }
    }
}
