/*
 * Runs the full-screen voice call screen, either for a new call built from intent extras or for a
 * call already running that arrives as a serialized CallManagerModel. For a new call it checks the
 * microphone permission and asks the server for call tokens. On a non-blank reply it stores the
 * call in the CallTimer singleton and hands it to CallManager2.startAudioCall, passing itself as the
 * CallEventListener. Mute, hold and peer-hold changes arrive as app broadcasts on the
 * CALL_RECEIVER_INTENT action, and a broadcast with no recognised flag ends the call and closes
 * the screen. The mute, speaker and end buttons act on the shared current call in CallTimer and on
 * CallManager2.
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
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.chat.receiver.CallActionHandler;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.WebEventCallback;
import com.velrevan.search.webview.PrefUtil;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseListener for the token request, CallEventListener for updates from
 * CallManager2, and audio focus changes, whose handler does nothing.
 */
public class VoiceChatViewActivity extends AppCompatActivity implements ResponseListener, AudioManager.OnAudioFocusChangeListener, CallEventListener {

    private static final String TAG = VoiceChatViewActivity.class.getSimpleName();
    private ImageView avatarView;
    private TextView nameText;
    private TextView statusText;

    /**
     * Intent extra keys: initCallFromIntent reads the caller and callee keys on an outgoing call,
     * and onCreate reads EXTRA_CHANNEL whenever the screen is not reopening an active call.
     */
    public static String EXTRA_CHANNEL = "channel";
    public static String EXTRA_CALL_TO = "callto";
    public static String EXTRA_CALL_TO_NAME = "calltoname";
    public static String EXTRA_CALL_TO_IMAGE = "calltoimage";
    public static String EXTRA_CALLER = "caller";
    public static String EXTRA_CALLER_NAME = "callername";
    public static String EXTRA_CALLER_IMAGE = "callerimage";

    /**
     * Channel sent when accepting a call. onCreate replaces this default with the EXTRA_CHANNEL
     * extra, which may be null, and a successful token reply replaces it again with the server's
     * channelName.
     */
    private String channelName = "jdchannel";
    /**
     * These are filled only from a token reply in onResponseSuccess and passed unchanged to
     * CallManager2.startAudioCall, so they stay empty until that reply arrives.
     */
    private String rtcToken = "";
    private String sid = "";
    private String rtmToken = "";

    private String caller = "";
    private String callerName = "";
    private String callerImage = "";
    private String callTo = "";
    private String callToName = "";
    private String callToImage = "";
    /**
     * Built from the intent extras on an outgoing call and passed to startAudioCall; it stays null when
     * accepting a call or when showing an active one.
     */
    private CallInfo callInfo;


    private TextView muteStatusText;

    private AppCompatImageView muteButton;
    private AppCompatImageView speakerButton;


    /**
     * Static handle to the screen currently shown. It is set in onCreate and cleared in onDestroy.
     */
    public static Activity activeInstance;

