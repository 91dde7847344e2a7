package com.velrevan.search.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MediaFileStore {
    private File baseDir = null;
    private File imagesDir = null;

    /**
     * Creates only MXMediaJDStore under the app files directory; saveStream creates
     * baseName/Images before it writes.
     */
    public MediaFileStore(String baseName, Context context) {
        File Jdstro = new File(context.getApplicationContext().getFilesDir(),  "MXMediaJDStore");
        if (!Jdstro.exists())
            Jdstro.mkdirs();

        baseDir = new File(Jdstro,
                baseName);

        imagesDir = new File(baseDir, "Images");

    }

    public String saveStream(Context context, InputStream in, String filename,
                             String contentType) {
        String savedUrl = null;
        // With no filename, the name is "file" plus the current time in milliseconds. The
        // extension comes from the MIME map or, failing that, from the part after the last slash,
        // so a type "a/b" unknown to the map gives ".b". A type without a slash and unknown to the
        // map adds no extension.
        if (filename == null) {
            filename = "file" + System.currentTimeMillis();
            if (contentType != null) {
                String ext = MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(contentType);
                if (ext == null
                        && contentType.lastIndexOf("/") >= 0)
                    ext = contentType.substring(contentType
                            .lastIndexOf("/") + 1);

                if (!TextUtils.isEmpty(ext))
                    filename += "." + ext;
            }
        }
        try {

            File newFile = new File(imagesDir, filename);

            if (!imagesDir.exists()) {
                imagesDir.mkdirs();
            }
            if (newFile.exists()) {
                newFile.delete();
            }
            FileOutputStream out = new FileOutputStream(newFile.getPath());
            try {
                // Copies in 32 KiB chunks. A read error mid-copy is treated as a failure, so a
                // partial file yields no URI.
                byte[] buf = new byte[32 * 1024];
                int count = 0;
                while ((count = in.read(buf)) != -1) {
                    out.write(buf, 0, count);
                }
                out.flush();

            } finally {
                out.close();
            }
            in.close();

            savedUrl = Uri.fromFile(newFile).toString();


        } catch (Exception e) {

        } finally {
            // The stream is closed here on every path, even after a failure, so the caller gives
            // up ownership of it.
            try {
                in.close();
            } catch (Exception e) {
            }
        }
        return savedUrl;
    }

}
