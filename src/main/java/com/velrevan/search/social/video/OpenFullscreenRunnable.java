/*
 * Switches one embedded-player item to full screen on the UI thread. It forces volume 1.0 for the
 * position, records it as the activity's fullscreen position, and shows the player over its hidden
 * cover image with the play icon hidden. It then notifies ShareManager and has the activity open
 * its playing video full screen.
 */
package com.velrevan.search.social.video;

import android.view.View;
import com.velrevan.search.social.ShareManager;

class OpenFullscreenRunnable implements Runnable {
    final FullscreenClickListener parent;

    OpenFullscreenRunnable(FullscreenClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        ((SocialVideoActivity) this.parent.owner.activity).setVolume(1.0f, this.parent.position);
        ((SocialVideoActivity) this.parent.owner.activity).setFullscreenPosition(this.parent.position);
        this.parent.playIcon.setVisibility(View.GONE);
        this.parent.player.setVisibility(View.VISIBLE);
        this.parent.coverImage.setVisibility(View.GONE);
        ShareManager.getInstance().onFullscreenOpened(this.parent.owner.activity);
        ((SocialVideoActivity) this.parent.owner.activity).openFullscreen();
    }
}
