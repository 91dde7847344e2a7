/*
 * Shows a dialog offering camera or gallery for a photo or, when forVideo is set, a video, and
 * passes the choice to a MediaChoiceListener as a code. Camera uses 21 for photos and 41 for
 * video, gallery 1 and 31. The open methods run when the permission check passes, the request
 * methods otherwise. With no listener, the gallery option calls requestCameraAndStoragePermissions
 * itself and may start LoginActivity for a result. Every tap dismisses the dialog.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.velrevan.search.R;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.webview.AndroidMPermissionSupport;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaChoiceDialog extends Dialog {

    private Activity activity;
    private boolean forVideo;

    private MediaChoiceListener listener;

    RelativeLayout cameraOption, galleryOption;

    /**
     * The context backs the Dialog itself; the activity is kept for permission checks and for
     * starting the login screen.
     */
    public MediaChoiceDialog(@NonNull Context context, @NonNull Activity activity, boolean forVideo) {
        super(context);
        this.activity = activity;
        this.forVideo = forVideo;
    }

    /**
     * Set this before the user taps an option; with no listener the camera option only dismisses
     * the dialog.
     */
    public void setListener(MediaChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Starts LoginActivity only when isJadooVerified returns false, sends the origin and the given
     * code as a JSON string extra, and uses request code 997, so the result arrives under 997
     * while the gallery code travels inside the extra.
     */
    public static void openLoginForResult(int i, Activity activity) {
        if (!HomepageHelper.isJadooVerified()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            JSONObject params = new JSONObject();
            try {
                params.put("calledFrom", "openCameraMode");
                params.put("requestCode", i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, params.toString());
            activity.startActivityForResult(intent, 997);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_media_choice);

        cameraOption = findViewById(R.id.rl_camera);
        galleryOption = findViewById(R.id.rl_gallery);
        RelativeLayout cancelLayout = findViewById(R.id.llButtons);

        cameraOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Checks storage permission only; for a photo, a held permission calls
                    // openCamera(21) and a missing one calls requestCamera(21).
                    if (AndroidMPermissionSupport.hasStoragePermissions(activity)) {
                        if (forVideo) {
                            if (listener != null)
                                listener.openCamera(41);
                        } else {
                            if (listener != null)
                                listener.openCamera(21);
                        }
                    } else {
                        if (forVideo) {
                            listener.requestCamera(41);
                        } else {
                            listener.requestCamera(21);
                        }
                    }
                }
                // Dismissal happens whether or not a listener handled the tap.
                dismiss();
            }
        });

        galleryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Here camera and storage permissions must both be held before openGallery is
                    // called.
                    if (AndroidMPermissionSupport.hasCameraAndStoragePermissions(activity)) {
                        if (forVideo)
                            listener.openGallery(31);
                        else
                            listener.openGallery(1);
                    } else {
                        if (forVideo) {
                            listener.requestGallery(31);
                        } else {
                            listener.requestGallery(1);
                        }
                    }
                } else {
                    // Without a listener the permission request code is 7 for video and 3 for
                    // photos; when that call returns true the login screen opens with gallery code
                    // 31 or 1.
                    if (forVideo) {
                        if (AndroidMPermissionSupport.requestCameraAndStoragePermissions(activity, 7)) {
                            // This branch runs only when forVideo is true, so the 31 call is the
                            // one taken.
                            if (forVideo)
                                openLoginForResult(31, activity);
                            else
                                openLoginForResult(1, activity);
                        }

                    } else {
                        if (AndroidMPermissionSupport.requestCameraAndStoragePermissions(activity, 3)) {
                            if (forVideo)
                                openLoginForResult(31, activity);
                            else
                                openLoginForResult(1, activity);
                        }
                    }

                }
                dismiss();
            }
        });

    }
}
