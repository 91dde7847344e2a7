/*
 * Asks the activity to open the captured feed item at its position, with the fixed arguments false
 * and -1.
 */
package com.velrevan.search.social.video;

class OpenVideoRunnable implements Runnable {
    final VideoItemClickListener parent;

    OpenVideoRunnable(VideoItemClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        ((SocialVideoActivity) this.parent.owner.activity).onCommentClicked(this.parent.feedItem, this.parent.position, false, -1);
    }
}
