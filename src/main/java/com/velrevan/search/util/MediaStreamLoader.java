/*
 * Opens a content URI as an input stream paired with its MIME type, resolving the type when the
 * caller supplies none. The caller owns the returned stream and must close it;
 * MediaFileSaver.saveStream, for example, closes the stream it is given.
 */
package com.velrevan.search.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.InputStream;
import java.util.Locale;

public class MediaStreamLoader {
    public static class StreamWithType {

	public StreamWithType(InputStream stream, String mimeType) {
	    super();
	    this.stream = stream;
	    this.mimeType = mimeType;
	}

	public InputStream stream = null;
	public String mimeType = null;

        /**
         * Compares exact strings for JPEG and PNG types only, which is why both "image/png" and
         * "image/PNG" are listed.
         */
        public boolean isImage(){
            return "image/jpeg".equals(mimeType) || "image/jpg".equals(mimeType)
                || "image/PNG".equals(mimeType) || "image/png".equals(mimeType);
        }
    }

    public static StreamWithType openStream(Context context, Uri uri, String mimeTypeStr) {
	StreamWithType streamWithType = null;

	try {
	    // The type comes from the resolver first, then from the lowercased URI's file extension,
	    // and may still end up null.
	    if (TextUtils.isEmpty(mimeTypeStr)) {
		ContentResolver resolver = context.getContentResolver();
		mimeTypeStr = resolver.getType(uri);
		if (mimeTypeStr == null) {
		    String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString().toLowerCase(Locale.getDefault()));
		    if (extension != null) {
			mimeTypeStr = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		    }
		}
	    }

	    streamWithType = new StreamWithType(
		context.getContentResolver().openInputStream(uri),
		mimeTypeStr
	    );
	}
	catch (Exception e) {
	    // Any failure, such as a missing file or a SecurityException, returns null instead of
	    // throwing.
	    return null;
	}

	return streamWithType;
    }
}
