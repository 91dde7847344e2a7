/*
 * Dialog button handler that opens the app settings screen from the enclosing activity, using 3003
 * as the request code for the returned result.
 */
package com.velrevan.search.shopfront;

import android.content.DialogInterface;

import com.velrevan.search.utils.AndroidMPermissionSupport;

class ShowModelList$25 implements DialogInterface.OnClickListener{

    final ShowModelList showModelList;

    ShowModelList$25(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        AndroidMPermissionSupport.openAppSettingsForResult(showModelList.activity, 3003);
    }
}
