/*
 * Carries out the No answer of the favourite confirmation dialog. It closes the dialog and puts
 * the search box, suggestions and edit controls back in their idle state, with the remove icons
 * hidden.
 */
package com.velrevan.search.notification;

import android.content.DialogInterface;
import android.view.View;

class DeclineFavouriteListener implements DialogInterface.OnClickListener {
    final FavouriteFragment fragment;

    DeclineFavouriteListener(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        try {
            // The watcher is detached before the text is cleared, so clearing neither starts a
            // search nor rebuilds the adapter.
            fragment.searchEdit.removeTextChangedListener(fragment.searchWatcher);
            fragment.searchEdit.setText("");
            fragment.searchEdit.clearFocus();
            fragment.autoSuggestList.setVisibility(View.GONE);
            fragment.favActionsLayout.setVisibility(View.VISIBLE);
            fragment.editButton.setText("Edit");
            fragment.expAdapter.showRemoveIcon = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
