/*
 * Dialog button handler that cancels its dialog, whatever button index is reported.
 */
package com.velrevan.search.social;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
