/*
 * Runs on the UI thread after the upload request completes and spreads the new image through the
 * app. For type "0" it saves the resolved file path as the profile image and notifies either the
 * ProfileCallback or, when there is none, a SOCIAL_RECEIVER_INTENT broadcast; it also posts a
 * ProfileImageUpdatedEvent on the default EventBus. Type "26" does the same for the cover image,
 * without the event. It then closes the dialog, shows a confirmation toast and, if the profile is
 * now complete, calls initAuthorization.
 */
package com.velrevan.search.homepage;

import android.content.Intent;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.event.ProfileImageUpdatedEvent;
import com.velrevan.search.webview.PrefUtil;

import org.greenrobot.eventbus.EventBus;

class ProfileImageSuccessTask implements Runnable {
     final ProfileImageCallback callback;

     ProfileImageSuccessTask(ProfileImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // One outer try covers every step, so an exception early on, such as while resolving the
        // path, skips the dialog cancel, the toast and the authorization step, and is only
        // printed.
        try {
            if (callback.imageView != null && callback.bitmap != null) callback.imageView.setImageBitmap(callback.bitmap);
            if (callback.type.equals("0")) {
                // The path is resolved through callback.activity, while the toast later uses
                // tracker.activity, so both must be set.
                PrefUtil.putString2(VectorApp.getInstance(), "profile_image_bitmap", AddStatusActivity.getRealPathFromUri(callback.activity, callback.uri));
                VectorApp.getInstance().markResumeTime();
                // Exactly one notification is sent: the direct callback if one was given,
                // otherwise a broadcast carrying the IS_PROFILE_IMAGE flag and the path.
                if (callback.profileCallback != null) {
                    callback.profileCallback.onProfileUpdated(AddStatusActivity.getRealPathFromUri(callback.activity, callback.uri));
                } else {
                    Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
                    intent.putExtra(SocialConstants.IS_PROFILE_IMAGE, true);
                    intent.putExtra("path", AddStatusActivity.getRealPathFromUri(callback.activity, callback.uri));
                    VectorApp.getInstance().sendBroadcast(intent);
                }
                // This has its own try so a failure posting the event does not skip the dialog and
                // toast steps.
                try {
                    EventBus.getDefault()
                            .post(new ProfileImageUpdatedEvent(
                                    AddStatusActivity.getRealPathFromUri(callback.activity, callback.uri)));
                } catch (Exception exception) {
                }
            } else if (callback.type.equals("26")) {
                VectorApp.getInstance().markResumeTime();
                PrefUtil.putString2(
                        VectorApp.getInstance(),
                        "PROFILE_COVER_IMAGE",
                        AddStatusActivity.getRealPathFromUri(callback.activity, callback.uri));
                // The same rule applies as for the profile image: the direct callback if present,
                // else a broadcast with the IS_COVER_IMAGE flag.
                if (callback.profileCallback != null) {
                    callback.profileCallback.onCoverUpdated(
                            AddStatusActivity.getRealPathFromUri(callback.activity, callback.uri));
                } else {
                    Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
                    intent.putExtra(SocialConstants.IS_COVER_IMAGE, true);
                    intent.putExtra("path", AddStatusActivity.getRealPathFromUri(callback.activity, callback.uri));
                    VectorApp.getInstance().sendBroadcast(intent);
                }
            }

            if (callback.dialog != null && callback.dialog.isShowing())
                callback.dialog.cancel();

            // Any type other than "26", including unknown ones, gets the profile-upload message.
            if (callback.type.equals("26")) {
                HomepageUtils.showBottomToast(
                        callback.tracker.activity,
                        VectorApp.getInstance()
                                .getResources()
                                .getString(R.string.gallery_upload_cover));
            } else {
                HomepageUtils.showBottomToast(
                        callback.tracker.activity,
                        VectorApp.getInstance()
                                .getResources()
                                .getString(R.string.gallery_upload_profile));
            }

            // Authorization is started again only when HomepageUtils.isUserProfileComplete reports
            // a complete profile after this update.
            if (HomepageUtils.isUserProfileComplete())
                VectorApp.getInstance().initAuthorization();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
