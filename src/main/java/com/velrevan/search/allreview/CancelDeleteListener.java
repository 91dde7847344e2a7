/*
 * Closes the review's popup menu when Cancel is pressed in the delete confirmation dialog; the
 * dialog's buttons close the dialog itself.
 */
package com.velrevan.search.allreview;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final MenuItemListener menuItemListener;

    CancelDeleteListener(MenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.menuItemListener.menu.dismiss();
    }
}
