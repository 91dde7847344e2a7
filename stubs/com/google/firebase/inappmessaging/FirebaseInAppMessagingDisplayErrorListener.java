// Stand-in for Firebase In-App Messaging's display-error listener, which no registry serves.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.InAppMessage;

public interface FirebaseInAppMessagingDisplayErrorListener {

    void displayErrorEncountered(InAppMessage inAppMessage,
            FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason errorReason);
}
