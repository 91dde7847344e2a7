package com.velrevan.search.social.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container in a feed row that holds the YouTube player of that row.
 */
public class YoutubePlayerJustdialWithActivity extends FrameLayout {

    public YoutubePlayerJustdialWithActivity(Context context) {
        super(context);
    }

    public YoutubePlayerJustdialWithActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YoutubePlayerJustdialWithActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
