/*
 * Runnable that scrolls the layout's date strip horizontally, so the child at index ends up three
 * sevenths of viewOffset from the left edge.
 */
package com.velrevan.search.newdetailpage;

import android.widget.LinearLayout;

class DetailPageScrollLay$17 implements Runnable {
    final DetailPageScrollLay lay;
    final int index;
    final int viewOffset;

    DetailPageScrollLay$17(DetailPageScrollLay this$0, int index, int viewOffset) {
        this.lay = this$0;
        this.index = index;
        this.viewOffset = viewOffset;
    }

    @Override
    public void run() {
        // viewOffset * 3 / 7 uses integer math, multiplying before dividing. A child at x 900 with
        // viewOffset 700 scrolls to 900 - 300 = 600. The strip's first child must be a
        // LinearLayout with more than index children.
        this.lay.dateScrollView.scrollTo((int) (((LinearLayout) this.lay.dateScrollView.getChildAt(0)).getChildAt(this.index).getX() - this.viewOffset * 3 / 7), 0);
    }
}
