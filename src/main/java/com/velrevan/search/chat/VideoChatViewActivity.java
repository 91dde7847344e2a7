/*
 * Runs the screen for a one-to-one video call. It lays out the call views, checks microphone,
 * camera and media permissions, fetches call tokens from a server and hands the session to
 * CallManager2, which draws local video into videoFrame. Call state is shared through the
 * CallTimer singleton's call model: this screen reads it to restore a call already in progress and
 * writes it when starting an outgoing call. Peer and call events arrive as "CALL_RECEIVER_INTENT"
 * broadcasts, whose boolean extras select a UI change or end the call. The usual order is
 * onCreate, initViews, the permission check, fetchToken, onResponseSuccess, joinChannel and
 * startRtcSession; a later "setupremoteview" broadcast then attaches the remote video.
 */
package com.velrevan.search.chat;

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
import android.hardware.Camera;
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
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.GestureHandler;
import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.webview.WebEventCallback;

import io.agora.rtc.video.VideoCanvas;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ResponseListener for the token request and as the CallEventListener passed to
 * CallManager2.startVideoCall, which reports progress through setStatusText.
 */
public class VideoChatViewActivity extends AppCompatActivity implements ResponseListener, CallEventListener {
    /**
     * Set to this in onCreate and cleared in onDestroy, so other code can reach the live call
     * screen while it exists.
     */
    static public Activity activeInstance;

    /**
     * Request code used with ActivityCompat.requestPermissions; onRequestPermissionsResult reacts
     * only to results that carry this value.
     */
    private static final int PERMISSION_REQ_ID = 22;

    /**
     * Index order matters: 0 is microphone, 1 is camera and 2 is storage, and
     * onRequestPermissionsResult reads grantResults by these same indices. The array is static, so
     * onCreate's replacement of entry 2 on API 33 and above stays in place for later instances in
     * the same process.
     */
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Overwritten in onCreate from the "channel" extra, and again by the "channelName" of a token
     * response; it becomes null if the extra is absent.
     */
    private String channelName = "demoChannel1";
    /**
     * rtcToken, sid and rtmToken are filled only by onResponseSuccess and then passed on to
     * CallManager2.startVideoCall.
     */
    private String rtcToken = "";
    private String sid = "";
    private String rtmToken = "";
    /**
     * Caller and callee fields are read from the launching intent only for an outgoing call, that
     * is, when neither "activecall" nor "toaccept" is set.
     */
    private String callerId = "";
    private String callerName = "";
    private String callerImage = "";
    private String calleeId = "";
    private String calleeName = "";
    private String calleeImage = "";
    /**
     * Intent extra keys for the channel and the two parties; they are public static so that
     * launching code can build the intent with the same names.
     */
    static public String channelExtraKey = "channel";
    static public String calleeIdExtraKey = "callto";
    static public String calleeNameExtraKey = "calltoname";
    static public String calleeImageExtraKey = "calltoimage";
    static public String callerIdExtraKey = "caller";
    static public String callerNameExtraKey = "callername";
    static public String callerImageExtraKey = "callerimage";

    /**
     * Holds the local camera surface and CameraPreview until a remote peer joins; addRemoteVideo
     * hides it.
     */
    private FrameLayout arFrame;
    /**
     * Starts full screen, and addRemoteVideo shrinks it into a small corner inset; CallManager2
     * receives it as the container for local video.
     */
    private FrameLayout videoFrame;
    /**
     * releaseCamera releases camera during endCall. It is public, and no code here assigns it.
     */
    private SurfaceView localSurface; public Camera camera;
    /**
     * Holds the remote SurfaceViews, each tagged with its peer uid so that addRemoteVideo can
     * detect a duplicate.
     */
    private RelativeLayout remoteVideoLayout;
    private SurfaceView remoteSurface;
    /**
     * Created lazily by initArCameraView and reused on every later call to it.
     */
    public CameraPreview arCameraView;

    /**
     * audioToggleIcon and videoToggleIcon are always shown or hidden together by
     * setMuteIconsVisible.
     */
    private ImageView audioToggleIcon;
    private ImageView videoToggleIcon;
    /**
     * Its icon is repainted from the model's isRecording2 flag when an ongoing call is restored.
     */
    private ImageView videoPauseButton;
    /**
     * topControls and bottomControls always change together in showControls and hideControls; a
     * tap on the remote video toggles both, based on bottomControls.
     */
    private RelativeLayout topControls;
    private RelativeLayout bottomControls;
    /**
     * avatarView is filled by loadCallerInfo; onCallClicked changes callButton's icon.
     */
    private ImageView avatarView,callButton;
    /**
     * callerNameText first shows the model's status and is later overwritten by setStatusText.
     * callerSubtitleText shows the resolved contact name. audioMuteText and videoMuteText carry
     * the peer mute notices.
     */
    private TextView callerNameText,callerSubtitleText,statusText,audioMuteText,videoMuteText,holdText;
    private AppCompatImageView minimizeButton;
    /**
     * Flipped by onCallClicked; it starts as false, so the first click ends the call.
     */
    private boolean callStarted;
    /**
     * holdLayout is the hold banner; holdText is the tappable text that resumes a locally held
     * call.
     */
    private LinearLayout holdLayout;
    /**
     * Becomes true once a remote view has been attached; after the screen leaves
     * picture-in-picture, the controls are hidden again automatically only when this is true.
     */
    private boolean remoteVideoReady=false;
    /**
     * Runs hideControlsRunnable. It is created together with the activity on the main thread, so
     * its callbacks run on the UI thread.
     */
    protected final Handler handler = new Handler();// schedules hiding the controls

