/*
 * Runnable that calls SocialCardBinder.shareViaAppList with the activity, item, duration text view
 * and listener read from the given TabItemClickListener, passing false as the fourth argument.
 */
package com.velrevan.search.tabsearch.video;

import com.velrevan.search.social.SocialCardBinder;

class OpenItemRunnable implements Runnable {
    final TabItemClickListener clickListener;

    OpenItemRunnable(TabItemClickListener videoAdapter) {
        this.clickListener = videoAdapter;
    }

    @Override
    public void run() {
        SocialCardBinder.getInstance().shareViaAppList(clickListener.feedAdapter.activity, clickListener.item, false, clickListener.holder.durationText, clickListener.feedAdapter.listener);
    }

}
