/*
 * Exposes files read-only through a ContentProvider. openFile maps a URI either into
 * VectorApp.cacheDir, for paths containing /bugreport/, or under the app's files directory. It
 * serves the file only if it exists and its canonical path stays inside that base directory.
 * getType derives a MIME type from the URI's extension, and the remaining provider operations
 * return fixed values.
 */
package com.velrevan.search.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.velrevan.search.VectorApp;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class VectorContentProvider extends ContentProvider {

    /**
     * Lower-cases the whole URI before taking the extension, so report.TXT resolves like
     * report.txt to text/plain.
     */
    public String getType(Uri uri) {
        String type = MimeTypeMap.getFileExtensionFromUrl(uri.toString().toLowerCase(Locale.getDefault()));
        return type != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(type) : null;
    }
    
    // Serves bug report files from the bug report directory and other paths from the app's files dir
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        try {
            boolean isBugReportUri = uri.getPath().contains("/bugreport/");
            File fileUri;
            File baseDir = null;
            if(isBugReportUri) {
                // When cacheDir is null no bug report file can be served and null is returned.
                if (VectorApp.cacheDir != null) {
                    baseDir = new File(String.valueOf(VectorApp.cacheDir));
                    // Only the last path segment is used, so any directories before it are
                    // ignored.
                    fileUri = new File(VectorApp.cacheDir , uri.getLastPathSegment());
                } else
                    fileUri = null;
            } else {
                baseDir = getContext().getFilesDir();
                // The whole URI path is appended beneath the files directory.
                fileUri = new File(baseDir , uri.getPath());
            }

            if (fileUri.exists() && isWithinDirectory(baseDir, fileUri)) {
                // The mode argument is never read; every file is opened read-only.
                return ParcelFileDescriptor.open(fileUri, ParcelFileDescriptor.MODE_READ_ONLY);
            }
        } catch (Exception e) {
            Log.e("VectorContentProvider", "openFile failed for " + uri, e);
        }
        return null;
    }

    /**
     * Canonical paths resolve '..' and symbolic links before the prefix test. The trailing
     * separator stops a sibling such as /data/files2/x from matching the base /data/files.
     */
    private static boolean isWithinDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    // ignore methods
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public boolean onCreate() {
        return false;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
