/*
 * Opens the barcode scanner on click, but only when AndroidMPermissionSupport.checkPermissions
 * returns true for the host activity.
 */
package com.velrevan.search.shopfront;

import android.view.View;

import com.velrevan.search.utils.AndroidMPermissionSupport;

class ShowModelList$15 implements View.OnClickListener{

    final ShowModelList showModelList;

    ShowModelList$15(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    @Override
    public void onClick(View v) {
        // If the check returns false, this handler does nothing further.
        if (AndroidMPermissionSupport.checkPermissions(showModelList.hostActivity)) {
            showModelList.openBarcodeScanner();
        }
    }
}
