/*
 * Shows the full-screen video call screen for an incoming call. onCreate reads the launch intent
 * and takes one of three routes: rebind a call that is already running, accept straight from a
 * notification, or show the ringing UI with answer, reject and dismiss buttons. Answering checks
 * three runtime permissions; then loadChannelInfo pulls tokens out of channelData and joinChannel
 * hands them to CallManager, which draws video into remoteVideoContainer. Broadcasts on
 * CALL_RECEIVER_INTENT drive later changes (remote user joined, mute, hold, refusal) on the UI
 * thread. Call state outside the activity lives in CallTimer's shared call model and in
 * CallNotificationService, and every way out ends in finishAndRemoveTask or finish.
 */
package com.velrevan.search.chat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.arView.CameraPreview;
import com.velrevan.search.chat.receiver.CallActionHandler;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.GestureHandler;
import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.WebEventCallback;

import io.agora.rtc.video.VideoCanvas;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overrides at the end connect it to other parts of the app: onOptionSelected turns a chosen
 * message option into an end-call message, and setStatusText writes into the same nameText that
 * loadCallerAvatar fills with the call status.
 */
public class IncomingVideoCallNugget extends AppCompatActivity implements
        ResponseListener, AudioManager.OnAudioFocusChangeListener, CallEventListener, OptionListener {
    /**
     * These stay hidden while the call is ringing. Every accept path (answer button,
     * enableCallControls, acceptFromNotification, the acceptedvideo broadcast, restoreOngoingCall)
     * makes them visible.
     */
    private ImageView speakerButton, videoButton;
    /**
     * Holds the front camera opened by initCamera. It is passed to arCameraView with setCamera,
     * and releaseCamera detaches and releases it and sets it back to null.
     */
    public Camera camera;
    /**
     * Created lazily in initArView around arSurface and reused on later calls, so only one
     * instance ever wraps the surface.
     */
    public CameraPreview arCameraView;
    private SurfaceView arSurface;
    private ImageView avatarImage, answerButton, rejectButton,dismissButton;
    private RelativeLayout controlsLayout, bottomControls, messageLayout, connectedLayout,videoLayout;
    private LinearLayout holdLayout,incomingLayout;
    private AppCompatImageView actionImage;
    private TextView nameText, durationText, subtitleText,unholdButton,audioMuteText, videoMuteText ;
    /**
     * Keeps the most recent auto-hide task so cancelHideControls can remove it before the touch
     * listener in setupRemoteView schedules a new one.
     */
    protected Runnable hideControlsRunnable;
    private ChatOptionsDialog messageDialog;
    /**
     * channelName starts as a placeholder. onCreate overwrites it with "channelid" from callData,
     * and loadChannelInfo overwrites it again with channelData's "channelName". The
     * invitationrefuse broadcast is matched against it. The tokens and sid stay empty until
     * loadChannelInfo fills them.
     */
    private String channelName = "demoChannel1", rtcToken="", sid = "", rtmToken = "";
    /**
     * Set to true once the call is answered and never set back to false here. It chooses the
     * service action when the call ends ("4" when true, "2" when false), whether back press may
     * leave, whether an unanswered call is rejected, and whether the hold layouts react at all.
     */
    boolean isConnected = false;
    /**
     * Parsed in onCreate from the "callobj" and "channelobj" string extras. callData supplies the
     * caller fields for the call model; channelData supplies the join tokens.
     */
    private JSONObject callData, channelData;
    private FrameLayout remoteVideoContainer,arContainer;
    private SurfaceView remoteSurface;
    /**
     * Used only in onCreate, where audio focus is requested if music is already playing.
     */
    private AudioManager audioManager;

    /**
     * Created while the activity is being built on the main thread, so the hide runnables it posts
     * touch views on the UI thread.
     */
    protected final Handler hideHandler = new Handler();

    /**
     * Finishes answering a call once permissions arrive: it is called from
     * onRequestPermissionsResult when all three are granted and from onActivityResult after a
     * return from settings. It joins the channel, rebinds reject and dismiss, notifies the
     * service, then switches the layout to the connected state. One outer catch covers everything,
     * so if an early step throws, the later steps are skipped and the screen stays in the ringing
     * layout.
     */
    private void enableCallControls() {
        try {
            loadChannelInfo();
            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endCallWithMessage("");
                }
            });
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endCallWithMessage("");
                }
            });
            // The service is told only when it is running. API 27 and above use
            // startForegroundService; API 26 and below use startService, because the comparison is
            // strictly greater than 26.
            if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent stopIntent = new Intent(IncomingVideoCallNugget.this, CallNotificationService.class);
                stopIntent.setAction("3");
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
                    VectorApp.getInstance().startForegroundService(stopIntent);
                else
                    VectorApp.getInstance().startService(stopIntent);
                // Speakerphone is forced on only inside this running-service branch. A missing
                // engine or connection service fails silently here.
                try {
                    CallManager.getInstance().getConnectionService().getRtcEngine().setEnableSpeakerphone(true);
                } catch (Exception ex) {
                }
            }
            speakerButton.setVisibility(View.VISIBLE);
            videoButton.setVisibility(View.VISIBLE);
            answerButton.setVisibility(View.GONE);
            connectedLayout.setVisibility(View.VISIBLE);
            incomingLayout.setVisibility(View.GONE);
            // Set last, so a failure earlier in the method leaves isConnected false, and a later
            // end-call then sends action "2" instead of "4".
            isConnected = true;
        } catch (Exception ex) {
        }
    }

    /**
     * Ends the call when permissions stay denied: the dialog's Cancel button or a return from
     * settings without the grants. It sends the service action "4" or "2" depending on
     * isConnected, stops the service, rejects through CallManager, silences call sounds and tears
     * down through finishCall.
     */
    private void endCall() {
        try {
            if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent stopIntent = new Intent(IncomingVideoCallNugget.this, CallNotificationService.class);
                if (isConnected)
                    stopIntent.setAction("4");
                else
                    stopIntent.setAction("2");
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
                    VectorApp.getInstance().startForegroundService(stopIntent);
                else
                    VectorApp.getInstance().startService(stopIntent);
            }
            // This inner try lets a failure while stopping the service or rejecting still reach
            // finishCall below, so the screen always closes.
            try {
                if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                    Intent stopIntent = new Intent(IncomingVideoCallNugget.this, CallNotificationService.class);
                    stopService(stopIntent);
                }
                try {
                    CallManager.getInstance().rejectCall();
                } catch (Exception ex) {
                }
                HomeEvent.silence();
            } catch (Exception ex) {
            }
            finishCall();
        } catch (Exception ex) {
        }
    }

    /**
     * The order matters. The preview callback is cleared and the preview stopped before
     * arCameraView lets go of the camera, and that happens before release, so the view never holds
     * a released camera. Setting the field to null makes a second call do nothing. onDestroy calls
     * it.
     */
    private void releaseCamera() {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                arCameraView.setCamera(null);
                camera.release();
                camera = null;
            }
        } catch (Exception ex) {
            ex.toString().length();
        }
    }

    /**
     * Hands removal of every video view to CallManager. finishCall pairs it with
     * removeRemoteSurface, which drops this activity's own reference.
     */
    private void releaseRtc() {
        CallManager.getInstance().removeVideoViews();
    }
    /**
     * Undoes the addView done in setupRemoteView. The field is cleared even when it was already
     * null, so the next setupRemoteView starts fresh.
     */
    private void removeRemoteSurface() {
        if(remoteSurface!=null) {
            videoLayout.removeView(remoteSurface);
        }
        remoteSurface = null;
    }
    /**
     * Fills the caller header from the call model stored in CallTimer, so the model must be set
     * first; showIncomingCall and acceptFromNotification store it just before calling. Glide loads
     * the image URL as a bitmap into avatarImage with every disk cache level enabled. Both
     * listener callbacks return false, so Glide still does its normal handling of the result.
     */
    private void loadCallerAvatar() {
        try {
            BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(this).load(CallTimer.getInstance().getCallModel().getImage()).asBitmap();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.placeholder(R.drawable.ic_default_avatar);
            requestBuilder.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {return false; }
                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            requestBuilder.into(avatarImage);
            try {
                // durationText shows the contact name resolved from the number, falling back to
                // the given name. It has its own try so a failure here still lets the status text
                // below be set.
                durationText.setText(HomepageUtils.resolveContactName(CallTimer.getInstance().getCallModel().getNumber(),CallTimer.getInstance().getCallModel().getName()));
            } catch (Exception ex) {
            }
            // nameText shows the call status, for example "Incoming call" from the model built in
            // showIncomingCall. setStatusText later replaces it.
            nameText.setText(CallTimer.getInstance().getCallModel().getStatus());
        } catch (Exception ex) {
        }
    }
    /**
     * Builds a new CallManagerModel from callData ("callername", "callerimage", "caller") with
     * duration "0", videoCall "1" and status "Incoming call", and stores it in CallTimer for every
     * other screen and method to read. It then wires the three buttons and shows the ringing
     * layout.
     */
    private void showIncomingCall() {
        try {
            CallManagerModel model = new CallManagerModel();
            model.setCallType(model.CALL_TYPE_INCOMING);
            model.setName(callData.optString("callername"));
            model.setImage(callData.optString("callerimage"));
            model.setNumber(callData.optString("caller"));
            model.setDuration("0");
            model.setVideoCall("1");
            model.setStatus("Incoming call");
            CallTimer.getInstance().setCallModel(model);
            loadCallerAvatar();
            // Reject and dismiss both route to endCallWithMessage with an empty message, so no
            // "message" extra reaches the service.
            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endCallWithMessage("");
                }
            });
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endCallWithMessage("");
                }
            });
            answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ringtone and call sounds stop first, so ringing ends even if a
                    // permission prompt follows.
                    try {
                        if(VectorApp.getInstance().notificationRingtone!=null)
                            VectorApp.getInstance().notificationRingtone.stop();
                        HomeEvent.silence();
                    } catch (Exception ex) {
                    }
                    // The && chain stops at the first missing permission. requestPermission then
                    // asks for all three as a group and returns false, so the later checks are
                    // skipped. Example: microphone granted, camera missing: the first call returns
                    // true, the second opens the prompt and returns false, the third never runs.
                    // The answer then completes in onRequestPermissionsResult through
                    // enableCallControls.
                    if (requestPermission(permissions[0], 22) && requestPermission(permissions[1], 22) && requestPermission(permissions[2], 22)) {
                        loadChannelInfo();
                        if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                            Intent stopIntent = new Intent(IncomingVideoCallNugget.this, CallNotificationService.class);
                            stopIntent.setAction("3");
                            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
                                VectorApp.getInstance().startForegroundService(stopIntent);
                            else
                                VectorApp.getInstance().startService(stopIntent);
                        }
                        speakerButton.setVisibility(View.VISIBLE);
                        videoButton.setVisibility(View.VISIBLE);
                        answerButton.setVisibility(View.GONE);
                        incomingLayout.setVisibility(View.GONE);
                        connectedLayout.setVisibility(View.VISIBLE);
                        isConnected = true;
                    }
                }
            });

            // The ringing state: the incoming layout is shown and the connected layout hidden
            // until an accept path swaps them.
            incomingLayout.setVisibility(View.VISIBLE);
            connectedLayout.setVisibility(View.GONE);
            try {
                // Removing before adding keeps a single entry for this activity in the shared
                // chatItems collection even if this runs more than once.
                VectorApp.getInstance().chatItems.remove(this);
            } catch (Exception ex) {
            }
            VectorApp.getInstance().chatItems.add(this);
        } catch (Exception ex) {
        }
    }
    /**
     * Attaches the remote user's video. It is called with the uid from the setupremoteview
     * broadcast or from the restored call model. If a child of videoLayout is already tagged with
     * this uid, it returns at once, so repeated broadcasts never stack surfaces. Otherwise it adds
     * and binds a new surface, shrinks remoteVideoContainer, hides the AR preview, and installs
     * tap-to-toggle and auto-hide for the controls.
     */
    private void setupRemoteView(int uid) {

        int count = videoLayout.getChildCount();
        View v = null;
        for (int i = 0; i < count; i++) {
            View childView = videoLayout.getChildAt(i);
            // The instanceof test skips children that have no Integer tag. The loop keeps scanning
            // after a match, but any match is enough to return.
            if (childView.getTag() instanceof Integer && (int) childView.getTag() == uid) {
                v = childView;
            }
        }
        if (v != null) {
            return;
        }

        remoteSurface = VectorApp.getInstance().createVideoSurface(this);
        videoLayout.addView(remoteSurface);
        // VideoCanvas binds the surface to this uid in the engine. RENDER_MODE_HIDDEN scales the
        // video to fill the surface and crops whatever overflows.
        CallManager.getInstance().getConnectionService().getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // The uid tag is what the duplicate check at the top of this method looks for.
        remoteSurface.setTag(uid);
        try {
            // The container was sized to the full screen in onCreate; here it takes the
            // local_video_width/height dimens with top and right margins. The cast assumes a
            // RelativeLayout parent; a ClassCastException is caught, and in that case arContainer
            // also stays visible.
            RelativeLayout.LayoutParams layoutPrams = (RelativeLayout.LayoutParams) remoteVideoContainer.getLayoutParams();
            int width = (int) (VectorApp.getInstance().getResources().getDimension(R.dimen.local_video_width));
            layoutPrams.width = width;
            int height = (int) (VectorApp.getInstance().getResources().getDimension(R.dimen.local_video_height));
            layoutPrams.height = height;
            int top = (int) (VectorApp.getInstance().getResources().getDimension(R.dimen.local_top_margin));
            layoutPrams.topMargin = top;
            int right = (int) (VectorApp.getInstance().getResources().getDimension(R.dimen.local_right_margin));
            layoutPrams.rightMargin = right;
            remoteVideoContainer.setLayoutParams(layoutPrams);
            arContainer.setVisibility(View.GONE);
        } catch (Exception ex) {

        }

        // Only onSingleTap does anything. It reads bottomControls' visibility and flips both
        // control layouts: visible becomes hidden and hidden becomes shown. The other callbacks
        // are empty.
        GestureDetector gd = new GestureDetector(this, new GestureHandler(0, new GestureCallback() {
            @Override
            public void onSingleTap(int id) {
                try {
                    if(bottomControls.getVisibility()==View.VISIBLE) {
                        IncomingVideoCallNugget.this.hideControls();
                    } else {
                        IncomingVideoCallNugget.this.showControls();
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onViewDetached(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onViewAttached(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onDoubleTap(int position) {

            }

            @Override
            public void onLongPress(int position) {

            }

            @Override
            public void onViewBound(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onPlayerPrepared(RecyclerView.ViewHolder holder, int positon, MediaPlayer mediaPlayer) {

            }

            @Override
            public void onSwipe(int position) {

            }

        }));
        // Each finger lift cancels any pending hide and schedules a new one. The event is then
        // passed to the gesture detector, and its return value decides whether the touch is
        // consumed.
        videoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==event.ACTION_UP) {
                    try {
                        // Hide the controls again 7 seconds after the last touch
                        IncomingVideoCallNugget.this.cancelHideControls();
                        IncomingVideoCallNugget.this.hideControlsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                IncomingVideoCallNugget.this.hideControls();
                            }
                        };
                        IncomingVideoCallNugget.this.hideHandler.postDelayed(IncomingVideoCallNugget.this.hideControlsRunnable, 7000L );
                    } catch (Exception ex) {

                    }
                }
                return gd.onTouchEvent(event);
            }
        });


        // A one-off hide three seconds after the remote view appears. It is not stored in
        // hideControlsRunnable, so cancelHideControls cannot stop it.
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                IncomingVideoCallNugget.this.hideControls();
            }
        },3000);

    }
    /**
     * Shows both control layouts together. hideControls reverses it, and the tap handler in
     * setupRemoteView chooses between the two.
     */
    private void showControls() {
        try {
            controlsLayout.setVisibility(View.VISIBLE);
            bottomControls.setVisibility(View.VISIBLE);
        } catch (Exception ex) {}
    }
    /**
     * Used when the activity is launched for a call that is already running (activecall set and
     * status not CALL_STATUS_4). It rebinds that call to this screen's views instead of joining
     * again. setViews must come before setupLocalVideo2 so the local video has its container, and
     * setupRemoteView then attaches the remote uid from the passed model. If the model is null,
     * getUid throws, and the chatItems registration and layout switch are skipped.
     */
    private void restoreOngoingCall(CallManagerModel model) {
        try {

            loadCallerAvatar();
            // Set up local SurfaceView
            CallManager.getInstance().setViews(this,remoteVideoContainer);
            CallManager.getInstance().setupLocalVideo2();
            setupRemoteView(model.getUid());
            try {
                VectorApp.getInstance().chatItems.remove(this);
            } catch (Exception ex) {
            }
            VectorApp.getInstance().chatItems.add(this);
            incomingLayout.setVisibility(View.GONE);
            connectedLayout.setVisibility(View.VISIBLE);
            answerButton.setVisibility(View.GONE);
            speakerButton.setVisibility(View.VISIBLE);
            videoButton.setVisibility(View.VISIBLE);
        } catch (Exception ex) {

        }
        // The hold state is rebuilt from the stored status: CALL_STATUS_8 shows the hold layout,
        // CALL_STATUS_9 shows the peer-hold variant without the unhold button, and anything else
        // hides it.
        try {
            if(CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel()!=null && CallTimer.getInstance().getCallModel().getCallStatus()!=null && CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())) {
                setHoldVisible(true);
            } else if(CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel()!=null && CallTimer.getInstance().getCallModel().getCallStatus()!=null && CallManagerModel.CALL_STATUS_9.equals(CallTimer.getInstance().getCallModel().getCallStatus())) {
                setPeerHoldVisible(true);
            } else {
                setHoldVisible(false);
            }
            if(CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel()!=null) {
                // The mute labels are rebuilt from the model's isMuted2 and isRecording3 flags, so
                // the screen matches the state from before it was recreated.
                setAudioMuted(CallTimer.getInstance().getCallModel().isMuted());
                setVideoMuted(CallTimer.getInstance().getCallModel().isRecording2());
            }
        } catch (Exception ex) {
        }
    }
    /**
     * Returns true only if the given permission is already granted. Otherwise it launches the
     * system request for the whole permissions array with the given code, not just for this one
     * permission, and returns false; the user's answer arrives in onRequestPermissionsResult.
     */
    private boolean requestPermission(String permission ,int XPermissionRequestVideo) {
        boolean result = true;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, XPermissionRequestVideo);
            result =  false;
        }
        return result;
    }
    /**
     * Checks without ever prompting. acceptFromNotification and onCreate use it to decide whether
     * the AR camera preview may start before any dialog appears.
     */
    private boolean hasPermission(String permission ,int XPermissionRequestVideo) {
        boolean result = false;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            result =  false;
        } else {
            result = true;
        }
        return result;
    }
    /**
     * Tears down in a fixed order: engine video views, the remote surface, then endCallOnce. On
     * API 21 and above finishAndRemoveTask also takes the screen out of recents; older versions
     * just finish.
     */
    private void finishCall() {
        releaseRtc();
        removeRemoteSurface();
        CallManager.getInstance().endCallOnce();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }
    /**
     * The user already accepted from the notification, so there is no answer button step. The call
     * model is built exactly as in showIncomingCall, and the permission chain either joins at once
     * or prompts and completes later in enableCallControls. The activity is added to chatItems
     * whatever the permission outcome.
     */
    private void acceptFromNotification() {
        try {
            CallManagerModel model = new CallManagerModel();
            model.setCallType(model.CALL_TYPE_INCOMING);
            model.setName(callData.optString("callername"));
            model.setImage(callData.optString("callerimage"));
            model.setNumber(callData.optString("caller"));
            model.setDuration("0");
            model.setVideoCall("1");
            model.setStatus("Incoming call");
            CallTimer.getInstance().setCallModel(model);
            loadCallerAvatar();
        } catch (Exception ex) {
        }
        // hasPermission runs first so the AR preview starts only when everything is already
        // granted, without causing a prompt. The requestPermission chain below is the one that
        // prompts.
        if(hasPermission(permissions[0], 22)&&hasPermission(permissions[1], 22)&&hasPermission(permissions[2], 22)) {
            initArView();
        }
        if (requestPermission(permissions[0], 22) && requestPermission(permissions[1], 22) && requestPermission(permissions[2], 22)) {
            loadChannelInfo();
            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endCallWithMessage("");
                }
            });
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endCallWithMessage("");
                }
            });
            if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent stopIntent = new Intent(IncomingVideoCallNugget.this, CallNotificationService.class);
                stopIntent.setAction("3");
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
                    VectorApp.getInstance().startForegroundService(stopIntent);
                else
                    VectorApp.getInstance().startService(stopIntent);
            }
            speakerButton.setVisibility(View.VISIBLE);
            videoButton.setVisibility(View.VISIBLE);
            answerButton.setVisibility(View.GONE);
            incomingLayout.setVisibility(View.GONE);
            connectedLayout.setVisibility(View.VISIBLE);
            isConnected = true;
        }
        try {
            VectorApp.getInstance().chatItems.remove(this);
        } catch (Exception ex) {
        }
        VectorApp.getInstance().chatItems.add(this);
    }

    /**
     * Chooses a preview size. The target ratio is the long screen side over the short side for the
     * current orientation; in any other orientation it stays 0. Pass one keeps supported sizes
     * whose width/height ratio is within 0.2 of the target and picks the one whose height is
     * closest to h; if none qualify, pass two ignores the ratio. Example, portrait 1080x2340:
     * target 2340/1080 ≈ 2.17, so 1920x1080 (ratio 1.78) is rejected and 2160x1080 (ratio 2.0) is
     * accepted.
     */
    private Camera.Size getOptimalPreviewSize(Camera.Parameters cameraParams, final int w, final int h) {
        try {
            final double ASPECT_TOLERANCE = 0.2;
            double targetRatio = 0.0d;

            double requestedResolution;

            if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                requestedResolution = h;
                targetRatio = requestedResolution / (double) w;

            } else if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                requestedResolution = w;
                targetRatio = requestedResolution / (double) h;
            }

            List<Camera.Size> sizes = cameraParams.getSupportedPreviewSizes();

            Camera.Size optimalSize = null;
            double minDiff = Double.MAX_VALUE;

            // Try to find an size match aspect ratio and size
            for (Camera.Size size : sizes) {
                double ratio = (double) size.width / size.height;
                if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE){
                    // Closeness is always measured against h, the display height passed in,
                    // whatever the orientation. With h = 2340, a 1080-high size scores 1260 and
                    // beats a 720-high size at 1620.
                    if (Math.abs(h - size.height) < minDiff) {
                        optimalSize = size;
                        minDiff = Math.abs(h - size.height);
                    }
                }
            }

            // Cannot find the one match the aspect ratio, ignore the requirement
            if (optimalSize == null) {
                minDiff = Double.MAX_VALUE;
                for (Camera.Size size : cameraParams.getSupportedPreviewSizes()) {
                    if (Math.abs(h - size.height) < minDiff) {
                        optimalSize = size;
                        minDiff = Math.abs(h - size.height);
                    }
                }
            }
            // Returns null only when the supported list is empty. initCamera then throws while
            // reading the size's width, and its RuntimeException catch absorbs that.
            return optimalSize;
        } catch (Exception ex) {
            String temp = "getOptimalSize " + ex.toString();
            temp.length();
            // Any failure is rethrown as an IllegalArgumentException with no message. initCamera
            // catches it as a RuntimeException, so the camera stays open with default parameters
            // and no preview.
            throw new IllegalArgumentException();
        }

    }

    /**
     * Shared by every instance because it is static. Indexes 0, 1 and 2 line up with the
     * grantResults checks and the "Microphone", "Camera" and "Storage" words in
     * onRequestPermissionsResult. On API 33 and above, onCreate replaces entry 2 with
     * READ_MEDIA_IMAGES.
     */
    private final static String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Joins only when channelData has a non-blank "rtctoken" and a non-blank "channelName".
     * Otherwise nothing happens and no error is raised, so the UI can switch to connected without
     * a join. "sid" and "rtmtoken" may be empty. Here channelName replaces the value onCreate took
     * from callData's "channelid".
     */
    private void loadChannelInfo() {
        if(channelData!=null && channelData.optString("rtctoken","").trim().length()>0 && channelData.optString("channelName","").trim().length()>0) {
            rtcToken = channelData.optString("rtctoken","");
            channelName = channelData.optString("channelName","");
            sid = channelData.optString("sid","");
            rtmToken = channelData.optString("rtmtoken","");
            joinChannel();
        }
    }

    /**
     * Hides both control layouts. It is reached from the single tap, the 7-second auto-hide and
     * the 3-second one-off hide.
     */
    private void hideControls() {
        try {
            controlsLayout.setVisibility(View.GONE);
            bottomControls.setVisibility(View.GONE);
        } catch (Exception ex) {}
    }

    /**
     * Passes the channel fields set by loadChannelInfo and the container where CallManager places
     * video. It is only reached from loadChannelInfo, after the token checks.
     */
    private void joinChannel() {
        CallManager.getInstance().startVideoCall(this,channelName, rtcToken, sid, rtmToken, true, remoteVideoContainer);
    }
    /**
     * Runs only when at least one camera is reported. The preview size is fitted to the display
     * metrics before startPreview, and the camera is then handed to arCameraView. A failure while
     * opening or configuring is caught, and camera may stay null or unconfigured.
     */
    private void initCamera() {
        try {
            if (Camera.getNumberOfCameras() > 0) {
                try {
                    camera = Camera.open(VideoChatViewNuggetActivity.frontCameraId());
                    if (camera != null) {
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        Camera.Parameters cameraParams = camera.getParameters();
                        Camera.Size optimalSize;
                        if (cameraParams != null) {
                            optimalSize = getOptimalPreviewSize(cameraParams, dm.widthPixels, dm.heightPixels);
                            cameraParams.setPreviewSize(optimalSize.width, optimalSize.height);
                            camera.setParameters(cameraParams);
                        }
                    }
                    // startPreview sits outside the null check. A null camera makes it throw a
                    // NullPointerException, which the RuntimeException catch absorbs.
                    camera.startPreview();
                    arCameraView.setCamera(camera);
                } catch (RuntimeException ex) {

                }
            }
        } catch (Exception ex) {
            ex.toString().length();
        }
    }


    /**
     * The main way to end a call: reject, dismiss, a chosen message option and unrecognised
     * broadcasts all lead here. Video views are removed first. When the service is running, a
     * non-blank message is attached and action "4" or "2" hands the ending to the service;
     * otherwise the call is rejected locally only if it was never connected, and endCallOnce runs.
     * The finish after the try means the screen closes even if something above throws.
     */
    public void endCallWithMessage(final String msg) {
        try {
            CallManager.getInstance().removeVideoViews();
            removeRemoteSurface();
            if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent stopIntent = new Intent(IncomingVideoCallNugget.this, CallNotificationService.class);
                // A null or blank message adds no extra. Only a non-blank option text from
                // onOptionSelected, passed through onOptionSelected, reaches the service.
                if (msg != null && msg.trim().length() > 0)
                    stopIntent.putExtra("message", msg);
                if (isConnected)
                    stopIntent.setAction("4");
                else
                    stopIntent.setAction("2");
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
                    VectorApp.getInstance().startForegroundService(stopIntent);
                else
                    VectorApp.getInstance().startService(stopIntent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            } else {
                try {
                    Intent stopIntent = new Intent(IncomingVideoCallNugget.this, CallNotificationService.class);
                    VectorApp.getInstance().stopService(stopIntent);
                } catch (Exception ex) {
                }
                // A call that was already answered is not rejected, only ended through
                // endCallOnce.
                if (!isConnected) {
                    CallManager.getInstance().rejectCall();
                }
                CallManager.getInstance().endCallOnce();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            }
        } catch (Exception ex) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }
    /**
     * A View that already has a parent cannot be added to another one, so arSurface is first
     * detached from wherever the layout put it and then placed in arContainer. Calling it twice is
     * harmless because of the detach.
     */
    public void reattachSurfaceView() {
        try {
            if (arSurface.getParent() != null) {
                ((ViewGroup) arSurface.getParent()).removeView(arSurface);
            }
            arContainer.addView(arSurface);
        } catch (Exception ex) {
            String tem = "reloadSurfaceView " + ex.toString();
            tem.length();
        }
    }

    /**
     * Removes only the runnable stored in hideControlsRunnable. The 3-second hide posted on a
     * separate Handler is not affected.
     */
    public void cancelHideControls() {
        if(this.hideHandler!=null && this.hideControlsRunnable!=null)
            this.hideHandler.removeCallbacks(hideControlsRunnable);
    }
    /**
     * Registered in onCreate for the CALL_RECEIVER_INTENT action as not exported, so only
     * broadcasts from inside the app arrive. The boolean extras are tested in a fixed order and
     * the first true one wins. The work is moved onto the UI thread because every branch touches
     * views.
     */
    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            try {
                IncomingVideoCallNugget.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The remote uid defaults to 0 when it is missing. DummyCallActivity is
                        // started only while this screen is in the foreground, which is tracked
                        // through isPaused.
                        if (intent != null && intent.getBooleanExtra("setupremoteview", false)) {
                            try {
                                setupRemoteView(intent.getIntExtra("uid", 0));
                                if(!isPaused) {
                                    Intent i = new Intent(IncomingVideoCallNugget.this, DummyCallActivity.class);
                                    startActivity(i);
                                }
                            } catch (Exception ex) {
                            }
                        } else if (intent != null && intent.getBooleanExtra("acceptedcall", false)) {

                        } else if (intent != null && intent.getBooleanExtra("audiomute", false)) {
                            // The "mute" extra carries the new state; the "audiomute" and
                            // "videomute" flags only pick which label to update.
                            IncomingVideoCallNugget.this.setAudioMuted(intent.getBooleanExtra("mute",false));
                        } else if (intent != null && intent.getBooleanExtra("videomute", false)) {
                            IncomingVideoCallNugget.this.setVideoMuted(intent.getBooleanExtra("mute",false));
                        } else if (intent != null && intent.getBooleanExtra("hold", false)) {
                            try {
                                setHoldVisible(true);
                            } catch (Exception ex) {
                            }
                        } else if (intent != null && intent.getBooleanExtra("unhold", false)) {
                            try {
                                setHoldVisible(false);
                            } catch (Exception ex) {
                            }
                        } else if (intent != null && intent.getBooleanExtra("hold", false)) {
                            try {
                                setHoldVisible(true);
                            } catch (Exception ex) {
                            }
                        } else if (intent != null && intent.getBooleanExtra("unholdfrompeer", false)) {
                            try {
                                setPeerHoldVisible(false);
                            } catch (Exception ex) {
                            }
                        } else if (intent != null && intent.getBooleanExtra("holdfrompeer", false)) {
                            try {
                                setPeerHoldVisible(true);
                            } catch (Exception ex) {
                            }
                        } else if (intent != null && intent.getBooleanExtra("invitationrefuse", false)) {
                            try {
                                if (channelName != null && channelName.equals(intent.getStringExtra("channelid"))) {
                                    IncomingVideoCallNugget.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                CallManager.getInstance().endCallOnce();
                                            } catch (Exception ex) {
                                            }
                                            boolean alreadyBusy = VectorApp.getInstance().isBusy;
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                finishAndRemoveTask();
                                            } else {
                                                finish();
                                            }
                                        }
                                    });
                                }
                            } catch (Exception ex) {
                            }
                        } else if (intent != null && intent.getBooleanExtra("acceptedvideo", false)) {
                            // Same steps as the answer button. A missing permission prompts
                            // instead, and enableCallControls later completes the accept.
                            if (requestPermission(permissions[0], 22) && requestPermission(permissions[1], 22) && requestPermission(permissions[2], 22)) {
                                loadChannelInfo();
                                if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                                    Intent stopIntent = new Intent(IncomingVideoCallNugget.this, CallNotificationService.class);
                                    stopIntent.setAction("3");
                                    if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
                                        VectorApp.getInstance().startForegroundService(stopIntent);
                                    else
                                        VectorApp.getInstance().startService(stopIntent);
                                }
                                speakerButton.setVisibility(View.VISIBLE);
                                videoButton.setVisibility(View.VISIBLE);
                                connectedLayout.setVisibility(View.VISIBLE);
                                incomingLayout.setVisibility(View.GONE);
                                answerButton.setVisibility(View.GONE);
                                isConnected = true;
                            }

                        } else {
                            try {
                                endCallWithMessage("");
                                CallManager.getInstance().endCallOnce();
                            } catch (Exception ex) {

                            }
                        }
                    }
                });
            } catch (Exception ex) {
            }
        }
    };
    /**
     * When muting during CALL_STATUS_8 or CALL_STATUS_9, no label is shown; otherwise "Audio is
     * muted" appears and the controls are shown so it is visible. Unmuting clears the label and
     * turns speakerphone back on if the engine exists.
     */
    public void setAudioMuted(boolean muted) {
        try {
            if(muted) {
                if((CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel()!=null && CallTimer.getInstance().getCallModel().getCallStatus()!=null && CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())) || (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel()!=null && CallTimer.getInstance().getCallModel().getCallStatus()!=null && CallManagerModel.CALL_STATUS_9.equals(CallTimer.getInstance().getCallModel().getCallStatus()))) {
                } else {
                    audioMuteText.setText("Audio is muted");
                    showControls();
                }
            } else {
                audioMuteText.setText("");
                if(CallManager.getInstance().getConnectionService().getRtcEngine()!=null) {
                    CallManager.getInstance().getConnectionService().getRtcEngine().setEnableSpeakerphone(true);
                }
            }
        } catch (Exception ex) {}
    }
    /**
     * Works like setAudioMuted. During CALL_STATUS_8 or CALL_STATUS_9 a mute clears the label
     * instead of showing the muted-by-you string.
     */
    public void setVideoMuted(boolean muted) {
        try {
            if(muted) {
                if(CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel()!=null && CallTimer.getInstance().getCallModel().getCallStatus()!=null && CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())) {
                    videoMuteText.setText("");
                } else if(CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel()!=null && CallTimer.getInstance().getCallModel().getCallStatus()!=null && CallManagerModel.CALL_STATUS_9.equals(CallTimer.getInstance().getCallModel().getCallStatus())) {
                    videoMuteText.setText("");
                } else {
                    videoMuteText.setText(VectorApp.getInstance().getResources().getString(R.string.string_videomutedbyyou));
                    showControls();
                }
            } else {
                videoMuteText.setText("");
            }
        } catch (Exception ex) {}
    }

    /**
     * Handles request code 22, which every requestPermission call uses. If any of the three is
     * denied, the denied names are joined into one message; for example, microphone and camera
     * denied gives "Microphone ,camera permission is disabled...". The settings dialog is then
     * shown with request code 101. If all three are granted, the pending answer completes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 22 && grantResults.length >= 3) {
            if (!(grantResults[0] == PackageManager.PERMISSION_GRANTED) || !(grantResults[1] == PackageManager.PERMISSION_GRANTED) || !(grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                try {
                    String disabledPermissions = "";
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        disabledPermissions +=  "" + "Microphone";
                    }
                    if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        if (disabledPermissions != null && disabledPermissions.trim().length() > 0)
                            disabledPermissions += " " + "," + "camera";
                        else
                            disabledPermissions += "Camera";
                    }
                    if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                        if (disabledPermissions != null && disabledPermissions.trim().length() > 0)
                            disabledPermissions += " " + "," + "storage";
                        else
                            disabledPermissions += "Storage";
                    }
                    showPermissionDialog(this, disabledPermissions+" permission is disabled for Localfinder, please enable these permission to access video call feature,map feature, Go to Settings ---> Permission", 101, null);
                } catch (Exception ex) {
                }
            } else {
                // All three permissions granted: enableCallControls joins the channel and switches
                // to the connected layout.
                enableCallControls();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Settings opens the app's settings
     * page with requestType, and the result comes back to onActivityResult under that code (101
     * from onRequestPermissionsResult). Cancel ends the call through endCall.
     */
    public void showPermissionDialog(final Activity activity, String message, final int requestType, final WebEventCallback t) {
        final DialogInterface.OnClickListener onPositiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidMPermissionSupport.openAppSettings(activity, requestType);
                dialog.cancel();
            }
        };
        final DialogInterface.OnClickListener onNegativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                endCall();
            }
        };
        final DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // The builder accepts a dismiss listener only from API 17, so older versions skip that
        // call; otherwise both branches build the same dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.alert)).setMessage(message)
                    .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.settings), onPositiveListener)
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), onNegativeListener)
                    .setOnDismissListener(onDismiss)
                    .setCancelable(false).show();
        } else {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.alert)).setMessage(message)
                    .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.settings), onPositiveListener)
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), onNegativeListener)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * After returning from settings (code 101), the permissions are checked again. The first check
     * is RECORD_AUDIO, and the third uses the same per-version choice as onCreate. All granted
     * resumes the answer through enableCallControls; anything else ends the call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int permision3 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) : ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (locationPermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED && permision3 == PackageManager.PERMISSION_GRANTED) {
                enableCallControls();
            } else {
                endCall();
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {}

    /**
     * While the call is still ringing, back does nothing, so the screen can only be left by
     * answering or rejecting. Once connected, back closes the task without ending the call.
     */
    @Override
    public void onBackPressed() {
        if(!isConnected)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAndRemoveTask();
        else
            finish();
    }

    /**
     * Static pointer to the live screen, set in onCreate and cleared in onDestroy, so other code
     * can reach it while it exists.
     */
    public static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nugget_incomingcall);
        // On API 27 and above, show-when-locked and turn-screen-on are set only when the device is
        // locked. The window flags are added on every version to keep the screen on while the call
        // lasts.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(HomepageUtils.isDeviceLocked(this));
            setTurnScreenOn(HomepageUtils.isDeviceLocked(this));
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception ex) {
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Overwrites the shared static array before any permission check in this method, so every
        // later check and prompt uses the media-images permission on these versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions[0] = Manifest.permission.RECORD_AUDIO;
            permissions[1] = Manifest.permission.CAMERA;
            permissions[2] = Manifest.permission.READ_MEDIA_IMAGES;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } catch (Exception ex) {
            }
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        instance = this;
        answerButton = findViewById(R.id.answerButton);
        rejectButton = findViewById(R.id.rejectButton);
        dismissButton = findViewById(R.id.dismissButton);
        remoteVideoContainer = findViewById(R.id.remote_video_container);
        videoLayout = findViewById(R.id.videoLayout);
        videoButton = findViewById(R.id.videoButton);
        speakerButton = findViewById(R.id.speakerButton);
        arContainer = findViewById(R.id.arcontainer);
        arSurface = findViewById(R.id.aRsurfaceview);
        controlsLayout = findViewById(R.id.streamcontrolslayout);
        avatarImage = findViewById(R.id.avatarImage);
        nameText = findViewById(R.id.nameText);
        bottomControls = findViewById(R.id.bottomPanelLayout);
        durationText = findViewById(R.id.durationText);
        actionImage = findViewById(R.id.actionImage);
        holdLayout = findViewById(R.id.holdLayout);
        unholdButton = findViewById(R.id.unholdButton);
        subtitleText = findViewById(R.id.subtitleText);
        audioMuteText = findViewById(R.id.audioMuteText);
        videoMuteText = findViewById(R.id.videoMuteText);
        connectedLayout = findViewById(R.id.connectedLayout);
        incomingLayout = findViewById(R.id.incomingLayout);
        messageLayout = findViewById(R.id.messageLayout);
        try {
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.0f);
            unholdButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.0f);
            videoMuteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13.0f);
        } catch (Exception ex) {}
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(messageDialog==null || IncomingVideoCallNugget.this.getSupportFragmentManager().findFragmentByTag("calldialogmessageclick")==null) {
                        messageDialog = new ChatOptionsDialog(IncomingVideoCallNugget.this);
                        messageDialog.show(IncomingVideoCallNugget.this.getSupportFragmentManager(), "calldialogmessageclick");
                    }
                } catch (Exception ex) {}
            }
        });
        unholdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (CallActionHandler.getInstance().getCallListener() != null) {
                        CallActionHandler.getInstance().getCallListener().onUnhold();
                    }
                } catch (Exception ex) {
                }
            }
        });


        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager!=null && audioManager.isMusicActive()) {
            audioManager.requestAudioFocus(this,AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            int height = displaymetrics.heightPixels;
            // The container starts at full-screen size; setupRemoteView later shrinks it once a
            // remote user appears.
            RelativeLayout.LayoutParams layoutPrams = (RelativeLayout.LayoutParams) remoteVideoContainer.getLayoutParams();
            layoutPrams.width = width;
            layoutPrams.height = height;
            layoutPrams.topMargin = 0;
            layoutPrams.rightMargin = 0;
            remoteVideoContainer.setLayoutParams(layoutPrams);
        } catch (Exception ex) {

        }
        // The extras choose the route: activecall means a call already exists, acceptfrmnotif
        // means the user accepted in the notification, and anything else is a fresh ring.
        if (getIntent() != null && getIntent().getBooleanExtra("activecall", false)) {
            // An active call whose status is CALL_STATUS_4 is handled like a fresh ring and gets
            // the answer UI again; any other status restores the running call.
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallManagerModel.CALL_STATUS_4.equalsIgnoreCase(CallTimer.getInstance().getCallModel().getCallStatus())) {
                HomeEvent.ignore(true);
                try {
                    callData = new JSONObject(getIntent().getStringExtra("callobj"));
                    channelData = new JSONObject(getIntent().getStringExtra("channelobj"));
                    // channelName comes from callData here; loadChannelInfo may replace it with
                    // channelData's value when the call is joined.
                    channelName = callData.optString("channelid");
                    if(hasPermission(permissions[0], 22)&&hasPermission(permissions[1], 22)&&hasPermission(permissions[2], 22)) {
                        initArView();
                    }
                    showIncomingCall();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                CallManagerModel model = (CallManagerModel) getIntent().getSerializableExtra("ongoingcalldata");
                restoreOngoingCall(model);
                actionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        } else if (getIntent() != null && getIntent().getBooleanExtra("acceptfrmnotif", false)) {
            try {
                HomeEvent.ignore(true);
                callData = new JSONObject(getIntent().getStringExtra("callobj"));
                channelData = new JSONObject(getIntent().getStringExtra("channelobj"));
                channelName = callData.optString("channelid");
                acceptFromNotification();
            } catch (Exception ex) {
            }
            actionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            HomeEvent.ignore(true);
            try {
                callData = new JSONObject(getIntent().getStringExtra("callobj"));
                channelData = new JSONObject(getIntent().getStringExtra("channelobj"));
                channelName = callData.optString("channelid");
                if(hasPermission(permissions[0], 22)&&hasPermission(permissions[1], 22)&&hasPermission(permissions[2], 22)) {
                    initArView();
                }
                showIncomingCall();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            actionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        try {
            // Registered at the end of onCreate, after every view field is bound, so a broadcast
            // cannot reach a handler before the views it touches exist.
            HomepageUtils.registerNotExportedReceiver(this, callReceiver, new IntentFilter("CALL_RECEIVER_INTENT"));
        } catch (Exception ex) {
        }
    }

    /**
     * Camera release, clearing the static instance and unregistering the receiver share one try,
     * so a failure in an earlier step skips the later ones. The dialog is dismissed in its own
     * try.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            releaseCamera();
            instance = null;
            unregisterReceiver(callReceiver);
        } catch (Exception ex) {

        }
        try {
            if(messageDialog!=null)
                messageDialog.dismiss();
        } catch (Exception ex) {}
        try {
            if(audioManager!=null)
                audioManager.abandonAudioFocus(this);
        } catch (Exception ex) {}
    }

    @Override
    public void onResponseSuccess(JSONObject object, String api, int requestCode) throws JSONException {
    }

    @Override
    public void onResponseFailure(String api) {

    }

    /**
     * Toggles local audio based on the call model's isConnected flag. When it is false, speakerOn
     * is set true, the unmute icon is shown, the local audio stream is muted and speakerphone is
     * turned off; when it is true, all four are reversed. The engine calls are skipped when there
     * is no engine, but the model and icon still change.
     */
    public void onLocalAudioMuteClicked(View view) {
        try {
            if(CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel()!=null) {
                AppCompatImageView iv = (AppCompatImageView) view;
                if (!CallTimer.getInstance().getCallModel().isConnected()) {
                    CallTimer.getInstance().getCallModel().setSpeakerOn(true);
                    HomepageUtils.setImageResourceCompat(this,iv, R.drawable.ic_call_unmute);
                    if(CallManager.getInstance().getConnectionService().getRtcEngine()!=null) {
                        CallManager.getInstance().getConnectionService().getRtcEngine().muteLocalAudioStream(true);
                        CallManager.getInstance().getConnectionService().getRtcEngine().setEnableSpeakerphone(false);
                    }
                } else {
                    CallTimer.getInstance().getCallModel().setSpeakerOn(false);
                    HomepageUtils.setImageResourceCompat(this,iv, R.drawable.ic_call_mute);
                    if(CallManager.getInstance().getConnectionService().getRtcEngine()!=null) {
                        CallManager.getInstance().getConnectionService().getRtcEngine().muteLocalAudioStream(false);
                        CallManager.getInstance().getConnectionService().getRtcEngine().setEnableSpeakerphone(true);
                    }
                }
            }
        } catch (Exception ex) {}
    }
    /**
     * Acts only when the call model holds a positive uid. isRecording2 decides the direction:
     * false pauses local video and shows the mask-on icon, true resumes it and shows mask-off.
     * setRecording stores the new state for onResume to read.
     */
    public void onLocalVideoPauseClicked(View view) {
        try {
            if(CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel()!=null && CallTimer.getInstance().getCallModel().getUid()>0) {
                AppCompatImageView iv = (AppCompatImageView) view;
                if (!CallTimer.getInstance().getCallModel().isRecording2()) {
                    CallTimer.getInstance().getCallModel().setRecording(true);
                    HomepageUtils.setImageResourceCompat(this,iv, R.drawable.ic_mask_on);
                    if(CallManager.getInstance().getConnectionService().getRtcEngine()!=null) {
                        CallManager.getInstance().muteLocalVideo();
                    }
                } else {
                    CallTimer.getInstance().getCallModel().setRecording(false);
                    HomepageUtils.setImageResourceCompat(this,iv, R.drawable.ic_mask_off);
                    if(CallManager.getInstance().getConnectionService().getRtcEngine()!=null) {
                        CallManager.getInstance().unmuteLocalVideo();
                    }
                }
            }
        } catch (Exception ex) {}
    }

    /**
     * Has no effect until the call is connected, so hold broadcasts that arrive while ringing
     * change nothing.
     */
    public void setHoldVisible(boolean isVisble) {
        try {
            if(isConnected) {
                if (isVisble) {
                    holdLayout.setVisibility(View.VISIBLE);
                } else {
                    holdLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {}
    }
    /**
     * Same guard as setHoldVisible. Showing also hides unholdButton, since only the other side can
     * release a hold it placed; hiding shows it again.
     */
    public void setPeerHoldVisible(boolean isVisble) {
        try {
            if(isConnected) {
                if (isVisble) {
                    holdLayout.setVisibility(View.VISIBLE);
                    unholdButton.setVisibility(View.GONE);
                } else {
                    holdLayout.setVisibility(View.GONE);
                    unholdButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {}
    }
    /**
     * Set false in onResume and true in onPause. The setupremoteview broadcast reads it to decide
     * whether to start DummyCallActivity.
     */
    boolean isPaused = false;
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }
    /**
     * Local video resumes only when a uid is set, the status is not CALL_STATUS_8 and the user has
     * not paused video (isRecording2 false). This undoes the mute from onStop without overriding
     * the user's own pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            isPaused = false;
            if(CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getUid()>0 && (CallTimer.getInstance() == null || CallTimer.getInstance().getCallModel()==null || CallTimer.getInstance().getCallModel().getCallStatus()==null || !CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())) && (CallTimer.getInstance() !=null && CallTimer.getInstance().getCallModel()!=null && !CallTimer.getInstance().getCallModel().isRecording2())) {
                CallManager.getInstance().unmuteLocalVideo();
            }
        } catch(Exception ex) {}
    }
    /**
     * Local video is muted whenever the screen stops while a uid is set; onResume decides whether
     * to turn it back on.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if(CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getUid()>0) {
                CallManager.getInstance().muteLocalVideo();
            }
        } catch(Exception ex) {}
    }

    /**
     * Not wrapped in a try, so a missing connection service or engine throws from the click.
     */
    public void onSwitchCameraClicked(View view) {
        CallManager.getInstance().getConnectionService().getRtcEngine().switchCamera();
    }

    @Override
    public void onCallEnded() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }
    /**
     * Shows arContainer, moves arSurface into it, creates arCameraView once and re-parents it (a
     * View cannot have two parents), keeps the screen on, then opens the camera. Callers reach it
     * only after hasPermission has confirmed all three permissions.
     */
    public void initArView() {
        try {
            arContainer.setVisibility(View.VISIBLE);
            reattachSurfaceView();
            if (arCameraView == null) {
                arCameraView = new CameraPreview(this, arSurface);
            }
            if (arCameraView.getParent() != null) {
                ((ViewGroup) arCameraView.getParent()).removeView(arCameraView);
            }
            arContainer.addView(arCameraView);
            arCameraView.setKeepScreenOn(true);
            initCamera();
        } catch (Exception ex) {
            String temp = "initARCameraView " + ex.toString();
            temp.length();
        }
    }

    /**
     * The chosen option text becomes the end-call message, so the service receives it as the
     * "message" extra when it is running.
     */
    @Override
    public void onOptionSelected(String option) {
        try {
            endCallWithMessage(option);
        } catch (Exception ex) {
        }
    }

    /**
     * Replaces the status that loadCallerAvatar first put in nameText.
     */
    @Override
    public void setStatusText(String statusText) {
        try {
            nameText.setText(statusText);
        } catch (Exception ex) {
        }
    }

}
