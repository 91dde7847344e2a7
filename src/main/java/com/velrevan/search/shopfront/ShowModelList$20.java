/*
 * Applies the "price_asc" sort to the enclosing activity's shop list. When another order is
 * active, it drops clicks that come too soon after the last one, sets the new order, and clears
 * the shown shops. It then reloads from page 1 through loadShopModels. When "price_asc" is already
 * active, it only hides the overlay and repaints the sort views.
 */
package com.velrevan.search.shopfront;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShowModelList$20 implements View.OnClickListener{

    final ShowModelList showModelList;

    ShowModelList$20(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    @Override
    public void onClick(View displaySortButton) {

        // Uses contains, so any sortOrder containing "price_asc" takes the no-reload branch.
        if(!showModelList.sortOrder.contains("price_asc")) {

            // check that user does not click immediately
            if (SystemClock.elapsedRealtime() - showModelList.lastClickTime < 1000L)
                return;

            // update the last click time
            showModelList.lastClickTime = SystemClock.elapsedRealtime();
            // Reached only when 1000 ms or more of elapsedRealtime have passed since
            // lastClickTime; for example, a click at 2900 ms after one at 2000 ms was dropped
            // above.
            showModelList.sortOrder = "price_asc";
            showModelList.shopImageView.setVisibility(View.VISIBLE);
            showModelList.keyboardHideLayout.setVisibility(View.GONE);

            Animation downAnimFade = AnimationUtils.loadAnimation(showModelList.getApplicationContext(), 2131034161);

            showModelList.loadingOverlay.setVisibility(View.GONE);
            showModelList.loadingOverlay.setAnimation(downAnimFade);
            // The ascending view is highlighted and the other two are reset, leaving one selected
            // sort view.
            showModelList.highlightSortView(showModelList.priceAscView);
            showModelList.resetSortView(showModelList.popSortView);
            showModelList.resetSortView(showModelList.priceDescView);

            // The lists are cleared first, so notifyDataSetChanged empties the grid before new
            // results arrive.
            showModelList.clearShopLists();

            // refresh the list
            try{showModelList.shopAdapter.notifyDataSetChanged();} catch (Exception e){e.printStackTrace();}

            showModelList.loadingLayout.setVisibility(View.GONE);

            // The page number goes back to 1 ahead of resetPagination and the load, so the new
            // order is fetched from its first page.
            showModelList.pageNumber = 1;

            showModelList.resetPagination();

            showModelList.loadShopModels();
        }
        else {
            showModelList.keyboardHideLayout.setVisibility(View.GONE);
            Animation downAnimFade = AnimationUtils.loadAnimation(showModelList.getApplicationContext(), 2131034161);
            showModelList.loadingOverlay.setVisibility(View.GONE);
            showModelList.loadingOverlay.setAnimation(downAnimFade);
            showModelList.highlightSortView(showModelList.priceAscView);
            showModelList.resetSortView(showModelList.popSortView);
            showModelList.resetSortView(showModelList.priceDescView);
        }
    }
}
