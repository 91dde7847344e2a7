/*
 * Timer-thread task that hands one AutoScrollStep to the UI thread, since views may only be
 * touched there. Once the fragment has no activity it does nothing, and any exception is dropped.
 */
package com.velrevan.search.tabsearch;

import androidx.recyclerview.widget.RecyclerView;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
    final TabSearchFragment owner;
    final RecyclerView view;

    @Override
    public void run() {
        try {
            if (owner.getActivity() != null) {
                owner.getActivity().runOnUiThread(new AutoScrollStep(this));
            }
        } catch (Exception e) {
        }
    }

    AutoScrollTask(TabSearchFragment v, RecyclerView recyclerView) {
        this.owner = v;
        this.view = recyclerView;
    }
}
