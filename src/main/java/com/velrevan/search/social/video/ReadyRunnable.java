/*
 * Runs on the UI thread once the embedded player reports it is ready. It restores sound from the
 * shared preference, tags the volume button with an Integer of 1 or 0, and stores 1.0 or 0.0 in
 * the activity for this position. If this item is current, the activity is not paused and no
 * floating video is playing, it then starts playback and seeks to the saved progress. When the
 * preference is absent, the TRUE default means sound on.
 */
package com.velrevan.search.social.video;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.webview.PrefUtil;

class ReadyRunnable implements Runnable {
    final PlayerStateListener parent;

    ReadyRunnable(PlayerStateListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        // The player view gets the adapter's ready value before any state check, so it is tagged
        // even when playback does not start.
        this.parent.player.setTag(Integer.valueOf(this.parent.owner.PLAYER_READY));
        // A true preference value means the sound is on
        if (PrefUtil.getBooleanDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE)) {
            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), this.parent.volumeButton, R.drawable.s_ic_new_volum);
            this.parent.volumeButton.setTag(1);
            ((SocialVideoActivity) this.parent.owner.activity).setVolume(1.0f, this.parent.position);
            this.parent.player.unMute();
        } else {
            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), this.parent.volumeButton, R.drawable.s_ic_new_mute);
            this.parent.volumeButton.setTag(0);
            ((SocialVideoActivity) this.parent.owner.activity).setVolume(0.0f, this.parent.position);
            this.parent.player.mute();
        }
        if (((SocialVideoActivity) this.parent.owner.activity).getCurrentItem() == this.parent.position && !((SocialVideoActivity) this.parent.owner.activity).isActivityPaused() && FloatingVideoService.getState() != FloatingVideoService.STATE_PLAYING) {
            this.parent.player.setTag(Integer.valueOf(SocialVideoAdapter.STATE_PLAYING));
            // The icon is set again from the tag written just above, so it always matches the
            // sound branch that was taken.
            if (((Integer) this.parent.volumeButton.getTag()).intValue() == 1) {
                this.parent.volumeButton.setImageResource(R.drawable.s_ic_new_volum);
            } else {
                this.parent.volumeButton.setImageResource(R.drawable.s_ic_new_mute);
            }
            this.parent.player.playVideo();
            this.parent.player.seekToMillis(((SocialVideoActivity) this.parent.owner.activity).getSavedProgress(this.parent.position));
        }
    }
}
