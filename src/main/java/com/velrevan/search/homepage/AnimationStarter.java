/*
 * Runnable that starts the listener's scale animation on its image view again, so each run replays
 * the animation.
 */
package com.velrevan.search.homepage;

class AnimationStarter implements Runnable{
    final AnimationEndListener animationEndListener;

    AnimationStarter(AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    @Override
    public void run() {
        animationEndListener.view.startAnimation(animationEndListener.animation);
    }
}
