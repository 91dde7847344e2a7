/*
 * Runs one video-call screen. It reads the call details from the launching intent and checks
 * microphone, camera and storage permissions. It then asks a server for RTC and RTM tokens and
 * passes the channel join to CallManager2, with itself as the listener. Call state lives in
 * the shared CallTimer call model and the CallManager2 singleton, so a recreated screen for an
 * ongoing call can redraw hold, mute and remote video from that state. Changes made elsewhere
 * arrive as "CALL_RECEIVER_INTENT" broadcasts and are applied on the UI thread. Calls run in this
 * order: onCreate, initViews, permission check, requestToken, onResponseSuccess, joinChannel,
 * startCall; remote video is attached later, when a "setupremoteview" broadcast names the peer
 * uid.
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
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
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
import android.widget.Toast;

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
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.GestureHandler;
import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.WebEventCallback;
import com.velrevan.search.webview.PrefUtil;

import io.agora.rtc.video.VideoCanvas;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets token responses through ResponseListener and status updates through CallEventListener. The
 * local preview lives in arContainer and videoContainer, and remote video in remoteViewLayout.
 */
public class VideoChatViewNuggetActivity extends AppCompatActivity implements ResponseListener, CallEventListener {

    /**
     * Set to the current instance in onCreate and cleared in onDestroy, so other code can reach
     * the live screen while it exists.
     */
    public static Activity activity;
    /**
     * Front camera opened by initCamera and handed to arCameraView for the local preview.
     */
    public Camera camera;
    /**
     * Created once by initArView and reused; it is detached from any old parent before being added
     * again.
     */
    public CameraPreview arCameraView;

    /**
     * Intent extra keys read in onCreate and initViews; they are public and not final, so any code
     * can reassign them.
     */
    public static String EXTRA_CHANNEL = "channel";
    public static String EXTRA_CALL_TO = "callto", EXTRA_CALL_TO_NAME = "calltoname", EXTRA_CALL_TO_IMAGE = "calltoimage";
    public static String EXTRA_CALLER = "caller", EXTRA_CALLER_NAME = "callername", EXTRA_CALLER_IMAGE = "callerimage";

    /**
     * Request code shared by requestPermission and onRequestPermissionsResult; a result with any
     * other code is ignored.
     */
    private final static int PERMISSION_REQ_ID = 22;
    /**
     * Order matters: onRequestPermissionsResult reads grantResults[0..2] by position as
     * microphone, camera, storage. The array is static, so onCreate's API 33+ replacement of index
     * 2 carries over to later instances.
     */
    private static final String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Sized to the full screen in initViews and shrunk to picture-in-picture dimensions by
     * setupRemoteView; CallManager2 binds the local video into it.
     */
    private FrameLayout videoContainer;
    private RelativeLayout remoteViewLayout;
    /**
     * Only the most recently added remote surface; its tag holds the remote uid so setupRemoteView
     * can find it again.
     */
    private SurfaceView remoteSurface;
    private ImageView callIcon;
    private ImageView audioButton;
    private ImageView videoButton;
    private ImageView localVideoIcon;

    /**
     * Built only for outgoing calls (no "toaccept" extra) and passed to joinCallChannel; it stays
     * null for accepted and restored calls.
     */
    private CallInfo callInfo;

    /**
     * Toggled by onCallClicked; true once the end-call button has ended the call.
     */
    private boolean callPaused;

    private FrameLayout arContainer;
    private SurfaceView localSurface;

    private RelativeLayout bottomControls;
    private RelativeLayout topControls;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView numberText;

    private AppCompatImageView dialpadButton;
    private LinearLayout holdLayout;
    private TextView unholdButton;
    private TextView statusLabel;
    private TextView audioMuteLabel;
    private TextView videoMuteLabel;

    /**
     * channelName is overwritten from the intent in onCreate and again from the token response.
     * The token and session fields stay empty until onResponseSuccess fills them.
     */
    private String channelName = "demoChannel1",
            rtcToken = "",
            sessionId = "",
            rtmToken = "",
            callerId = "",
            callerName = "",
            callerImage = "",
            calleeId = "",
            calleeName = "",
            calleeImage = "";

    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * on the UI thread and may touch views.
     */
    protected final Handler uiHandler = new Handler();
    /**
     * Keeps only the latest scheduled hide, so cancelHideControls can remove it before a new one
     * is posted.
     */
    protected Runnable hideControlsRunnable;

    /**
     * True between onPause and onResume. It stops the broadcast handler from launching
     * DummyCallActivity and the delayed task in setupRemoteView from resuming video.
     */
    boolean inBackground = false;

