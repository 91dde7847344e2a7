/*
 * Opens the FilterBy screen for a result, after dropping clicks within 1000 ms of the last
 * accepted one and showing the loading dialog.
 */
package com.velrevan.search.shopfront;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

class ShowModelList$30 implements View.OnClickListener {

    final ShowModelList showModelList;

    ShowModelList$30(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    @Override
    public void onClick(View v) {


        // check that user does not click immediately
        if (SystemClock.elapsedRealtime() - showModelList.lastClickTime < 1000L)
            return;

        // update the last click time
        showModelList.lastClickTime = SystemClock.elapsedRealtime();

        // The dialog is shown only when not already showing, so repeated calls do not show it
        // twice.
        if(!showModelList.loadingDialog.isShowing()) {
            showModelList.loadingDialog.show();
        }

        Intent filterByPage = new Intent(showModelList.context, FilterBy.class);
        // The filter array is passed as its string form and checkedFilterMap as "previous_map";
        // the outcome returns with request code 301.
        filterByPage.putExtra("filterByObject", showModelList.filterArray.toString());
        filterByPage.putExtra("previous_map", showModelList.checkedFilterMap);
        showModelList.startActivityForResult(filterByPage, 301);
        showModelList.overridePendingTransition(2131034178, 2131034179);

    }
}
