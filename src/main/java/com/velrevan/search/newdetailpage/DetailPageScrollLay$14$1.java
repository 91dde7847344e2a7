/*
 * Click listener for the link shown when more than two friend reviews exist. A tap calls
 * DetailPageScrollLay.access$11400 on the outer layout of its owning response handler.
 */
package com.velrevan.search.newdetailpage;

import android.view.View;

class DetailPageScrollLay$14$1 implements View.OnClickListener {
    final DetailPageScrollLay$14 owner;

    DetailPageScrollLay$14$1(DetailPageScrollLay$14 this$1) {
        this.owner = this$1;
    }

    @Override
    public void onClick(View view) {
        DetailPageScrollLay.access$11400(this.owner.outer);
    }
}
