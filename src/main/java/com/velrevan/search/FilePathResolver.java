package com.velrevan.search;

import android.content.Context;
import android.net.Uri;

import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.util.AppHelper;

import java.io.File;

/**
 * Resolves a picked or captured image's content Uri to its file path (AppHelper's lookup of the
 * DATA column) and names a file's MIME type (RatingFragment's), for the upload screens.
 */
public class FilePathResolver {

    public static String getPath(Context context, Uri uri) {
        return AppHelper.getRealPathFromUri(context, uri);
    }

    public static String getFilePath(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String getRealPath(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String getMimeType(File file) {
        return RatingFragment.getMimeType(file);
    }
}
