package com.velrevan.search.social;

/**
 * Marks the comment screen as a host that hides posts on the user's request; nothing is called
 * through it.
 */
public interface HideListener {
}
