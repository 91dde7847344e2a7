/*
 * Callback with two methods, receiving a selected name and a selected tag.
 */
package com.velrevan.search.social.socialprofile;

public interface SelectionCallback {
    void onNameSelected(String name);
    void onTagSelected(String tag);
}
