// Stand-in for Firebase In-App Messaging's display callbacks, which no registry serves: only the
// error-reason type that the app's display-error listener names.
package com.google.firebase.inappmessaging;

public interface FirebaseInAppMessagingDisplayCallbacks {

    enum InAppMessagingErrorReason {
        UNSPECIFIED_RENDER_ERROR,
        IMAGE_FETCH_ERROR,
        IMAGE_DISPLAY_ERROR,
        IMAGE_UNSUPPORTED_FORMAT
    }
}