    /**
     * Handles CALL_RECEIVER_INTENT broadcasts. Extras are tested in a fixed order and only the
     * first true flag acts. The setupremoteview, invitationrefuse, acceptedvideo, acceptedcall and
     * videomute flags are absorbed here without reaching the end-call branch. An intent with both
     * hold and unhold set shows the hold view, because hold is tested first.
     */
    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            try {
                if (intent != null && intent.getBooleanExtra("setupremoteview", false)) {

                } else if (intent != null && intent.getBooleanExtra("invitationrefuse", false)) {

                } else if (intent != null && intent.getBooleanExtra("acceptedvideo", false)) {

                } else if (intent != null && intent.getBooleanExtra("acceptedcall", false)) {

                } else if (intent != null && intent.getBooleanExtra("audiomute", false)) {
                    // The mute value is a separate extra from the audiomute trigger, so an
                    // audiomute broadcast with mute absent clears the indicator.
                    setMuteIndicator(intent.getBooleanExtra("mute", false));
                } else if (intent != null && intent.getBooleanExtra("videomute", false)) {

                } else if (intent != null && intent.getBooleanExtra("hold", false)) {
                    // Local hold shows the banner together with the unhold button; the peer-hold
                    // branches below show the banner with that button hidden.
                    setHoldVisible(true);
                } else if (intent != null && intent.getBooleanExtra("unhold", false)) {
                    setHoldVisible(false);
                } else if (intent != null && intent.getBooleanExtra("hold", false)) {
                    setHoldVisible(true);
                } else if (intent != null && intent.getBooleanExtra("unholdfrompeer", false)) {
                    setPeerHoldVisible(false);
                } else if (intent != null && intent.getBooleanExtra("holdfrompeer", false)) {
                    setPeerHoldVisible(true);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                            if (intent != null && intent.getBooleanExtra("acceptedvideo", false)) {
                            } else if (intent != null && intent.getBooleanExtra("acceptedcall", false)) {
                            } else {
                                // any other broadcast ends the call and closes the screen
                                CallManager2.getInstance().endCall();
                                // finishAndRemoveTask also drops the task from the recent-apps
                                // list and needs API 21; older releases only finish the activity.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    finishAndRemoveTask();
                                } else {
                                    finish();
                                }
                            }
                            }catch(Exception e){}
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Set when the user taps end. Token replies that arrive afterwards are ignored, so a call is
     * not joined after hang-up.
     */
    private boolean endedByUser = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jd_voice_call);

        try {

            // These flags let the call screen wake the device, appear over the lock screen and
            // keep the display on, which matters for a call that arrives while the phone is
            // locked.
            getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    );
        } catch (Exception e) {
        }

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();


        activeInstance = this;

        holdContainer = (LinearLayout) findViewById(R.id.holdcontainer);
        unholdButton = (TextView) findViewById(R.id.unholdbtn);

        muteStatusText = (TextView) findViewById(R.id.mutestatustext);
        statusText = (TextView) findViewById(R.id.partner_part_status_field);

        muteButton = (AppCompatImageView) findViewById(R.id.btn_mute);
        speakerButton = (AppCompatImageView) findViewById(R.id.btn_speaker);

        // Unhold is not applied here. The tap is forwarded to the listener held by
        // CallActionHandler, and the banner is hidden only by an unhold broadcast or a later
        // setHoldVisible(false).
        unholdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (CallActionHandler.getInstance().getListener() != null) {
                        CallActionHandler.getInstance().getListener().onUnhold();
                    }
                } catch (Exception e) {
                }
            }
        });

        // The activecall extra reopens a call that is already running, drawn from the serialized
        // ongoingcalldata model without requesting tokens; otherwise a new call is set up from the
        // extras.
        if (getIntent() != null && getIntent().getBooleanExtra("activecall", false)) {
            showActiveCall((CallManagerModel) getIntent().getSerializableExtra("ongoingcalldata"));
        } else {
            channelName = getIntent().getStringExtra(EXTRA_CHANNEL);
            initCallFromIntent();
        }

        findViewById(R.id.encback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * For an outgoing call (toaccept false) it reads both parties from the extras, binds the name
     * and status views, and shows the callee's name and image with the status Calling; when
     * accepting, none of this runs. Both paths then check the microphone permission, request
     * tokens at once only if it is already granted, and register the broadcast receiver and
     * EventBus.
     */
    protected void initCallFromIntent() {
        if (!getIntent().getBooleanExtra("toaccept", false)) {
            caller = getIntent().getStringExtra(EXTRA_CALLER);
            callerName = getIntent().getStringExtra(EXTRA_CALLER_NAME);
            callerImage = getIntent().getStringExtra(EXTRA_CALLER_IMAGE);
            callTo = getIntent().getStringExtra(EXTRA_CALL_TO);
            callToName = getIntent().getStringExtra(EXTRA_CALL_TO_NAME);
            callToImage = getIntent().getStringExtra(EXTRA_CALL_TO_IMAGE);

            callInfo = new CallInfo();

            callInfo.setName(caller);
            callInfo.setStatus(callerName);
            callInfo.setImage(callTo);
            callInfo.setCallType(callToName);
            callInfo.setNumber(callerImage);
            callInfo.setDuration(callToImage);


            try {
                nameText = (TextView) findViewById(R.id.partner_part_name_field);
                statusText = (TextView) findViewById(R.id.partner_part_status_field);

                TextView nameText = (TextView) findViewById(R.id.partner_part_name_field);

                avatarView = (ImageView) findViewById(R.id.partner_part_avatar_image);
                // Loads the callee image into the avatar and keeps it in the disk cache. The
                // listener returns false in both callbacks, so Glide still applies its default
                // handling of the result or the failure.
                BitmapRequestBuilder requestBuilder = Glide.with(VoiceChatViewActivity.this).load(callToImage).asBitmap();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.placeholder(R.drawable.homepage_actionbar_logo_persistent);
                requestBuilder.listener(new RequestListener<String, Bitmap>() {

                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean i) {


                        return false;
                    }

                });
                requestBuilder.into(avatarView);

                try {
                    // A failure in getDisplayName is caught on its own, so the status text below
                    // is still set.
                    nameText.setText(HomepageUtils.getDisplayName(callTo, callToName));
                } catch (Exception e) {
                }
                final String statusString = "Calling";
                statusText.setText(statusString);
            } catch (Exception e) {
            }
        }

        // checkPermission returns false once it has started a system request; in that case tokens
        // are requested later from onRequestPermissionsResult instead of here.
        if (checkPermission(Manifest.permission.RECORD_AUDIO, 22)) {
            requestToken();
        }

        try {
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering to callReceiver, and
            // onDestroy unregisters it.
            HomepageUtils.registerNotExportedReceiver(this, callReceiver, new IntentFilter("CALL_RECEIVER_INTENT"));
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

    }

    /**
     * Returns true at once when the permission is granted. Otherwise it starts the system dialog
     * with resultCode and returns false, and the answer comes back through
     * onRequestPermissionsResult under that same code.
     */
    public boolean checkPermission(String strPermission, int resultCode) {
        String logMessage = "checkSelfPermission " + strPermission + " " + resultCode;

        int result = ContextCompat.checkSelfPermission(this, strPermission);

        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{strPermission}, resultCode);
            return false;
        }
    }


    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);

        switch (permsRequestCode) {

            // Code 22 is the microphone request made from initCallFromIntent. A grant goes
            // straight on to requestToken, and any denial, with or without the rationale flag,
            // shows the same settings dialog under code 101.
            case 22: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestToken();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        showPermissionDialog(this, VectorApp.getInstance().getResources().getString(R.string.enable_permission_prompt1), 101, null);
                    } else {
                        showPermissionDialog(this, VectorApp.getInstance().getResources().getString(R.string.enable_permission_prompt1), 101, null);
                    }
                }
                break;
            }
        }
    }


    private LinearLayout holdContainer;

    /**
     * Shows or clears the mute text. With muted false the text is always cleared, whatever the
     * hold state.
     */
    public void setMuteIndicator(boolean muted) {
        try {

            if (muted) {
                // a call on hold already shows its own state, so the mute text is skipped
                if ((CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null && CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())) ||
                        (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null && CallManagerModel.CALL_STATUS_9.equals(CallTimer.getInstance().getCallModel().getCallStatus()))) {
                } else {
                    muteStatusText.setText("Audio is muted");
                }
            } else {
                muteStatusText.setText("");
            }
        } catch (Exception e) {
        }
    }


    /**
     * The positive button opens the app's permission settings with code icur, which
     * onActivityResult checks again on return; the negative button closes the screen. The dialog
     * cannot be cancelled, so the user must choose one of the two.
     */
    public void showPermissionDialog(final Activity activity, final String message, final int icur, WebEventCallback eventCallback) {
        DialogInterface.OnClickListener cancelbtnlisn = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                AndroidMPermissionSupport.openAppSettings(activity, icur);
                dialog.cancel();
            }
        };
        DialogInterface.OnClickListener okbtnlisn = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }

            }
        };
        DialogInterface.OnDismissListener dlglisn = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The two branches differ only in the dismiss listener, because setOnDismissListener on
        // the builder needs API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.enable_permission_title))
                    .setMessage(message)
                    .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.ok), cancelbtnlisn)
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), okbtnlisn)
                    .setOnDismissListener(dlglisn)
                    .setCancelable(false).show();
        } else {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.enable_permission_title))
                    .setMessage(message)
                    .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.ok), cancelbtnlisn)
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), okbtnlisn)
                    .setCancelable(false).show();
        }
    }

    /**
     * Rebuilds the screen for a call already running. Name, image and status come from ccPref,
     * while the hold, mute and speaker views follow the current call kept in CallTimer rather than
     * ccPref.
     */
    private void showActiveCall(CallManagerModel ccPref) {
        try {
            nameText = (TextView) findViewById(R.id.partner_part_name_field);
            statusText = (TextView) findViewById(R.id.partner_part_status_field);

            TextView nameText = (TextView) findViewById(R.id.partner_part_name_field);

            avatarView = (ImageView) findViewById(R.id.partner_part_avatar_image);
            BitmapRequestBuilder requestBuilder = Glide.with(VoiceChatViewActivity.this).load(ccPref.getImage()).asBitmap();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.placeholder(R.drawable.homepage_actionbar_logo_persistent);
            requestBuilder.listener(new RequestListener<String, Bitmap>() {

                @Override
                public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean i) {


                    return false;
                }

            });
            requestBuilder.into(avatarView);

            try {
                nameText.setText(HomepageUtils.getDisplayName(ccPref.getNumber(), ccPref.getName()));
            } catch (Exception e) {
            }
            final String statusString = ccPref.getStatus();
            statusText.setText(statusString);


            // Removing before adding keeps this activity from being listed twice in chatItems when
            // it is shown again.
            try {
                VectorApp.getInstance().chatItems.remove(this);
            } catch (Exception ex) {
            }
            VectorApp.getInstance().chatItems.add(this);

            try {
                // The hold state picks one of three views: CALL_STATUS_8 (local hold) shows the banner with
                // unhold, CALL_STATUS_9 (peer hold) shows it without, and anything else, including null,
                // hides it.
                if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null && CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())) {
                    setHoldVisible(true);
                } else if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null && CallManagerModel.CALL_STATUS_9.equals(CallTimer.getInstance().getCallModel().getCallStatus())) {
                    setPeerHoldVisible(true);
                } else {
                    setHoldVisible(false);
                }

                if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null) {
                    setMuteIndicator(CallTimer.getInstance().getCallModel().isMuted());
                }

            } catch (Exception ex) {
            }

            try {
                HomepageUtils.registerNotExportedReceiver(this, callReceiver, new IntentFilter("CALL_RECEIVER_INTENT"));
                EventBus.getDefault().register(this);
            } catch (Exception e) {
            }


            // The mute icon shows the opposite action, call_unmute for a muted call and call_mute
            // for an unmuted one, while the speaker icon shows the current state.
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null) {
                if (CallTimer.getInstance().getCallModel().isMuted()) {
                    HomepageUtils.setImage(this, muteButton, R.drawable.call_unmute);
                } else {
                    HomepageUtils.setImage(this, muteButton, R.drawable.call_mute);
                }

                if (CallTimer.getInstance().getCallModel().isSpeakerOn()) {
                    HomepageUtils.setImage(this, speakerButton, R.drawable.speaker_phone_enabled);
                } else {
                    HomepageUtils.setImage(this, speakerButton, R.drawable.speaker_phone);
                }
            }

        }catch (Exception e){}
    }

    /**
     * Hiding leaves the unhold button's own visibility as it was. Each show call sets it again, so
     * it is correct the next time the banner appears.
     */
    public void setHoldVisible(boolean visible) {
        try {
            if (visible) {
                holdContainer.setVisibility(View.VISIBLE);
                unholdButton.setVisibility(View.VISIBLE);
            } else {
                holdContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    public void setPeerHoldVisible(boolean visible) {
        try {
            if (visible) {
                holdContainer.setVisibility(View.VISIBLE);
                unholdButton.setVisibility(View.GONE);
            } else {
                holdContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Accepting sends the known channel as chname and tags the request gettokenaccept. Starting a
     * call leaves out chname, so the reply supplies the channel, and is tagged gettoken. Both send
     * the stored user number as sid, and the reply arrives in onResponseSuccess under its tag.
     */
    private void requestToken() {
        if (getIntent().getBooleanExtra("toaccept", false)) {
            final LinkedHashMap<String, String> createTokenParams = new LinkedHashMap<>();
            createTokenParams.put("sid", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
            createTokenParams.put("wap", "1");
            createTokenParams.put("chname", channelName);

            ResultPageApi.getInstance().fetchVideoFlagged(HomepageUtils.createAgoraApi(), createTokenParams, this, "gettokenaccept", -1);
        } else {

            final LinkedHashMap<String, String> createTokenParams = new LinkedHashMap<>();
            createTokenParams.put("sid", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
            createTokenParams.put("wap", "1");

            ResultPageApi.getInstance().fetchVideoFlagged(HomepageUtils.createAgoraApi(), createTokenParams, this, "gettoken", -1);
        }
    }


    /**
     * Both tags are handled the same way. A reply is used only when rtctoken and channelName are
     * non-blank after trimming and the user has not ended the call; then all four values replace
     * the stored ones before startCall. A reply with, say, a blank channelName is dropped silently
     * and no call starts.
     */
    @Override
    public void onResponseSuccess(JSONObject jsonObject, final String REQUEST_TYPE, final int responseCode) throws JSONException {

        try {
            if ("gettoken".equalsIgnoreCase(REQUEST_TYPE) && !endedByUser) {
                if (jsonObject != null) {
                    if (jsonObject.optString("rtctoken", "").trim().length() > 0 && jsonObject.optString("channelName", "").trim().length() > 0) {
                        rtcToken = jsonObject.optString("rtctoken", "");
                        channelName = jsonObject.optString("channelName", "");
                        sid = jsonObject.optString("sid", "");
                        rtmToken = jsonObject.optString("rtmtoken", "");
                        startCall();
                    }
                }
            } else if ("gettokenaccept".equalsIgnoreCase(REQUEST_TYPE) && !endedByUser) {
                if (jsonObject != null) {
                    if (jsonObject.optString("rtctoken", "").trim().length() > 0 && jsonObject.optString("channelName", "").trim().length() > 0) {
                        rtcToken = jsonObject.optString("rtctoken", "");
                        channelName = jsonObject.optString("channelName", "");
                        sid = jsonObject.optString("sid", "");
                        rtmToken = jsonObject.optString("rtmtoken", "");
                        startCall();
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Records the call in CallTimer as connecting and unmuted before joining, so the mute, speaker
     * and hold handlers find a current call. It then passes the toaccept extra, callInfo and this
     * activity as listener to startAudioCall.
     */
    private void startCall() {
        // start call
        CallManagerModel ccPref = new CallManagerModel();
        ccPref.setCallType(CallManagerModel.CALL_TYPE_OUTGOING);
        ccPref.setName(callToName);
        ccPref.setImage(callToImage);
        ccPref.setNumber(callTo);
        ccPref.setDuration("0");

        ccPref.setStatus("Calling");
        statusText.setText(ccPref.getStatus());

        ccPref.setCallStatus(CallManagerModel.CALL_STATUS_1);
        ccPref.setMuted(false);

        CallTimer.getInstance().setCallModel(ccPref);

        CallManager2.getInstance().startAudioCall(this, channelName, rtcToken, sid, rtmToken, getIntent().getBooleanExtra("toaccept", false), callInfo, this);
    }


    @Override
    public void onResponseFailure(String REQUEST_TYPE) {

    }


    /**
     * Acts only while CallTimer has an active current call. The model flag is flipped and the icon
     * swapped first, and the engine is muted only if CallManager2 already has one; without an
     * engine the change is kept in the model alone. The view must be an AppCompatImageView, or the
     * cast fails and the tap is ignored.
     */
    public void onLocalAudioMuteClicked(View view) {
        try {
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().isEnded()) {
                AppCompatImageView muteButton = (AppCompatImageView) view;
                if (!CallTimer.getInstance().getCallModel().isMuted()) {
                    CallTimer.getInstance().getCallModel().setMuted(true);
                    HomepageUtils.setImage(this, muteButton, R.drawable.call_unmute);
                    if (CallManager2.getInstance().getCallService().getRtcEngine() != null) {
                        CallManager2.getInstance().setMicMuted(true);
                    }
                } else {
                    CallTimer.getInstance().getCallModel().setMuted(false);
                    HomepageUtils.setImage(this, muteButton, R.drawable.call_mute);
                    if (CallManager2.getInstance().getCallService().getRtcEngine() != null) {
                        CallManager2.getInstance().setMicMuted(false);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlike mute, this is gated on the engine existing rather than on the call being active. It
     * toggles isSpeakerOn on the current call, swaps the icon and switches the speakerphone.
     */
    public void onSwitchSpeakerphoneClicked(View view) {
        try {
            if (CallManager2.getInstance().getCallService().getRtcEngine() != null) {
                AppCompatImageView switchSpeakerButton = (AppCompatImageView) view;
                if (!CallTimer.getInstance().getCallModel().isSpeakerOn()) {
                    CallTimer.getInstance().getCallModel().setSpeakerOn(true);
                    HomepageUtils.setImage(this, switchSpeakerButton, R.drawable.speaker_phone_enabled);
                    if (CallManager2.getInstance().getCallService().getRtcEngine() != null) {
                        CallManager2.getInstance().setSpeakerOn(true);
                    }
                } else {
                    CallTimer.getInstance().getCallModel().setSpeakerOn(false);
                    HomepageUtils.setImage(this, switchSpeakerButton, R.drawable.speaker_phone);
                    if (CallManager2.getInstance().getCallService().getRtcEngine() != null) {
                        CallManager2.getInstance().setSpeakerOn(false);
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    private TextView unholdButton;

    /**
     * endedByUser is set before endCall, so a token reply still in flight cannot start the call
     * again through onResponseSuccess.
     */
    public void onEncCallClicked(View view) {
        endedByUser = true;
        try {
            CallManager2.getInstance().endCall();
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * Back closes only the screen: endCall is not called, so the running call is left with
     * CallManager2.
     */
    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 101 is the return from the permission settings screen. If the permission is still
        // denied the dialog is shown again; if it is granted the screen goes on to requestToken.
        switch (requestCode) {
            case 101: {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog(this, VectorApp.getInstance().getResources().getString(R.string.enable_permission_prompt1), 101, null);
                } else {
                    requestToken();
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each unregister has its own try, because registration is skipped if showActiveCall fails
        // before it, and unregistering an unknown receiver throws.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }

        activeInstance = null;
        try {
            unregisterReceiver(callReceiver);
        } catch (Exception e) {
        }


    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    @Override
    public void onCallEnded() {

    }

    /**
     * Reached through the CallEventListener handed to startAudioCall. It assumes statusText was bound by
     * initCallFromIntent or showActiveCall.
     */
    @Override
    public void setStatusText(String text) {
        statusText.setText(text);
    }

}
