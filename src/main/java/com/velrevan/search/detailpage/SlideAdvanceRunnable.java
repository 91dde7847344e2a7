/*
 * Runs on the UI thread and moves the holder's ViewPager forward one page with animation. After
 * the last page it wraps back to 0, so with count 4 page 3 goes to 0. A null holder or pager is
 * ignored, and errors are printed.
 */
package com.velrevan.search.detailpage;

import androidx.viewpager.widget.ViewPager;

class SlideAdvanceRunnable implements Runnable {
    final SlideTimerTask task;
    SlideAdvanceRunnable(SlideTimerTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        if (task.holder !=null && task.holder.viewPager!=null) {
            ViewPager pager = task.holder.viewPager;
            try {
                int next = pager.getCurrentItem() + 1;
                if (next >= task.count) next = 0;
                task.holder.viewPager.setCurrentItem(next,true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
