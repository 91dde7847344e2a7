/*
 * Timer task that checks, on each tick, that the adapter's isExpanded2 flag is set and its
 * fragment is attached to an activity. Only then does it post a SlideAdvanceRunnable to the UI
 * thread to move the holder's pager forward.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;

import java.util.TimerTask;

class SlideTimerTask extends TimerTask {
    final DetailPageAdapter2 adapter;
    final DetailPageAdapter2.MultiSectionHolder holder;
    final int count;
    SlideTimerTask(DetailPageAdapter2 adapter, DetailPageAdapter2.MultiSectionHolder holder, int count) {
        this.adapter = adapter;
        this.holder = holder;
        this.count = count;
    }

    @Override
    public void run(){
        Activity activity = adapter.fragment.getActivity();
        if (adapter.isExpanded2 && activity!=null) activity.runOnUiThread(new SlideAdvanceRunnable(this));
    }
}
