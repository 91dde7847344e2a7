/*
 * Click handler that shows the page's photo source dialog only once
 * AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions returns true for the page;
 * when it returns false, the click ends without opening the dialog.
 */
package com.velrevan.search.social;

import android.view.View;

import com.velrevan.search.utils.AndroidMPermissionSupport;

class FriendsTimeLinePage$SoicalRatingAdapter$11 implements View.OnClickListener {
    final FriendsTimeLinePage.SoicalRatingAdapter this$1;

    FriendsTimeLinePage$SoicalRatingAdapter$11(final FriendsTimeLinePage.SoicalRatingAdapter this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void onClick(final View view) {
        if (AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(this.this$1.page)) {
            this.this$1.page.showPhotoSourceDialog();
            return;
        }
    }
}
