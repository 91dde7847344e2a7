package com.velrevan.search.chat;

import android.Manifest;
import android.animation.ObjectAnimator;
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
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.velrevan.search.homepage.AppUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.WebEventCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import com.velrevan.search.homepage.HomepageUtils;

public class IncomingCall extends AppCompatActivity implements ResponseListener, AudioManager.OnAudioFocusChangeListener, CallEventListener, OptionListener {
    public static Activity currentActivity = null;
    boolean callAccepted = false;
    boolean serviceStarted = false;
    private String channelName = "jdchannel";
    private String rtcToken = "";
    private String sessionId = "";
    private String rtmToken = "";
    private LinearLayout activeCallLayout;
    private TextView callerNameView;
    private AppCompatImageView backButton;
    private AudioManager audioManager;
    private TextView statusText;
    private ImageView callerImage;
    private RelativeLayout acceptLayout;
    private RelativeLayout answerLayout;
    private LinearLayout declineLayout;
    private JSONObject callObject;
    private JSONObject channelObject;
    private RelativeLayout dialogLayout;
    private ChatOptionsDialog messageDialog;
    private AppCompatImageView avatarImage;
    private LinearLayout holdLayout;
    private TextView unholdView;
    private AppCompatImageView muteIcon;
    private AppCompatImageView speakerIcon;
    private TextView muteStatusText;
    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && intent.getBooleanExtra("setupremoteview", false)) {

                } else if (intent != null && intent.getBooleanExtra("acceptedvideo", false)) {
                } else if (intent != null && intent.getBooleanExtra("audiomute", false)) {
                    setMuteStatus(intent.getBooleanExtra("mute", false));
                } else if (intent != null && intent.getBooleanExtra("videomute", false)) {

                } else if (intent != null && intent.getBooleanExtra("hold", false)) {
                    setHoldVisible(true);
                } else if (intent != null && intent.getBooleanExtra("unhold", false)) {
                    setHoldVisible(false);
                } else if (intent != null && intent.getBooleanExtra("unholdfrompeer", false)) {
                    setHoldFromPeer(false);
                } else if (intent != null && intent.getBooleanExtra("holdfrompeer", false)) {
                    setHoldFromPeer(true);
                } else if (intent != null && intent.getBooleanExtra("invitationrefuse", false)) {
                    if (channelName != null && channelName.equals(intent.getStringExtra("channelid"))) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    CallManager.getInstance().endCallOnce();
                                } catch (Exception e) {
                                }
                                try {
                                    if (messageDialog != null) {
                                        messageDialog.dismiss();
                                        messageDialog = null;
                                    }
                                } catch (Exception e) {
                                }
                                boolean callOnGoing = VectorApp.getInstance().isBusy;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    finishAndRemoveTask();
                                } else {
                                    finish();
                                }
                            }
                        });
                    }
                } else if (intent != null && intent.getBooleanExtra("acceptedcall", false)) {

                    if (checkRecordPermission(Manifest.permission.RECORD_AUDIO, 22)) {
                        if (callObject.optBoolean("hasVideo", false)) {
                            joinCall();

                        } else {
                            joinFromChannelObject();
                        }
                        if (AppUtils.isServiceRunning(CallNotificationService.class.getName())) {
                            Intent serviceIntent = new Intent(IncomingCall.this, CallNotificationService.class);
                            serviceIntent.setAction("3");
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                                VectorApp.getInstance().startForegroundService(serviceIntent);
                            } else {
                                VectorApp.getInstance().startService(serviceIntent);
                            }
                        }
                        acceptLayout.setVisibility(View.GONE);
                        declineLayout.setVisibility(View.GONE);
                        activeCallLayout.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                        callAccepted = true;
                        try {
                            VectorApp.getInstance().chatItems.remove(IncomingCall.this);
                        } catch (Exception e) {
                        }
                        VectorApp.getInstance().chatItems.add(IncomingCall.this);
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                CallManager.getInstance().endCallOnce();
                            } catch (Exception e) {
                            }
                            boolean callOnGoing = VectorApp.getInstance().isBusy;
                            try {
                                if (messageDialog != null) {
                                    messageDialog.dismiss();
                                    messageDialog = null;
                                }
                            } catch (Exception e) {
                            }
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
        }
    };

    private void acceptFromNotification() {
        try {
            CallManagerModel callManagerModel = new CallManagerModel();
            if(CallTimer.getInstance() ==null || CallTimer.getInstance().getCallModel() == null) {
                callManagerModel.setCallType(CallManagerModel.CALL_TYPE_INCOMING);
                callManagerModel.setName(callObject.optString("callername"));
                callManagerModel.setImage(callObject.optString("callerimage"));
                callManagerModel.setNumber(callObject.optString("caller"));
                callManagerModel.setDuration("0");
                callManagerModel.setVideoCall("1");
                callManagerModel.setStatus("Incoming call");
                CallTimer.getInstance().setCallModel(callManagerModel);
            } else {
                callManagerModel = CallTimer.getInstance().getCallModel();
            }
            ImageView callerImage = (ImageView) findViewById(R.id.accept_call_image);
            BitmapRequestBuilder requestBuilder = Glide.with(this).load(callObject.optString("callerimage")).asBitmap();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.placeholder(R.drawable.ic_profile_image);
            requestBuilder.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                    return false;
                }


            });
            requestBuilder.into(callerImage);
            TextView callerName = (TextView) findViewById(R.id.incoming_call_title);
            try {
                callerName.setText(AppUtils.getDisplayName(callObject.optString("caller"), callObject.optString("callername")));
            } catch (Exception e) {
            }
            avatarImage = findViewById(R.id.previewImage);

            if (checkRecordPermission(Manifest.permission.RECORD_AUDIO, 22)) {
                if (callObject.optBoolean("hasVideo", false)) {
                    joinCall();

                } else {
                    joinFromChannelObject();
                }
                answerLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (AppUtils.isServiceRunning(CallNotificationService.class.getName())) {
                            Intent intent = new Intent(IncomingCall.this, CallNotificationService.class);
                            if (callAccepted) {
                                intent.setAction("4");

                            } else {
                                intent.setAction("2");

                            }
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                                VectorApp.getInstance().startForegroundService(intent);
                            } else {
                                VectorApp.getInstance().startService(intent);
                            }
                            serviceStarted = true;
                        }
                        onEncCallClicked(answerLayout);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            finishAndRemoveTask();
                        } else {
                            finish();
                        }
                    }
                });
                if (AppUtils.isServiceRunning(CallNotificationService.class.getName())) {
                    Intent serviceIntent = new Intent(this, CallNotificationService.class);
                    serviceIntent.setAction("3");
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                        VectorApp.getInstance().startForegroundService(serviceIntent);
                    } else {
                        VectorApp.getInstance().startService(serviceIntent);
                    }
                }
                acceptLayout.setVisibility(View.GONE);
                declineLayout.setVisibility(View.GONE);
                activeCallLayout.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                callAccepted = true;
                try {
                    VectorApp.getInstance().chatItems.remove(this);
                } catch (Exception e) {
                }
                VectorApp.getInstance().chatItems.add(this);

            }
        } catch (Exception e) {
        }
    }

    private void joinFromChannelObject() {
        if (channelObject != null && channelObject.optString("rtctoken", "").trim().length() > 0 && channelObject.optString("channelName", "").trim().length() > 0) {
            rtcToken = channelObject.optString("rtctoken", "");
            channelName = channelObject.optString("channelName", "");
            sessionId = channelObject.optString("sid", "");
            rtmToken = channelObject.optString("rtmtoken", "");
            joinCall();

        }
    }

    private void joinCall() {
        if (callObject.optBoolean("hasVideo", false)) {
            Intent intent = new Intent(VectorApp.getInstance(), VideoChatViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(VoiceChatViewActivity.EXTRA_CHANNEL, callObject.optString("channelid"));
            intent.putExtra("toaccept", true);
            startActivity(intent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        } else {
            CallManager.getInstance().startAudioCall(this, channelName, rtcToken, sessionId, rtmToken, true);

        }
    }

    private void onCallConnected() {

        try {
            if (callObject.optBoolean("hasVideo", false)) {
                joinCall();
            } else {
                joinFromChannelObject();
            }
            if (AppUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent intent = new Intent(this, CallNotificationService.class);
                intent.setAction("3");
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(intent);
                } else {
                    VectorApp.getInstance().startService(intent);
                }
            }
            acceptLayout.setVisibility(View.GONE);
            declineLayout.setVisibility(View.GONE);
            activeCallLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            callAccepted = true;
            try {
                CallManager.getInstance().getConnectionService().getRtcEngine().enableAudio();
                CallManager.getInstance().getConnectionService().getRtcEngine().enableAudioVolumeIndication(200, 3, false);
            } catch (Exception e) {
            }
            try {
                VectorApp.getInstance().chatItems.remove(this);
            } catch (Exception e) {
            }
            VectorApp.getInstance().chatItems.add(this);
        } catch (Exception e) {
        }
    }

    private void endCall() {
        try {
            if (AppUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent intent = new Intent(this, CallNotificationService.class);
                if (callAccepted) {
                    intent.setAction("4");

                } else {
                    intent.setAction("2");

                }
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
                serviceStarted = true;

            }
            try {
                if (AppUtils.isServiceRunning(CallNotificationService.class.getName())) {
                    stopService(new Intent(this, CallNotificationService.class));
                }
                try {
                    CallManager.getInstance().rejectCall();
                } catch (Exception e) {
                }
                HomeEvent.silence();
            } catch (Exception e) {
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        } catch (Exception e) {
        }
    }

    private void showIncomingCallUi() {
        CallManagerModel callManagerModel = new CallManagerModel();

        if(CallTimer.getInstance() ==null || CallTimer.getInstance().getCallModel() == null) {
            callManagerModel.setCallType(CallManagerModel.CALL_TYPE_INCOMING);
            callManagerModel.setName(callObject.optString("callername"));
            callManagerModel.setImage(callObject.optString("callerimage"));
            callManagerModel.setNumber(callObject.optString("caller"));
            callManagerModel.setDuration("0");
            callManagerModel.setStatus("Incoming call");
            CallTimer.getInstance().setCallModel(callManagerModel);

        } else {
            callManagerModel = CallTimer.getInstance().getCallModel();
        }
        ImageView callerImage = (ImageView) findViewById(R.id.accept_call_image);
        BitmapRequestBuilder requestBuilder = Glide.with(this).load(callObject.optString("callerimage")).asBitmap();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.placeholder(R.drawable.ic_profile_image);
        requestBuilder.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                return false;
            }


        });
        requestBuilder.into(callerImage);
        TextView callerName = (TextView) findViewById(R.id.incoming_call_title);
        try {
            callerName.setText(AppUtils.getDisplayName(callObject.optString("caller"), callObject.optString("callername")));
        } catch (Exception e) {
        }
        avatarImage = findViewById(R.id.previewImage);

        statusText.setText("Incoming Call");
        if (callObject.optBoolean("hasVideo", false)) {
            AppUtils.setVectorDrawable(VectorApp.getInstance(), avatarImage, R.drawable.ic_previewimage);
        }
        answerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppUtils.isServiceRunning(CallNotificationService.class.getName())) {
                    Intent intent = new Intent(IncomingCall.this, CallNotificationService.class);
                    if (callAccepted) {
                        intent.setAction("4");

                    } else {
                        intent.setAction("2");

                    }
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                        VectorApp.getInstance().startForegroundService(intent);
                    } else {
                        VectorApp.getInstance().startService(intent);
                    }
                    serviceStarted = true;
                } else {
                    try {
                        Intent intent = new Intent(IncomingCall.this, CallNotificationService.class);
                        VectorApp.getInstance().stopService(intent);
                    } catch (Exception e) {
                    }
                    onEncCallClicked(answerLayout);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask();
                    } else {
                        finish();
                    }
                }
            }
        });
        acceptLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (VectorApp.getInstance().notificationRingtone != null) {
                        VectorApp.getInstance().notificationRingtone.stop();
                    }
                    HomeEvent.silence();
                } catch (Exception e) {
                }
                if (checkRecordPermission(Manifest.permission.RECORD_AUDIO, 22)) {
                    if (callObject.optBoolean("hasVideo", false)) {
                        joinCall();
                    } else {
                        joinFromChannelObject();
                    }
                    if (AppUtils.isServiceRunning(CallNotificationService.class.getName())) {
                        Intent intent = new Intent(IncomingCall.this, CallNotificationService.class);
                        intent.setAction("3");
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                            VectorApp.getInstance().startForegroundService(intent);
                        } else {
                            VectorApp.getInstance().startService(intent);
                        }
                    }
                    acceptLayout.setVisibility(View.GONE);
                    declineLayout.setVisibility(View.GONE);
                    activeCallLayout.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    callAccepted = true;
                }
            }
        });
        try {
            VectorApp.getInstance().chatItems.remove(this);
        } catch (Exception e) {
        }
        VectorApp.getInstance().chatItems.add(this);
    }

    private void showOngoingCall(CallManagerModel callManagerModel) {
        try {
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallManagerModel.CALL_STATUS_4.equalsIgnoreCase(CallTimer.getInstance().getCallModel().getCallStatus()))
                return;
            callAccepted = true;
            BitmapRequestBuilder requestBuilder = Glide.with(this).load(callManagerModel.getImage()).asBitmap();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.placeholder(R.drawable.ic_profile_image);
            requestBuilder.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                    return false;
                }
            });
            requestBuilder.into(callerImage);
            try {
                callerNameView.setText(AppUtils.getDisplayName(callManagerModel.getNumber(), callManagerModel.getName()));
            } catch (Exception e) {
            }
            try {
                if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null && CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())) {
                    setHoldVisible(true);
                } else if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null && CallManagerModel.CALL_STATUS_9.equals(CallTimer.getInstance().getCallModel().getCallStatus())) {
                    setHoldFromPeer(true);
                } else {
                    setHoldVisible(false);
                }
                if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null) {
                    setMuteStatus(CallTimer.getInstance().getCallModel().isMuted());
                }
            } catch (Exception e) {
            }
            LinearLayout acceptcall = (LinearLayout) findViewById(R.id.accept_call_linear_layout);
            acceptcall.setVisibility(View.GONE);
            activeCallLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            statusText.setText(callManagerModel.getStatus());
            try {
                VectorApp.getInstance().chatItems.remove(this);
            } catch (Exception e) {
            }
            VectorApp.getInstance().chatItems.add(this);
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null) {
                if (CallTimer.getInstance().getCallModel().isMuted()) {
                    AppUtils.setVectorDrawable(this, muteIcon, R.drawable.ic_mute_selected);

                } else {
                    AppUtils.setVectorDrawable(this, muteIcon, R.drawable.ic_mute_unselected);

                }
                if (CallTimer.getInstance().getCallModel().isSpeakerOn()) {
                    AppUtils.setVectorDrawable(this, speakerIcon, R.drawable.ic_speaker_selected_icon);

                } else {
                    AppUtils.setVectorDrawable(this, speakerIcon, R.drawable.ic_speaker_unselected_icon);

                }
            }
        } catch (Exception e) {
        }
    }

    public void setHoldVisible(boolean isVisible) {
        try {
            if (callAccepted) {
                if (isVisible) {
                    holdLayout.setVisibility(View.VISIBLE);
                } else {
                    holdLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    public void setHoldFromPeer(boolean isVisible) {
        try {
            if (callAccepted) {
                if (isVisible) {
                    holdLayout.setVisibility(View.VISIBLE);
                    unholdView.setVisibility(View.GONE);
                } else {
                    holdLayout.setVisibility(View.GONE);
                    unholdView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    public boolean checkRecordPermission(String permission, int requestCode) {
        int permissionCheck = ContextCompat.checkSelfPermission(IncomingCall.this, permission);
        boolean result;
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            result = false;
            ActivityCompat.requestPermissions(IncomingCall.this, new String[]{permission}, requestCode);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onOptionSelected(String option) {
        try {
            if (AppUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent intent = new Intent(this, CallNotificationService.class);
                intent.putExtra("message", option);
                if (callAccepted) {
                    intent.setAction("4");
                } else {
                    intent.setAction("2");
                }
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(intent);

                } else {
                    VectorApp.getInstance().startService(intent);
                }
                serviceStarted = true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    @Override
    public void setStatusText(String text) {
        try {
            statusText.setText(text);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCallEnded() {

    }

    public void onAnswerClicked() {
        try {
            if (VectorApp.getInstance().notificationRingtone != null) {
                VectorApp.getInstance().notificationRingtone.stop();
            }
            HomeEvent.silence();
        } catch (Exception e) {
        }
        if (checkRecordPermission(Manifest.permission.RECORD_AUDIO, 22)) {
            if (callObject.optBoolean("hasVideo", false)) {
                joinCall();
            } else {
                joinFromChannelObject();
            }
            if (AppUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent intent = new Intent(IncomingCall.this, CallNotificationService.class);
                intent.setAction("3");
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(intent);
                } else {
                    VectorApp.getInstance().startService(intent);
                }
            }
            acceptLayout.setVisibility(View.GONE);
            declineLayout.setVisibility(View.GONE);
            activeCallLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            callAccepted = true;

        }
    }

    public void setMuteStatus(boolean isMute) {
        try {
            if(isMute) {
                // Hold states take precedence over the mute message
                if((CallTimer.getInstance() !=null && CallTimer.getInstance().getCallModel() !=null && CallTimer.getInstance().getCallModel().getCallStatus() !=null && CallManagerModel.CALL_STATUS_8.equals(CallTimer.getInstance().getCallModel().getCallStatus())) || (CallTimer.getInstance() !=null && CallTimer.getInstance().getCallModel() !=null && CallTimer.getInstance().getCallModel().getCallStatus() !=null && CallManagerModel.CALL_STATUS_9.equals(CallTimer.getInstance().getCallModel().getCallStatus()))) {
                } else {
                    muteStatusText.setText("Audio is muted");
                }
            } else {
                muteStatusText.setText("");
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                onCallConnected();
            } else {
                endCall();
            }

        }
    }

    @Override
    public void onBackPressed() {
        if (!callAccepted)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_call_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(AppUtils.isDeviceLocked(this));
            setTurnScreenOn(AppUtils.isDeviceLocked(this));
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            } catch (Exception e) {
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.isMusicActive()) {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        currentActivity = this;
        activeCallLayout = this.findViewById(R.id.previewLayout);
        backButton = this.findViewById(R.id.back_button);
        callerNameView = findViewById(R.id.incoming_call_title);
        statusText = findViewById(R.id.incoming_call_description);
        callerImage = findViewById(R.id.accept_call_image);
        acceptLayout = findViewById(R.id.incoming_ui);
        answerLayout = findViewById(R.id.accept_call_layout);
        declineLayout = findViewById(R.id.accept_call_linear_layout);
        holdLayout = findViewById(R.id.previewHoldView);
        unholdView = findViewById(R.id.previewUnhold);
        muteStatusText = findViewById(R.id.incoming_call_mute_description);
        dialogLayout = findViewById(R.id.receive_call_message_layout);
        muteIcon = findViewById(R.id.previewMuteIcon);
        speakerIcon = findViewById(R.id.previewSpeakerIcon);
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (messageDialog == null || getSupportFragmentManager().findFragmentByTag("calldialogmessageclick") == null) {
                        messageDialog = new ChatOptionsDialog(IncomingCall.this::onOptionSelected);

                        messageDialog.show(getSupportFragmentManager(), "calldialogmessageclick");
                    }
                } catch (Exception e) {
                }
            }
        });
        acceptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAnswerClicked();
            }
        });
        unholdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (CallActionHandler.getInstance().getCallActionListener() != null)
                        CallActionHandler.getInstance().getCallActionListener().onUnhold();
                } catch (Exception e) {
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (getIntent() != null && getIntent().getBooleanExtra("activecall", false)) {
            try {
                if (CallTimer.getInstance() != null) {
                    CallTimer.getInstance().getCallModel();
                }
                if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallManagerModel.CALL_STATUS_4.equalsIgnoreCase(CallTimer.getInstance().getCallModel().getCallStatus())) {
                    HomeEvent.ignore(true);
                    try {
                        callObject = new JSONObject(getIntent().getStringExtra("callobj"));
                        channelObject = new JSONObject(getIntent().getStringExtra("channelobj"));
                        channelName = callObject.optString("channelid");
                        showIncomingCallUi();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        callObject = new JSONObject(getIntent().getStringExtra("callobj"));
                        channelObject = new JSONObject(getIntent().getStringExtra("channelobj"));
                        channelName = callObject.optString("channelid");
                        showIncomingCallUi();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CallManagerModel callManagerModel = (CallManagerModel) getIntent().getSerializableExtra("ongoingcalldata");
                    showOngoingCall(callManagerModel);
                }
            } catch (Exception e) {
            }
        }  else if (getIntent() != null && getIntent().getBooleanExtra("acceptfrmnotif", false)) {
            try {
                HomeEvent.ignore(true);
                callObject = new JSONObject(getIntent().getStringExtra("callobj"));
                channelObject = new JSONObject(getIntent().getStringExtra("channelobj"));
                channelName = callObject.optString("channelid");
                acceptFromNotification();

            } catch (Exception e) {
            }
        } else {
            HomeEvent.ignore(true);
            try {
                callObject = new JSONObject(getIntent().getStringExtra("callobj"));
                channelObject = new JSONObject(getIntent().getStringExtra("channelobj"));
                channelName = callObject.optString("channelid");
                showIncomingCallUi();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            HomepageUtils.registerNotExportedReceiver(this, callReceiver, new IntentFilter("CALL_RECEIVER_INTENT"));
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (messageDialog != null) {
                messageDialog.dismiss();
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        try {
            audioManager.abandonAudioFocus(this);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(callReceiver);
            currentActivity = null;
        } catch (Exception e) {
        }
    }

    public void onEncCallClicked(View view) {
        try {
            if (AppUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent intent = new Intent(this, CallNotificationService.class);
                if (callAccepted) {
                    intent.setAction("4");

                } else {
                    intent.setAction("2");

                }
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(intent);
                } else {
                    VectorApp.getInstance().startService(intent);
                }
                serviceStarted = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            } else {
                if (!callAccepted) {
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

    public void onLocalAudioMuteClicked(View view) {
        try {
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null) {
                AppCompatImageView iv = (AppCompatImageView) view;
                if (!CallTimer.getInstance().getCallModel().isMuted()) {
                    CallTimer.getInstance().getCallModel().setMuted(true);
                    AppUtils.setVectorDrawable(this, iv, R.drawable.ic_mute_selected);
                    if (CallManager.getInstance().getConnectionService().getRtcEngine() == null)
                        return;
                    CallManager.getInstance().muteLocalAudio(true);
                } else {
                    CallTimer.getInstance().getCallModel().setMuted(false);
                    AppUtils.setVectorDrawable(this, iv, R.drawable.ic_mute_unselected);
                    if (CallManager.getInstance().getConnectionService().getRtcEngine() == null)
                        return;
                    CallManager.getInstance().muteLocalAudio(false);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (!callAccepted && !serviceStarted) {
                VectorApp.getInstance().notifyActivitiesRefresh();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 22) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onCallConnected();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    showPermissionDialog(this, VectorApp.getInstance().getResources().getString(R.string.audio_permission_msg), 101, null);
                } else {
                    showPermissionDialog(this, VectorApp.getInstance().getResources().getString(R.string.audio_permission_msg), 101, null);
                }
            }
        }
    }

    @Override
    public void onResponseFailure(String error) {
    }

    @Override
    public void onResponseSuccess(JSONObject data, String reqtype, int count) throws JSONException {
        if ("gettokenacceptincoming".equalsIgnoreCase(reqtype)) {
            if (data != null && data.optString("rtctoken", "").trim().length() > 0 && data.optString("channelName", "").trim().length() > 0) {
                rtcToken = data.optString("rtctoken", "");
                channelName = data.optString("channelName", "");
                sessionId = data.optString("sid", "");
                rtmToken = data.optString("rtmtoken", "");
                joinCall();
            }
        }
    }

    public void onSwitchSpeakerphoneClicked(View view) {
        try {
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null) {
                AppCompatImageView iv = (AppCompatImageView) view;
                if (!CallTimer.getInstance().getCallModel().isSpeakerOn()) {
                    CallTimer.getInstance().getCallModel().setSpeakerOn(true);
                    AppUtils.setVectorDrawable(this, iv, R.drawable.ic_speaker_selected_icon);
                    if (CallManager.getInstance().getConnectionService().getRtcEngine() == null)
                        return;
                    CallManager.getInstance().setSpeakerphone(true);
                } else {
                    CallTimer.getInstance().getCallModel().setSpeakerOn(false);
                    AppUtils.setVectorDrawable(this, iv, R.drawable.ic_speaker_unselected_icon);
                    if (CallManager.getInstance().getConnectionService().getRtcEngine() == null)
                        return;
                    CallManager.getInstance().setSpeakerphone(false);
                }
            }
        } catch (Exception e) {
        }
    }

    public void showPermissionDialog(final Activity activity, String strMessage, final int requestCode, final WebEventCallback permissionCallback) {
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                AndroidMPermissionSupport.openAppSettings(activity, requestCode);

                dialog.cancel();

            }
        };
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
                endCall();
            }
        };
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }

        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.black_attention_text)).setMessage(strMessage).setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.call_permission_dailog_ok_txt), positiveListener).setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), negativeListener).setOnDismissListener(dismissListener).setCancelable(false).show();

        } else {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.black_attention_text)).setMessage(strMessage).setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.call_permission_dailog_ok_txt), positiveListener).setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), negativeListener).setCancelable(false).show();

        }
    }

    public void slideUp(View view) {
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationY", 0f);
        translate.setDuration(500L);
        translate.start();
    }
}
