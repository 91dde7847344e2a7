package com.velrevan.search.social;

/**
 * Told how an alert dialog ({@link com.velrevan.search.detailpage.DialogManager}) was closed:
 * cancelled, or with the action data its list gave.
 */
public interface CommentListener extends AlertDialogListener {

    /** The screen's footer was hidden or shown again; screens without a footer ignore it. */
    default void onFooterVisibilityChanged(boolean hidden) {
    }
}
