package com.velrevan.search.notification;

import android.Manifest;
import android.app.Activity;

import com.velrevan.search.Prefs;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.ReadMessages;

/**
 * Uploads the phone's contacts for friend tagging on a thread of its own. When it ends,
 * "is_contact_upload_done" is set and the listener (may be null) hears onDone on the UI thread.
 */
public class ContactTaggingTask extends Thread {

    private final Activity activity;
    private final ReadMessages.UploadContactAndTaggingDone listener;

    public ContactTaggingTask(Activity activity, ReadMessages.UploadContactAndTaggingDone listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Starts the upload when READ_CONTACTS is granted; without it the listener hears a failure.
     */
    public void checkMyState() {
        if (AndroidMPermissionSupport.hasPermission(activity, Manifest.permission.READ_CONTACTS)) {
            start();
        } else {
            notifyDone(false);
        }
    }

    @Override
    public void run() {
        boolean successful;
        try {
            ReadMessages.readAndUploadContacts(activity);
            Prefs.putBoolean(activity, "is_contact_upload_done", true);
            successful = true;
        } catch (Exception e) {
            e.printStackTrace();
            successful = false;
        }
        notifyDone(successful);
    }

    private void notifyDone(final boolean successful) {
        if (listener == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onDone(successful);
            }
        });
    }
}
