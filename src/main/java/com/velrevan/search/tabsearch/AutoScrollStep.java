/*
 * Runs on the UI thread once per auto-scroll tick. It moves the banner list on by one item, stops
 * the owner's refresh timer, clears the scrolling flag, and has the fragment schedule the next
 * tick, so the steps repeat as a chain.
 */
package com.velrevan.search.tabsearch;

import androidx.recyclerview.widget.LinearLayoutManager;

class AutoScrollStep implements Runnable {
    final AutoScrollTask task;

    // Scrolls one item past the last fully visible one, then schedules the next step.
    @Override
    public void run() {
        int currentPosition = ((LinearLayoutManager) task.view.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        // Scrolls one past the last fully visible item, so if item 3 is the last one, the list
        // goes to 4. When no item is fully visible the finder returns -1, and the target becomes
        // item 0.
        task.view.smoothScrollToPosition(currentPosition + 1);
        task.owner.refreshTimer.purge();
        task.owner.refreshTimer.cancel();
        AutoScrollTask scrollTask = task;
        scrollTask.owner.isAutoScrolling = false;
        TabSearchFragment fragment = scrollTask.owner;
        fragment.scheduleAutoScroll(task.view, task.owner.bannerItems);
    }

    AutoScrollStep(AutoScrollTask autoScrollTask) {
        this.task = autoScrollTask;
    }
}
