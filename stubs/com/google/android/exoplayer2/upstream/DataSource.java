// Stand-in for ExoPlayer 2's DataSource (API 2.9-2.10), which no registry serves: only its Factory, which
// the app's media sources are built with.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
