package com.velrevan.search.social.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The playback-control overlay that the video holders lay over their player views; the holders
 * take its touches to show and hide the controls.
 */
public class ToroControlView extends FrameLayout {

    public ToroControlView(Context context) {
        super(context);
    }

    public ToroControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToroControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
