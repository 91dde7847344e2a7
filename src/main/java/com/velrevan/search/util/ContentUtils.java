/*
 * Opens a content Uri for reading and pairs the stream with a MIME type, taken from the caller,
 * else from the ContentResolver, else from the Uri's file extension. Any exception along the way
 * yields null instead of a ContentData.
 */
package com.velrevan.search.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.InputStream;
import java.util.Locale;

public class ContentUtils {

    public static class ContentData {
        public InputStream stream;
        public String mimeType;

        public ContentData(InputStream stream, String mimeType) {
            this.stream = stream;
            this.mimeType = mimeType;
        }

        /**
         * Comparison is exact and case-sensitive against the four listed strings, so a null or
         * unlisted type gives false.
         */
        public boolean isImage() {
            return ("image/jpeg".equals(mimeType) ||
                    "image/jpg".equals(mimeType) ||
                    "image/PNG".equals(mimeType) ||
                    "image/png".equals(mimeType));
        }
    }

    public static ContentData openContent(Context ctx, Uri uri, String mimeType) {

        try {
            String type = mimeType;

            if (TextUtils.isEmpty(type)) {
                type = ctx.getContentResolver().getType(uri);

                if (type == null) {
                    // The whole Uri string is lowercased first, so the extension is looked up in
                    // lower case.
                    final String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString().toLowerCase(Locale.getDefault()));

                    if (fileExtension != null) {
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                    }
                }
            }

            return new ContentData(ctx.getContentResolver().openInputStream(uri), type);
        } catch (Exception e) {
            return null;
        }
    }
}
