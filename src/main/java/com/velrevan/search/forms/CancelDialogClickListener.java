package com.velrevan.search.forms;

import android.content.DialogInterface;

/**
 * Only cancels the dialog, so any cancel listener on it still fires.
 */
final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    CancelDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