    /**
     * Registered in initViews and unregistered in onDestroy. It dispatches on the first boolean
     * extra found true, in the order tested. An intent that carries none of the known flags falls
     * through to the final branch, which hangs up and closes the screen.
     */
    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            try {
                // importantly interact with views in main ui thread
                VideoChatViewNuggetActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing "uid" extra gives 0. The empty branches below exist so that
                        // refusal and acceptance broadcasts are consumed instead of reaching the
                        // hang-up branch.
                        if (intent != null && intent.getBooleanExtra("setupremoteview", false)) {
                            try {
                                setLocalViewVisible(true);
                                setupRemoteView(intent.getIntExtra("uid", 0));
                                if (!inBackground) {
                                    Intent intentD = new Intent(VideoChatViewNuggetActivity.this, DummyCallActivity.class);
                                    startActivity(intentD);
                                }
                            } catch (Exception vvv) {

                            }
                        } else if (intent != null && intent.getBooleanExtra("invitationrefuse", false)) {
                        } else if (intent != null && intent.getBooleanExtra("acceptedvideo", false)) {
                        } else if (intent != null && intent.getBooleanExtra("acceptedcall", false)) {
                        } else if (intent != null && intent.getBooleanExtra("audiomute", false)) {
                            // The "mute" extra defaults to false, so a flag without a value clears
                            // the label.
                            setAudioMuted(intent.getBooleanExtra("mute", false));
                        } else if (intent != null && intent.getBooleanExtra("videomute", false)) {
                            setVideoMuted(intent.getBooleanExtra("mute", false));
                        } else if (intent != null && intent.getBooleanExtra("hold", false)) {
                            try {
                                setHoldState(true);
                            } catch (Exception holdex) {

                            }
                        } else if (intent != null && intent.getBooleanExtra("unhold", false)) {
                            try {
                                setHoldState(false);
                            } catch (Exception unholdex) {

                            }
                        } else if (intent != null && intent.getBooleanExtra("hold", false)) {
                            try {
                                setHoldState(true);
                            } catch (Exception holdex) {

                            }
                        } else if (intent != null && intent.getBooleanExtra("unholdfrompeer", false)) {
                            try {
                                setPeerHoldState(false);
                            } catch (Exception holdex) {

                            }
                        } else if (intent != null && intent.getBooleanExtra("holdfrompeer", false)) {
                            try {
                                setPeerHoldState(true);
                            } catch (Exception holdex) {

                            }
                        } else {
                            // Fallback for unknown broadcasts: ends the call through the manager,
                            // then closes. On API 21+ finishAndRemoveTask also drops the task from
                            // recents; older versions only finish.
                            try {
                                CallManager2.getInstance().endCall();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    finishAndRemoveTask();
                                } else {
                                    finish();
                                }
                            } catch (Exception exx) {

                            }
                        }
                    }
                });
            } catch (Exception ex) {

            }

        }
    };

    /**
     * Fills the caller card from CallTimer's call model: picture, resolved contact name and status
     * text. If the model is null the outer catch leaves every view unchanged.
     */
    private void loadAvatar() {
        try {
            BitmapRequestBuilder<String, Bitmap> x = Glide.with(this)
                    .load(CallTimer.getInstance().getCallModel().getImage()).asBitmap();

            // Caches both source and transformed bitmaps on disk; the placeholder shows while the
            // image loads.
            x.diskCacheStrategy(DiskCacheStrategy.ALL);
            x.placeholder(R.drawable.ic_news_channel_default_thumb);
            // Both callbacks return false, so Glide keeps its default handling and sets the bitmap
            // or failure state on the target.
            x.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            x.into(avatarImage);

            try {
                // Kept in its own try so a name lookup failure still lets the status text below be
                // set.
                numberText.setText(HomepageUtils.resolveContactName(CallTimer.getInstance().getCallModel().getName(), CallTimer.getInstance().getCallModel().getNumber()));
            } catch (Exception ff) {

            }
            // Same view that setStatusText later updates as the call progresses.
            nameText.setText(CallTimer.getInstance().getCallModel().getStatus());
        } catch (Exception ee) {

        }
    }

    /**
     * Attaches the remote peer's video once per uid. Repeated "setupremoteview" broadcasts for a
     * uid that already has a tagged surface return early, so no duplicate surface is added.
     * Otherwise it adds a surface, binds it to the RTC engine, shrinks the local view to
     * picture-in-picture and sets up tap-to-toggle controls. It then hides the controls and,
     * unless video is paused or the call is on local hold, resumes video after 3 s.
     */
    private void setupRemoteView(int remoteUid) {
        boolean exists = false;
        View videoView = null;
        int count = remoteViewLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = remoteViewLayout.getChildAt(i);
            // Tags are compared as boxed Integers; views with no tag or a non-Integer tag are
            // skipped.
            if (v.getTag() instanceof Integer && ((int) v.getTag()) == remoteUid) {
                videoView = v;
                exists = true;
            }
        }

        if (exists) {
            return;
        }

        remoteSurface = VectorApp.getInstance().createVideoSurface(VideoChatViewNuggetActivity.this);

        remoteViewLayout.addView(remoteSurface);

        // The engine renders the given uid into this surface; render mode hidden fills the view
        // and crops any overflow.
        CallManager2.getInstance().getCallService().getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurface, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid));

        // Tagged after binding; the tag is what the scan above matches on the next call.
        remoteSurface.setTag(remoteUid);

        try {
            // Undoes the full-screen sizing from initViews, moving the local preview into a small
            // corner box from the pip dimens. If the parent layout params are not RelativeLayout
            // ones, the cast fails, the catch runs and the container stays full size.
            RelativeLayout.LayoutParams layoutManager = ((RelativeLayout.LayoutParams) videoContainer.getLayoutParams());
            layoutManager.width = (int) VectorApp.getInstance().getResources().getDimension(R.dimen.pipwidth);
            layoutManager.height = (int) VectorApp.getInstance().getResources().getDimension(R.dimen.pipheight);
            layoutManager.topMargin = (int) VectorApp.getInstance().getResources().getDimension(R.dimen.pipmargintop);
            layoutManager.rightMargin = (int) VectorApp.getInstance().getResources().getDimension(R.dimen.pipmarginright);
            videoContainer.setLayoutParams(layoutManager);
            arContainer.setVisibility(View.GONE);
        } catch (Exception ex) {

        }

        // Repeated outside the try so the AR container is hidden even when resizing fails.
        arContainer.setVisibility(View.GONE);

        // Only onSingleTap does anything: it shows or hides both control bars based on whether the
        // bottom bar is currently visible.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureHandler(0, new GestureCallback() {

            @Override
            public void onMediaPlayerAttached(RecyclerView.ViewHolder viewHolder, int position, MediaPlayer type) {

            }

            @Override
            public void onViewHolderClicked(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onSingleTap(int position) {
                try {
                    if (bottomControls.getVisibility() == View.VISIBLE) {
                        hideControls();
                    } else {
                        showControls();
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onDoubleTap(int position) {

            }

            @Override
            public void onViewHolderAttached(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onLongPress(int position) {

            }

            @Override
            public void onViewHolderDetached(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onViewHolderRecycled(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onPositionChanged(int position) {

            }
        }));
        // Each finger lift cancels the pending hide and schedules a new one 7000 ms later, so
        // controls stay up for 7 s after the last touch. The event still goes to the gesture
        // detector for tap detection.
        remoteViewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    try {
                        cancelHideControls();
                        hideControlsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                hideControls();
                            }
                        };
                        uiHandler.postDelayed(hideControlsRunnable, 7000);
                    } catch (Exception ex) {

                    }
                }
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        // Fires 3000 ms after the remote view is attached: hides the controls, then resumes video
        // only while the screen is in the foreground, not on local hold and not paused by the user.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideControls();
                try {
                    if (!inBackground && (CallTimer.getInstance().getCallModel() == null || (!CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus()) && !CallTimer.getInstance().getCallModel().isRecording2()))) {
                        remoteViewLayout.refreshDrawableState();
                        CallManager2.getInstance().unmuteVideo();
                    }
                } catch (Exception ex) {

                }
            }
        }, 3000);
    }

    /**
     * Shows or hides the audio button and the switch-camera icon together.
     */
    private void setLocalViewVisible(boolean visible) {
        audioButton.setVisibility((visible) ? View.VISIBLE : View.GONE);
        localVideoIcon.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    /**
     * Catches the failure that occurs if called before initViews has bound the bars.
     */
    private void showControls() {
        try {
            topControls.setVisibility(View.VISIBLE);
            bottomControls.setVisibility(View.VISIBLE);
        } catch (Exception x) {

        }
    }

    /**
     * Posts to the UI thread, so callers on any thread can use it. Uses the application context so
     * the toast does not depend on this activity.
     */
    private void showToast(final String msg) {
        VideoChatViewNuggetActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * When the permission is missing, it requests the whole permissions array, not just the one
     * checked, and returns false. In initViews' && chain, the first missing permission triggers
     * one prompt for all three and stops the chain; the answer arrives in
     * onRequestPermissionsResult.
     */
    private boolean requestPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(VideoChatViewNuggetActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(VideoChatViewNuggetActivity.this, permissions, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only checks and never prompts; requestCode plays no part in the result.
     */
    private boolean hasPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(VideoChatViewNuggetActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the screen for a call already in progress. It binds the local video into
     * videoContainer, restarts the preview and reattaches remote video when the passed model has a
     * uid above 0. It then redraws the hold banner, mute labels and button icons from CallTimer's
     * model. The two try blocks are separate, so a failure in video setup still lets the UI state
     * be redrawn.
     */
    private void restoreOngoingCall(CallManagerModel callModel) {
        try {
            loadAvatar();
            CallManager2.getInstance().setContainerLayout(videoContainer);
            CallManager2.getInstance().setupLocalVideoView();
            if (callModel.getUid() > 0) {
                setupRemoteView(callModel.getUid());
            }
        } catch (Exception ex) {

        }

        try {
            // CALL_STATUS_8 shows the local hold banner with its unhold button, CALL_STATUS_9
            // shows the peer hold banner without it, and any other status hides the banner.
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null && CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())) {
                setHoldState(true);
            } else {
                if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null && CallManagerModel.CALL_STATUS_9.equals(CallTimer.getInstance().getCallModel().getCallStatus())) {
                    setPeerHoldState(true);
                } else {
                    setHoldState(false);
                }
            }

            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null) {
                // The audio label follows the model's isOnHold flag and the video label its
                // isMuted flag.
                setAudioMuted(CallTimer.getInstance().getCallModel().isOnHold());
                setVideoMuted(CallTimer.getInstance().getCallModel().isMuted());
            }

            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null) {
                // isConnected picks the speaker icon; isRecording2, the flag that
                // onLocalVideoPauseClicked reads, picks the video icon.
                if (CallTimer.getInstance().getCallModel().isConnected()) {
                    HomepageUtils.setImageResourceCompat(this, audioButton, R.drawable.ic_sound);
                } else {
                    HomepageUtils.setImageResourceCompat(this, audioButton, R.drawable.ic_sound_off);
                }
                if (CallTimer.getInstance().getCallModel().isRecording2()) {
                    HomepageUtils.setImageResourceCompat(this, videoButton, R.drawable.ic_initiate_call_white);
                } else {
                    HomepageUtils.setImageResourceCompat(this, videoButton, R.drawable.ic_paused_video_white);
                }
            }
        } catch (Exception ff) {

        }
    }

    /**
     * Leaves the channel before removing the remote surface and hanging up, then closes the screen
     * and its task on API 21+.
     */
    private void endCall() {
        leaveChannel();
        removeRemoteView();
        CallManager2.getInstance().endCall();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * Chooses a preview size that matches the screen shape. The target ratio is height/width in
     * portrait and width/height in landscape. Sizes whose width/height ratio is within 0.2 of it
     * compete on height closest to targetHeight; if none qualify, every size competes on height
     * alone. Example: portrait 1080x2160 gives target 2.0; 1920x960 (ratio 2.0) qualifies and
     * 1280x720 (1.78) does not, so 1920x960 wins. The strict < keeps the earliest of tied sizes.
     */
    private Camera.Size getOptimalPreviewSize(Camera.Parameters parameters, int targetWidth, int targetHeight) {
        try {
            double ASPECT_ERROR_ALLOWED = 0.2;
            double targetAspectRatio = (double) targetHeight / (double) targetWidth;


            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //over here previewwidth > previewheight
                targetAspectRatio = (double) targetHeight / (double) targetWidth;
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                targetAspectRatio = (double) targetWidth / (double) targetHeight;
            }


            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            Camera.Size optimalSize = null;
            Camera.Size tempOptimalSize = null;
            double minHeightDiff = Double.MAX_VALUE;
            double minHeightDiffTemp = Double.MAX_VALUE;

            for (Camera.Size size : sizes) {
                double ratio = (double) size.width / size.height;

                if (Math.abs(ratio - targetAspectRatio) <= ASPECT_ERROR_ALLOWED) {
                    if (Math.abs(targetHeight - size.height) < minHeightDiffTemp) {
                        tempOptimalSize = size;
                        minHeightDiffTemp = Math.abs(targetHeight - size.height);
                    }
                }
            }

            // Fallback when no size is within the ratio tolerance: pick by height only. An empty
            // size list returns null.
            if (tempOptimalSize == null) {
                for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                    if (Math.abs(targetHeight - size.height) < minHeightDiff) {
                        optimalSize = size;
                        minHeightDiff = Math.abs(targetHeight - size.height);
                    }
                }
            } else {
                optimalSize = tempOptimalSize;
            }

            return optimalSize;
        } catch (Exception ex) {
            String s = "getOptimalSize " + ex.toString();
            // Any failure becomes an IllegalArgumentException, which initCamera's RuntimeException
            // catch turns into a toast.
            throw new IllegalArgumentException();
        }
    }

    /**
     * Accepting a call sends the existing channel name as "chname" and tags the reply
     * "gettokenaccept". Starting a call omits it and tags the reply "gettoken", and
     * onResponseSuccess takes the channel name from the reply. Both requests send the stored user
     * number as "sid" and "wap"=1.
     */
    private void requestToken() {
        if (getIntent().getBooleanExtra("toaccept", false)) {
            LinkedHashMap params = new LinkedHashMap();
            params.put("sid", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("wap", "1");
            params.put("chname", channelName);
            ResultPageApi.getInstance().fetchVideoFlagged(HomepageUtils.createAgoraApi(), params, VideoChatViewNuggetActivity.this, "gettokenaccept", -1);
        } else {
            LinkedHashMap params = new LinkedHashMap();
            params.put("sid", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("wap", "1");
            ResultPageApi.getInstance().fetchVideoFlagged(HomepageUtils.createAgoraApi(), params, VideoChatViewNuggetActivity.this, "gettoken", -1);
        }
    }

    /**
     * Catches the failure that occurs if called before the bars are bound.
     */
    private void hideControls() {
        try {
            topControls.setVisibility(View.GONE);
            bottomControls.setVisibility(View.GONE);
        } catch (Exception s) {

        }
    }

    /** The first front-facing camera's id, or 0 if there is none. */
    static int frontCameraId() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Tried only when the device reports at least one camera. It opens the first front-facing
     * camera, or camera 0 if none, sets a preview size fitted to the display, starts the preview
     * and hands the camera to arCameraView. Open failures, size-selection failures and a null
     * size all end as a RuntimeException caught here, which shows a toast.
     */
    private void initCamera() {
        try {
            if (android.hardware.Camera.getNumberOfCameras() > 0) {
                try {
                    camera = Camera.open(frontCameraId());
                    if (camera != null) {
                        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                        Camera.Parameters parameters = camera.getParameters();
                        if (parameters != null) {
                            Camera.Size optimalSize = getOptimalPreviewSize(parameters, displayMetrics.widthPixels, displayMetrics.heightPixels);
                            parameters.setPreviewSize(optimalSize.width, optimalSize.height);
                            camera.setParameters(parameters);
                        }
                    }
                    camera.startPreview();
                    arCameraView.setCamera(camera);
                } catch (RuntimeException ex) {
                    Toast.makeText(VideoChatViewNuggetActivity.this, "Camera not found", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            String s = "initCamera " + ex.toString();
        }
    }

    /**
     * Kept as a separate step so the token response path reads as a join; it only calls startCall.
     */
    private void joinChannel() {
        startCall();
    }

    /**
     * Binds views, wires the unhold button, makes the local preview full screen, and registers for
     * broadcasts and EventBus. It then branches on "activecall": an ongoing call is restored or
     * previewed, while a new or accepted call fills the model and requests permissions and a
     * token.
     */
    private void initViews() {
        videoContainer = (FrameLayout) findViewById(R.id.video_container);
        remoteViewLayout = (RelativeLayout) findViewById(R.id.remote_video_view_container);
        callIcon = (ImageView) findViewById(R.id.end_call_iv);
        audioButton = (ImageView) findViewById(R.id.local_audio_mute_iv);
        videoButton = (ImageView) findViewById(R.id.local_video_pause_iv);
        localVideoIcon = (ImageView) findViewById(R.id.btn_switch_camera);
        arContainer = (FrameLayout) findViewById(R.id.arlayout);
        localSurface = (SurfaceView) findViewById(R.id.local_video_view);

        bottomControls = (RelativeLayout) findViewById(R.id.vchat_control);
        topControls = (RelativeLayout) findViewById(R.id.vchat_control2);
        avatarImage = (ImageView) findViewById(R.id.item_receiver_img);
        nameText = (TextView) findViewById(R.id.vchat_control2_subtext);
        numberText = (TextView) findViewById(R.id.item_receiver_tv);
        dialpadButton = (AppCompatImageView) findViewById(R.id.header_dialpad);
        holdLayout = (LinearLayout) findViewById(R.id.holdlayout);
        unholdButton = (TextView) findViewById(R.id.unhold);
        statusLabel = (TextView) findViewById(R.id.statuslabel);
        audioMuteLabel = (TextView) findViewById(R.id.vchat_control2_maintext);
        videoMuteLabel = (TextView) findViewById(R.id.vchat_control2_textview);

        try {
            statusLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            unholdButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            videoMuteLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } catch (Exception gg) {

        }

        dialpadButton.setVisibility(View.GONE);
        // Releases hold only when the RTC engine exists, then tells the CallActionHandler
        // listener, if one is set, about the unhold.
        unholdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (CallManager2.getInstance().getCallService().getRtcEngine() != null) {
                        CallManager2.getInstance().setHold(false);
                    }

                    if (CallActionHandler.getInstance().getListener() != null) {
                        CallActionHandler.getInstance().getListener().onUnhold();
                    }
                } catch (Exception x) {

                }
            }
        });

        try {
            // Uses the display's pixel size with zero margins so the local preview fills the
            // screen until setupRemoteView shrinks it.
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            int actualWidth = mDisplayMetrics.widthPixels;
            int actualHeight = mDisplayMetrics.heightPixels;
            RelativeLayout.LayoutParams layoutManager = ((RelativeLayout.LayoutParams) videoContainer.getLayoutParams());
            layoutManager.width = actualWidth;
            layoutManager.height = actualHeight;
            layoutManager.topMargin = 0;
            layoutManager.rightMargin = 0;
            videoContainer.setLayoutParams(layoutManager);
        } catch (Exception h) {

        }

        try {
            // With RECEIVER_NOT_EXPORTED, only broadcasts from this app reach callReceiver.
            // EventBus registration sits in the same try, so a failure there is silently skipped.
            HomepageUtils.registerNotExportedReceiver(this, callReceiver, new IntentFilter("CALL_RECEIVER_INTENT"));
            EventBus.getDefault().register(this);
        } catch (Exception zbdiz) {

        }

        try {
            // Removing before adding keeps at most one entry for this activity in chatItems.
            VectorApp.getInstance().chatItems.remove(this);
        } catch (Exception iomn) {

        }
        VectorApp.getInstance().chatItems.add(this);
        // Restores the call only when the shared model already has a remote uid. Otherwise it
        // shows the caller card and starts the local AR preview if all three permissions are
        // already granted. This branch never requests a token.
        if (getIntent() != null && getIntent().getBooleanExtra("activecall", false)) {
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getUid() > 0) {
                restoreOngoingCall((CallManagerModel) getIntent().getSerializableExtra("ongoingcalldata"));
            } else {
                loadAvatar();
                if (hasPermission(permissions[0], PERMISSION_REQ_ID) && hasPermission(permissions[1], PERMISSION_REQ_ID) && hasPermission(permissions[2], PERMISSION_REQ_ID)) {
                    initArView();
                }
            }

            dialpadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            // Outgoing call: stores a fresh model with CALL_STATUS_1 and status "Calling" in
            // CallTimer so loadAvatar and other screens read the callee's details.
            if (!getIntent().getBooleanExtra("toaccept", false)) {
                callerId = getIntent().getStringExtra(EXTRA_CALLER);
                callerName = getIntent().getStringExtra(EXTRA_CALLER_NAME);
                callerImage = getIntent().getStringExtra(EXTRA_CALLER_IMAGE);
                calleeId = getIntent().getStringExtra(EXTRA_CALL_TO);
                calleeName = getIntent().getStringExtra(EXTRA_CALL_TO_NAME);
                calleeImage = getIntent().getStringExtra(EXTRA_CALL_TO_IMAGE);

                callInfo = new CallInfo();
                callInfo.setName(callerId);
                callInfo.setStatus(callerName);
                callInfo.setImage(calleeId);
                callInfo.setCallType(calleeName);
                callInfo.setNumber(callerImage);
                callInfo.setDuration(calleeImage);

                CallManagerModel callModel = new CallManagerModel();
                callModel.setCallType(CallManagerModel.CALL_TYPE_OUTGOING);
                callModel.setName(calleeName);
                callModel.setImage(calleeImage);
                callModel.setNumber(calleeId);
                callModel.setDuration("0");
                callModel.setVideoCall("1");
                callModel.setStatus("Calling");
                callModel.setCallStatus(CallManagerModel.CALL_STATUS_1);
                CallTimer.getInstance().setCallModel(callModel);

                loadAvatar();
            }

            // Read again here because this branch's token request may send it as "chname".
            channelName = getIntent().getStringExtra(EXTRA_CHANNEL);

            // Starts the local preview only when everything is already granted, without prompting.
            if (hasPermission(permissions[0], PERMISSION_REQ_ID) && hasPermission(permissions[1], PERMISSION_REQ_ID) && hasPermission(permissions[2], PERMISSION_REQ_ID)) {
                initArView();
            }

            // If all are granted the token is requested now. Otherwise the system prompt appears
            // and onRequestPermissionsResult continues through onPermissionsGranted.
            if (requestPermission(permissions[0], PERMISSION_REQ_ID) && (requestPermission(permissions[1], PERMISSION_REQ_ID)) && (requestPermission(permissions[2], PERMISSION_REQ_ID))) {
                requestToken();
            }
        }

        // Empty hook called as the last step of initViews.
        onPostInit();
    }

    /**
     * Needs rtcToken and channelName from onResponseSuccess, which checks both are non-blank. The
     * "toaccept" flag tells the manager whether this side is answering. videoContainer receives
     * the local video, and this activity receives call events.
     */
    private void startCall() {
        dialpadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        CallManager2.getInstance().startVideoCall(this, channelName, rtcToken, sessionId, rtmToken, getIntent().getBooleanExtra("toaccept", false), callInfo, videoContainer, this);
    }

    /**
     * Fetches the token and shows the call controls once every permission is granted.
     */
    private void onPermissionsGranted() {
        try {
            requestToken();
            showControls();
        } catch (Exception x) {

        }
    }

    /**
     * Any missing permission ends the call and closes the screen.
     */
    private void onPermissionsDenied() {
        try {
            endCall();
        } catch (Exception s) {

        }
    }

    private void leaveChannel() {
        CallManager2.getInstance().leaveCurrentChannel();
    }

    /**
     * Removes only the last-added remote surface; clearing the field makes a second call do
     * nothing.
     */
    private void removeRemoteView() {
        if (remoteSurface != null) {
            remoteViewLayout.removeView(remoteSurface);
        }
        remoteSurface = null;
    }

    /**
     * While muted, the label appears and controls are shown so it can be seen, except during local
     * (CALL_STATUS_8) or peer (CALL_STATUS_9) hold, when it is blanked so the hold banner stands
     * alone. A missing model counts as not on hold.
     */
    public void setVideoMuted(boolean muted) {
        try {
            if (muted) {
                if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null && CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())) {
                    videoMuteLabel.setText("");
                } else {
                    if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null && CallManagerModel.CALL_STATUS_9.equals(CallTimer.getInstance().getCallModel().getCallStatus())) {
                        videoMuteLabel.setText("");
                    } else {
                        videoMuteLabel.setText(VectorApp.getInstance().getResources().getString(R.string.video_is_muted));
                        showControls();
                    }
                }
            } else {
                videoMuteLabel.setText("");
            }
        } catch (Exception bv) {

        }
    }

    /**
     * Local hold shows the banner with its unhold button; release hides the banner.
     */
    public void setHoldState(boolean holdState) {
        try {
            if (holdState) {
                holdLayout.setVisibility(View.VISIBLE);
                unholdButton.setVisibility(View.VISIBLE);
            } else {
                holdLayout.setVisibility(View.GONE);
            }
        } catch (Exception z) {

        }
    }

    /**
     * Asks the user to grant access in Settings. The settings button opens app settings with
     * request code "from" (101 from onRequestPermissionsResult), so onActivityResult rechecks on
     * return. Cancel ends the call. The dialog cannot be cancelled by back or an outside tap, so
     * one button must be chosen. The dismiss listener is attached only on API 17+, where the
     * builder first offers setOnDismissListener.
     */
    public void showPermissionDialog(final Activity activity, String message, final int from, final WebEventCallback callback) {
        DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                AndroidMPermissionSupport.openAppSettings(activity, from);
                dialog.cancel();
            }
        };

        DialogInterface.OnClickListener negativeClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                onPermissionsDenied();
            }
        };

        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        };

        final AlertDialog.Builder miDialogoConfirmacao = new AlertDialog.Builder(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            miDialogoConfirmacao.setTitle(VectorApp.getInstance().getResources().getString(R.string.needs_access))
                    .setMessage(message)
                    .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.setting), positiveClickListener)
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), negativeClickListener)
                    .setOnDismissListener(dismissListener)
                    .setCancelable(false)
                    .show();
        } else {
            miDialogoConfirmacao.setTitle(VectorApp.getInstance().getResources().getString(R.string.needs_access))
                    .setMessage(message)
                    .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.setting), positiveClickListener)
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), negativeClickListener)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Same banner as setHoldState, but the unhold button is hidden.
     */
    public void setPeerHoldState(boolean holdState) {
        try {
            if (holdState) {
                holdLayout.setVisibility(View.VISIBLE);
                unholdButton.setVisibility(View.GONE);
            } else {
                holdLayout.setVisibility(View.GONE);
            }
        } catch (Exception z) {

        }
    }

    private void onPostInit() {
    }

    /**
     * Called from onDestroy; releases the preview camera if one was opened.
     */
    private void releaseResources() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Shows the AR container and reattaches localSurface before building CameraPreview on it. The
     * view is removed from any earlier parent before addView, since a view can have only one
     * parent. It then keeps the screen on and opens the camera.
     */
    public void initArView() {
        try {
            arContainer.setVisibility(View.VISIBLE);
            reloadSurfaceView();
            if (arCameraView == null) {
                arCameraView = new CameraPreview(VideoChatViewNuggetActivity.this, localSurface);
            }
            if (arCameraView.getParent() != null) {
                ((ViewGroup) arCameraView.getParent()).removeView(arCameraView);
            }
            arContainer.addView(arCameraView);
            arCameraView.setKeepScreenOn(true);
            initCamera();
        } catch (Exception ex) {
            String s = "initARCameraView " + ex.toString();
        }
    }

    /**
     * Call-end events from CallManager2 are not acted on here; the broadcast receiver handles
     * closing the screen.
     */
    @Override
    public void onCallEnded() {
    }

    /**
     * Shows call progress in the same view that loadAvatar fills from the model status.
     */
    @Override
    public void setStatusText(String status) {
        try {
            nameText.setText(status);
        } catch (Exception dd) {

        }
    }

    /**
     * Code 101 is the return from the Settings screen opened by showPermissionDialog. It rechecks
     * microphone, camera, and storage, using READ_MEDIA_IMAGES on API 33+ and
     * WRITE_EXTERNAL_STORAGE before. All granted resumes with a token request; anything missing
     * ends the call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            int fineLocationStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int storageLocationStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

            int permissionStorage = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                permissionStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (fineLocationStatus == PackageManager.PERMISSION_GRANTED && storageLocationStatus == PackageManager.PERMISSION_GRANTED && permissionStorage == PackageManager.PERMISSION_GRANTED) {
                onPermissionsGranted();
            } else {
                onPermissionsDenied();
            }
        }
    }

    /**
     * An incoming call being answered ignores back. Otherwise back only closes the screen; no
     * hang-up is issued here.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("toaccept", false)) {
            //do nothing
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
    }

    /**
     * First press ends the call and marks it paused; a press while paused restores the end-call
     * icon. The local controls follow the paused flag in both cases.
     */
    public void onCallClicked(View view) {
        if (callPaused) {
            callPaused = false;
            callIcon.setImageResource(R.drawable.ic_videocall_endcall);
        } else {
            endCall();
            callPaused = true;
        }
        setLocalViewVisible(!callPaused);
    }

    /**
     * The window flags let the call screen wake the device and appear over the lock screen. On API
     * 33+ the permission list is rebuilt with READ_MEDIA_IMAGES in place of
     * WRITE_EXTERNAL_STORAGE, matching what onActivityResult checks. The action bar is hidden
     * before initViews builds the UI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videochat);
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        } catch (Exception xx) {

        }
        activity = VideoChatViewNuggetActivity.this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions[0] = Manifest.permission.RECORD_AUDIO;
            permissions[1] = Manifest.permission.CAMERA;
            permissions[2] = Manifest.permission.READ_MEDIA_IMAGES;
        }

        channelName = getIntent().getStringExtra(EXTRA_CHANNEL);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initViews();

    }

    /**
     * Clears the static reference, unregisters callReceiver and drops this screen from chatItems.
     * All of it shares one try, so a failure stops the later steps.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            activity = null;
            releaseResources();
            unregisterReceiver(callReceiver);
            VectorApp.getInstance().chatItems.remove(this);
        } catch (Exception ss) {

        }
    }

    /**
     * Acts only when the model's isEnded() is true. When isConnected is false it marks the speaker
     * on, shows ic_sound, mutes the local audio stream and disables speakerphone; otherwise it
     * does the reverse. Engine calls are skipped when no RTC engine exists, but the icon and model
     * still change.
     */
    public void onLocalAudioMuteClicked(View view) {
        try {
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().isEnded()) {
                AppCompatImageView iv = (AppCompatImageView) view;
                if (!CallTimer.getInstance().getCallModel().isConnected()) {
                    CallTimer.getInstance().getCallModel().setSpeakerOn(true);
                    HomepageUtils.setImageResourceCompat(this, iv, R.drawable.ic_sound);
                    if (CallManager2.getInstance().getCallService().getRtcEngine() != null) {
                        CallManager2.getInstance().getCallService().getRtcEngine().muteLocalAudioStream(true);
                        CallManager2.getInstance().getCallService().getRtcEngine().setEnableSpeakerphone(false);
                    }
                } else {
                    CallTimer.getInstance().getCallModel().setSpeakerOn(false);
                    HomepageUtils.setImageResourceCompat(this, iv, R.drawable.ic_sound_off);
                    if (CallManager2.getInstance().getCallService().getRtcEngine() != null) {
                        CallManager2.getInstance().getCallService().getRtcEngine().muteLocalAudioStream(false);
                        CallManager2.getInstance().getCallService().getRtcEngine().setEnableSpeakerphone(true);
                    }
                }
            }
        } catch (Exception vvv) {

        }
    }

    /**
     * Acts only when isEnded() is true and a remote uid above 0 is known. It flips the model's
     * recording flag, swaps the icon and pauses or resumes video through CallManager2,
     * skipping the video call when no engine exists.
     */
    public void onLocalVideoPauseClicked(View view) {
        try {
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().isEnded() && CallTimer.getInstance().getCallModel().getUid() > 0) {
                AppCompatImageView iv = (AppCompatImageView) view;
                if (!CallTimer.getInstance().getCallModel().isRecording2()) {
                    CallTimer.getInstance().getCallModel().setRecording(true);
                    HomepageUtils.setImageResourceCompat(this, iv, R.drawable.ic_initiate_call_white);
                    if (CallManager2.getInstance().getCallService().getRtcEngine() != null) {
                        CallManager2.getInstance().muteVideo();
                    }
                } else {
                    CallTimer.getInstance().getCallModel().setRecording(false);
                    HomepageUtils.setImageResourceCompat(this, iv, R.drawable.ic_paused_video_white);
                    if (CallManager2.getInstance().getCallService().getRtcEngine() != null) {
                        CallManager2.getInstance().unmuteVideo();
                    }
                }
            }
        } catch (Exception ddd) {

        }
    }

    /**
     * Marks the screen as backgrounded so pending tasks and broadcasts neither resume video nor
     * launch DummyCallActivity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        inBackground = true;
    }

    /**
     * Reads results by index in the permissions array order. If any is denied, it builds the names
     * of the denied ones for the settings dialog; for example, microphone and storage denied gives
     * "Microphone ,storage". It passes 101 so the return from Settings lands in onActivityResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQ_ID && grantResults.length >= 3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                onPermissionsGranted();
            } else {
                String perm = "";
                showToast("Need permissions android.permission.RECORD_AUDIO/android.permission.CAMERA/android.permission.WRITE_EXTERNAL_STORAGE");
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    perm = perm + "Microphone";
                }
                if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    if (perm != null && perm.trim().length() > 0) {
                        perm = perm + " ,camera";
                    } else {
                        perm = perm + "Camera";
                    }
                }
                if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    if (perm != null && perm.trim().length() > 0) {
                        perm = perm + " ,storage";
                    } else {
                        perm = perm + "Storage";
                    }
                }

                showPermissionDialog(VideoChatViewNuggetActivity.this, perm + " permission is disabled for Acme, please enable these permission to access video call feature,map feature, Go to Settings ---> Permission", 101, null);
            }
        }
    }

    /**
     * Both tags are handled alike: the call joins only when "rtctoken" and "channelName" are
     * non-blank after trimming. "sid" and "rtmtoken" are optional and default to "". For example,
     * {"rtctoken":"a","channelName":"c"} joins with an empty session id, while a blank token
     * leaves the screen waiting.
     */
    @Override
    public void onResponseSuccess(JSONObject jsonObject, String url, int code) throws JSONException {
        try {
            if ("gettoken".equalsIgnoreCase(url)) {
                if (jsonObject != null && jsonObject.optString("rtctoken", "").trim().length() > 0 && jsonObject.optString("channelName", "").trim().length() > 0) {
                    rtcToken = jsonObject.optString("rtctoken", "");
                    channelName = jsonObject.optString("channelName", "");
                    sessionId = jsonObject.optString("sid", "");
                    rtmToken = jsonObject.optString("rtmtoken", "");
                    joinChannel();
                }
            } else {
                if ("gettokenaccept".equalsIgnoreCase(url)) {
                    if (jsonObject != null && jsonObject.optString("rtctoken", "").trim().length() > 0 && jsonObject.optString("channelName", "").trim().length() > 0) {
                        rtcToken = jsonObject.optString("rtctoken", "");
                        channelName = jsonObject.optString("channelName", "");
                        sessionId = jsonObject.optString("sid", "");
                        rtmToken = jsonObject.optString("rtmtoken", "");
                        joinChannel();
                    }
                }
            }
        } catch (Exception aaa) {

        }
    }

    /**
     * A failed token request does nothing; no join starts and the screen stays open.
     */
    @Override
    public void onResponseFailure(String url) {

    }

    /**
     * Clears the background flag. Video resumes only when a remote uid is known, the call is not
     * in local hold (CALL_STATUS_8) and isRecording2 is false. For example, after the user paused
     * video, returning here keeps it paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            inBackground = false;
            if (CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getUid() > 0) {
                if (!(CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null && CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())) && CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && !CallTimer.getInstance().getCallModel().isRecording2()) {
                    CallManager2.getInstance().unmuteVideo();
                }
            }
        } catch (Exception zx) {

        }
    }

    /**
     * Pauses video whenever a remote peer is attached; onResume decides whether to start it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getUid() > 0) {
                CallManager2.getInstance().muteVideo();
            }
        } catch (Exception zzz) {

        }
    }

    /**
     * Asks the RTC engine to swap between front and back cameras.
     */
    public void onSwitchCameraClicked(View view) {
        CallManager2.getInstance().getCallService().getRtcEngine().switchCamera();
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * Detaches localSurface from its current parent first, since adding a view that already has a
     * parent throws, then places it in arContainer.
     */
    public void reloadSurfaceView() {
        try {
            if (localSurface.getParent() != null) {
                ((ViewGroup) localSurface.getParent()).removeView(localSurface);
            }
            arContainer.addView(localSurface);
        } catch (Exception ex) {
            String s = "reloadSurfaceView " + ex.toString();
        }
    }

    /**
     * Removes a pending hide so the 7 s timer can restart from the latest touch.
     */
    public void cancelHideControls() {
        if (uiHandler != null && hideControlsRunnable != null) {
            uiHandler.removeCallbacks(hideControlsRunnable);
        }
    }

    /**
     * The muted label shows only when the status is neither local (CALL_STATUS_8) nor peer
     * (CALL_STATUS_9) hold; a missing model counts as not on hold. Unmuting clears the label and
     * turns speakerphone back on when an engine exists.
     */
    public void setAudioMuted(boolean muted) {
        try {
            if (muted) {
                if ((CallTimer.getInstance() == null || CallTimer.getInstance().getCallModel() == null || CallTimer.getInstance().getCallModel().getCallStatus() == null || !CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())) && (CallTimer.getInstance() == null || CallTimer.getInstance().getCallModel() == null || CallTimer.getInstance().getCallModel().getCallStatus() == null || !CallManagerModel.CALL_STATUS_9.equals(CallTimer.getInstance().getCallModel().getCallStatus()))) {
                    audioMuteLabel.setText("Audio is muted");
                }
            } else {
                audioMuteLabel.setText("");
                if (CallManager2.getInstance().getCallService().getRtcEngine() != null) {
                    CallManager2.getInstance().getCallService().getRtcEngine().setEnableSpeakerphone(true);
                }
            }
        } catch (Exception ff) {

        }
    }
}
