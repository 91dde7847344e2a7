package com.velrevan.search.social.socialprofile;

/**
 * Told that the user's new profile image or cover image has been uploaded, with the image's local
 * path. Without one, the upload is announced by the "SOCIAL_RECEIVER_INTENT" broadcast instead.
 */
public interface ProfileCallback {

    void onProfileUpdated(String imagePath);

    void onCoverUpdated(String imagePath);
}
