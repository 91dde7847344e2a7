/*
 * Wraps a single list item index given at construction.
 */
package com.velrevan.search.social.video;

public class VideoIndex {

    int index;

    public VideoIndex(int index, boolean visible) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}
