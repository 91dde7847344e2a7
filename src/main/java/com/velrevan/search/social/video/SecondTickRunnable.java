/*
 * Reports a view of the item at the listener's position to the activity, with the item's owner id
 * as a string. onCurrentSecond posts it once playback reaches 15 seconds.
 */
package com.velrevan.search.social.video;

class SecondTickRunnable implements Runnable {
    final YoutubeStateListener playerListener;

    
    SecondTickRunnable(YoutubeStateListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void run() {
        ((SocialVideoActivity)playerListener.adapter.activity).onVideoViewed(String.valueOf(playerListener.adapter.items.get(playerListener.position).getOwner().getId()), playerListener.adapter.items.get(playerListener.position));
    }
}
