/*
 * Pairs an item position with a visibility flag. Both values are set at construction and read back
 * through the getters.
 */
package com.velrevan.search.social.video;

public class VideoPosition {

    int position;
    boolean visible;

    public VideoPosition(int position, boolean visible) {
        this.position = position;
        this.visible = visible;
    }

    public int getPosition() {
        return position;
    }

    public boolean getVisible() {
        return visible;
    }
}
