/*
 * Closes the enclosing ShowModelList screen on click by calling finish on it.
 */
package com.velrevan.search.shopfront;

import android.view.View;

class ShowModelList$14 implements View.OnClickListener{

    final ShowModelList showModelList;

    ShowModelList$14(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    @Override
    public void onClick(View v) {
        showModelList.finish();
    }
}
