/*
 * Dialog button handler that sends the user to the app's settings screen through
 * AndroidMPermissionSupport.openAppSettingsForResult. It uses request code 133 when val$b is true
 * and 144 otherwise, then closes the dialog.
 */
package com.velrevan.search.social;

import android.content.DialogInterface;

import com.velrevan.search.utils.AndroidMPermissionSupport;

class FriendsTimeLinePage$30 implements DialogInterface.OnClickListener {
    final FriendsTimeLinePage this$0;
    final boolean val$b;

    FriendsTimeLinePage$30(final FriendsTimeLinePage this$0, final boolean val$b) {
        this.this$0 = this$0;
        this.val$b = val$b;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        if (this.val$b) {
            AndroidMPermissionSupport.openAppSettingsForResult(this.this$0, 133);
        }
        else {
            AndroidMPermissionSupport.openAppSettingsForResult(this.this$0, 144);
        }
        // The dialog is dismissed after the settings screen is launched, whichever request code
        // was used.
        dialogInterface.dismiss();
    }
}
