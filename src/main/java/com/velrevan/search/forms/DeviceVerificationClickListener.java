package com.velrevan.search.forms;

import android.content.DialogInterface;

import com.velrevan.search.local.LocalList;

/**
 * The OK button cancels the dialog first, then continues to the same target as the key listener.
 */
class DeviceVerificationClickListener implements DialogInterface.OnClickListener {
    final OtpVerificationPage page;
    final String target;

    DeviceVerificationClickListener(OtpVerificationPage page, String target) {
        this.page = page;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        LocalList.logMessage("Device Verification ok clicked ");
        this.page.navigateAfterVerify(this.target);
    }
}
