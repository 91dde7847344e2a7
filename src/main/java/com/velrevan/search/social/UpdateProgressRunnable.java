/*
 * Passes the feed item's owner id as a string, along with the item, to
 * playerListener.onCaptionLoaded; onCurrentSecond posts it from 15 seconds on.
 */
package com.velrevan.search.social;

class UpdateProgressRunnable implements Runnable {
    final PlayerStateListener parent;

    UpdateProgressRunnable(PlayerStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.playerListener.onCaptionLoaded(String.valueOf(parent.feedItem.getOwner().getId()), parent.feedItem);
    }
}
