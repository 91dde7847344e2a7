/*
 * Runs on the UI thread after a profile or cover image upload fails. It still shows the chosen
 * bitmap and records the local uri.getPath() under the preference for that image type. Then it
 * closes the progress dialog and shows the update_failed toast.
 */
package com.velrevan.search.homepage;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.webview.PrefUtil;

class ProfileImageFailureTask implements Runnable {
     final ProfileImageCallback callback;

     ProfileImageFailureTask(ProfileImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.imageView != null && callback.bitmap != null) callback.imageView.setImageBitmap(callback.bitmap);
        // Only types "0" and "26" are persisted; any other type writes nothing. Unlike the success
        // task, this stores the plain URI path rather than the result of
        // AddStatusActivity.getRealPathFromUri.
        if (callback.type.equals("0")) {
            PrefUtil.putString2(VectorApp.getInstance(), "profile_image_bitmap", callback.uri.getPath());
        } else if (callback.type.equals("26")) {
            PrefUtil.putString2(VectorApp.getInstance(), "PROFILE_COVER_IMAGE", callback.uri.getPath());
        }
        if (callback.dialog != null && callback.dialog.isShowing())
            callback.dialog.cancel();

        try {
            HomepageUtils.showToastLowOffset(
                    VectorApp.getInstance(),
                    VectorApp.getInstance().getResources().getString(R.string.update_failed));
        } catch (Exception exception) {
        }
    }
}
