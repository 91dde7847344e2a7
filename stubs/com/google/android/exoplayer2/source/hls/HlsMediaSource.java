// Stand-in for ExoPlayer 2's HlsMediaSource (API 2.9-2.10), which no registry serves: an HLS stream.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource extends BaseMediaSource {

    private final DataSource.Factory dataSourceFactory;

    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory,
                          @Nullable Handler eventHandler, @Nullable MediaSourceEventListener eventListener) {
        super(manifestUri);
        this.dataSourceFactory = dataSourceFactory;
        addEventListener(eventHandler, eventListener);
    }
}