    /**
     * One builder is reused for every entry into picture-in-picture; only its aspect ratio is ever
     * set.
     */
    @RequiresApi(api = Build.VERSION_CODES.O) private PictureInPictureParams.Builder pipParamsBuilder = new PictureInPictureParams.Builder();
    /**
     * inPictureInPicture follows onPictureInPictureModeChanged and stops showControls from showing
     * controls in the small window. callParams is built only for outgoing calls; when answering,
     * it is still null when startRtcSession passes it on.
     */
    private boolean inPictureInPicture = false; private CallInfo callParams;

    /**
     * Prepares the window so the call can show over the lock screen, adjusts the permission list
     * for the API level, reads the channel, hides the action bar and leaves the rest to initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videochat_view);

        // The four window flags are joined with +, which gives the same value as a bitwise OR
        // because each flag is a separate single bit. They keep the display on and let the call
        // wake the screen and show above the keyguard. A failure is ignored, so the screen still
        // opens.
        try
        {
            //for keeping the screen always on
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON + WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD + WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED + WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }catch (Exception e){

        }

        activeInstance = this;
        // On API 33 and above, WRITE_EXTERNAL_STORAGE is replaced by READ_MEDIA_IMAGES; entries 0
        // and 1 are rewritten with the values they already hold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            REQUESTED_PERMISSIONS[0] = Manifest.permission.RECORD_AUDIO;
            REQUESTED_PERMISSIONS[1] = Manifest.permission.CAMERA;
            REQUESTED_PERMISSIONS[2] = Manifest.permission.READ_MEDIA_IMAGES;
        }
        // Read before initViews, so that an answered call's token request can send the channel
        // name.
        channelName  = getIntent().getStringExtra(channelExtraKey);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        initViews();
    }

    /**
     * Clears the static handle first, then unregisters callReceiver and removes this screen from
     * the app-wide chatItems list that initViews added it to; all three steps share one try.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try
        {
            activeInstance=null;
            this.unregisterReceiver(callReceiver);
            VectorApp.getInstance().chatItems.remove(this);
        }
        catch (Exception ex) { }
    }

    /**
     * Binds the views, wires the hold-resume tap, makes local video fill the screen and registers
     * for call broadcasts. It then branches on launch mode: "activecall" reattaches an existing
     * call, "toaccept" answers an incoming one, and neither starts an outgoing call.
     */
    private void initViews() {

        videoFrame = findViewById(R.id.video_frame);
        remoteVideoLayout = findViewById(R.id.remote_video_container);callButton = (ImageView) findViewById(R.id.call_video); audioToggleIcon = (ImageView) findViewById(R.id.video_audio);videoPauseButton = (ImageView) findViewById(R.id.video_pause);
        videoToggleIcon = (ImageView) findViewById(R.id.video_switch);
        arFrame = findViewById(R.id.ar_frame);localSurface = findViewById(R.id.ar_video);        bottomControls = (RelativeLayout) findViewById(R.id.video_button_grid);        topControls = (RelativeLayout) findViewById(R.id.top_controls_container); avatarView = findViewById(R.id.waiting_avatar_image);        callerNameText = findViewById(R.id.call_status_text);        callerSubtitleText = findViewById(R.id.holder_mobilityid_text);        minimizeButton = findViewById(R.id.minimize_button);      holdLayout = findViewById(R.id.hold_layout);         holdText = findViewById(R.id.video_hold_txt);       statusText = findViewById(R.id.call_status_text1);
        audioMuteText = findViewById(R.id.call_status_holder);        videoMuteText = findViewById(R.id.call_status_text_video);
        try {

            // Base text sizes. enterPipMode shrinks these to 4sp, and leaving picture-in-picture
            // restores the same 16, 16 and 13sp values.
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            holdText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            videoMuteText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        }
        catch (Exception e){

        }
        //for resuming a call that is on hold
        holdText.setOnClickListener(new View.OnClickListener() {
            // Resumes a locally held call: hold is cleared only when an RTC engine exists, and the
            // registered call listener, if there is one, is then notified through onUnhold. Any
            // exception is swallowed, so a failed tap does nothing visible.
            @Override
            public void onClick(View view) {
                try {

                if (CallManager2.getInstance().getCallService().getRtcEngine() != null){
                    CallManager2.getInstance().setHold(false);
                }

                    if (CallActionHandler.getInstance().getCallListener() != null)
                    {
                        CallActionHandler.getInstance().getCallListener().onUnhold();
                    }
                } catch (Exception ignored) {

                }
            }
        });

        try {
            // Sizes videoFrame to the full display with no top or right margin, so local video
            // fills the screen until a peer joins. The cast requires the frame's parent to be a
            // RelativeLayout; if it isn't, the cast throws and the layout is left as it was.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int deviceWidth = displayMetrics.widthPixels;
            int deviceHeight = displayMetrics.heightPixels;

            RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) videoFrame.getLayoutParams();
            parentParams.width = deviceWidth;
            parentParams.height = deviceHeight;
            parentParams.topMargin = 0;
            parentParams.rightMargin = 0;
            videoFrame.setLayoutParams(parentParams);
        } catch (Exception ignored) {
        }
        try {
            // The receiver is registered as not exported, so it receives only broadcasts sent from
            // inside this app. It is registered before any call starts, so events sent while
            // tokens are being fetched still arrive.
            HomepageUtils.registerNotExportedReceiver(this, callReceiver, new IntentFilter("CALL_RECEIVER_INTENT"));
            EventBus.getDefault().register(this);
        }
        catch (Exception ex) { }

        try {
            // Removing before adding keeps at most one entry for this activity in chatItems.
            VectorApp.getInstance().chatItems.remove(this);
        } catch (Exception ignored) {
        } // for removing any duplicate
        VectorApp.getInstance().chatItems.add(this); //for setting the current chat

