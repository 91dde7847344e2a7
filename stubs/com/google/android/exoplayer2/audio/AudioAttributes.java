// Stand-in for ExoPlayer 2's AudioAttributes (API 2.9-2.10), which no registry serves: the audio
// usage and content type a player plays with, as the app builds them for SimpleExoPlayer.
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {

    public final int contentType;
    public final int usage;

    private AudioAttributes(int contentType, int usage) {
        this.contentType = contentType;
        this.usage = usage;
    }

    public static final class Builder {

        private int contentType;
        private int usage = 1;

        /** A C.CONTENT_TYPE_* value (3 is a movie). */
        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        /** A C.USAGE_* value (1 is media). */
        public Builder setUsage(int usage) {
            this.usage = usage;
            return this;
        }

        public AudioAttributes build() {
            return new AudioAttributes(contentType, usage);
        }
    }
}
