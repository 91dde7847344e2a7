/*
 * Dialog button handler that asks AndroidMPermissionSupport to open app settings for a result on
 * the stored activity, with request code 1; the button index is ignored.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.content.DialogInterface;

import com.velrevan.search.utils.AndroidMPermissionSupport;

final class PermissionSettingsClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    PermissionSettingsClickListener(Activity activity_) {
        activity=activity_;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        AndroidMPermissionSupport.openAppSettingsForResult(activity, 1);
    }
}
