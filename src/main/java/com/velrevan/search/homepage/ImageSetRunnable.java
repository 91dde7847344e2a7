/*
 * Runs on the UI thread when ImageUploadCallback sees an IOException or a non-success status. It
 * shows the held bitmap, stores the URI's raw path under a preference key chosen by type, closes
 * the dialog and shows the upd_success toast.
 */
package com.velrevan.search.homepage;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.webview.SharedPrefs;

class ImageSetRunnable implements Runnable {
    final ImageUploadCallback parent;

    ImageSetRunnable(ImageUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.imageView != null && parent.bitmap != null) {
            parent.imageView.setImageBitmap(parent.bitmap);
        }
        // Only "0" and "26" store a path; any other type stores nothing. type must be non-null or
        // equals throws.
        if (parent.type.equals("0")) {
            // Uses uri.getPath() directly, whereas ImageUploadRunnable resolves the URI through
            // getFilePathFromUri.
            SharedPrefs.putString2(VectorApp.getInstance(), "profile_image_bitmap", parent.uri.getPath());
        } else {
            if (parent.type.equals("26")) {
                SharedPrefs.putString2(VectorApp.getInstance(), "PROFILE_COVER_IMAGE", parent.uri.getPath());

            }
        }
        if (parent.dialog != null && parent.dialog.isShowing()) {
            parent.dialog.cancel();
        }
        // The toast is guarded so that a resource or toast error cannot escape run() on the UI
        // thread.
        try {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.upd_success));
        } catch (Exception ignored) {

        }
    }
}
