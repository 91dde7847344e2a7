package com.velrevan.search.social.video;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.R;
import com.velrevan.search.social.feed.VideoFeedFragment;

/**
 * A category's videos, opened by a /jdsocial/videos?category= link (DeepLinkRouter): the video feed
 * for the category hash that the intent carries under "chash".
 */
public class CategoryVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_video_activity);
        if (savedInstanceState == null) {
            VideoFeedFragment fragment = new VideoFeedFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.category_video_container, fragment).commit();
        }
    }
}
