/*
 * Forwards to the activity's onCommentClicked with the listener's feed item and position, passing
 * false and -1 as the last two arguments.
 */
package com.velrevan.search.social.video;

class ResumeActivityRunnable implements Runnable {
    final VideoItemClickListener itemListener;

    
    ResumeActivityRunnable(VideoItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void run() {
        ((SocialVideoActivity)itemListener.owner.activity).onCommentClicked(itemListener.feedItem, itemListener.position, false, -1);
    }
}
