/*
 * Runs the full-screen screen for an incoming video call. It builds a call model from the
 * "callobj" and "channelobj" JSON extras and shows a ringing layout. On acceptance, whether from
 * the button, a notification or a broadcast, it requires microphone, camera and storage
 * permission, joins the RTC channel through CallManager and sends action "3" to
 * CallNotificationService. Broadcasts on "CALL_RECEIVER_INTENT" then drive the remote view, mute,
 * hold and refusal updates. Ending goes through endCall or stopCallService, which send "4" or "2"
 * depending on callActive, leave the channel and finish the task.
 */
package com.velrevan.search.chat;

import com.velrevan.search.arView.CameraPreview;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Rational;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.chat.receiver.CallActionHandler;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.GestureHandler;
import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.WebEventCallback;

import io.agora.rtc.video.VideoCanvas;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the listener methods below, only onOptionSelected and setStatusText change anything on this
 * screen; the others have empty bodies. Shared call data lives in CallTimer's call model, which
 * several methods read for status, uid and mute flags.
 */
public class InComingVideoCall extends AppCompatActivity implements ResponseListener, AudioManager.OnAudioFocusChangeListener, CallEventListener, OptionListener {
    /**
     * Set to the current activity in onCreate and cleared in onDestroy, so it is null whenever no
     * call screen exists.
     */
    public static Activity instance = null;
    /**
     * Indexes 0, 1 and 2 always mean microphone, camera and storage throughout this class.
     * ensurePermission requests this whole array, so the grantResults in
     * onRequestPermissionsResult line up with the same order. The array is not final because
     * onCreate replaces slot 2 on API 33+; since it is static, that change stays for later
     * instances.
     */
    private static String[] legacyPermissions = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Read only in the "activecall" path of onCreate on API 33+, where it holds the same three
     * permissions legacyPermissions holds after the swap.
     */
    private static final String[] mediaPermissions = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES};

    private TextView unholdButton;
    private TextView audioMuteText;
    private TextView statusText;
    private TextView nameText;
    private LinearLayout holdLayout;
    private LinearLayout ringingLayout;
    private AppCompatImageView pipButton;
    private ChatOptionsDialog messageDialog;
    /**
     * Pending auto-hide task for the call controls. It is replaced on every touch release over the
     * remote video, and cancelHideControls removes the previous one first, so only the newest
     * 7-second timer can fire.
     */
    protected Runnable hideRunnable;
    /**
     * Container handed to CallManager for video. onCreate sizes it to the full screen and
     * setupRemoteView shrinks it once remote video appears.
     */
    private FrameLayout remoteVideoContainer;
    private RelativeLayout remoteVideoLayout;
    private SurfaceView remoteSurface;
    private ImageView videoButton;
    private ImageView micButton;
    private AudioManager audioManager;
    private JSONObject callObject;
    private JSONObject channelObject;
    private ImageView acceptButton;
    private ImageView declineButton;
    private ImageView cancelButton;
    /**
     * Holds localSurface and the AR camera preview; initArCameraView shows it and setupRemoteView
     * hides it.
     */
    private FrameLayout localVideoContainer;
    private SurfaceView localSurface;
    /**
     * Opened by initCamera and set back to null by releaseCamera; it stays null if opening failed.
     */
    public Camera camera;
    public CameraPreview arView;
    private RelativeLayout controlsPanel;
    private RelativeLayout controlsOverlay;
    private RelativeLayout bottomControls;
    private RelativeLayout messageButton;
    private ImageView callerAvatar;
    private TextView callerNameText;
    private TextView durationText;
    /**
     * Replaced by the "channelid" value of callObject in onCreate, then by "channelName" in
     * initRtcChannel. The "invitationrefuse" broadcast is compared against whichever value it
     * holds at that moment.
     */
    private String channelId = "demoChannel1";
    /**
     * These tokens and the session id stay empty until initRtcChannel copies them from
     * channelObject.
     */
    private String rtcToken = "";
    private String sessionId = "";
    private String rtmToken = "";
    /**
     * Becomes true once a remote surface is attached. After leaving picture-in-picture it decides
     * whether the controls auto-hide again.
     */
    private boolean remoteViewShown = false;
    /**
     * Becomes true once the call is accepted and the channel join has been started. It gates the
     * hold overlays and the back button, and it picks service action "4" over "2" when the call
     * ends.
     */
    boolean callActive = false;
    /**
     * Created while the activity is constructed on the main thread, so its posted tasks run on the
     * UI thread.
     */
    protected final Handler uiHandler = new Handler();
    /**
     * Handles in-app call events. Each intent is tested against a fixed list of boolean extras,
     * and the first one that is true decides the action. An intent that matches none of them ends
     * the call.
     */
    private BroadcastReceiver callReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            try {
            // All handling is wrapped in runOnUiThread so view changes always run on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Branch order decides conflicts. For example, an intent with both "hold" and
                    // "unhold" set is treated as hold, because that branch is tested first.
                    if (intent != null && intent.getBooleanExtra("setupremoteview", false)) {
                        try {
                            // A missing "uid" extra falls back to 0, which is then used as the
                            // remote uid.
                            setupRemoteView(intent.getIntExtra("uid", 0));
                        } catch (Exception e) {
                        }
                    } else if (intent != null && intent.getBooleanExtra("acceptedcall", false)) {

                    }
                    else if (intent != null && intent.getBooleanExtra("audiomute", false)) {
                        // The audio and video mute branches both read the same "mute" extra; a
                        // missing value means unmute.
                        updateAudioMuteState(intent.getBooleanExtra("mute", false));
                    } else if (intent != null && intent.getBooleanExtra("videomute", false)) {
                        updateVideoMuteState(intent.getBooleanExtra("mute", false));
                    } else if (intent != null && intent.getBooleanExtra("hold", false)) {
                        try {
                            updateHoldState(true);
                        } catch (Exception e) {
                        }
                    } else if (intent != null && intent.getBooleanExtra("unhold", false)) {
                        try {
                            updateHoldState(false);
                        } catch (Exception e) {
                        }
                    } else if (intent != null && intent.getBooleanExtra("hold", false)) {
                        try {
                            updateHoldState(true);
                        } catch (Exception e) {
                        }
                    } else if (intent != null && intent.getBooleanExtra("unholdfrompeer", false)) {
                        try {
                            updatePeerHoldState(false);
                        } catch (Exception e) {
                        }
                    } else if (intent != null && intent.getBooleanExtra("holdfrompeer", false)) {
                        try {
                            updatePeerHoldState(true);
                        } catch (Exception e) {
                        }
                    } else if (intent != null && intent.getBooleanExtra("invitationrefuse", false)) {
                        try {
                            // A refusal only closes this screen when its "channelid" equals this
                            // call's channelId, so refusals for other calls are ignored.
                            if (channelId != null && channelId.equals(intent.getStringExtra("channelid"))) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            CallManager.getInstance().endCallOnce();
                                        } catch (Exception e) {

                                        }
                                        boolean isBusy = VectorApp.getInstance().isBusy;
                                        // On API 21+ finishAndRemoveTask also drops the call
                                        // screen from the recent-apps list.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            finishAndRemoveTask();
                                        } else {
                                            finish();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }
                    } else if (intent != null && intent.getBooleanExtra("acceptedvideo", false)) {
                        // The && chain stops at the first missing permission. ensurePermission
                        // then asks for the whole set and returns false, and the accept flow
                        // continues later in onRequestPermissionsResult through startCallUi.
                        if (ensurePermission(legacyPermissions[0], 22) && ensurePermission(legacyPermissions[1], 22)
                                && ensurePermission(legacyPermissions[2], 22)) {
                            initRtcChannel();
                            // Action "3" is sent only when the notification service is already
                            // running; otherwise no service call is made.
                            if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                                Intent serviceIntent = new Intent(InComingVideoCall.this, CallNotificationService.class);
                                serviceIntent.setAction("3");
                                // API 27 and above use startForegroundService; older levels use a
                                // plain startService.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                                    VectorApp.getInstance().startForegroundService(serviceIntent);
                                } else {
                                    VectorApp.getInstance().startService(serviceIntent);
                                }
                            }
                            micButton.setVisibility(View.VISIBLE);
                            videoButton.setVisibility(View.VISIBLE);
                            bottomControls.setVisibility(View.VISIBLE);
                            ringingLayout.setVisibility(View.GONE);
                            acceptButton.setVisibility(View.GONE);
                            callActive = true;
                        }
                    } else {
                        try {
                            endCall("");
                            CallManager.getInstance().endCallOnce();
                        } catch (Exception e) {
                        }
                    }
                }
            });

        } catch(Exception e){

        }
        }
    };
    /**
     * Updated only in onPictureInPictureModeChanged. showControls does nothing while it is true.
     */
    private boolean inPipMode = false;
    /**
     * Reused by enterPipMode, which sets the window's aspect ratio on it before entering
     * picture-in-picture.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private PictureInPictureParams.Builder pipParamsBuilder;

    /**
     * Opens the first front-facing camera, or camera 0 if none, fits its preview size to the
     * display, starts the preview and hands the camera to arView. arView must already exist, which
     * initArCameraView ensures by creating it before calling here. A RuntimeException from opening
     * or configuring the camera is swallowed, and camera may then be null.
     */
    private void initCamera() {
        try {
            if (Camera.getNumberOfCameras() > 0) {
                try {
                    camera = Camera.open(VideoChatViewNuggetActivity.frontCameraId());
                    if (camera != null) {
                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                        Camera.Parameters params = camera.getParameters();
                        if (params != null) {
                            // Passes the display's pixel size as the target. If
                            // getOptimalPreviewSize throws, the outer catch ends setup with no
                            // preview started.
                            Camera.Size size = getOptimalPreviewSize(params, metrics.widthPixels, metrics.heightPixels);
                            params.setPreviewSize(size.width, size.height);
                            camera.setParameters(params);
                        }
                    }

                    // The preview is started before arView receives the camera, so arView is given
                    // a camera that is already running.
                    this.camera.startPreview();
                    this.arView.setCamera(this.camera);
                } catch (RuntimeException re) {
                }
            }
        } catch (Exception e) {
            String errorMessage = "initCamera " + e.toString();
        }
    }

    /**
     * Runs once all three permissions are granted, either from onRequestPermissionsResult (code
     * 22) or after returning from settings (code 101). It joins the channel and switches the UI
     * from ringing to in-call. Speakerphone is only forced on when the notification service is
     * running.
     */
    private void startCallUi() {
        try {
            initRtcChannel();

            // The decline and cancel listeners are bound again here because this path can run
            // without showIncomingCall having set them.
            declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endCall("");
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endCall("");
                }
            });

            if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent serviceIntent = new Intent(InComingVideoCall.this, CallNotificationService.class);
                serviceIntent.setAction("3");
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(serviceIntent);
                } else {
                    VectorApp.getInstance().startService(serviceIntent);
                }

                try {
                    CallManager.getInstance().getConnectionService().getRtcEngine().setEnableSpeakerphone(true);
                } catch (Exception e) {
                }

            }
            micButton.setVisibility(View.VISIBLE);
            videoButton.setVisibility(View.VISIBLE);
            acceptButton.setVisibility(View.GONE);
            bottomControls.setVisibility(View.VISIBLE);
            ringingLayout.setVisibility(View.GONE);
            // Set last, so if any view call above throws, the call is not marked active even
            // though the join was already started.
            callActive = true;

        } catch (Exception e) {
        }
    }

    /**
     * Ends the call after permissions are refused. It first sends action "4" for an active call or
     * "2" for a ringing one, then stops the service, rejects the call, silences call sounds and
     * tears down the channel and screen.
     */
    private void stopCallService() {
        try {
            if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent serviceIntent = new Intent(InComingVideoCall.this, CallNotificationService.class);
                if (callActive) {
                    serviceIntent.setAction("4");
                } else {
                    serviceIntent.setAction("2");
                }
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(serviceIntent);
                } else {
                    VectorApp.getInstance().startService(serviceIntent);
                }
            }
            // Each step here has its own catch, so a failure to stop the service or reject the
            // call still lets finishCall run.
            try {
                if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                    Intent serviceIntent = new Intent(InComingVideoCall.this, CallNotificationService.class);
                    stopService(serviceIntent);
                }
                try {
                    CallManager.getInstance().rejectCall();
                } catch (Exception e) {
                }

                HomeEvent.silence();

            } catch (Exception e) {
            }

            finishCall();

        } catch (Exception e) {
        }
    }

    /**
     * Clears the preview callback, stops the preview and detaches the camera from arView before
     * release, so arView no longer holds a camera that is being released. Setting the field to
     * null makes repeated calls do nothing.
     */
    private void releaseCamera() {
        try {
            if (this.camera != null) {
                this.camera.setPreviewCallback(null);
                this.camera.stopPreview();
                this.arView.setCamera(null);
                this.camera.release();
                this.camera = null;
            }
        } catch (Exception e) {
            String errorMessage = "releaseCamera " + e.toString();
        }
    }

    /**
     * Disposal here consists only of leaving the channel through CallManager.
     */
    private void disposeRtcEngine() {
        CallManager.getInstance().leaveChannel();
    }

    /**
     * Only the most recently added remote surface is removed; remoteSurface always refers to the
     * last one setupRemoteView created.
     */
    private void removeRemoteView() {
        if (remoteSurface != null) remoteVideoLayout.removeView(remoteSurface);

        remoteSurface = null;
    }

    /**
     * Fills the caller section from CallTimer's call model, so setCallModel must run first. The
     * image loads as a bitmap with full disk caching and a default profile drawable passed through
     * W. Both listener callbacks return false, so Glide's normal handling of the result or error
     * is not suppressed.
     */
    private void loadCallerInfo() {
        try {
            DrawableTypeRequest<String> glideRequest = Glide.with(this).load(CallTimer.getInstance().getCallModel().getImage());
            BitmapRequestBuilder<String, Bitmap> glideRequest1 = glideRequest.asBitmap();
            glideRequest1.diskCacheStrategy(DiskCacheStrategy.ALL);
            glideRequest1.placeholder(R.drawable.vedio_call_big_profile_img_default);
            glideRequest1.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            glideRequest1.into(callerAvatar);
            try {

                // durationText receives the resolved contact name, built from the number with the
                // model's name as the second argument.
                durationText.setText(HomepageUtils.resolveContactName(CallTimer.getInstance().getCallModel().getNumber(), CallTimer.getInstance().getCallModel().getName()));
            } catch (Exception e) {
            }
            // callerNameText shows the model's status ("Incoming call" here). setStatusText later
            // overwrites it.
            callerNameText.setText(CallTimer.getInstance().getCallModel().getStatus());
        } catch (Exception e) {
        }
    }

    /**
     * Prepares the ringing screen. It builds an incoming video-call model from callObject, where
     * optString yields an empty string for any missing key. It stores the model in CallTimer,
     * shows the caller, binds decline, cancel and accept, and registers this activity in the app's
     * chatItems list.
     */
    private void showIncomingCall() {
        try {
            CallManagerModel callManagerModel = new CallManagerModel();
            callManagerModel.setCallType(CallManagerModel.CALL_TYPE_INCOMING);
            callManagerModel.setName(callObject.optString("callername"));
            callManagerModel.setImage(callObject.optString("callerimage"));
            callManagerModel.setNumber(callObject.optString("caller"));
            callManagerModel.setDuration("0");
            callManagerModel.setVideoCall("1");
            callManagerModel.setStatus("Incoming call");

            CallTimer.getInstance().setCallModel(callManagerModel);

            loadCallerInfo();

            declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endCall("");
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endCall("");
                }
            });

            // Accepting stops the notification ringtone and call sounds before the permission
            // check, so ringing stops even if permissions must first be requested.
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (VectorApp.getInstance().notificationRingtone != null) {
                            VectorApp.getInstance().notificationRingtone.stop();
                        }
                        HomeEvent.silence();
                    } catch (Exception e) {

                    }
                    if (ensurePermission(legacyPermissions[0], 22) && ensurePermission(legacyPermissions[1], 22)
                            && ensurePermission(legacyPermissions[2], 22)) {
                        initRtcChannel();
                        if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                            Intent serviceIntent = new Intent(InComingVideoCall.this, CallNotificationService.class);
                            serviceIntent.setAction("3");
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                                VectorApp.getInstance().startForegroundService(serviceIntent);
                            } else {
                                VectorApp.getInstance().startService(serviceIntent);
                            }
                        }
                        micButton.setVisibility(View.VISIBLE);
                        videoButton.setVisibility(View.VISIBLE);
                        acceptButton.setVisibility(View.GONE);
                        ringingLayout.setVisibility(View.GONE);
                        bottomControls.setVisibility(View.VISIBLE);
                        callActive = true;
                    }
                }
            });

            // Only the ringing controls are shown until acceptance makes bottomControls visible.
            ringingLayout.setVisibility(View.VISIBLE);
            bottomControls.setVisibility(View.GONE);

            try {
                // Removing before adding keeps a single entry for this activity, even if it was
                // registered earlier.
                VectorApp.getInstance().chatItems.remove(this);
            } catch (Exception e) {
            }
            VectorApp.getInstance().chatItems.add(this);

        } catch (Exception e) {

        }
    }

    /**
     * Attaches the remote user's video. Each surface is tagged with its uid, so a repeated call
     * for the same uid returns early instead of stacking surfaces. A different uid adds another
     * surface, and remoteSurface then points at the newest.
     */
    private void setupRemoteView(final int uid) {

        boolean uidExist = false;

        for (int i = 0; i < remoteVideoLayout.getChildCount(); i++) {
            View view = remoteVideoLayout.getChildAt(i);
            if (view.getTag() instanceof Integer && (int) view.getTag() == uid) {
                uidExist = true;
                break;
            }
        }

        if (uidExist) {
            return;
        }

        remoteSurface = VectorApp.getInstance().createVideoSurface(this);
        remoteVideoLayout.addView(remoteSurface);
        // RENDER_MODE_HIDDEN scales the remote video to fill the surface and crops any overflow.
        CallManager.getInstance().getConnectionService().getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // The tag is what the duplicate check above looks for on later calls.
        remoteSurface.setTag(uid);

        try {
            // Shrink the local preview into a corner once the remote video is shown
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) remoteVideoContainer.getLayoutParams());
            params.width = (int) VectorApp.getInstance().getResources().getDimension(R.dimen.calls_12dp);
            params.height = (int) VectorApp.getInstance().getResources().getDimension(R.dimen.calls_8dp);
            params.topMargin = (int) VectorApp.getInstance().getResources().getDimension(R.dimen.calls_10dp);
            params.rightMargin = (int) VectorApp.getInstance().getResources().getDimension(R.dimen.calls_7dp);
            remoteVideoContainer.setLayoutParams(params);
            // The AR preview container is hidden once the remote stream appears; only
            // initArCameraView makes it visible again.
            localVideoContainer.setVisibility(View.GONE);
        } catch (Exception e) {

        }

        // Of the gesture callbacks, only a single tap acts. It toggles the controls based on
        // whether controlsOverlay is currently visible.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureHandler(0, new GestureCallback() {
            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder holder, int tag, MediaPlayer mpVideoView) {

            }

            @Override
            public void onItemSingleTap(RecyclerView.ViewHolder holder, int tag) {

            }

            @Override
            public void onSingleTap(int tag) {
                try {
                    if (controlsOverlay.getVisibility() == View.VISIBLE) {
                        hideControls();
                    } else {
                        showControls();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onDoubleTap(int tag) {

            }

            @Override
            public void onItemDoubleTap(RecyclerView.ViewHolder holder, int tag) {

            }

            @Override
            public void onLongPress(int tag) {

            }

            @Override
            public void onItemLongPress(RecyclerView.ViewHolder holder, int tag) {

            }

            @Override
            public void onItemFling(RecyclerView.ViewHolder holder, int tag) {

            }

            @Override
            public void onFling(int tag) {

            }
        }));
        // Every finger release restarts the 7000 ms auto-hide timer. The event is also passed to
        // the gesture detector, whose result becomes the return value. A tap that shows the
        // controls therefore also schedules them to hide 7 seconds later.
        remoteVideoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The condition is true only for ACTION_UP; other touch actions go straight to the
                // gesture detector.
                if ((event.getAction() == MotionEvent.ACTION_UP ? 1 : 0) != 0) {
                    try {
                        cancelHideControls();
                        InComingVideoCall.this.hideRunnable = new Runnable() {
                            @Override
                            public void run() {
                                hideControls();
                            }
                        };
                        uiHandler.postDelayed(hideRunnable, 7000);
                    } catch (Exception e) {
                    }
                }
                return gestureDetector.onTouchEvent(event);
            }
        });

        remoteViewShown = true;

        // This first hide, 3000 ms after the remote view appears, uses its own Handler and
        // Runnable, so cancelHideControls cannot cancel it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideControls();
            }
        }, 3000);
    }

    /**
     * Does nothing while in picture-in-picture, so taps and mute updates cannot show controls in
     * the small window.
     */
    private void showControls() {
        try {
            if (!inPipMode) {
                controlsPanel.setVisibility(View.VISIBLE);
                controlsOverlay.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reopens a call that is already connected. It reloads caller info, gives CallManager the
     * video container, restores local video and reattaches the remote view by the uid in the
     * passed model. The hold overlays are then restored from CallTimer's status: CALL_STATUS_8
     * means own hold, CALL_STATUS_9 means peer hold, and anything else clears the hold overlay.
     */
    private void resumeOngoingCall(CallManagerModel callManagerModel) {
        try {

            loadCallerInfo();

            CallManager.getInstance().setViews(InComingVideoCall.this, remoteVideoContainer);
            CallManager.getInstance().setupLocalVideo2();
            setupRemoteView(callManagerModel.getUid());

            try {
                VectorApp.getInstance().chatItems.remove(this);
            } catch (Exception e) {
            }
            VectorApp.getInstance().chatItems.add(this);

            ringingLayout.setVisibility(View.GONE);
            bottomControls.setVisibility(View.VISIBLE);
            acceptButton.setVisibility(View.GONE);
            micButton.setVisibility(View.VISIBLE);
            videoButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }

        try {
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null &&
                    CallTimer.getInstance().getCallModel().getCallStatus() != null &&
                    (CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus()))) {
                updateHoldState(true);
            }
            else if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null &&
                    CallTimer.getInstance().getCallModel().getCallStatus() != null &&
                    (CallManagerModel.CALL_STATUS_9.equals(CallTimer.getInstance().getCallModel().getCallStatus()))) {
                updatePeerHoldState(true);
            }
            else {
                updateHoldState(false);
            }

            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null) {
                updateAudioMuteState(CallTimer.getInstance().getCallModel().isOnHold());
                updateVideoMuteState(CallTimer.getInstance().getCallModel().isMuted());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Checks a single permission. If it is missing, this asks for the whole legacyPermissions
     * array under requestCode and returns false at once; the answer arrives later in
     * onRequestPermissionsResult. Used in && chains, it produces at most one request per chain.
     */
    private boolean ensurePermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, legacyPermissions, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Only checks; it never prompts, and requestCode has no effect. Callers use it to build the
     * camera preview only when access is already granted.
     */
    private boolean hasPermission(String permission, int requestCode) {
        return (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Leaves the channel and removes the remote surface before endCallOnce, then closes the
     * screen, also removing it from recents on API 21+.
     */
    private void finishCall() {
        disposeRtcEngine();
        removeRemoteView();
        CallManager.getInstance().endCallOnce();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * Used when the call was accepted from the notification. It builds the same model as
     * showIncomingCall but skips the ringing state and goes straight to joining. The camera
     * preview is built only if permissions were already granted. The ensurePermission chain may
     * prompt, and the activity registers in chatItems whatever the permission outcome.
     */
    private void acceptFromNotification() {
        try {
            CallManagerModel callManagerModel = new CallManagerModel();
            callManagerModel.setCallType(CallManagerModel.CALL_TYPE_INCOMING);
            callManagerModel.setName(callObject.optString("callername"));
            callManagerModel.setImage(callObject.optString("callerimage"));
            callManagerModel.setNumber(callObject.optString("caller"));
            callManagerModel.setDuration("0");
            callManagerModel.setVideoCall("1");
            callManagerModel.setStatus("Incoming call");
            CallTimer.getInstance().setCallModel(callManagerModel);

            loadCallerInfo();

        } catch (Exception e) {

        }

        if (hasPermission(legacyPermissions[0], 22) && hasPermission(legacyPermissions[1], 22)
                && hasPermission(legacyPermissions[2], 22)) {
            initArCameraView();
        }

        if (ensurePermission(legacyPermissions[0], 22) && ensurePermission(legacyPermissions[1], 22)
                && ensurePermission(legacyPermissions[2], 22)) {
            initRtcChannel();

            declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endCall("");
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endCall("");
                }
            });

            if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent serviceIntent = new Intent(InComingVideoCall.this, CallNotificationService.class);
                serviceIntent.setAction("3");
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(serviceIntent);
                } else {
                    VectorApp.getInstance().startService(serviceIntent);
                }
            }

            ringingLayout.setVisibility(View.GONE);
            bottomControls.setVisibility(View.VISIBLE);
            acceptButton.setVisibility(View.GONE);
            micButton.setVisibility(View.VISIBLE);
            videoButton.setVisibility(View.VISIBLE);
            callActive = true;
        }

        try {
            VectorApp.getInstance().chatItems.remove(this);
        } catch (Exception e) {
        }
        VectorApp.getInstance().chatItems.add(this);
    }

    /**
     * Picks a preview size whose width/height ratio is within 0.20 of the screen's long-to-short
     * ratio, preferring the height closest to the height argument. For example, a 1080x2340
     * portrait screen gives 2340/1080 = 2.17: 1920x1080 (1.78) is rejected, while 2340x1080 (2.17)
     * is kept. If no size passes the ratio test, it falls back to the closest height. An empty
     * size list returns null.
     */
    private Camera.Size getOptimalPreviewSize(Camera.Parameters camParams, int width, int height) {
        try {
            Camera.Size optimalSize = null;
            double minDiff = Double.MAX_VALUE;
            double minHeightDiff = Double.MAX_VALUE;
            double targetRatio = 0;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // If the orientation is neither portrait nor landscape, targetRatio stays 0.
                targetRatio = (double) height / width;
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                targetRatio = (double) width / height;
            }

            for (Camera.Size size : camParams.getSupportedPreviewSizes()) {
                double ratio = (double) size.width / size.height;
                if (Math.abs(ratio - targetRatio) <= 0.20) {
                    if (Math.abs(height - size.height) < minHeightDiff) {
                        optimalSize = size;
                        minHeightDiff = Math.abs(height - size.height);
                    }
                }
            }

            // No size matches the aspect ratio; fall back to the closest height
            if (optimalSize == null) {
                for (Camera.Size size : camParams.getSupportedPreviewSizes()) {
                    if (Math.abs(height - size.height) < minDiff) {
                        optimalSize = size;
                        minDiff = Math.abs(height - size.height);
                    }
                }
            }
            return optimalSize;
        } catch (Exception e) {
            String errorMessage = "getOptimalSize " + e.toString();
        }

        // Reached only when an exception was caught above. initCamera's outer catch absorbs it.
        throw new IllegalArgumentException();
    }

    /**
     * Joins only when channelObject has a non-blank "rtctoken" and "channelName". Otherwise
     * nothing happens and the token fields keep their previous values. "sid" and "rtmtoken"
     * default to empty strings.
     */
    private void initRtcChannel() {
        if (channelObject != null && channelObject.optString("rtctoken", "").trim().length() > 0 &&
                channelObject.optString("channelName", "").trim().length() > 0) {
            rtcToken = channelObject.optString("rtctoken", "");
            channelId = channelObject.optString("channelName", "");
            sessionId = channelObject.optString("sid", "");
            rtmToken = channelObject.optString("rtmtoken", "");
            joinRtcChannel();
        }
    }

    private void hideControls() {
        try {
            controlsPanel.setVisibility(View.GONE);
            controlsOverlay.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    /**
     * Starts the call through CallManager with this activity, the channel credentials and
     * remoteVideoContainer as the video container.
     */
    private void joinRtcChannel() {
        CallManager.getInstance().startVideoCall(this, channelId, rtcToken, sessionId, rtmToken, true, remoteVideoContainer);
    }

    /**
     * Shrinks the call into a picture-in-picture window shaped like the display. The platform
     * accepts aspect ratios between about 1:2.39 and 2.39:1; for example, 1080x2340 gives 0.46,
     * which is inside that range. Controls and the PiP button are hidden and the labels are shrunk
     * to 4dp before entering.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    void enterPipMode() {
        // Calculate the aspect ratio of the PiP screen.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int windowWidth = metrics.widthPixels;
        int windowHeight = metrics.heightPixels;
        Rational aspectRatio = new Rational(windowWidth, windowHeight);
        if (pipParamsBuilder == null) pipParamsBuilder = new PictureInPictureParams.Builder();
        pipParamsBuilder.setAspectRatio(aspectRatio).build();


        hideControls();

        pipButton.setVisibility(View.GONE);

        try {
            // These 4dp sizes suit the small window. onPictureInPictureModeChanged restores 16, 16
            // and 13dp on exit.
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 4);
            unholdButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 4);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 4);
        } catch (Exception e) {
        }

        enterPictureInPictureMode(pipParamsBuilder.build());
    }

    /**
     * Ends the call from any button or dialog. A non-blank message is passed to the notification
     * service as the "message" extra. If the service is running, it is sent action "4" for an
     * active call or "2" for a ringing one. If not, a ringing call is rejected directly and
     * endCallOnce runs. The final finish after the try block closes the screen even if an earlier
     * step threw.
     */
    public void endCall(String message) {
        try {
            disposeRtcEngine();
            removeRemoteView();

            if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent serviceIntent = new Intent(InComingVideoCall.this, CallNotificationService.class);
                // An empty or whitespace-only message adds no extra.
                if (message != null && message.trim().length() > 0) {
                    serviceIntent.putExtra("message", message);
                }
                if (callActive) {
                    serviceIntent.setAction("4");
                } else {
                    serviceIntent.setAction("2");
                }
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(serviceIntent);
                } else {
                    VectorApp.getInstance().startService(serviceIntent);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            } else {
                try {
                    Intent serviceIntent = new Intent(InComingVideoCall.this, CallNotificationService.class);
                    VectorApp.getInstance().stopService(serviceIntent);
                } catch (Exception e) {
                }

                // A call that was never accepted is rejected; an active one is only ended through
                // endCallOnce.
                if (!callActive) {
                    CallManager.getInstance().rejectCall();
                }

                CallManager.getInstance().endCallOnce();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            }

        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    @Override
    public void onCallEnded() {

    }

    /**
     * A view can have only one parent, so localSurface is detached from its current parent before
     * being added to localVideoContainer; without that, addView throws IllegalStateException.
     */
    public void reattachSurfaceView() {
        try {
            if (localSurface.getParent() != null) {
                ((ViewGroup) localSurface.getParent()).removeView(localSurface);
            }
            localVideoContainer.addView(localSurface);
        } catch (Exception e) {
            String error = "reloadSurfaceView " + e.toString();
        }
    }

    /**
     * Removes only the pending task held in hideRunnable; the 3-second hides posted through
     * separate Handlers are not affected.
     */
    public void cancelHideControls() {
        if (uiHandler != null && hideRunnable != null) {
            uiHandler.removeCallbacks(hideRunnable);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    @Override
    public void onResponseSuccess(JSONObject response, String reqtype, int actionvalue) throws JSONException {

    }

    @Override
    public void onResponseFailure(String response) {

    }

    /**
     * For mute, the "Audio is muted" note and the controls appear only when the call is not on
     * hold (neither CALL_STATUS_8 nor CALL_STATUS_9); during hold the text is left as it is. For
     * unmute, the note is cleared and speakerphone is switched back on when the RTC engine exists.
     */
    public void updateAudioMuteState(boolean mute) {
        try {

            if (mute) {
                if ((CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null &&
                        CallTimer.getInstance().getCallModel().getCallStatus() != null &&
                        (CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus()))) ||
                        (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null &&
                                CallTimer.getInstance().getCallModel().getCallStatus() != null &&
                                (CallManagerModel.CALL_STATUS_9.equals(CallTimer.getInstance().getCallModel().getCallStatus())))
                ) {

                } else {
                    audioMuteText.setText("Audio is muted");
                    showControls();
                }
            } else {
                audioMuteText.setText("");
                if (CallManager.getInstance().getConnectionService().getRtcEngine() != null) {
                    CallManager.getInstance().getConnectionService().getRtcEngine().setEnableSpeakerphone(true);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * For mute, the "video paused" string and the controls appear only when the call is not on
     * hold. During own hold (CALL_STATUS_8) or peer hold (CALL_STATUS_9), and on unmute, the
     * status text is cleared instead.
     */
    public void updateVideoMuteState(boolean mute) {
        try {
            if (mute) {
                if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null &&
                        CallTimer.getInstance().getCallModel().getCallStatus() != null &&
                        (CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus()))) {
                    statusText.setText("");
                } else if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null &&
                        CallTimer.getInstance().getCallModel().getCallStatus() != null &&
                        (CallManagerModel.CALL_STATUS_9.equals(CallTimer.getInstance().getCallModel().getCallStatus()))) {
                    statusText.setText("");
                } else {
                    statusText.setText(VectorApp.getInstance().getResources().getString(R.string.calls_video_paused));
                    showControls();
                }

            } else {
                statusText.setText("");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows a dialog that cannot be cancelled when permissions are refused. Settings opens the
     * app's settings page with requestCode, and onActivityResult handles the return with code 101.
     * Cancel closes the dialog and ends the call through stopCallService. setOnDismissListener
     * needs API 17, hence the version branch.
     */
    public void showPermissionDialog(final Activity activity, String message, final int requestCode,
                                     final WebEventCallback eventCallback) {

        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidMPermissionSupport.openAppSettings(activity, requestCode);
                dialog.cancel();
            }
        };

        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                stopCallService();
            }
        };

        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        };


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.justdial_permission_text))
                    .setMessage(message)

                    .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.settings), yesListener)
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), noListener)
                    .setOnDismissListener(onDismissListener).setCancelable(false).show();
        } else {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.justdial_permission_text))
                    .setMessage(message)
                    .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.settings), yesListener)
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), noListener)
                    .setCancelable(false).show();
        }
    }

    /**
     * Shows or hides the hold overlay only while callActive; before acceptance the call is
     * ignored.
     */
    public void updateHoldState(boolean isOnHold) {
        try {
            if (callActive) {
                if (isOnHold) {
                    holdLayout.setVisibility(View.VISIBLE);
                } else {
                    holdLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The option chosen in ChatOptionsDialog becomes the message that endCall forwards to the
     * notification service.
     */
    @Override
    public void onOptionSelected(String option) {
        try {
            endCall(option);
        } catch (Exception e) {

        }

    }

    /**
     * Same as updateHoldState, except that peer hold also hides the unhold button; that button is
     * shown again here when the hold ends.
     */
    public void updatePeerHoldState(boolean isOnHold) {
        try {
            if (callActive) {
                if (isOnHold) {
                    holdLayout.setVisibility(View.VISIBLE);
                    unholdButton.setVisibility(View.GONE);
                } else {
                    holdLayout.setVisibility(View.GONE);
                    unholdButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Overwrites the status text that loadCallerInfo placed in callerNameText.
     */
    @Override
    public void setStatusText(final String statusTxt) {
        try {
            callerNameText.setText(statusTxt);
        } catch (Exception e) {

        }
    }

    /**
     * Request code 101 marks a return from the app settings page opened by showPermissionDialog.
     * All three permissions are checked again, using READ_MEDIA_IMAGES instead of
     * WRITE_EXTERNAL_STORAGE on API 33+. If all are granted the call starts; otherwise it ends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            boolean hasRecordAudioPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
            boolean hasCameraPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            boolean hasStoragePermission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED)
                    : (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (hasRecordAudioPermission && hasCameraPermission && hasStoragePermission) {
                startCallUi();
            } else {
                stopCallService();
            }
        }
    }

    /**
     * Back is ignored while the call is still ringing. During an active call, API 26+ outside
     * picture-in-picture enters picture-in-picture through onUserLeaveHint; otherwise the screen
     * closes. super is never called, so the default back behaviour never runs.
     */
    @Override
    public void onBackPressed() {
        if (!callActive) {
            return;
        }

        if (!inPipMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            onUserLeaveHint();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_incomming_videocall);
        // On API 27+ the screen shows over the lock screen and turns the display on according to
        // the current lock state. The window flags are added on every version to keep the screen
        // on and show over the keyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(HomepageUtils.isDeviceLocked(this));
            setTurnScreenOn(HomepageUtils.isDeviceLocked(this));
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            } catch (Exception e) {
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // On API 33+ the storage slot is switched to READ_MEDIA_IMAGES. Because the array is
        // static, every later check and request uses the new value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            legacyPermissions[0] = Manifest.permission.RECORD_AUDIO;
            legacyPermissions[1] = Manifest.permission.CAMERA;
            legacyPermissions[2] = Manifest.permission.READ_MEDIA_IMAGES;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Lets the layout draw behind a transparent status bar with dark status-bar icons.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } catch (Exception e) {

            }
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        instance = this;
        acceptButton = findViewById(R.id.chat_acceptCall);
        declineButton = findViewById(R.id.chat_declineCall);
        cancelButton = findViewById(R.id.chat_cancelVideoCall);
        remoteVideoContainer = findViewById(R.id.localVideoLayout);
        remoteVideoLayout = findViewById(R.id.remoteVideoLayout);
        videoButton = findViewById(R.id.chat_btnvideo);
        ImageView iconView = findViewById(2131370576);
        micButton = findViewById(R.id.chat_audioButton);
        localVideoContainer = findViewById(R.id.localVideoContainer);
        localSurface = findViewById(R.id.cameraKitView);
        controlsPanel = findViewById(R.id.controlsPanel);

        callerAvatar = findViewById(R.id.callerAvatar);

        callerNameText = findViewById(R.id.callerNameText);

        controlsOverlay = findViewById(R.id.controlsLayout);

        durationText = findViewById(R.id.durationText);

        pipButton = findViewById(R.id.callPipButton);

        holdLayout = findViewById(R.id.holdLayout);

        unholdButton = findViewById(R.id.unholdButton);

        nameText = findViewById(R.id.remoteLocationTextView);

        audioMuteText = findViewById(R.id.audioMuteText);

        statusText = findViewById(R.id.statusText);

        bottomControls = findViewById(R.id.bottomControls);

        ringingLayout = findViewById(R.id.ringingLayout);

        messageButton = findViewById(R.id.messageButton);

        try {
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            unholdButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } catch (Exception e) {
        }

        // A new dialog is shown only while none is showing, so further taps do nothing until it
        // closes.
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (messageDialog == null || getSupportFragmentManager().findFragmentByTag("calldialogmessageclick") == null) {
                        messageDialog = new ChatOptionsDialog(InComingVideoCall.this::onOptionSelected);
                        messageDialog.show(getSupportFragmentManager(), "calldialogmessageclick");
                    }
                } catch (Exception e) {

                }
            }
        });

        unholdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Unhold is passed to the listener registered with CallActionHandler; nothing
                    // happens if none is set.
                    if (CallActionHandler.getInstance().getCallListener() != null)
                        CallActionHandler.getInstance().getCallListener().onUnhold();

                } catch (Exception e) {

                }
            }
        });
        // Audio focus is requested only when music is already playing.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null && audioManager.isMusicActive()) {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }


        // The video container starts at full display size; setupRemoteView later shrinks it when
        // remote video arrives.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int windowWidth = metrics.widthPixels;
            int windowHeight = metrics.heightPixels;
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) remoteVideoContainer.getLayoutParams());
            params.width = windowWidth;
            params.height = windowHeight;
            params.topMargin = 0;
            params.rightMargin = 0;
            remoteVideoContainer.setLayoutParams(params);
        } catch (Exception e) {

        }

        // Chooses one of four entry modes. "activecall" with CALL_STATUS_4 shows the ringing
        // screen. "activecall" with any other status resumes the ongoing call. "acceptfrmnotif"
        // accepts immediately. With no flag, a fresh incoming call rings. The receiver is
        // registered only after the chosen mode has set up the screen.
        if (getIntent() != null && getIntent().getBooleanExtra("activecall", false)) {
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null &&
                    CallManagerModel.CALL_STATUS_4.equalsIgnoreCase(CallTimer.getInstance().getCallModel().getCallStatus())) {
                try {
                    HomeEvent.ignore(true);

                    callObject = new JSONObject(getIntent().getStringExtra("callobj"));
                    channelObject = new JSONObject(getIntent().getStringExtra("channelobj"));
                    channelId = callObject.optString("channelid");

                    // On API 33+ the media permission set is checked; below that the legacy set is
                    // checked. In both cases the camera preview is built only if every permission
                    // is already granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (hasPermission(mediaPermissions[0], 22) && hasPermission(mediaPermissions[1], 22) && hasPermission(mediaPermissions[2], 22)) {
                            initArCameraView();
                        }
                    } else {
                        if (hasPermission(legacyPermissions[0], 22) && hasPermission(legacyPermissions[1], 22) && hasPermission(legacyPermissions[2], 22)) {
                            initArCameraView();
                        }
                    }

                    showIncomingCall();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                resumeOngoingCall((CallManagerModel) getIntent().getSerializableExtra("ongoingcalldata"));
                // The PiP button enters picture-in-picture through the same path as leaving the
                // app, and only on API 26+.
                pipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            onUserLeaveHint();
                        }
                    }
                });
            }
        } else if (getIntent() != null && getIntent().getBooleanExtra("acceptfrmnotif", false)) {
            try {
                HomeEvent.ignore(true);
                callObject = new JSONObject(getIntent().getStringExtra("callobj"));
                channelObject = new JSONObject(getIntent().getStringExtra("channelobj"));
                channelId = callObject.optString("channelid");

                acceptFromNotification();
            } catch (Exception e) {

            }
            pipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        onUserLeaveHint();
                    }
                }
            });
        } else {
            HomeEvent.ignore(true);
            try {
                callObject = new JSONObject(getIntent().getStringExtra("callobj"));
                channelObject = new JSONObject(getIntent().getStringExtra("channelobj"));
                channelId = callObject.optString("channelid");
                if (hasPermission(legacyPermissions[0], 22) && hasPermission(legacyPermissions[1], 22) && hasPermission(legacyPermissions[2], 22)) {
                    initArCameraView();
                }
                showIncomingCall();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        onUserLeaveHint();
                    }
                }
            });
        }
        try {
            // On API 26+ RECEIVER_NOT_EXPORTED stops other apps from sending these broadcasts. Any
            // broadcast sent before this registration is not received, and onDestroy unregisters the
            // receiver.
            HomepageUtils.registerNotExportedReceiver(this, callReceiver, new IntentFilter("CALL_RECEIVER_INTENT"));
        } catch (Exception e) {
        }
    }

    /**
     * Cleans up the camera, the static instance, the broadcast receiver, audio focus and the
     * options dialog.
     * Each has its own catch, so a failure in one does not skip the others.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Throws when no camera was opened, which skips the rest of this block.
            Objects.requireNonNull(camera);
            releaseCamera();
            camera.release();
            camera = null;
        } catch (Exception e) {

        }
        try {
            instance = null;
            unregisterReceiver(callReceiver);
        } catch (Exception e) {

        }
        try {
            if (audioManager != null) {
                audioManager.abandonAudioFocus(this);
            }
            if (messageDialog != null) {
                messageDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Toggles the microphone using the model's isConnected flag as the current state, and
     * setSpeakerOn records the new one. From the not-connected state it mutes the local audio
     * stream, turns speakerphone off and shows the mic-off icon. From the other state it unmutes
     * and turns speakerphone on. It does nothing if CallTimer has no call model.
     */
    public void onLocalAudioMuteClicked(View view) {
        // Stops/Resumes sending the local audio stream.
        try {
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null) {
                AppCompatImageView mic = (AppCompatImageView) view;
                if (!CallTimer.getInstance().getCallModel().isConnected()) {
                    CallTimer.getInstance().getCallModel().setSpeakerOn(true);
                    HomepageUtils.setImageResourceCompat(InComingVideoCall.this, mic, R.drawable.chat_mic_off);
                    if (CallManager.getInstance().getConnectionService().getRtcEngine() != null) {
                        CallManager.getInstance().getConnectionService().getRtcEngine().muteLocalAudioStream(true);
                        CallManager.getInstance().getConnectionService().getRtcEngine().setEnableSpeakerphone(false);
                    }

                } else {
                    CallTimer.getInstance().getCallModel().setSpeakerOn(false);
                    HomepageUtils.setImageResourceCompat(InComingVideoCall.this, mic, R.drawable.chat_mic_on);
                    if (CallManager.getInstance().getConnectionService().getRtcEngine() != null) {
                        CallManager.getInstance().getConnectionService().getRtcEngine().muteLocalAudioStream(false);
                        CallManager.getInstance().getConnectionService().getRtcEngine().setEnableSpeakerphone(true);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Works only after a remote uid is known (uid > 0). isRecording2 serves as the paused flag and
     * setRecording stores the new value, while CallManager mutes or unmutes the local video and
     * the icon swaps to match.
     */
    public void onLocalVideoPauseClicked(View view) {
        // Stops/Resumes sending the local video stream.
        try {
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getUid() > 0) {
                AppCompatImageView video = (AppCompatImageView) view;
                if (!CallTimer.getInstance().getCallModel().isRecording2()) {
                    CallTimer.getInstance().getCallModel().setRecording(true);
                    HomepageUtils.setImageResourceCompat(InComingVideoCall.this, video, R.drawable.chat_video_stop);
                    if (CallManager.getInstance().getConnectionService().getRtcEngine() != null) {
                        CallManager.getInstance().muteLocalVideo();
                    }
                } else {
                    CallTimer.getInstance().getCallModel().setRecording(false);
                    HomepageUtils.setImageResourceCompat(InComingVideoCall.this, video, R.drawable.chat_chat_video);
                    if (CallManager.getInstance().getConnectionService().getRtcEngine() != null) {
                        CallManager.getInstance().unmuteLocalVideo();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Entering picture-in-picture only records the flag, because enterPipMode has already adjusted
     * the views. Leaving it shows the controls and the PiP button again and restores the label
     * sizes.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode,
                                              Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        if (isInPictureInPictureMode) {
            inPipMode = true;
        } else {
            inPipMode = false;

            showControls();

            pipButton.setVisibility(View.VISIBLE);

            try {
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                unholdButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            } catch (Exception e) {
            }

            // After 3000 ms the controls are hidden again, but only if remote video is showing;
            // otherwise they stay visible.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (remoteViewShown) {
                        hideControls();
                    }
                }
            }, 3000);
        }
    }

    /**
     * Request code 22 comes from ensurePermission, and grantResults follows the legacyPermissions
     * order of microphone, camera and storage. If all are granted the call starts. Otherwise the
     * denied names are joined for the dialog; for example, microphone and storage denied gives
     * "Microphone ,storage".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 22 && grantResults.length >= 3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                startCallUi();
            } else {
                try {
                    String permission = "";
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        permission += "Microphone";
                    }
                    if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        if (permission != null && permission.trim().length() > 0) {
                            permission += " ,camera";
                        } else {
                            permission += "Camera";
                        }

                    }

                    if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                        if (permission != null && permission.trim().length() > 0) {
                            permission += " ,storage";
                        } else {
                            permission += "Storage";
                        }
                    }
                    showPermissionDialog(this, permission + " permission is disabled for Acme Finder," +
                            " please enable these permission to access video call feature,map feature, Go to Settings ---> Permission", 101, null);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Resumes sending local video when a remote uid exists, the call is not on own hold
     * (CALL_STATUS_8) and the user has not paused video (isRecording2 false). It is the
     * counterpart of onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getUid() > 0 &&
                    !(CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null &&
                            CallTimer.getInstance().getCallModel().getCallStatus() != null &&
                            (CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())))) {
                if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && !CallTimer.getInstance().getCallModel().isRecording2()) {
                    CallManager.getInstance().unmuteLocalVideo();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Mutes local video whenever a remote uid exists, so the camera stream stops while the screen
     * is not visible; onResume restores it unless the user paused it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getUid() > 0) {
                CallManager.getInstance().muteLocalVideo();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Switches between the device cameras through the RTC engine.
     */
    public void onSwitchCameraClicked(View view) {
        CallManager.getInstance().getConnectionService().getRtcEngine().switchCamera();
    }

    /**
     * The platform calls this when the user leaves the app, for example with Home. The back button
     * and the PiP button also call it directly, always behind an API 26 check.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        enterPipMode();
    }

    /**
     * Builds the local camera preview. It shows the container, reattaches localSurface, creates
     * the CameraPreview wrapped around localSurface only once, and detaches it from any previous
     * parent before adding it, so calling this twice does not fail. It then keeps the screen on
     * and opens the camera. arView must exist before initCamera runs, because initCamera hands it
     * the camera.
     */
    public void initArCameraView() {
        try {
            localVideoContainer.setVisibility(View.VISIBLE);
            reattachSurfaceView();
            if (arView == null) {
                this.arView = new CameraPreview(this, localSurface);
            }
            if (arView.getParent() != null) {
                ((ViewGroup) arView.getParent()).removeView(arView);
            }

            localVideoContainer.addView(arView);
            this.arView.setKeepScreenOn(true);
            initCamera();
        } catch (Exception e) {
            String errorMessage = "initARCameraView " + e.toString();
        }
    }
}
