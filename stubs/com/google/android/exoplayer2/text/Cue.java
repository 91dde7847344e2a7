// Stand-in for ExoPlayer 2's Cue (API 2.9-2.10), which no registry serves: one subtitle cue.
package com.google.android.exoplayer2.text;

public class Cue {

    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
