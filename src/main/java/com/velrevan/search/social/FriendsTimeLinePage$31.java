/*
 * Dialog button handler that only dismisses the dialog it belongs to; nothing else changes, so it
 * works as a cancel action.
 */
package com.velrevan.search.social;

import android.content.DialogInterface;

class FriendsTimeLinePage$31 implements DialogInterface.OnClickListener {
    final FriendsTimeLinePage this$0;

    FriendsTimeLinePage$31(final FriendsTimeLinePage this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
