// Stand-in for ExoPlayer 2's TextOutput (API 2.9-2.10), which no registry serves: only the
// members that the app's code calls.
package com.google.android.exoplayer2.text;

import java.util.List;

public interface TextOutput {

    default void onCues(List<Cue> cues) {
    }
}
