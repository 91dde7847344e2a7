/*
 * Callback used to ask for a login before a discovery item toggle.
 */
package com.velrevan.search.newsfeed;

public interface LoginRequiredListener {
    void onLoginRequired(MediaImage item, int position);
}
