package com.velrevan.search.social;

/**
 * Marks the feed screen as a host of the feed's dialogs; nothing is called through it.
 */
public interface DialogListener {
}
