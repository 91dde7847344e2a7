package com.velrevan.search.social;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.n0.i_2;
import com.google.android.exoplayer2.n0.k_2;
import com.google.android.exoplayer2.n0.l_2;
import com.google.android.exoplayer2.n0.w.g;
import com.google.android.exoplayer2.n0.y.d;
import com.google.android.exoplayer2.q0.h_2;
import com.google.android.exoplayer2.r0.d0;
import com.velrevan.search.newvoice.SpeechLogger;

import java.io.IOException;

/**
 * Builds a playable source for a URI, picking the source kind from a type code.
 */
public interface MediaSourceFactory {

    /**
     * Creates a {@link k_2} for {@code uri}. Its type is taken from {@code extension}
     * when one is given, and from {@code uri} otherwise.
     *
     * @param handler Optional handler for events.
     * @param listener Optional listener for events.
     * @return The new MediaSource
     */
    @NonNull
    k_2 createMediaSource(@NonNull Context context, @NonNull Uri uri,
                                               @Nullable String extension, @Nullable Handler handler,
                                               @NonNull h_2.a manifestDataSourceFactory,
                                               @NonNull h_2.a dataSourceFactory, @Nullable l_2 listener);

    /**
     * Shared default implementation. It keeps no state between calls.
     */
    MediaSourceFactory DEFAULT_FACTORY = new MediaSourceFactory() {
        @NonNull
        @Override
        public k_2 createMediaSource(@NonNull Context context,
                                               @NonNull Uri uri, @Nullable String extension,
                                               @Nullable Handler handler,
                                               @NonNull h_2.a manifestDataSourceFactory,
                                               @NonNull h_2.a dataSourceFactory,
                                               l_2 listener) {

            // With a non-empty extension a dot is prepended first, so "m3u8" is looked up as
            // ".m3u8". A null or empty extension falls back to the URI.
            int type = TextUtils.isEmpty(extension) ? d0.E(uri)
                    : d0.F("." + extension);
            k_2 mediaSource;
            switch (type) {
                // Each branch logs the created source at warning level under the tag "sam".
                case 0: // DASH
                    mediaSource = new com.google.android.exoplayer2.n0.w.d.e(
                            new g.a(dataSourceFactory),
                            manifestDataSourceFactory).a(uri);
                    SpeechLogger.logWarning("sam","TYPE_DASH is comming===="+mediaSource);
                    break;
                case 1: // SmoothStreaming
                    mediaSource = new d.b(
                            new com.google.android.exoplayer2.n0.y.a.a_2(dataSourceFactory),
                            manifestDataSourceFactory).a(uri);
                    SpeechLogger.logWarning("sam","TYPE_SS is comming===="+mediaSource);
                    break;
                case 2: // HLS


                    // This branch uses only dataSourceFactory and ignores
                    // manifestDataSourceFactory. The inline listener only logs load and period
                    // events.
                    mediaSource = new com.google.android.exoplayer2.n0.x.j_2(uri,dataSourceFactory,null,new l_2() {
                        @Override
                        public void v(int windowIndex, @Nullable k_2.a mediaPeriodId, l_2.b loadEventInfo, l_2.c mediaLoadData) {

                            SpeechLogger.logWarning("sam","hlsMediaSource onLoadStarted ===="+mediaPeriodId+ " mediaLoadData=="+mediaLoadData.c.b);

                        }

                        @Override
                        public void w(int windowIndex, @Nullable k_2.a mediaPeriodId, l_2.b loadEventInfo, l_2.c mediaLoadData, IOException error, boolean wasCanceled) {

                            SpeechLogger.logWarning("sam","hlsMediaSource onLoadError ===="+mediaPeriodId+ " mediaLoadData=="+mediaLoadData.c.b);

                        }

                        @Override
                        public void D(int windowIndex, k_2.a mediaPeriodId) {

                            SpeechLogger.logWarning("sam","hlsMediaSource onMediaPeriodCreated ===="+mediaPeriodId);

                        }

                        @Override
                        public void B(int windowIndex, k_2.a mediaPeriodId) {

                            SpeechLogger.logWarning("sam","hlsMediaSource onMediaPeriodReleased ===="+mediaPeriodId);

                        }

                        @Override
                        public void k(int windowIndex, k_2.a mediaPeriodId) {

                            SpeechLogger.logWarning("sam","hlsMediaSource onReadingStarted ===="+mediaPeriodId);

                        }

                        @Override
                        public void j(int windowIndex, @Nullable k_2.a mediaPeriodId, l_2.b loadEventInfo, l_2.c mediaLoadData) {

                            SpeechLogger.logWarning("sam","hlsMediaSource onLoadCompleted ===="+mediaPeriodId+ " mediaLoadData=="+mediaLoadData.c.b);

                        }

                        @Override
                        public void l(int windowIndex, @Nullable k_2.a mediaPeriodId, l_2.b loadEventInfo, l_2.c mediaLoadData) {

                            SpeechLogger.logWarning("sam","hlsMediaSource onLoadCanceled ===="+mediaPeriodId);

                        }

                        @Override
                        public void H(int windowIndex, @Nullable k_2.a mediaPeriodId, l_2.c mediaLoadData) {

                            SpeechLogger.logWarning("sam","hlsMediaSource onDownstreamFormatChanged ===="+mediaPeriodId+"mediaLoadData=="+mediaLoadData);

                        }

                        @Override
                        public void r(int windowIndex, k_2.a mediaPeriodId, l_2.c mediaLoadData) {


                            SpeechLogger.logWarning("sam","hlsMediaSource onUpstreamDiscarded ===="+mediaPeriodId+" mediaLoadData="+mediaLoadData);

                        }
                    });

                    break;
                case 3: // other
                    mediaSource = new i_2.b(
                            dataSourceFactory).a(uri);
                    SpeechLogger.logWarning("sam","TYPE_OTHER is comming===="+mediaSource);
                    break;
                // Any type code outside 0 to 3 ends here and throws, so callers get no source for
                // an unrecognised type.
                default: {
                    SpeechLogger.logWarning("sam","default is comming====");
                    throw new IllegalStateException("Unsupported type: " + type);
                }
            }
            // handler and listener are passed on even when null, as the annotations allow. The HLS
            // source was also given the logging listener above.
            mediaSource.b(handler, listener);
            return mediaSource;
        }
    };
}
