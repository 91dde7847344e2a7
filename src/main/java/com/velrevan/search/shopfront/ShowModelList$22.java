/*
 * Toggles loadingOverlay on each click. If it is visible, it is hidden together with
 * keyboardHideLayout; otherwise it is shown.
 */
package com.velrevan.search.shopfront;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShowModelList$22 implements View.OnClickListener{

    final ShowModelList showModelList;

    ShowModelList$22(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    @Override
    public void onClick(View v) {

        if (showModelList.loadingOverlay.getVisibility() == View.VISIBLE) {

            // Hiding attaches the animation loaded by resource id as downAnimFade, while showing
            // uses upAnimFade.
            Animation downAnimFade = AnimationUtils.loadAnimation(showModelList.getApplicationContext(), 2131034161);
            // Only the hide path touches keyboardHideLayout; showing the overlay leaves that
            // layout's visibility unchanged.
            showModelList.keyboardHideLayout.setVisibility(View.GONE);
            showModelList.loadingOverlay.setVisibility(View.GONE);
            showModelList.loadingOverlay.setAnimation(downAnimFade);

        } else {

            Animation upAnimFade = AnimationUtils.loadAnimation(showModelList.getApplicationContext(), 2131034159);
            showModelList.loadingOverlay.setVisibility(View.VISIBLE);
            showModelList.loadingOverlay.setAnimation(upAnimFade);
        }
    }
}
