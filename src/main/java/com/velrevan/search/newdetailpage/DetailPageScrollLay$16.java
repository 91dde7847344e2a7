/*
 * Click listener that ignores the tapped view and calls DetailPageScrollLay.access$11200 on the
 * layout given to its constructor.
 */
package com.velrevan.search.newdetailpage;

import android.view.View;

class DetailPageScrollLay$16 implements View.OnClickListener {
    final DetailPageScrollLay lay;

    DetailPageScrollLay$16(DetailPageScrollLay this$0) {
        this.lay = this$0;
    }

    @Override
    public void onClick(View view) {
        DetailPageScrollLay.access$11200(this.lay);
    }
}
