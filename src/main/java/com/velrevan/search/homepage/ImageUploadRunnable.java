/*
 * Finishes a successful upload on the UI thread. For type "0" it stores the resolved file path
 * under profile_image_bitmap and notifies listeners. For type "26" it does the same under
 * PROFILE_COVER_IMAGE. It then closes the dialog, shows a toast and, when the user has a number,
 * refreshes the profile image. The whole sequence sits in one try block, so an exception at any
 * step prints a stack trace and skips every later step, including closing the dialog.
 */
package com.velrevan.search.homepage;

import android.content.Intent;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.events.TextHolder;
import com.velrevan.search.webview.SharedPrefs;

import org.greenrobot.eventbus.EventBus;

class ImageUploadRunnable implements Runnable {
    final ImageUploadCallback parent;

    ImageUploadRunnable(ImageUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            if (parent.imageView != null && parent.bitmap != null) {
                parent.imageView.setImageBitmap(parent.bitmap);
            }
            if (parent.type.equals("0")) {
                // getFilePathFromUri is called again at each use with the same activity and URI
                // rather than being kept in a local.
                SharedPrefs.putString2(VectorApp.getInstance(), "profile_image_bitmap", AddStatusActivity.getFilePathFromUri(parent.activity, parent.uri));
                VectorApp.getInstance().markActivityTime();
                // A listener, if given, is told directly; otherwise a SOCIAL_RECEIVER_INTENT
                // broadcast carries the uploaded flag and the path.
                if (parent.listener != null) {
                    parent.listener.onNameSelected(AddStatusActivity.getFilePathFromUri(parent.activity, parent.uri));
                } else {
                    Intent myBroadcastIntent1 = new Intent("SOCIAL_RECEIVER_INTENT");
                    myBroadcastIntent1.putExtra(SocialUtils.USER_PIC_UPLOADED_ACTION, true);
                    myBroadcastIntent1.putExtra("path", AddStatusActivity.getFilePathFromUri(parent.activity, parent.uri));
                    VectorApp.getInstance().sendBroadcast(myBroadcastIntent1);
                }
                // The EventBus post happens only for type "0" and after the listener or broadcast;
                // its errors are swallowed so that dismissal and the toast still run.
                try {
                    EventBus.getDefault().post(new TextHolder(AddStatusActivity.getFilePathFromUri(parent.activity, parent.uri)));
                } catch (Exception ignored) {
                }
            } else if (parent.type.equals("26")) {
                VectorApp.getInstance().markActivityTime();
                SharedPrefs.putString2(VectorApp.getInstance(), "PROFILE_COVER_IMAGE", AddStatusActivity.getFilePathFromUri(parent.activity, parent.uri));
                // Cover uploads call onTagSelected where profile uploads call onNameSelected, and
                // they post no EventBus event.
                if (parent.listener != null) {
                    parent.listener.onTagSelected(AddStatusActivity.getFilePathFromUri(parent.activity, parent.uri));
                } else {
                    Intent myBroadcastIntent1 = new Intent("SOCIAL_RECEIVER_INTENT");
                    myBroadcastIntent1.putExtra(SocialUtils.USER_COVER_UPLOADED_ACTION, true);
                    myBroadcastIntent1.putExtra("path", AddStatusActivity.getFilePathFromUri(parent.activity, parent.uri));
                    VectorApp.getInstance().sendBroadcast(myBroadcastIntent1);
                }
            }

            if (parent.dialog != null && parent.dialog.isShowing()) {
                parent.dialog.cancel();
            }
            String msg;
            // "26" picks uploaded_background; "0" and any other type pick upd_dp_success.
            if (parent.type.equals("26")) {
                msg = VectorApp.getInstance().getResources().getString(R.string.uploaded_background);
            } else {
                msg = VectorApp.getInstance().getResources().getString(R.string.upd_dp_success);
            }
            // This toast is shown on analytics.activity, while ImageSetRunnable uses the
            // application instance.
            HomepageHelper.showToastLow(parent.analytics.activity, msg);
            if ( HomepageHelper.hasUserNumber() ) {
                VectorApp.getInstance().refreshProfileImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
