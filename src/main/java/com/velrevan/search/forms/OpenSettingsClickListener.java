package com.velrevan.search.forms;

import android.app.Activity;
import android.content.DialogInterface;

import com.velrevan.search.utils.AndroidMPermissionSupport;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    OpenSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Opens the app's settings screen. Request code 5 is the value the activity's
        // onActivityResult receives.
        AndroidMPermissionSupport.openAppSettingsForResult(this.activity, 5);
    }
}
