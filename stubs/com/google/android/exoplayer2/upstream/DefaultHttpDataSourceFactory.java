// Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory (API 2.9-2.10), which no registry serves.
package com.google.android.exoplayer2.upstream;

import androidx.annotation.Nullable;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    private final String userAgent;
    @Nullable
    private final TransferListener listener;

    public DefaultHttpDataSourceFactory(String userAgent, @Nullable TransferListener listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }
}
