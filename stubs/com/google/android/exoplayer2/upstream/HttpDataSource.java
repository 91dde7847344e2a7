// Stand-in for ExoPlayer 2's HttpDataSource (API 2.9-2.10), which no registry serves: only its Factory.
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
    }
}