        if (getIntent() != null && getIntent().getBooleanExtra("activecall", false)) {
            // A positive uid on the shared call model means a peer is already connected, so the
            // existing session is reattached instead of a new one being started. With no model or
            // a uid of 0, the else branch only shows caller info and, if permitted, the local
            // preview; no token fetch happens on this path.
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getUid() > 0){ // for an active call
                // The model carried in the intent supplies the uid for the remote view;
                // restoreOngoingCall reads hold and mute states from CallTimer's model instead.
                CallManagerModel ongoingcalldata = (CallManagerModel) getIntent().getSerializableExtra("ongoingcalldata");//for model data
                restoreOngoingCall(ongoingcalldata);

            } else {
                loadCallerInfo();

                // hasPermission only checks and never prompts, so no preview appears here unless
                // all three permissions are already granted.
                if (hasPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                        hasPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                        hasPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {
                    initArCameraView();
                }
            }

            // In this mode the minimize button is wired here, because startRtcSession, which wires
            // it otherwise, is never called.
            this.minimizeButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        VideoChatViewActivity.this.onUserLeaveHint();
                    }
                }
            });

        } else {
            // For an outgoing call only, the party details are read and the shared call model is
            // seeded with the callee as name, image and number, status "Calling", video "1",
            // duration "0" and CALL_STATUS_1. loadCallerInfo therefore shows the callee. When
            // answering, the model is left as it was.
            if(!getIntent().getBooleanExtra("toaccept", false)){
                callerId  = getIntent().getStringExtra(callerIdExtraKey);
                callerName  = getIntent().getStringExtra(callerNameExtraKey);
                callerImage  = getIntent().getStringExtra(callerImageExtraKey);
                calleeId  = getIntent().getStringExtra(calleeIdExtraKey);
                calleeName  = getIntent().getStringExtra(calleeNameExtraKey);
                calleeImage  = getIntent().getStringExtra(calleeImageExtraKey);

                callParams = new CallInfo();
                callParams.setName(callerId);
                callParams.setStatus(callerName);
                callParams.setImage(calleeId);
                callParams.setCallType(calleeName);
                callParams.setNumber(callerImage);
                callParams.setDuration(calleeImage);

                //for setting the call model
                CallManagerModel callManagerModel = new CallManagerModel();
                callManagerModel.setCallType(CallManagerModel.CALL_TYPE_OUTGOING);
                callManagerModel.setName(calleeName);
                callManagerModel.setImage(calleeImage);
                callManagerModel.setNumber(calleeId);
                callManagerModel.setDuration("0");
                callManagerModel.setVideoCall("1");
                callManagerModel.setStatus("Calling");
                callManagerModel.setCallStatus(CallManagerModel.CALL_STATUS_1);
                // Must come before loadCallerInfo, which reads everything from CallTimer's model.
                CallTimer.getInstance().setCallModel(callManagerModel);
                loadCallerInfo();

            }
            channelName  = getIntent().getStringExtra(channelExtraKey);
            //for permissions
            if (hasPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                    hasPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                    hasPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {
                initArCameraView();
            }

            // The && chain stops at the first missing permission, and requestPermissionIfNeeded
            // then asks for all three together. For example, with only the camera missing, the
            // first check passes, the second sends the request and returns false, and the third is
            // never evaluated. fetchToken then runs later, through onPermissionsGranted.
            if (
                requestPermissionIfNeeded(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                requestPermissionIfNeeded(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                requestPermissionIfNeeded(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {
                fetchToken();
            }
        }

        // onViewsReady has an empty body, so this call has no effect.
        onViewsReady();
    }

    /**
     * Besides the system calling it when the user leaves the app, the minimize button and the back
     * key call it directly, so every path into picture-in-picture goes through enterPipMode.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onUserLeaveHint()

    {

        super.onUserLeaveHint();
        enterPipMode();

    }

    /**
     * Hides the controls and the minimize button, shrinks the status texts to 4sp and enters
     * picture-in-picture with the display's aspect ratio. For example, a 1080x2340 display gives
     * Rational(1080, 2340). The first build() result is discarded; the ratio stays on the builder,
     * and the second build() is the one passed to the system.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    void enterPipMode()

    {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            hideControls();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            int height = displaymetrics.heightPixels;

            Rational aspectRatio = new Rational(width, height);

            pipParamsBuilder.setAspectRatio(aspectRatio).build();
            this.minimizeButton.setVisibility(View.GONE);
            try {

                statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP,4);
                holdText.setTextSize(TypedValue.COMPLEX_UNIT_SP,4);
                videoMuteText.setTextSize(TypedValue.COMPLEX_UNIT_SP,4);
            }
            catch (Exception e){

            }
            enterPictureInPictureMode(pipParamsBuilder.build());

        }

    }

    /**
     * Tracks picture-in-picture state. On return to full screen, it shows the controls, restores
     * the normal text sizes and the minimize button, and after 3000 ms hides the controls again if
     * remote video is showing.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig)

    {

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (isInPictureInPictureMode)
        {
            inPictureInPicture = true;
        }
        else
        {
            inPictureInPicture = false;
            showControls();
            try {

                statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                holdText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                videoMuteText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            }
            catch (Exception e){

            }
            this.minimizeButton.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //after 3 seconds the controls are hidden again
                    if (remoteVideoReady){
                        hideControls();
                    }
                }
            }, 3000);
        }

    }

    /**
     * Fills the waiting screen from CallTimer's call model. Glide loads the avatar into avatarView
     * from the value returned by getImage(), with disk caching. Both listener methods return
     * false, which leaves Glide's default handling of the result in place. Any failure, including
     * a missing model, leaves the views as they were.
     */
    private void loadCallerInfo() {//for caller related info

        try {
            BitmapRequestBuilder requestBuilder;
            requestBuilder = Glide.with(this).load(CallTimer.getInstance().getCallModel().getImage()).asBitmap();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.placeholder(R.drawable.ic_user);
            requestBuilder.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }

            });
            requestBuilder.into(avatarView);

            try {

                // The subtitle comes from HomepageUtils.resolveContactName with the model's number
                // and name. Its own try means a failure here still lets the status text below be
                // set.
                callerSubtitleText.setText(HomepageUtils.resolveContactName(CallTimer.getInstance().getCallModel().getNumber(), CallTimer.getInstance().getCallModel().getName()));
            } catch (Exception e) {

            }
            // Shows the model's status, for example "Calling" on an outgoing call; setStatusText
            // replaces it later with progress from CallManager2.
            callerNameText.setText(CallTimer.getInstance().getCallModel().getStatus());
        } catch (Exception ex) {

        }
    }

    /**
     * Attaches a render surface for one peer uid, at most once per uid, and binds it in the Agora
     * engine with RENDER_MODE_HIDDEN, which fills the view and crops the overflow. It then shrinks
     * local video into a corner inset, hides the AR frame, and installs touch handling that
     * toggles the controls and hides them again automatically.
     */
    private void addRemoteVideo(int uid) {
        final RelativeLayout localView ; SurfaceView surfaceview = null;
        localView = this.remoteVideoLayout; int countj = this.remoteVideoLayout.getChildCount();
        // skip if a view for this uid is already attached
        for(int j = 0 ; j < countj ; j++)
        {
            final View tempview = this.remoteVideoLayout.getChildAt(j);
            if((tempview.getTag() instanceof Integer) && ((int)tempview.getTag()) == uid) { return; }
        }

        surfaceview = VectorApp.getInstance().createVideoSurface(this);
        localView.addView(surfaceview);
        // The uid tag is set after setupRemoteVideo; the duplicate check above depends on it.
        this.remoteSurface = surfaceview;        CallManager2.getInstance().getCallService().getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurface, VideoCanvas.RENDER_MODE_HIDDEN, uid));        this.remoteSurface.setTag(uid);

        try {

            // Turns the full-screen local frame into a 95x140 sdp inset placed 75 sdp from the top
            // and 20 sdp from the right, taking the sizes from dimension resources. After that,
            // arFrame is hidden.
            RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) videoFrame.getLayoutParams();
            parentParams.width = (int) VectorApp.getInstance().getResources().getDimension(R.dimen._95sdp);
            parentParams.height = (int) VectorApp.getInstance().getResources().getDimension(R.dimen._140sdp);
            parentParams.topMargin = (int) VectorApp.getInstance().getResources().getDimension(R.dimen._75sdp);
            parentParams.rightMargin = (int) VectorApp.getInstance().getResources().getDimension(R.dimen._20sdp);
            videoFrame.setLayoutParams(parentParams);

            arFrame.setVisibility(View.GONE);
        } catch (Exception ignored) {

        }

        // Only onTap does anything: it shows or hides both control bars according to
        // bottomControls' current visibility. All other gestures are ignored.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureHandler(0,
                new GestureCallback() {
                    @Override
                    public void onPlayerAttached(RecyclerView.ViewHolder viewHolder, int position, MediaPlayer player) {

                    }
                    @Override
                    public void onHolderSelected(RecyclerView.ViewHolder viewHolder, int position) {
                    }

                    @Override
                    public void onTap(int position) {
                        try {

                            if (bottomControls.getVisibility() == View.VISIBLE){
                                hideControls();
                            }
                            else {
                                showControls();
                            }
                        }
                        catch (Exception ignored){

                        }
                    }

                    @Override
                    public void onDoubleTap(int position) {

                    }

                    @Override
                    public void onHolderReleased(RecyclerView.ViewHolder viewHolder, int position) {
                    }

                    @Override
                    public void onLongPress(int position) {
                    }

                    @Override
                    public void onHolderRecycled(RecyclerView.ViewHolder viewHolder, int position) {
                    }

                    @Override
                    public void onHolderVisible(RecyclerView.ViewHolder viewHolder, int position) {
                    }

                    @Override
                    public void onSwipe(int position) {
                    }
                }));
        // On each finger lift, the pending auto-hide is cancelled and a new one is scheduled 7000
        // ms later, so the controls stay up while the user keeps touching. The event then goes to
        // the gesture detector, whose return value decides whether the touch is consumed.
        remoteVideoLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                boolean Up = ((event.getAction() == MotionEvent.ACTION_UP) ? true : false);
                if (Up) {
                    try {

                        cancelHideTimer();
                        hideControlsRunnable = new Runnable() {
                            public void run() {
                                VideoChatViewActivity.this.hideControls();
                            }
                        };
                        handler.postDelayed(hideControlsRunnable, 7000);
                    } catch (Exception ignored) {

                    }
                }
                return gestureDetector.onTouchEvent(event);
            }
        });
        // Marks remote video as shown and hides the controls 3000 ms later. This uses a new
        // Handler rather than handler, so cancelHideTimer cannot cancel it.
        remoteVideoReady = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                hideControls();
            }
        }, 3000);

    }

    /**
     * The pending auto-hide; it is replaced on every finger lift, so at most one is queued on
     * handler.
     */
    protected Runnable hideControlsRunnable;
    /**
     * Removes only the runnable currently held in hideControlsRunnable from handler.
     */
    public void cancelHideTimer() {
        if (handler != null && hideControlsRunnable != null) {
            handler.removeCallbacks(hideControlsRunnable); //Remove any pending hide of the controls
        }
    }

    private void setMuteIconsVisible(boolean isVisible) {
        audioToggleIcon.setVisibility( isVisible ? View.VISIBLE : View.GONE);
        videoToggleIcon.setVisibility( isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing in picture-in-picture, so a mute notice cannot bring the controls into the
     * small window. Exceptions from views that are not bound yet are swallowed.
     */
    private void showControls() {
        try {

            if (!inPictureInPicture) {
                topControls.setVisibility(View.VISIBLE);bottomControls.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) { }
    }

    /**
     * Unlike showControls, this hides the controls whatever the picture-in-picture state is.
     */
    private void hideControls() {
        try {
            topControls.setVisibility(View.GONE);
            bottomControls.setVisibility(View.GONE);
        } catch (Exception ex) { }
    }

    /**
     * Reattaches an existing session to this new screen. CallManager2 receives the new videoFrame
     * as its local container and refreshes local video, and the remote view is added for the uid
     * from the intent model. The second block repaints the hold, mute, audio and video-pause state
     * from CallTimer's model. The two blocks have separate tries, so a failure while reattaching
     * video still lets the state be restored.
     */
    private void restoreOngoingCall(CallManagerModel callManagerModel) {

        try {
            loadCallerInfo();
            CallManager2.getInstance().setContainerLayout(videoFrame);
            CallManager2.getInstance().setupLocalVideoView();
            int uid = callManagerModel.getUid();
            if (uid > 0){
                addRemoteVideo(uid);
            }
        } catch (Exception ignored) {

        }
        try {

            // CALL_STATUS_8 shows the local hold banner with its resume text, CALL_STATUS_9 shows
            // the peer-hold banner without it, and any other status hides the banner.
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null &&
                    CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())){
                setHoldState(true);
            }
            else if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null &&
                    CallManagerModel.CALL_STATUS_9.equals(CallTimer.getInstance().getCallModel().getCallStatus())){
                setPeerHoldState(true);
            }
            else {
                setHoldState(false);
            }
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null) {
                setAudioMuted(CallTimer.getInstance().getCallModel().isOnHold());
                setVideoMuted(CallTimer.getInstance().getCallModel().isMuted());
            }

            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null) {

                if (CallTimer.getInstance().getCallModel().isConnected()) { //for muting and unmuting the audio
                    HomepageUtils.setImageResourceCompat(this, audioToggleIcon, R.drawable.ar_audio_off);
                } else {
                    HomepageUtils.setImageResourceCompat(this, audioToggleIcon, R.drawable.ar_audio_on);
                }

                if (CallTimer.getInstance().getCallModel().isRecording2()) { // for video paused or unpaused
                    HomepageUtils.setImageResourceCompat(this, videoPauseButton, R.drawable.ic_video_record);
                } else {
                    HomepageUtils.setImageResourceCompat(this, videoPauseButton, R.drawable.ic_video_unrecord);
                }
            }
        }
        catch (Exception exception){

        }
    }

    /**
     * Returns true when the permission is already granted. Otherwise it requests the whole
     * REQUESTED_PERMISSIONS array, not just the one it checked, so the result callback always gets
     * three entries; it then returns false.
     */
    private boolean requestPermissionIfNeeded(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Only checks, never prompts; returns true only when the permission is granted.
     */
    private boolean hasPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
        {
            return false;
        }
        return true;
    }

    /**
     * Back does nothing while an incoming call is being answered ("toaccept"). On API 26 and
     * above, outside picture-in-picture, it moves the call into picture-in-picture instead of
     * leaving. Only inside picture-in-picture, or below API 26, does back close the task.
     */
    @Override
    public void onBackPressed() {

        if (getIntent().getBooleanExtra("toaccept", false)){
            return;
        }

        if (!inPictureInPicture && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            this.onUserLeaveHint();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * Layout click handler; it asks the engine to switch between the front and back cameras.
     */
    public void onSwitchCameraClicked(View view) {
        CallManager2.getInstance().getCallService().getRtcEngine().switchCamera();
    }

    /**
     * Acts only when the model exists and isEnded() returns true; the clicked view must be an
     * AppCompatImageView. It switches on isConnected: when that is false, it sets speaker on,
     * shows ar_audio_off, mutes the local audio stream and turns the speakerphone off; otherwise
     * it reverses all four. When there is no engine, the icon and model still change, but the
     * engine calls are skipped.
     */
    public void onLocalAudioMuteClicked(View view) {

        try {
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().isEnded()) {
                AppCompatImageView image = (AppCompatImageView) view;
                if (!CallTimer.getInstance().getCallModel().isConnected()) {
                    CallTimer.getInstance().getCallModel().setSpeakerOn(true);
                    HomepageUtils.setImageResourceCompat(this, image, R.drawable.ar_audio_off);
                    if (CallManager2.getInstance().getCallService().getRtcEngine() != null) {
                        CallManager2.getInstance().getCallService().getRtcEngine().muteLocalAudioStream(true);
                        CallManager2.getInstance().getCallService().getRtcEngine().setEnableSpeakerphone(false);
                    }

                } else {
                    CallTimer.getInstance().getCallModel().setSpeakerOn(false);
                    HomepageUtils.setImageResourceCompat(this, image, R.drawable.ar_audio_on);
                    if (CallManager2.getInstance().getCallService().getRtcEngine() != null) {
                        CallManager2.getInstance().getCallService().getRtcEngine().muteLocalAudioStream(false);
                        CallManager2.getInstance().getCallService().getRtcEngine().setEnableSpeakerphone(true);
                    }

                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * When callStarted is false, which is its first value, the click ends the call through
     * endCall, and endCall finishes the screen. When it is true, the flag is reset and the hang-up
     * icon is set. The toggle icons are shown only while callStarted is false.
     */
    public void onCallClicked(View view) {
        if (callStarted)
        {
            callStarted = false;
            callButton.setImageResource(R.drawable.iconfinder_hang_up_325184);
        }
        else
        {
            endCall();
            callStarted = true;
        }
        setMuteIconsVisible(!callStarted);
    }
    /**
     * Acts only when isEnded() is true and a peer uid is positive. It toggles the model's
     * recording flag, read back through isRecording2: off to on pauses local video and shows
     * ic_video_record; on to off resumes it and shows ic_video_unrecord. onResume reads the same
     * flag, so video the user paused is not resumed on return.
     */
    public void onLocalVideoPauseClicked(View view) {
        try {

            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().isEnded() && CallTimer.getInstance().getCallModel().getUid() > 0) {
                AppCompatImageView image = (AppCompatImageView) view;
                if (!CallTimer.getInstance().getCallModel().isRecording2()) {
                    CallTimer.getInstance().getCallModel().setRecording(true);
                    HomepageUtils.setImageResourceCompat(this, image, R.drawable.ic_video_record);
                    if (CallManager2.getInstance().getCallService().getRtcEngine() != null) {
                        CallManager2.getInstance().muteVideo();
                    }
                } else {
                    CallTimer.getInstance().getCallModel().setRecording(false);
                    HomepageUtils.setImageResourceCompat(this, image, R.drawable.ic_video_unrecord);
                    if (CallManager2.getInstance().getCallService().getRtcEngine() != null) {
                        CallManager2.getInstance().unmuteVideo();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
    /**
     * Request code 101 is the one showPermissionDialog passes to the settings screen. On return,
     * the three permissions are checked again directly, using READ_MEDIA_IMAGES on API 33 and
     * above to match REQUESTED_PERMISSIONS. The call then either goes on to the token fetch or
     * ends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            int hasCallPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int hasStoragePermission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) : ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasCallPermission == PackageManager.PERMISSION_GRANTED && hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
                onPermissionsGranted();
            } else {
                onPermissionsDenied();
            }
        }
    }

    /**
     * Reads grantResults by index, which depends on requestPermissionIfNeeded always asking for
     * the full three-entry array. If all three are granted, the call goes on; otherwise the denied
     * ones are named in the settings dialog's message. For example, with only the microphone
     * denied the list is "Microphone", and with camera and storage denied it is "Camera ,storage".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQ_ID && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                onPermissionsGranted();
            } else { String permission = "";
                if(grantResults[0] != PackageManager.PERMISSION_GRANTED)
                {
                    permission =  permission + "Microphone";
                }
                if(grantResults[1] != PackageManager.PERMISSION_GRANTED){
                    // The first missing permission is capitalised and each later one is prefixed
                    // with " ,", so all three denied gives "Microphone ,camera ,storage".
                    if (permission != null && permission.trim().length() > 0){
                        permission =  permission + " ,camera";
                    }
                    else {
                        permission =  permission + "Camera";
                    }
                }
                if(grantResults[2] != PackageManager.PERMISSION_GRANTED)
                {
                    if (permission != null && permission.trim().length() > 0){
                        permission =  permission + " ,storage";
                    }
                    else {
                        permission =  permission + "Storage";
                    }

                }
                showPermissionDialog(this, permission + " permission is disabled for Acme, please enable these permission to access video call feature,map feature, Go to Settings ---> Permission", 101, null);
            }
        }
    }

    /**
     * Runs when all three permissions are granted: it requests the tokens and shows the controls.
     */
    private void onPermissionsGranted() {
        try {
            fetchToken();
            showControls();
        } catch (Exception ex) {
        }
    }

    /**
     * A refused permission ends the call and closes the screen through endCall.
     */
    private void onPermissionsDenied() {
        try {
            endCall();
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a dialog that cannot be cancelled and has two ways out. Settings opens the app
     * settings with requestCode, and onActivityResult handles the return. Cancel ends the call
     * through onPermissionsDenied. The dismiss listener has an empty body.
     */
    public void showPermissionDialog(final Activity context, String msg, final int requestCode, final WebEventCallback callback) {
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                AndroidMPermissionSupport.openAppSettings(context, requestCode);
                paramDialogInterface.cancel();
            }
        };
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                paramDialogInterface.cancel();
                VideoChatViewActivity.this.onPermissionsDenied();
            }
        };
        DialogInterface.OnDismissListener disListener = new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(final DialogInterface dialogInterface) {
            }
        };
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // setOnDismissListener exists only from API 17, so older versions build the same dialog
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            alertDialog.setTitle(VectorApp.getInstance().getResources().getString(R.string.permission_required)).setMessage(msg).setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.action_settings), okListener).setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), cancelListener).setOnDismissListener(disListener).setCancelable(false).show();
        } else {
            alertDialog.setTitle(VectorApp.getInstance().getResources().getString(R.string.permission_required)).setMessage(msg).setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.action_settings), okListener).setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), cancelListener).setCancelable(false).show();
        }

    }

    /**
     * Asks the endpoint from HomepageUtils.createAgoraApi for tokens, sending the user's stored
     * number and wap=1. When answering, it also sends the known channel name and tags the request
     * "gettokenaccept"; an outgoing call sends no channel and uses "gettoken". The tag comes back
     * as the url argument of onResponseSuccess.
     */
    private void fetchToken() {
        if (getIntent().getBooleanExtra("toaccept", false)){
            LinkedHashMap<String, String> tokenparams = new LinkedHashMap<>();
            tokenparams.put("sid", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
            tokenparams.put("wap", "1");
            tokenparams.put("chname", channelName);
            ResultPageApi.getInstance().fetchVideoFlagged(HomepageUtils.createAgoraApi(), tokenparams, this, "gettokenaccept", -1);
        }
        else {
            LinkedHashMap<String, String> tokenparams = new LinkedHashMap<>();
            tokenparams.put("sid", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
            tokenparams.put("wap", "1");
            ResultPageApi.getInstance().fetchVideoFlagged(HomepageUtils.createAgoraApi(), tokenparams, this, "gettoken", -1);
        }
    }

    /**
     * Both tags are handled the same way. The response is used only if it has a non-blank
     * "rtctoken" and "channelName" and callEnded is still false, so a reply that arrives after a
     * hang-up never starts a session. The stored values then feed joinChannel; "sid" and
     * "rtmtoken" may be empty. A response missing either required field is ignored.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String url, int requestId) throws JSONException {
        try {

            if ("gettoken".equalsIgnoreCase(url) && !callEnded) {
                //for token response
                if (response != null && response.optString("rtctoken", "").trim().length() > 0 && response.optString("channelName", "").trim().length() > 0) {
                    rtcToken = response.optString("rtctoken", "");
                    channelName = response.optString("channelName", "");
                    sid = response.optString("sid", "");
                    rtmToken = response.optString("rtmtoken", "");
                    joinChannel();
                }

            } else if ("gettokenaccept".equalsIgnoreCase(url) && !callEnded) {
                //for token response
                if (response != null && response.optString("rtctoken", "").trim().length() > 0 && response.optString("channelName", "").trim().length() > 0) {
                    rtcToken = response.optString("rtctoken", "");
                    channelName = response.optString("channelName", "");
                    sid = response.optString("sid", "");
                    rtmToken = response.optString("rtmtoken", "");
                    joinChannel();
                }

            }
        } catch (Exception ex) {
        }
    }

    /**
     * A failed token request is ignored, and the screen stays in its waiting state.
     */
    @Override
    public void onResponseFailure(String url) {

    }

    // AGORA RELATED FUNCTIONS

    public void reattachLocalSurface(){

        // A view can have only one parent, and addView throws otherwise, so localSurface is first
        // detached from any current parent and then added to arFrame. Errors are caught.
        try {
            if(this.localSurface.getParent() != null)
            {
                ViewGroup currentlyParentView = (ViewGroup) this.localSurface.getParent();
                currentlyParentView.removeView(this.localSurface);
            }
            arFrame.addView(this.localSurface);
        } catch (Exception ex) {
            String string = "reloadSurfaceView " + ex.toString();

        }

    }

    /**
     * Shows arFrame, places the local surface in it, and creates CameraPreview around that surface
     * the first time only. The view is detached from any old parent before being added, so
     * repeated calls reuse the same instance without throwing. It also keeps the screen on while
     * attached.
     */
    public void initArCameraView() {

        try {
            arFrame.setVisibility(View.VISIBLE);
            reattachLocalSurface();
            if (arCameraView == null){
                arCameraView = new CameraPreview(this,this.localSurface);
            }
            if (arCameraView.getParent() != null) {
                ((ViewGroup) arCameraView.getParent()).removeView(arCameraView);
            }
            arFrame.addView(arCameraView);

            arCameraView.setKeepScreenOn(true);
            onArCameraReady();
        } catch (Exception ex) {
            String string = "initARCameraView " + ex.toString();

        }
    }


    /**
     * Reached only from a token response that passed the checks in onResponseSuccess.
     */
    private void joinChannel() {
        //starts the call session
        startRtcSession();

    }

    /**
     * Wires the minimize button, then hands everything to CallManager2.startVideoCall: the channel,
     * tokens and sid, whether this is an answered call, the outgoing callParams, videoFrame for
     * local video, and this screen as the progress callback.
     */
    private void startRtcSession() {
        this.minimizeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    VideoChatViewActivity.this.onUserLeaveHint();
                }
            }
        });
        CallManager2.getInstance().startVideoCall(this,channelName,rtcToken,sid,rtmToken,getIntent().getBooleanExtra("toaccept", false),callParams,videoFrame,this);
    }

    private void leaveRtcChannel() {//leave if the call end
        CallManager2.getInstance().leaveCurrentChannel();
    }

    /**
     * Removes only the most recent remote surface; the reference is cleared even when none was
     * set.
     */
    private void removeRemoteView() {
        if (remoteSurface != null) {
            remoteVideoLayout.removeView(remoteSurface);
        }
        remoteSurface = null;
    }

    // AGORA CALLBACK FUNCTIONS

    @Override
    public void onCallEnded() {

    }

    /**
     * Callback from CallManager2; it writes progress text into callerNameText, replacing the
     * status set by loadCallerInfo.
     */
    @Override
    public void setStatusText(String statustext) {

       try {

           callerNameText.setText(statustext);
       }
       catch (Exception e){

       }

    }

    /**
     * Set by endCall and by a broadcast hang-up, and never reset; onResponseSuccess checks it so
     * that a late token response cannot start a session.
     */
    private boolean callEnded = false;

    /**
     * The steps run in order. The flag is set first so a pending token response cannot join. Then
     * the camera is released, the channel is left, the remote view is removed and CallManager2 is
     * told to end. Finally the task is closed, with finishAndRemoveTask on API 21 and above so it
     * also leaves the recent-apps list, and plain finish before that.
     */
    private void endCall() { //for end the call
        callEnded = true;
        releaseCamera();
        leaveRtcChannel();
        removeRemoteView();
        CallManager2.getInstance().endCall();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * Clears the preview callback and stops the preview before releasing the camera, and clears
     * CameraPreview's camera reference. camera is then set to null, so a second call does nothing.
     */
    private void releaseCamera()
    {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                arCameraView.setCamera(null);
                camera.release();
                camera = null;
            }
        }
        catch (Exception e) {
            String string = "releaseCamera " + e.toString();

        }
    }

    /**
     * Shows the video-muted string and reveals the controls when isMuted is true, except while the
     * status is CALL_STATUS_8 (local hold) or CALL_STATUS_9 (peer hold); in those cases the notice
     * is blanked. A false value always blanks the notice.
     */
    public void setVideoMuted(boolean isMuted) {

        try {
            if (isMuted) {
                if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null &&
                        CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())) {
                    videoMuteText.setText("");

                }
                else if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null &&
                        CallManagerModel.CALL_STATUS_9.equals(CallTimer.getInstance().getCallModel().getCallStatus())) {
                    videoMuteText.setText("");
                }
                else
                    {
                    videoMuteText.setText(VectorApp.getInstance().getResources().getString(R.string.user_video_call_muted));
                    showControls();
                    }
            }
            else {

                videoMuteText.setText("");
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Uses the same rule for audio: "Audio is muted" and the controls appear only outside the two
     * hold statuses; during hold, the existing text is left as it is rather than cleared. Unmuting
     * clears the text and turns the speakerphone back on when an engine exists.
     */
    public void setAudioMuted(boolean isMuted)  {
        try {
            if (isMuted) {
                if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null &&
                        CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())) {
                }
                else if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null &&
                        CallManagerModel.CALL_STATUS_9.equals(CallTimer.getInstance().getCallModel().getCallStatus())){
                }else {
                    audioMuteText.setText("Audio is muted");
                    showControls();
                }
            }
            else {
                audioMuteText.setText("");
                if (CallManager2.getInstance().getCallService().getRtcEngine() != null) {
                    CallManager2.getInstance().getCallService().getRtcEngine().setEnableSpeakerphone(true);
                }
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Local hold shows the banner together with the tappable resume text; releasing hold hides
     * only the banner.
     */
    public void setHoldState(boolean isHold) {

        try {
            if (isHold) {
                holdLayout.setVisibility(View.VISIBLE);
                holdText.setVisibility(View.VISIBLE);
            } else {
                holdLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception ignored){

        }
    }

    /**
     * Peer hold shows the banner but hides the resume text, so the user cannot start the local
     * unhold path from holdText.
     */
    public void setPeerHoldState(boolean isHold) //hold when the peer places on hold
    {

        try {
            if (isHold) {
                holdLayout.setVisibility(View.VISIBLE);
                holdText.setVisibility(View.GONE);
            } else {
                holdLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception ignored){

        }
    }

    /**
     * Resumes local video when the screen comes back to the foreground, but only when a peer is
     * connected (uid above 0), the status is not CALL_STATUS_8, and isRecording2 is false, so
     * video the user paused stays paused. This reverses the pause made in onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {

            if (CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getUid() > 0 && !(CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null &&
                    CallTimer.getInstance().getCallModel().getCallStatus() != null &&
                    CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())))  {
                if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && !CallTimer.getInstance().getCallModel().isRecording2()) { // for keep enabling the video in case it goes in background
                    CallManager2.getInstance().unmuteVideo();
                }
            }
        }
        catch (Exception e){

        }

    }

    /**
     * Pauses local video once the screen is no longer visible and a peer is connected. In
     * picture-in-picture the activity is paused but not stopped, so video keeps running there.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getUid() > 0)  {
                CallManager2.getInstance().muteVideo();}
        }

        catch (Exception e){

        }
    }


    /**
     * Handles "CALL_RECEIVER_INTENT" broadcasts on the UI thread, and the first extra in the chain
     * that is true wins. "setupremoteview" attaches the peer video for "uid". The mute extras pass
     * on the "mute" flag. Hold, unhold and the peer variants update the banner.
     * "invitationrefuse", "acceptedvideo" and "acceptedcall" are accepted with no action. An
     * intent carrying none of these flags ends the call and closes the screen.
     */
    private BroadcastReceiver callReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent1 = intent;

                        if ((intent1 != null) && (intent1.getBooleanExtra("setupremoteview", false))) {
                            try {
                                setMuteIconsVisible(true);
                                // uid falls back to 0 when the extra is missing, and the surface
                                // is then tagged 0.
                                addRemoteVideo(intent.getIntExtra("uid", 0));
                            }
                            catch (Exception exception){

                            }
                        } else if ((intent != null) && (intent.getBooleanExtra("invitationrefuse", false))) {
                        } else if ((intent != null) && (intent.getBooleanExtra("acceptedvideo", false))) {
                        } else if ((intent != null) && (intent.getBooleanExtra("acceptedcall", false))) {
                            //call accepted
                        } else if ((intent != null) && (intent.getBooleanExtra("audiomute", false))) {
                            //muted audio
                            setAudioMuted(intent.getBooleanExtra("mute", false));
                        } else if ((intent != null) && (intent.getBooleanExtra("videomute", false))) {
                            //muted video
                            setVideoMuted(intent.getBooleanExtra("mute", false));
                        } else if ((intent != null) && (intent.getBooleanExtra("hold", false))) {
                            //call put on hold
                            try {
                                setHoldState(true);
                            }
                            catch (Exception exception){

                            }
                        } else if ((intent != null) && (intent.getBooleanExtra("unhold", false))) {
                            //call unhold
                            try {
                                setHoldState(false);
                            }catch (Exception exception){

                            }
                        } else if ((intent != null) && (intent.getBooleanExtra("hold", false))) {
                            //call put on hold
                            try {
                                setHoldState(true);
                            }catch (Exception exception){

                            }
                        }
                        else if ((intent != null) && (intent.getBooleanExtra("unholdfrompeer", false))) {
                            //call resumed by the peer
                            try {
                                setPeerHoldState(false);
                            }catch (Exception exception){

                            }
                        }
                        else if ((intent != null) && (intent.getBooleanExtra("holdfrompeer", false))) {
                            //call put on hold by the peer
                            try {
                                setPeerHoldState(true);
                            }catch (Exception exception){

                            }
                        }
                        else {
                            //end call
                            try {

                                // This hang-up comes from outside the screen: callEnded is set,
                                // CallManager2 is told to end, and the task is closed the same way
                                // as in endCall.
                                callEnded = true;
                                CallManager2.getInstance().endCall();

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    finishAndRemoveTask();
                                } else {
                                    finish();
                                }
                            }
                            catch (Exception exception){

                            }
                        }
                    }
                });
            } catch (Exception ignored) { }
        }
    };

    /**
     * Called at the end of initViews; its body is empty.
     */
    private void onViewsReady()
    {

    }
    /**
     * Called from initArCameraView after the camera view is attached; its body is empty.
     */
    private void onArCameraReady()
    {

    }

}
