/*
 * Applies the "pop_desc" sort to the enclosing activity's shop list. If that order is not yet
 * active, it drops repeated clicks, sets the order, and clears the loaded shops. It then resets
 * paging to page 1 and calls loadShopModels to fetch again. If the order is already active, it
 * only closes the overlay and refreshes the sort highlights.
 */
package com.velrevan.search.shopfront;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShowModelList$18 implements View.OnClickListener{

    final ShowModelList showModelList;

    ShowModelList$18(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    @Override
    public void onClick(View displaySortButton) {

        // Uses contains, not equals, so any sortOrder string holding "pop_desc" counts as already
        // selected.
        if(!showModelList.sortOrder.contains("pop_desc")) {

            // check that user does not click immediately
            if (SystemClock.elapsedRealtime() - showModelList.lastClickTime < 1000L)
                return;

            // update the last click time
            showModelList.lastClickTime = SystemClock.elapsedRealtime();

            // Reached only after at least 1000 ms of elapsedRealtime since the last accepted
            // click; for example, a click at 5400 ms following one at 5000 ms returned early
            // above.
            showModelList.sortOrder = "pop_desc";

            showModelList.shopImageView.setVisibility(View.VISIBLE);
            showModelList.keyboardHideLayout.setVisibility(View.GONE);

            Animation downAnimFade = AnimationUtils.loadAnimation(showModelList.getApplicationContext(), 2131034161);

            showModelList.loadingOverlay.setVisibility(View.GONE);
            showModelList.loadingOverlay.setAnimation(downAnimFade);
            // Popularity is highlighted and both price views are reset, so exactly one sort view
            // looks selected.
            showModelList.highlightSortView(showModelList.popSortView);
            showModelList.resetSortView(showModelList.priceAscView);
            showModelList.resetSortView(showModelList.priceDescView);

            // Lists are emptied before the adapter is notified, so the grid shows no stale shops
            // while the new order loads.
            showModelList.clearShopLists();

            // refresh the list
            try{showModelList.shopAdapter.notifyDataSetChanged();} catch (Exception e){e.printStackTrace();}

            showModelList.loadingLayout.setVisibility(View.GONE);

            // The page is set back to 1 before resetPagination and the load, so fetching starts
            // from the first page of the new order.
            showModelList.pageNumber = 1;

            showModelList.resetPagination();

            showModelList.loadShopModels();
        }
        else {
            showModelList.keyboardHideLayout.setVisibility(View.GONE);
            Animation downAnimFade = AnimationUtils.loadAnimation(showModelList.getApplicationContext(), 2131034161);
            showModelList.loadingOverlay.setVisibility(View.GONE);
            showModelList.loadingOverlay.setAnimation(downAnimFade);
            showModelList.highlightSortView(showModelList.popSortView);
            showModelList.resetSortView(showModelList.priceAscView);
            showModelList.resetSortView(showModelList.priceDescView);
        }
    }
}
