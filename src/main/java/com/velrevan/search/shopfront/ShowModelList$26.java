/*
 * Dialog button handler that cancels the dialog it belongs to, with no other effect on the
 * activity.
 */
package com.velrevan.search.shopfront;

import android.content.DialogInterface;

class ShowModelList$26 implements DialogInterface.OnClickListener{

    final ShowModelList showModelList;

    ShowModelList$26(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
