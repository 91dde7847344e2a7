package com.velrevan.search.floatingvideoview;

/**
 * Callbacks from the floating view to its host. FloatingCricketCard stops itself on close and
 * stores positions only when the view is not minimized.
 */
public interface FloatingViewListener {
    /**
     * Called when the floating view asks to be closed.
     */
    void onCloseRequested();

    /**
     * Callback of position of the floating view changed.
     *
     * @param isMinimized when true, the position is not stored
     * @param x       show position of the coordinate axis x
     * @param y       show position of the coordinate axis y
     */
    void onPositionChanged(boolean isMinimized, int x, int y);
}
