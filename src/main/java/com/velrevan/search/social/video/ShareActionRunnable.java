/*
 * Runnable that shares the clicked feed item through SocialCardBinder's shareViaAppList, passing
 * the adapter's activity and feed session, the item and the holder's duration text view.
 */
package com.velrevan.search.social.video;

import com.velrevan.search.social.SocialCardBinder;

class ShareActionRunnable implements Runnable {
    final ShareClickListener outer;

    ShareActionRunnable(ShareClickListener shareClickListener) {
        this.outer = shareClickListener;
    }

    @Override
    public void run() {
        SocialCardBinder.getInstance().shareViaAppList(outer.feedAdapter.activity, outer.item, false, outer.holder.durationText, outer.feedAdapter.feedSession);
    }
}
