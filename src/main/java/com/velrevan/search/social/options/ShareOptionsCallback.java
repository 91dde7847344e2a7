package com.velrevan.search.social.options;

/**
 * The screen that opens the share options sheet of a saved post (DialogManager.showSocialAction);
 * the picked option reaches it through its ShareListener when the sheet closes.
 */
public interface ShareOptionsCallback {
}
