/*
 * Streams a file as a request body, copying it into the sink in chunks and telling a listener the
 * cumulative bytes sent after each chunk; the length is the file's size and the media type is
 * parsed from the given string.
 */
package com.velrevan.search.social.image;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProgressFileBody extends RequestBody {

    private final File file;
    private final String contentType;
    private final ProgressListener progressListener;

    public ProgressFileBody(File file, String contentType, ProgressListener progressListener) {
        this.file = file;
        this.contentType = contentType;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            long total = 0;
            long read;

            // Each read moves at most 65536 bytes into the sink's buffer, and the flush sends them
            // on before progress is reported; a 150000-byte file read in full chunks reports
            // 65536, 131072, then 150000.
            while ((read = source.read(sink.buffer(), 65536L)) != -1) {
                total += read;
                sink.flush();
                this.progressListener.onProgress(total);
            }
        } finally {
            // Closing in finally releases the file even when a write or the listener throws.
            if (source != null) {
                source.close();
            }
        }
    }

    public interface ProgressListener {
        void onProgress(long progress);
    }
}
