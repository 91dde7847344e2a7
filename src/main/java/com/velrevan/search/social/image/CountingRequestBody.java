/*
 * Wraps another request body to report upload progress: writeTo sends the delegate's bytes through
 * a CountingSink, which passes each write on and then calls the listener with the running byte
 * count and the total from contentLength.
 */
package com.velrevan.search.social.image;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CountingRequestBody extends RequestBody {
    protected RequestBody delegate;

    protected CountingListener listener;

    protected CountingSink countingSink;

    public CountingRequestBody(RequestBody delegate, CountingListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new CountingSink for each writeTo means a repeated write, such as a retry, counts
        // again from zero.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);

        delegate.writeTo(bufferedSink);

        // The buffered sink holds bytes until it emits them, so the flush pushes the tail through
        // the CountingSink and the last progress call reports the full count.
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);

            bytesWritten += byteCount;
            // The total is the delegate's length, or -1 when it throws; for 1000 bytes written as
            // 400 then 600 the listener gets (400, 1000) then (1000, 1000).
            listener.onProgress(bytesWritten, CountingRequestBody.this.contentLength());
        }
    }

    public static interface CountingListener {
        void onProgress(long progress, long total);
    }
}
