/*
 * Runnable that, when run, calls DetailPageScrollLay.access$9200 on the layout passed to its
 * constructor.
 */
package com.velrevan.search.newdetailpage;

class DetailPageScrollLay$3 implements Runnable {
    final DetailPageScrollLay lay;

    DetailPageScrollLay$3(DetailPageScrollLay this$0) {
        this.lay = this$0;
    }

    @Override
    public void run() {
        DetailPageScrollLay.access$9200(this.lay);
    }
}
