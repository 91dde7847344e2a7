package com.velrevan.search.social.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

import org.junit.Test;

public class ProgressFileBodyTest {

    /** Uploading a file sends all its bytes and reports a growing total that ends at its length. */
    @Test
    public void reportsRunningTotalUpToFileLength() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        file.deleteOnExit();
        byte[] bytes = new byte[150000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        final List<Long> reports = new ArrayList<>();
        ProgressFileBody body = new ProgressFileBody(file, "image/jpeg", new ProgressFileBody.ProgressListener() {
            @Override
            public void onProgress(long progress) {
                reports.add(progress);
            }
        });

        Buffer sink = new Buffer();
        body.writeTo(sink);

        assertEquals(150000L, body.contentLength());
        assertEquals("image/jpeg", body.contentType().toString());
        assertEquals(150000L, sink.size());
        assertEquals(sink.readByteString(), okio.ByteString.of(bytes));
        assertEquals(Long.valueOf(150000L), reports.get(reports.size() - 1));
        for (int i = 1; i < reports.size(); i++) {
            assertTrue(reports.get(i) > reports.get(i - 1));
            assertTrue(reports.get(i) - reports.get(i - 1) <= 65536L);
        }
    }
}
