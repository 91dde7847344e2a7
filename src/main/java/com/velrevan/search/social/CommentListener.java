package com.velrevan.search.social;

/**
 * Told how an alert dialog ({@link com.velrevan.search.detailpage.DialogManager}) was closed:
 * cancelled, or with the action data its list gave.
 */
public interface CommentListener extends AlertDialogListener {
}
