// Stand-in for ExoPlayer 2's Timeline (API 2.9-2.10), which no registry serves: the windows of
// the media a player holds. The stand-in player's timeline is one window of its media, or empty.
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window) {
            throw new IndexOutOfBoundsException();
        }
    };

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window);

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    /** One window of the timeline. */
    public static final class Window {

        public boolean isSeekable;
        public boolean isDynamic;
        public long durationUs;

        public Window set(boolean isSeekable, boolean isDynamic, long durationUs) {
            this.isSeekable = isSeekable;
            this.isDynamic = isDynamic;
            this.durationUs = durationUs;
            return this;
        }
    }
}
