/*
 * Makes a scale animation loop. When the animation ends, an AnimationStarter is posted to the main
 * looper, and about 20 ms later it starts the same animation on the same view, which ends again
 * and repeats the cycle.
 */
package com.velrevan.search.homepage;

import com.velrevan.activity.BaseActivity;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

class AnimationEndListener implements Animation.AnimationListener {

    /**
     * AnimationStarter reads this view and the animation below when it replays them.
     */
    final ImageView view;
    final ScaleAnimation animation;

    AnimationEndListener(BaseActivity baseActivity, ImageView view, ScaleAnimation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            new Handler(Looper.getMainLooper()).postDelayed(new AnimationStarter(this), 20);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
