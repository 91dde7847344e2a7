/*
 * Moves the product image pager forward one page per call, wrapping from the last page back to the
 * first. It runs on the UI thread, posted by AutoSlideTask.
 */
package com.velrevan.search.jdmart.ProductDetails;

import androidx.viewpager.widget.ViewPager;

class AutoSlideRunnable implements Runnable {

    final AutoSlideTask outerTask;

    AutoSlideRunnable(AutoSlideTask autoSlideTask) {
        this.outerTask=autoSlideTask;
    }

    @Override
    public void run() {
        try {
            // Only moves the pager while it is idle, so an automatic step never interrupts a drag
            // or a settling animation.
            if (outerTask.fragment.pageScrollState ==  ViewPager.SCROLL_STATE_IDLE) {
                // With itemCount 3, successive calls give pages 0, 1, 2, 0, and so on.
                if (outerTask.fragment.selectedIndex ==outerTask.itemCount - 1) {
                    outerTask.fragment.selectedIndex = 0;
                } else {
                    outerTask.fragment.selectedIndex++;
                }
                outerTask.fragment.viewPager.setCurrentItem(outerTask.fragment.selectedIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
