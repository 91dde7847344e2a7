/*
 * Reports the item at this position to the activity as watched, passing its details id as a string
 * along with the item itself. PlayerStateListener posts this from each time update at or past 15
 * seconds.
 */
package com.velrevan.search.social.video;


class UpdateTitleRunnable implements Runnable {
    final PlayerStateListener parent;

    UpdateTitleRunnable(PlayerStateListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        ((SocialVideoActivity) this.parent.owner.activity).onVideoViewed(String.valueOf(this.parent.owner.items.get(this.parent.position).getDetails().getId()), this.parent.owner.items.get(this.parent.position));
    }
}
