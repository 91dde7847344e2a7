/*
 * Callback for finished friend tagging; FriendsTagPage responds by showing its pager.
 */
package com.velrevan.search.tagfriend;

public interface FriendsTaggedListener {

    void onTaggingFinished();
}
