/*
 * Applies the "price_desc" sort to the enclosing activity's shop list. If it is not already the
 * active order, it rejects rapid repeat clicks, stores the order, and empties the shop lists. It
 * then resets paging to 1 and reloads through loadShopModels. Otherwise, it just hides the overlay
 * and sets the sort view highlights again.
 */
package com.velrevan.search.shopfront;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShowModelList$21 implements View.OnClickListener{

    final ShowModelList showModelList;

    ShowModelList$21(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    @Override
    public void onClick(View displaySortButton) {

        // A contains test, so any sortOrder that includes "price_desc" is treated as current and
        // skips the reload.
        if(!showModelList.sortOrder.contains("price_desc")) {

            // check that user does not click immediately
            if (SystemClock.elapsedRealtime() - showModelList.lastClickTime < 1000L)
                return;

            // update the last click time
            showModelList.lastClickTime = SystemClock.elapsedRealtime();
            // Only reached when at least 1000 ms of elapsedRealtime separate this click from
            // lastClickTime; for example, 7300 ms after 6500 ms returned early.
            showModelList.sortOrder = "price_desc";
            showModelList.shopImageView.setVisibility(View.VISIBLE);
            showModelList.keyboardHideLayout.setVisibility(View.GONE);

            Animation downAnimFade = AnimationUtils.loadAnimation(showModelList.getApplicationContext(), 2131034161);

            showModelList.loadingOverlay.setVisibility(View.GONE);
            showModelList.loadingOverlay.setAnimation(downAnimFade);
            // Descending price is highlighted, while popularity and ascending price are reset, so
            // only one sort view looks selected.
            showModelList.highlightSortView(showModelList.priceDescView);
            showModelList.resetSortView(showModelList.popSortView);
            showModelList.resetSortView(showModelList.priceAscView);

            // Clearing before notifying keeps old shops off the grid until the reload fills it.
            showModelList.clearShopLists();

            // refresh the list
            try{showModelList.shopAdapter.notifyDataSetChanged();} catch (Exception e){e.printStackTrace();}

            showModelList.loadingLayout.setVisibility(View.GONE);

            // Paging restarts at 1 before resetPagination and loadShopModels run, so results begin
            // at the first page.
            showModelList.pageNumber = 1;

            showModelList.resetPagination();

            showModelList.loadShopModels();
        }
        else {
            showModelList.keyboardHideLayout.setVisibility(View.GONE);
            Animation downAnimFade = AnimationUtils.loadAnimation(showModelList.getApplicationContext(), 2131034161);
            showModelList.loadingOverlay.setVisibility(View.GONE);
            showModelList.loadingOverlay.setAnimation(downAnimFade);
            showModelList.highlightSortView(showModelList.priceDescView);
            showModelList.resetSortView(showModelList.popSortView);
            showModelList.resetSortView(showModelList.priceAscView);
        }
    }
}
