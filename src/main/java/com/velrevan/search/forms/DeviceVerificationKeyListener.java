package com.velrevan.search.forms;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.velrevan.search.local.LocalList;

/**
 * Consumes every key event, back included, so the dialog never handles a key itself. Each call
 * continues to target.
 */
class DeviceVerificationKeyListener implements DialogInterface.OnKeyListener {
    final OtpVerificationPage page;
    final String target;

    DeviceVerificationKeyListener(OtpVerificationPage page, String target) {
        this.page = page;
        this.target = target;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        LocalList.logMessage("Device Verification cancel clicked!");
        this.page.navigateAfterVerify(this.target);
        return true;
    }
}
