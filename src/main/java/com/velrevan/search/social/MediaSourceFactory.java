/*
 * Turns a media URI into an ExoPlayer MediaSource whose kind matches the stream's format. The
 * caller can name the format through an optional file extension; without one, the library infers
 * it from the URI itself. DEFAULT_FACTORY builds a DASH, SmoothStreaming, HLS or progressive
 * source and logs a warning naming the branch taken. It then attaches the caller's handler and
 * listener to the result and returns it. Callers supply two data source factories: one for
 * manifests and one for the media itself.
 */
package com.velrevan.search.social;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.velrevan.search.newvoice.SpeechLogger;

import java.io.IOException;

/**
 * Implementations decide how a URI and an optional extension map to a concrete source;
 * DEFAULT_FACTORY below is the stock mapping.
 */
public interface MediaSourceFactory {

    /**
     * Creates a {@link MediaSource} for {@code uri}. Its type is taken from {@code extension}
     * when one is given, and from {@code uri} otherwise.
     *
     * @param handler Optional handler for events.
     * @param listener Optional listener for events.
     * @return The new MediaSource
     */
    @NonNull
    MediaSource createMediaSource(@NonNull Context context, @NonNull Uri uri,
                                               @Nullable String extension, @Nullable Handler handler,
                                               @NonNull DataSource.Factory manifestDataSourceFactory,
                                               @NonNull DataSource.Factory dataSourceFactory, @Nullable MediaSourceEventListener listener);

    /**
     * Has no fields, and every call builds a fresh source, so one instance can serve many players.
     */
    MediaSourceFactory DEFAULT_FACTORY = new MediaSourceFactory() {
        @NonNull
        @Override
        public MediaSource createMediaSource(@NonNull Context context,
                                               @NonNull Uri uri, @Nullable String extension,
                                               @Nullable Handler handler,
                                               @NonNull DataSource.Factory manifestDataSourceFactory,
                                               @NonNull DataSource.Factory dataSourceFactory,
                                               MediaSourceEventListener listener) {

            // Prefixing a dot lets the library's file-name check match the extension as a suffix:
            // "mpd" becomes ".mpd", which infers TYPE_DASH, and "m3u8" becomes ".m3u8", which
            // infers TYPE_HLS. A null or empty extension falls back to inferring the type from the
            // URI's path.
            int type = TextUtils.isEmpty(extension) ? Util.inferContentType(uri)
                    : Util.inferContentType("." + extension);
            MediaSource mediaSource;
            switch (type) {
                case C.TYPE_DASH:
                    // DASH and SmoothStreaming fetch the manifest with manifestDataSourceFactory
                    // and the segments with dataSourceFactory, through their chunk source
                    // factories.
                    mediaSource = new DashMediaSource.Factory(
                            new DefaultDashChunkSource.Factory(dataSourceFactory),
                            manifestDataSourceFactory).createMediaSource(uri);
                    SpeechLogger.logWarning("sam","TYPE_DASH is comming===="+mediaSource);
                    break;
                case C.TYPE_SS:
                    mediaSource = new SsMediaSource.Factory(
                            new DefaultSsChunkSource.Factory(dataSourceFactory),
                            manifestDataSourceFactory).createMediaSource(uri);
                    SpeechLogger.logWarning("sam","TYPE_SS is comming===="+mediaSource);
                    break;
                case C.TYPE_HLS:


                    // HLS uses a constructor that takes its own main-looper Handler and a listener
                    // that only logs each load and period event; the caller's handler and listener
                    // are added alongside it at the end. Only dataSourceFactory is passed here, so
                    // HLS playlists and segments both load through it, and
                    // manifestDataSourceFactory plays no part in this branch.
                    mediaSource = new HlsMediaSource(uri,dataSourceFactory,new Handler(Looper.getMainLooper()),new MediaSourceEventListener() {
                        @Override
                        public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {

                            // trackFormat may be null, so its id is read only when present;
                            // onDownstreamFormatChanged and onUpstreamDiscarded print the whole
                            // MediaLoadData instead.
                            SpeechLogger.logWarning("sam","hlsMediaSource onLoadStarted ===="+mediaPeriodId+ " mediaLoadData=="+(mediaLoadData.trackFormat == null ? null : mediaLoadData.trackFormat.id));

                        }

                        @Override
                        public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {

                            SpeechLogger.logWarning("sam","hlsMediaSource onLoadError ===="+mediaPeriodId+ " mediaLoadData=="+(mediaLoadData.trackFormat == null ? null : mediaLoadData.trackFormat.id));

                        }

                        @Override
                        public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

                            SpeechLogger.logWarning("sam","hlsMediaSource onMediaPeriodCreated ===="+mediaPeriodId);

                        }

                        @Override
                        public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

                            SpeechLogger.logWarning("sam","hlsMediaSource onMediaPeriodReleased ===="+mediaPeriodId);

                        }

                        @Override
                        public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

                            SpeechLogger.logWarning("sam","hlsMediaSource onReadingStarted ===="+mediaPeriodId);

                        }

                        @Override
                        public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {

                            SpeechLogger.logWarning("sam","hlsMediaSource onLoadCompleted ===="+mediaPeriodId+ " mediaLoadData=="+(mediaLoadData.trackFormat == null ? null : mediaLoadData.trackFormat.id));

                        }

                        @Override
                        public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {

                            SpeechLogger.logWarning("sam","hlsMediaSource onLoadCanceled ===="+mediaPeriodId);

                        }

                        @Override
                        public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {

                            SpeechLogger.logWarning("sam","hlsMediaSource onDownstreamFormatChanged ===="+mediaPeriodId+"mediaLoadData=="+mediaLoadData);

                        }

                        @Override
                        public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {


                            SpeechLogger.logWarning("sam","hlsMediaSource onUpstreamDiscarded ===="+mediaPeriodId+" mediaLoadData="+mediaLoadData);

                        }
                    });

                    break;
                // A URI the library cannot class as DASH, SmoothStreaming or HLS is read
                // progressively through an extractor source, using dataSourceFactory only.
                case C.TYPE_OTHER:
                    mediaSource = new ExtractorMediaSource.Factory(
                            dataSourceFactory).createMediaSource(uri);
                    SpeechLogger.logWarning("sam","TYPE_OTHER is comming===="+mediaSource);
                    break;
                // A type value outside the four handled ones ends the call with
                // IllegalStateException; nothing is returned and the caller's listener is never
                // attached.
                default: {
                    SpeechLogger.logWarning("sam","default is comming====");
                    throw new IllegalStateException("Unsupported type: " + type);
                }
            }
            // Runs for every branch that built a source, so the caller receives events from DASH,
            // SmoothStreaming, HLS and progressive sources alike; for HLS this listener sits
            // beside the built-in logging one.
            mediaSource.addEventListener(handler, listener);
            return mediaSource;
        }
    };
}
