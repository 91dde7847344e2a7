/*
 * Runs one outgoing audio or video call at a time, using an RTC engine for media and an RTM client
 * for signalling, both reached through the app's connection service. startAudioCall or
 * startVideoCall stores the call parameters, registers this object as a signalling listener and
 * connects to RTM. onConnectionMessage then sends the invitation, and handleInvitationSent joins
 * the channel and starts the push and the notification service. The onLocalInvitation callbacks
 * move the call to ringing, connected or ended. Most callbacks post their work to the main looper,
 * record progress in the shared CallTimer call model and broadcast CALL_RECEIVER_INTENT for the
 * call screen, while isEnded and isRejected decide which teardown path runs and whether it has
 * already run.
 */
package com.velrevan.search.chat;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrevan.search.VectorApp;
import com.velrevan.search.chat.receiver.CallActionHandler;
import com.velrevan.search.connectionservice.CallSignaling;
import com.velrevan.search.connectionservice.RtcRtmThread;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

// Two interfaces share the name CallEventListener: the signalling one (connectionservice) is
// implemented here, the screens' one (this package) is what the start methods register.
public class CallManager2 implements ResponseListener, AudioManager.OnAudioFocusChangeListener, com.velrevan.search.connectionservice.CallEventListener {
    /**
     * Created lazily by getInstance; the constructor is public, so this field only tracks the
     * instance that getInstance hands out.
     */
    private static CallManager2 instance;
    /**
     * Set by the start methods; most callbacks build their Handler on this context's main looper,
     * and the mute and hold broadcasts are sent through it.
     */
    private Context context;
    /**
     * Starts as a fixed channel name until a start method replaces it; it goes into every
     * invitation and push payload and is used to join and later leave the channel.
     */
    private String channelId = "jdchannel";
    /**
     * Channel token, copied into the invitation and push payloads and passed to joinChannel.
     */
    private String token = "";
    /**
     * Local user id, used both to connect to RTM and as the uid given to joinChannel.
     */
    private String callerId = "";
    /**
     * Passed only to connectToRtm; the peer-facing code reads the callee id from the service
     * state's invitation instead.
     */
    private String calleeId = "";
    /**
     * When true the channel is still joined, but no invitation, push or notification-service start
     * is sent.
     */
    private boolean isSilent = false;
    /**
     * Chooses the hasVideo flag, the video join argument, the main-looper posting in
     * onConnectionMessage and the view cleanup in endCall; endCall resets it to false as its last
     * step.
     */
    public boolean videoCall = false;
    /**
     * Set once a teardown has begun; each outgoing step checks it first, so a call ended while
     * signalling is still in flight turns into abortCall or stops instead of going further.
     */
    private boolean isEnded = false;
    /**
     * Set when the peer answers, declines, fails or sends an invitation; while true, abortCall
     * sends no remoteEndedCall message and ends through endCall instead of its own teardown.
     */
    private boolean isRejected;
    /**
     * Frame that hosts the local renderer view; set only by startVideoCall or setContainerLayout,
     * and read by setupLocalVideoView and removeVideoViews.
     */
    private FrameLayout containerLayout;

    /**
     * Sends the audio invitation. It first asks for the callee's online status, then packs the
     * channel, token and both parties' fields into a JSON body and passes it as a string to
     * makeACall2 with type "0". A call that has already ended is aborted instead, and a silent
     * call sends nothing. JSON errors are swallowed, so the invitation is then not sent.
     */
    private void sendStartCallNotification(Context context) {
        if (isEnded) {
            abortCall();
            return;
        }
        if (!isSilent) {
            // The value from getImage() serves as the peer id here and again as the mob and callto
            // fields below.
            getCallService().queryPeersOnlineStatus2(callInfo.getImage());
            try {
                JSONObject main = new JSONObject();
                main.put("mob", callInfo.getImage());
                JSONObject body = new JSONObject();
                body.put("channelid", channelId);
                body.put("token", token);
                body.put("caller", callInfo.getName());
                body.put("callername", callInfo.getStatus());
                body.put("callerimage", callInfo.getNumber());
                body.put("callto", callInfo.getImage());
                body.put("calltoname", callInfo.getStatus());
                body.put("calltoimage", callInfo.getDuration());
                // hasVideo is always present in the invitation and push payloads, false for audio;
                // startCallService differs and adds the key only for video.
                if (videoCall) {
                    body.put("hasVideo", true);
                } else {
                    body.put("hasVideo", false);
                }
                body.put("disp_type", "call");
                main.put("data", body);
                // The third argument "0" is what separates this audio path from the "1" sent by
                // sendCallNotificationWithType; the two payloads are otherwise identical.
                getCallService().makeACall2(callInfo.getImage(), channelId, "0", body.toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Video counterpart of sendStartCallNotification, with the same payload and the same ended and
     * silent checks. It returns quietly when callInfo is null and sends the invitation with type
     * "1".
     */
    private void sendCallNotificationWithType(Context context) {
        if (isEnded) {
            abortCall();
            return;
        }
        if (!isSilent) {
            if (callInfo == null)
                return;
            getCallService().queryPeersOnlineStatus2(callInfo.getImage());
            try {
                JSONObject main = new JSONObject();
                main.put("mob", callInfo.getImage());
                JSONObject body = new JSONObject();
                body.put("channelid", channelId);
                body.put("token", token);
                body.put("caller", callInfo.getName());
                body.put("callername", callInfo.getStatus());
                body.put("callerimage", callInfo.getNumber());
                body.put("callto", callInfo.getImage());
                body.put("calltoname", callInfo.getStatus());
                body.put("calltoimage", callInfo.getDuration());
                if (videoCall) {
                    body.put("hasVideo", true);
                } else {
                    body.put("hasVideo", false);
                }
                body.put("disp_type", "call");
                main.put("data", body);
                getCallService().makeACall2(callInfo.getImage(), channelId, "1", body.toString());
            } catch (Exception e) {
            }
        }
    }


    /**
     * Runs on the main looper from handleInvitationSent once the invitation has gone out. It joins
     * the media channel as callerId, marks the call model with CALL_STATUS_7 and, for non-silent
     * calls that have not ended, sends the push and then starts the notification service.
     */
    private void placeCall() {

        if (videoCall) {
            // The fourth argument follows videoCall ("1" video, "0" audio); the fifth is "0" on
            // both paths.
            getCallService().joinChannel(channelId, callerId, token, "1", "0");
        } else {
            getCallService().joinChannel(channelId, callerId, token, "0", "0");
        }
        // There is no null check on the call model here; if it was cleared, the exception reaches
        // the catch in handleInvitationSent's runnable, and the push and the service start are
        // skipped.
        CallTimer.getInstance().getCallModel().setCallStatus(CallManagerModel.CALL_STATUS_7);
        if (!isSilent) {
            // isEnded is checked only after joinChannel, so a call ended during signalling still
            // joins but gets neither the push nor the notification service.
            if (isEnded)
                return;
            sendPushNotification();
            startCallService();
        }
    }

    /**
     * Leaves the stored channelId and logs out in one call; endCall and the video screen use it.
     */
    public void leaveCurrentChannel() {
        getCallService().leaveChannelAndLogout(channelId);
    }

    /**
     * Applies a remote audio mute on the main looper, but only when uid equals CallTimer's timer
     * offset, which onConnectionStateChanged sets to the connected uid. For example, after uid 5
     * connects, an event for uid 5 with mute true sets onHold(true) and broadcasts audiomute=true,
     * mute=true, while an event for uid 9 is ignored.
     */
    private void applyAudioMute(final int uid, final boolean mute) {
        try {
            new Handler(VectorApp.getInstance().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getTimerOffset() == uid) {
                            // Repeats the null checks of the enclosing condition, so it never
                            // changes the outcome.
                            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null
                            ) {
                                CallTimer.getInstance().getCallModel().setOnHold(mute);
                                Intent intent = new Intent("CALL_RECEIVER_INTENT");
                                intent.putExtra("audiomute", true);
                                intent.putExtra("mute", mute);
                                context.sendBroadcast(intent);
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Video twin of applyAudioMute, gated by the same timer-offset match. It records the state
     * with setMuted and broadcasts videomute with the mute flag; only the broadcast has its own
     * catch inside the runnable.
     */
    private void applyVideoMute(final int uid, final boolean mute) {
        try {
            new Handler(VectorApp.getInstance().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getTimerOffset() == uid) {
                        if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null
                        ) {
                            CallTimer.getInstance().getCallModel().setMuted(mute);
                            try {
                                Intent intent = new Intent("CALL_RECEIVER_INTENT");
                                intent.putExtra("videomute", true);
                                intent.putExtra("mute", mute);
                                context.sendBroadcast(intent);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Starts the notification service for a placed call. If the service is already running it
     * first receives action "2", and then, when callInfo is present, it is started again with a
     * "callobj" extra that holds the caller and callee fields, voice "1" and calltype 2. Nothing
     * happens once the call has ended.
     */
    private void startCallService() {
        try {
            if (isEnded)
                return;

            if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent serviceIntent = new Intent(context, CallNotificationService.class);
                serviceIntent.setAction("2");
                // SDK_INT >= Build.VERSION_CODES.O puts API 26 and above on startForegroundService; API 25 and below
                // use startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(serviceIntent);
                } else {
                    VectorApp.getInstance().startService(serviceIntent);
                }
            }

            JSONObject callJson = new JSONObject();
            if (callInfo != null) {
                callJson.put("caller", callInfo.getName());
                callJson.put("callername", callInfo.getStatus());
                callJson.put("callto", callInfo.getImage());
                // calltoname comes from getCallType here, while the invitation and push payloads
                // fill it from getStatus.
                callJson.put("calltoname", callInfo.getCallType());
                callJson.put("voice", "1");
                // The hasVideo key is added only for video calls, so the service sees no key at
                // all for audio.
                if (videoCall) {
                    callJson.put("hasVideo", true);
                }

                callJson.put("calltype", 2);
                Intent serviceIntent = new Intent(VectorApp.getInstance(), CallNotificationService.class);
                serviceIntent.putExtra("callobj", callJson.toString());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(serviceIntent);
                } else {
                    VectorApp.getInstance().startService(serviceIntent);
                }
            }

        } catch (Exception e) {

        }

    }

    /**
     * Sends the same call payload as the invitation, wrapped as {"mob": ..., "data": {...}}, in an
     * authenticated POST to the notification endpoint. It is skipped once the call has ended, and
     * every failure, including a null callInfo, is swallowed.
     */
    private void sendPushNotification() {
        try {
            if (isEnded)
                return;

            JSONObject object = new JSONObject();
            object.put("mob", callInfo.getImage());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channelid", channelId);
            jsonObject.put("token", token);
            jsonObject.put("caller", callInfo.getName());
            jsonObject.put("callername", callInfo.getStatus());
            jsonObject.put("callerimage", callInfo.getNumber());
            jsonObject.put("callto", callInfo.getImage());
            jsonObject.put("calltoname", callInfo.getStatus());
            jsonObject.put("calltoimage", callInfo.getDuration());
            if (videoCall) {
                jsonObject.put("hasVideo", true);
            } else {
                jsonObject.put("hasVideo", false);
            }
            jsonObject.put("disp_type", "call");
            object.put("data", jsonObject);
            // The reply comes back to this object's onResponseSuccess or onResponseFailure with
            // requester "startcall"; -1 is passed as given.
            ResultPageApi.getInstance().postWithAuthHeader(VectorApp.getInstance(), "https://gapi.example/apnsSendNotification/?key=YOUR_API_KEY", this, "startcall", object, -1);

        } catch (Exception e) {

        }
    }

    /**
     * Synchronized, so two threads that call it first at the same moment still share one instance.
     */
    static public synchronized CallManager2 getInstance() {
        if (instance == null) {
            instance = new CallManager2();
        }

        return instance;
    }

    /**
     * Only isRejected is set explicitly; the other flags keep their field initialisers until a
     * start method resets them.
     */
    public CallManager2() {
        new Handler();
        isRejected = false;
    }

    /**
     * The call's party data, read by every payload builder and by sendEndedToPeer; abortCall
     * clears it, so builders that run after an abort find it null.
     */
    private CallInfo callInfo;

    /**
     * Begins an audio call. It overwrites all per-call state, resets videoCall, isEnded and
     * isRejected, registers the UI callback, starts the connection service, adds this object as a
     * signalling listener and connects to RTM. The invitation itself goes out later, from
     * onConnectionMessage. The listener is added before connectToRtm so that this object is
     * already listening when the connection reports back.
     */
    public void startAudioCall(Context context, String channelId, String token, String callerId, String calledID, boolean isSilent, CallInfo callInfo, CallEventListener callEventListener) {
        this.context = context;
        this.channelId = channelId;
        this.token = token;
        this.callerId = callerId;
        calleeId = calledID;
        this.isSilent = isSilent;
        this.callInfo = callInfo;
        videoCall = false;
        isEnded = false;
        isRejected = false;

        registerListener(callEventListener);

        VectorApp.getInstance().startConnectionService();
        getCallSignaling().addListener(this);
        getCallService().connectToRtm(this.callerId, calleeId);
    }

    /**
     * Same sequence as startAudioCall, but it also stores the frame for the local renderer and
     * sets videoCall, which later selects the video invitation type and the video join.
     */
    public void startVideoCall(Context context, String channelId, String token, String callerId, String calledID, boolean isSilent, CallInfo callInfo, FrameLayout containerLayout, CallEventListener callEventListener) {
        this.context = context;
        this.channelId = channelId;
        this.token = token;
        this.callerId = callerId;
        this.calleeId = calledID;
        this.isSilent = isSilent;
        this.containerLayout = containerLayout;
        this.callInfo = callInfo;

        videoCall = true;
        isEnded = false;
        isRejected = false;
        registerListener(callEventListener);

        VectorApp.getInstance().startConnectionService();
        getCallSignaling().addListener(this);
        getCallService().connectToRtm(this.callerId, calleeId);

    }

    /**
     * Full teardown, split into three independent try blocks. A failure while stopping the timer
     * or the UI does not prevent the hangup, and a failed hangup does not prevent leaving the
     * channel and stopping the service. It does not set isEnded itself; endCallLater, forceEndCall
     * and abortCall set it before calling.
     */
    public void endCall() {
        try {
            // Clearing the call model first means that callbacks still queued on the main looper
            // find getCallModel() null, and their catches skip the model updates.
            CallTimer.getInstance().setTicking(false);
            CallTimer.getInstance().setCallModel(null);
            VectorApp.getInstance().clearRecentSearches();

            try {
                StringUtils2.getInstance(context).dismiss();
            } catch (Exception e) {
            }
            if (!videoCall)
                setSpeakerOn(false);

            // Runs for video calls as well, so the speakerphone ends up off whatever the call
            // type.
            getCallService().getRtcEngine().setEnableSpeakerphone(false);
        } catch (Exception e) {

        }
        try {
            if (getCallService() != null) {
                // null is passed as the invitation to hang up.
                getCallService().hangupCall(null);
            }
        } catch (Exception e) {

        }
        try {

            // Leaves the media channel and logs out before the telecom connection is told it has
            // disconnected.
            leaveCurrentChannel();

            if (CallActionHandler.getInstance().getConnection() != null) {
                CallActionHandler.getInstance().getConnection().onDisconnect();
            }

            // Needs videoCall, which is only cleared at the end of this method.
            if (videoCall) {
                removeVideoViews();
            }

            // After this, signalling callbacks stop reaching this object until the next start
            // method adds it again.
            getCallSignaling().removeListener(this);

            // Action "4" is delivered only when the service is already running; a stopped service
            // is not started just for this.
            if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent serviceIntent = new Intent(context, CallNotificationService.class);
                serviceIntent.setAction("4");
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(serviceIntent);
                } else {
                    VectorApp.getInstance().startService(serviceIntent);
                }
            }


            // Sounds are silenced near the end, after the channel has been left and the service
            // has been told.
            HomeEvent.silence();

            videoCall = false;
        } catch (Exception es) {

        }
    }

    /**
     * Ends the call down one of two paths chosen by isRejected. If it is false, a remoteEndedCall
     * message goes to the peer, isEnded is set, the timer, the call screen, the hangup, the
     * connection abort and service action "4" are handled here, the channel is left and this
     * object stops listening to signalling, but removeVideoViews is not called. If it is true,
     * endCall runs once, guarded by isEnded.
     */
    public void abortCall() {
        if (!isRejected) {
            // Must come before callInfo is cleared, because the message reads callInfo.getImage().
            sendEndedToPeer();
        }

        // Cleared on both paths, so the payload builders and sendEndedToPeer cannot reuse this
        // call's data.
        callInfo = null;

        try {
            // Sounds are stopped on every call, even when the rest of the method does nothing.
            HomeEvent.silence();
            HomeEvent.stopAllSounds();
        } catch (Exception e) {

        }
        if (!isRejected) {
            isEnded = true;
            CallTimer.getInstance().setTicking(false);
            CallTimer.getInstance().setCallModel(null);
            VectorApp.getInstance().clearRecentSearches();

            try {
                StringUtils2.getInstance(context).dismiss();
            } catch (Exception e) {

            }
            try {
                if (getCallService() != null) {
                    getCallService().hangupCall(null);
                }
            } catch (Exception e) {

            }
            try {
                leaveCurrentChannel();
                getCallSignaling().removeListener(this);
            } catch (Exception e) {

            }
            if (CallActionHandler.getInstance().getConnection() != null) {
                CallActionHandler.getInstance().getConnection().onAbort();
            }

            if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent serviceIntent = new Intent(context, CallNotificationService.class);
                serviceIntent.setAction("4");
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(serviceIntent);
                } else {
                    VectorApp.getInstance().startService(serviceIntent);
                }
            }
        } else {
            // If isEnded is already true, a teardown has already run and nothing more happens.
            if (isEnded) {

            } else {
                isEnded = true;
                endCall();
            }
        }
    }

    /**
     * Posts to the main looper and ends the call there only if no teardown has run yet; a second
     * call is a no-op.
     */
    public void endCallLater() {
        new Handler(context.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (isEnded) {

                            } else {
                                isEnded = true;
                                endCall();
                            }

                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Unlike endCallLater, this runs endCall on the main looper even if the call has already
     * ended, so a teardown can run twice.
     */
    public void forceEndCall() {
        new Handler(context.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            isEnded = true;
                            endCall();

                        } catch (Exception e) {

                        }
                    }
                });
    }


    /**
     * Called once the invitation has gone out. It subscribes to the callee's online status so that
     * onPeersOnlineStatusChanged receives updates, ignoring whether the subscription succeeds. It
     * then aborts if the call has already ended, and otherwise marks CALL_STATUS_7 and posts
     * placeCall to the main looper.
     */
    public void handleInvitationSent(LocalInvitation invitation) {

        try {
            Set<String> peers = new HashSet<>();
            // The callee id comes from the service state's current invitation, not from the
            // calleeId field.
            peers.add(getCallService().getCallState().localInvitation.getCalleeId());
            getCallService().getRtmClient().subscribePeersOnlineStatus(peers, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {

                }
            });
        } catch (Exception e) {

        }

        if (isEnded) {
            abortCall();
            return;
        }
        if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null) {
            CallTimer.getInstance().getCallModel().setCallStatus(CallManagerModel.CALL_STATUS_7);
        }
        // Both branches post the same placeCall, so videoCall makes no difference at this point.
        if (videoCall) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        placeCall();
                    } catch (Exception e) {

                    }
                }
            });

        } else {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        placeCall();
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Mutes or unmutes the local microphone stream on the RTC engine, on the caller's thread.
     */
    public void setMicMuted(boolean isMuted) {
        getCallService().getRtcEngine().muteLocalAudioStream(isMuted);
    }

    /**
     * Puts the call on local hold or takes it off: mutes or unmutes the local audio (and video on
     * a video call), sets CALL_STATUS_8 (local hold) or CALL_STATUS_7 (active) and tells the peer.
     */
    public void setHold(boolean hold) {
        setMicMuted(hold);
        CallManagerModel callModel = CallTimer.getInstance().getCallModel();
        if (callModel != null && "1".equalsIgnoreCase(callModel.getVideoCall())) {
            if (hold) {
                muteVideo();
            } else {
                unmuteVideo();
            }
        }
        if (callModel != null) {
            callModel.setCallStatus(hold ? CallManagerModel.CALL_STATUS_8 : CallManagerModel.CALL_STATUS_7);
        }
        sendStatusToPeer(hold ? "hold" : "unhold");
    }

    /**
     * Toggles the speakerphone on the RTC engine directly; endCall calls it to switch the speaker
     * off.
     */
    public void setSpeakerOn(boolean speakerMode) {
        getCallService().getRtcEngine().setEnableSpeakerphone(speakerMode);
    }

    /**
     * Stops sending local video by posting the engine call to the main looper; the camera view
     * itself is left in place.
     */
    public void muteVideo() {
        try {
            new Handler(VectorApp.getInstance().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    getCallService().getRtcEngine().muteLocalVideoStream(true);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Resumes sending local video, also posted to the main looper.
     */
    public void unmuteVideo() {
        try {
            new Handler(VectorApp.getInstance().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    getCallService().getRtcEngine().muteLocalVideoStream(false);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Takes the local renderer out of containerLayout, empties the second surface's parent and
     * clears both references in VectorApp, so the next setupLocalVideoView creates a new renderer.
     */
    public void removeVideoViews() {
        try {
            if (VectorApp.getInstance().surfaceView != null) {
                containerLayout.removeView(VectorApp.getInstance().surfaceView);
            }
            VectorApp.getInstance().surfaceView = null;
            try {
                // removeAllViews clears every child of that parent, not only the second surface.
                if (VectorApp.getInstance().secondVideoSurface.getParent() != null) {
                    ((ViewGroup) VectorApp.getInstance().secondVideoSurface.getParent()).removeAllViews();
                }

            } catch (Exception e) {

            }
            VectorApp.getInstance().secondVideoSurface = null;
        } catch (Exception e) {
            // Silent catch
        }
    }

    /**
     * Sends {"status": status, "channelid": current channel} to the invitation's callee over RTM,
     * only when the connection service and its RTC engine exist. Offline delivery is not enabled
     * and the result is ignored. This status-plus-channelid shape is the shape onMessageFromPeer
     * accepts.
     */
    public final void sendStatusToPeer(String status) {
        try {
            if (VectorApp.getInstance().getConnectionService() != null && VectorApp.getInstance().getConnectionService().getRtcEngine() != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", status);
                jsonObject.put("channelid", getCallService().getCallState().channelId);
                getCallService().getRtmClient().sendMessageToPeer(getCallService().getCallState().localInvitation.getCalleeId(), getCallService().getRtmClient().createMessage(jsonObject.toString()), new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {

                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tells the callee the call was ended here by sending a remoteEndedCall status with the
     * channel and peer id. Offline messaging is enabled so the RTM service can keep the message if
     * the peer is offline. A null callInfo throws inside the try, and then nothing is sent.
     */
    public final void sendEndedToPeer() {
        try {
            if (VectorApp.getInstance().getConnectionService() != null && VectorApp.getInstance().getConnectionService().getRtcEngine() != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", "remoteEndedCall");
                jsonObject.put("channelid", getCallService().getCallState().channelId);
                jsonObject.put("peerid", callInfo.getImage());

                SendMessageOptions sendOptions = new SendMessageOptions();
                sendOptions.enableOfflineMessaging = true;


                getCallService().getRtmClient().sendMessageToPeer(getCallService().getCallState().localInvitation.getCalleeId(), getCallService().getRtmClient().createMessage(jsonObject.toString()), sendOptions, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {

                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the frame used for the local renderer, so a screen can hand over its own frame
     * before setupLocalVideoView runs.
     */
    public void setContainerLayout(FrameLayout containerLayout) {
        try {
            this.containerLayout = containerLayout;
        } catch (Exception e) {

        }
    }

    /**
     * On the main looper, creates the local renderer once and keeps it in VectorApp for reuse.
     * Because an Android view can have only one parent, a reused renderer's old parent is emptied
     * before the renderer is added to containerLayout. The renderer is then bound to the engine as
     * the local video canvas, with 1 and 0 passed as given.
     */
    public void setupLocalVideoView() {
        new Handler(VectorApp.getInstance().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (VectorApp.getInstance().surfaceView == null) {
                    VectorApp.getInstance().surfaceView = RtcEngine.CreateRendererView(context);
                    VectorApp.getInstance().surfaceView.setZOrderMediaOverlay(true);
                    containerLayout.addView(VectorApp.getInstance().surfaceView);
                } else {
                    if (VectorApp.getInstance().surfaceView.getParent() != null) {
                        ((FrameLayout) VectorApp.getInstance().surfaceView.getParent()).removeAllViews();
                    }
                    containerLayout.addView(VectorApp.getInstance().surfaceView);
                }
                getCallService().getRtcEngine().setupLocalVideo(new VideoCanvas(VectorApp.getInstance().surfaceView, 1, 0));
            }
        });
    }

    public void configureVideo() {
        getCallService().getRtcEngine().enableVideo();
        // Sets 640x360 at 15 fps with 0 as the bitrate argument and a fixed portrait orientation,
        // after video has been enabled on the line above.
        getCallService().getRtcEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        // The same dimensions are passed on to the service's own engine configuration; the other
        // two arguments are null.
        getCallService().configEngine2(VideoEncoderConfiguration.VD_640x360, null, null);
    }

    /**
     * Single access point to the connection service; every engine, RTM-client and invitation-state
     * lookup in this class goes through it.
     */
    protected final RtcRtmThread getCallService() {
        return VectorApp.getInstance().getConnectionService();
    }

    @Override
    public void onResponseFailure(String requester) {


    }

    /**
     * Recognises the "startcall" reply from sendPushNotification but takes no action on it.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String requester, int code) throws JSONException {
        if (requester != null) {
            try {
                if (requester.contains("startcall")) {

                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reacts to the RTM connection message by sending the invitation. A video invitation is posted
     * to the main looper, while an audio invitation is sent on the callback's own thread; the
     * status text is not read.
     */
    @Override
    public void onConnectionMessage(String connectionMessageStatus) {
        if (videoCall) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sendCallNotificationWithType(context);
                    } catch (Exception e) {

                    }
                }
            });
        } else {
            sendStartCallNotification(context);
        }
    }

    /**
     * The RTM token expired at login and was renewed: the call goes on as after a login.
     */
    public void onRtmTokenRenewed(String account) {
        onConnectionMessage(account);
    }

    @Override
    public void onLoginFailure(String logintext, ErrorInfo text) {

    }

    /**
     * A remote invitation on the current channel ends this outgoing call. It is marked rejected
     * and sounds are stopped at once, then abortCall, a "Not responding" toast and the
     * notification tone run on the main looper.
     */
    @Override
    public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
        // A null channel id on the invitation, or a missing service state, skips the channel
        // filter, so the event counts as belonging to this call.
        if (remoteInvitation.getChannelId() != null) {
            if (getCallService().getCallState() != null) {
                if (!remoteInvitation.getChannelId().equalsIgnoreCase(getCallService().getCallState().channelId)) {
                    return;
                }
            }
        }
        // Set before abortCall is posted, so abortCall takes the endCall path and sends no
        // remoteEndedCall.
        isRejected = true;
        HomeEvent.silence();
        HomeEvent.stopAllSounds();

        new Handler(context.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            abortCall();
                            HomepageUtils.showCenteredToast(VectorApp.getInstance(), "Not responding");
                            HomeEvent.silence();
                            HomeEvent.playNotificationTone();
                        } catch (Exception e) {

                        }
                    }
                });
    }

    @Override
    public void onFocusNotAvailable(int focusGain) {

    }

    @Override
    public void onNetworkQualityChanged(int txQuality, int rxQuality) {
        new Handler(context.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HomepageUtils.showCenteredToast(VectorApp.getInstance(), "Call Ended");
                            abortCall();
                        } catch (Exception e) {

                        }
                    }
                });
    }

    @Override
    public void onAudioFocusChange(int i) {

    }

    @Override
    public void onUserMuteChanged(String inviterId, boolean isAudio) {

    }

    /**
     * Marks the call as connected on the main looper. It records uid as the timer offset that the
     * mute handlers compare against, stops the sounds, shows "Connected", sets the model's status
     * and inCall, and restarts the timer. The second block stops at its first failure, for example
     * when the model has been cleared.
     */
    @Override
    public void onConnectionStateChanged(final int uid, final int x0) {
        try {
            new Handler(context.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The offset is recorded only while a call model exists; otherwise
                                // the mute handlers keep comparing against the previous value.
                                if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null) {
                                    CallTimer.getInstance().setTimerOffset(uid);
                                }
                            } catch (Exception e) {

                            }

                            try {
                                HomeEvent.silence();
                                HomeEvent.stopAllSounds();
                                VectorApp.getInstance().notifyActivitiesOfText("Connected");
                                CallTimer.getInstance().getCallModel().setStatus("Connected");
                                CallTimer.getInstance().getCallModel().setInCall("1");
                                CallTimer.getInstance().reset();
                                CallTimer.getInstance().setTicking(true);
                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void onTokenPrivilegeChanged(String s, int status, int position) {

    }

    /*
     * Callbacks and other calls from call signaling service
     * */

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {

    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {

    }


    /**
     * Handles a failed invitation only when the current model is an outgoing call. It answers with
     * {"status":1}, hangs up with logging and hands the invitation's parsed content to
     * AnalyticsTracker on the main looper. The content is parsed before posting, so malformed JSON
     * falls into the outer catch and nothing is posted.
     */
    @Override
    public void onRemoteInvitationFailed(RemoteInvitation remoteInvitation) {
        try {
            if (CallTimer.getInstance().getCallModel() != null) {
                // A null call type throws here and lands in the outer catch, which skips the whole
                // handler.
                if (CallTimer.getInstance().getCallModel().getCallType().equals(CallManagerModel.CALL_TYPE_OUTGOING)) {

                    remoteInvitation.setResponse("{\"status\":1}");
                    getCallService().hangupCallWithLogging(remoteInvitation);

                    if (remoteInvitation.getContent() != null) {
                        final JSONObject content = new JSONObject(remoteInvitation.getContent());
                        new Handler(VectorApp.getInstance().getMainLooper())
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            AnalyticsTracker.getInstance().handleInvitationContent(content, context);
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Dispatches engine events by code; for 6 and 7, args holds a uid (int) and a mute flag
     * (boolean). The 6 branch sits outside the try, so a badly typed argument there propagates to
     * the caller, while the same fault for 7 is swallowed.
     */
    @Override
    public void onEventOccurred(int event, Object... args) {
        if (6 == event) { // Remote video mute toggled
            applyVideoMute((int) args[0], (boolean) args[1]);
        } else {
            try {
                if (7 == event) { // Remote audio mute toggled
                    applyAudioMute((int) args[0], (boolean) args[1]);
                } else {
                    // 21 stops the timer from counting and shows "Disconnected", without ending
                    // the call.
                    if (21 == event) {
                        new Handler(context.getMainLooper())
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            CallTimer.getInstance().running = false;
                                            VectorApp.getInstance().notifyActivitiesOfText("Disconnected");
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                    } else {
                        // 24 lets the timer count again.
                        if (24 == event) {
                            new Handler(context.getMainLooper())
                                    .post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                CallTimer.getInstance().running = true;
                                            } catch (Exception e) {

                                            }
                                        }
                                    });
                        } else {
                            // 23 stops the timer and changes no text.
                            if (23 == event) {
                                new Handler(context.getMainLooper())
                                        .post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    CallTimer.getInstance().running = false;

                                                } catch (Exception e) {

                                                }
                                            }
                                        });
                            } else {
                                // 22 is ignored; any code not handled below is ignored as well.
                                if (22 != event) {
                                    // 25 is the only code that ends the call: it stops the timer,
                                    // shows "Disconnected" and a toast, then calls abortCall.
                                    if (25 == event) {
                                        new Handler(context.getMainLooper())
                                                .post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            CallTimer.getInstance().running = false;
                                                            VectorApp.getInstance().notifyActivitiesOfText("Disconnected");
                                                            HomepageUtils.showCenteredToast(VectorApp.getInstance(), "Call get Disconnected");
                                                            abortCall();
                                                        } catch (Exception e) {

                                                        }
                                                    }
                                                });
                                    } else {
                                        // 20 stops the timer and shows "Reconnecting".
                                        if (20 == event) {
                                            new Handler(context.getMainLooper())
                                                    .post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                CallTimer.getInstance().running = false;
                                                                VectorApp.getInstance().notifyActivitiesOfText("Reconnecting");
                                                            } catch (Exception e) {

                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                }
                            }
                        }
                    }


                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Every report posts a setupremoteview broadcast carrying uid and stores uid in the call
     * model; the other three values are ignored. The broadcast is sent before setUid, so it still
     * goes out when the model is null.
     */
    @Override
    public void onStatsUpdated(final int uid, final int x1, final int x2, final int x3) {
        new Handler(context.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent("CALL_RECEIVER_INTENT");
                            intent.putExtra("setupremoteview", true);
                            intent.putExtra("uid", uid);
                            VectorApp.getInstance().sendBroadcast(intent);
                            CallTimer.getInstance().getCallModel().setUid(uid);

                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    public void onLastmileQualityResult(IRtcEngineEventHandler.LastmileProbeResult lastmileProbeResult) {

    }


    /*
     * Callbacks from local invite
     * */
    @Override
    public void onLocalInvitationAccepted2(LocalInvitation localInvitation) { //Ringing on peer side

        // The peer's side is ringing: on the main looper, unless the call has ended, the ringtone
        // for the call type plays and the status becomes "Ringing".
        new Handler(context.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!isEnded) {
                                HomeEvent.playRingtone(videoCall);
                                CallTimer.getInstance().getCallModel().setStatus("Ringing");
                                VectorApp.getInstance().notifyActivitiesOfText("Ringing");
                            }
                        } catch (Exception e) {
                        }
                    }
                });

    }

    /**
     * A failed invitation on this channel is handled like an incoming one: it is marked rejected,
     * sounds stop, and abortCall then runs endCall, shows "Not responding" and plays the
     * notification tone.
     */
    @Override
    public void onLocalInvitationFailed(LocalInvitation localInvitation) {
        if (localInvitation.getChannelId() != null) {
            if (getCallService().getCallState() != null) {
                if (!localInvitation.getChannelId().equalsIgnoreCase(getCallService().getCallState().channelId)) {
                    return;
                }
            }
        }
        isRejected = true;
        HomeEvent.silence();
        HomeEvent.stopAllSounds();

        new Handler(context.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            abortCall();
                            HomepageUtils.showCenteredToast(VectorApp.getInstance(), "Not responding");
                            HomeEvent.silence();
                            HomeEvent.playNotificationTone();
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * The peer answered. After the channel filter, the model is marked CALL_STATUS_7 with ended
     * set, and isRejected is set so that any later abortCall ends through endCall without sending
     * remoteEndedCall. On the main looper the handler subscribes to the callee's status, activates
     * the telecom connection, stops sounds, shows "Connected", restarts the timer and sends action
     * "13" to the notification service if it is running.
     */
    @Override
    public void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {


        if (localInvitation.getChannelId() != null) {
            if (getCallService().getCallState() != null) {
                if (!localInvitation.getChannelId().equalsIgnoreCase(getCallService().getCallState().channelId)) {
                    return;
                }
            }
        }

        if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null) {
            CallTimer.getInstance().getCallModel().setCallStatus(CallManagerModel.CALL_STATUS_7);
            CallTimer.getInstance().getCallModel().setEnded(true);
        }

        isRejected = true;
        new Handler(context.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Set<String> peers = new HashSet<>();
                            peers.add(getCallService().getCallState().localInvitation.getCalleeId());
                            getCallService().getRtmClient().subscribePeersOnlineStatus(peers, new ResultCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {

                                }

                                @Override
                                public void onFailure(ErrorInfo errorInfo) {

                                }
                            });
                        } catch (Exception e) {

                        }

                        try {
                            if (CallActionHandler.getInstance().getConnection() != null) {
                                // setActive is used only on API 23 and above.
                                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                                    CallActionHandler.getInstance().getConnection().setActive();
                                }
                            }
                            HomeEvent.silence();
                            HomeEvent.stopAllSounds();
                            VectorApp.getInstance().notifyActivitiesOfText("Connected");
                            CallTimer.getInstance().getCallModel().setStatus("Connected");
                            CallTimer.getInstance().getCallModel().setInCall("1");
                            CallTimer.getInstance().reset();
                            CallTimer.getInstance().setTicking(true);
                            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && CallActionHandler.getInstance().getConnection() != null){
                                CallActionHandler.getInstance().getConnection().setActive();
                            }

                            // As in endCall, the action goes only to a service that is already
                            // running.
                            if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                                Intent serviceIntent = new Intent(CallManager2.this.context, CallNotificationService.class);
                                serviceIntent.setAction("13");
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                                    VectorApp.getInstance().startForegroundService(serviceIntent);
                                } else {
                                    VectorApp.getInstance().startService(serviceIntent);
                                }
                            }


                        } catch (Exception e) {

                        }
                    }
                });
        isRejected = true;
    }

    /**
     * The invitation was cancelled. isRejected is left as it is, so if nothing has set it,
     * abortCall sends remoteEndedCall and takes its own short teardown before the "Call ended"
     * toast and the tone.
     */
    @Override
    public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
        if (localInvitation.getChannelId() != null) {
            if (getCallService().getCallState() != null) {
                if (!localInvitation.getChannelId().equalsIgnoreCase(getCallService().getCallState().channelId)) {
                    return;
                }
            }
        }

        HomeEvent.silence();
        HomeEvent.stopAllSounds();

        new Handler(context.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            abortCall();
                            HomepageUtils.showCenteredToast(VectorApp.getInstance(), "Call ended");
                            HomeEvent.silence();
                            HomeEvent.playNotificationTone();
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * The peer refused. The call is marked rejected and sounds stop at once; on the main looper
     * the response JSON picks the toast text, and abortCall then ends the call through endCall.
     */
    @Override
    public void onLocalInvitationRefused(LocalInvitation localInvitation, final String response) {

        if (localInvitation.getChannelId() != null) {
            if (getCallService().getCallState() != null) {
                if (!localInvitation.getChannelId().equalsIgnoreCase(getCallService().getCallState().channelId)) {
                    return;
                }
            }
        }
        isRejected = true;
        HomeEvent.silence();
        HomeEvent.stopAllSounds();

        new Handler(context.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // For example, {"status":"0","message":"Busy"} shows "Busy",
                            // {"status":"0"} shows "Call declined", "2" shows "Call not answered",
                            // "1" shows "On Another Call", and any other status or unparsable text
                            // shows "Call declined".
                            if (jsonObject.optString("status", "").equalsIgnoreCase("0")) {
                                if (jsonObject.optString("message", "").trim().length() > 0) {
                                    HomepageUtils.showCenteredToast(VectorApp.getInstance(), jsonObject.optString("message", ""));
                                } else {
                                    HomepageUtils.showCenteredToast(VectorApp.getInstance(), "Call declined");
                                }
                            } else {
                                if (jsonObject.optString("status", "").equalsIgnoreCase("2")) {
                                    HomepageUtils.showCenteredToast(VectorApp.getInstance(), "Call not answered");
                                } else {
                                    if (jsonObject.optString("status", "").equalsIgnoreCase("1")) {
                                        HomepageUtils.showCenteredToast(VectorApp.getInstance(), "On Another Call");
                                    } else {
                                        HomepageUtils.showCenteredToast(VectorApp.getInstance(), "Call declined");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            HomepageUtils.showCenteredToast(VectorApp.getInstance(), "Call declined");
                        }

                        // Runs whether or not the toast step succeeded, so a bad response still
                        // ends the call.
                        try {
                            abortCall();
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Watches the current callee's presence on the main looper: a value of 0 lets the timer count,
     * 1 stops it and shows "Reconnecting", and other values or other peers' entries are ignored.
     * The null check comes before the == comparisons, which unbox the Integer.
     */
    @Override
    public void onPeersOnlineStatusChanged(final Map<String, Integer> map) {
        try {
            new Handler(context.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (map != null) {
                                    if (map.containsKey(getCallService().getCallState().localInvitation.getCalleeId())) {
                                        if (map.get(getCallService().getCallState().localInvitation.getCalleeId()) != null) {
                                            if (map.get(getCallService().getCallState().localInvitation.getCalleeId()) == 0) { // online
                                                CallTimer.getInstance().running = true;
                                            } else if (1 == map.get(getCallService().getCallState().localInvitation.getCalleeId())) { // unreachable
                                                CallTimer.getInstance().running = false;
                                                VectorApp.getInstance().notifyActivitiesOfText("Reconnecting");

                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Handles peer control messages on the main looper. A message without a channelid, or with one
     * that differs from the current channel, is dropped; this match is exact and case-sensitive,
     * unlike the invitation filters. hold sets CALL_STATUS_9 and broadcasts holdfrompeer, unhold
     * restores CALL_STATUS_7 and broadcasts unholdfrompeer, and remoteDeclinedCall shows a toast
     * and aborts. Status names are matched ignoring case.
     */
    @Override
    public void onMessageFromPeer(final RtmMessage rtmMessage, String s) {
        try {
            new Handler(context.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(rtmMessage.getText());
                                if (jsonObject.optString("channelid", "").trim().length() > 0) {
                                    String channelid = jsonObject.optString("channelid", "");
                                    if (!TextUtils.equals(getCallService().getCallState().channelId, channelid)) {
                                        return;
                                    } else {
                                        if (jsonObject.optString("status", "").equalsIgnoreCase("hold")) {
                                            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null
                                            ) {
                                                CallTimer.getInstance().getCallModel().setCallStatus(CallManagerModel.CALL_STATUS_9);
                                            }
                                            Intent intent = new Intent("CALL_RECEIVER_INTENT");
                                            intent.putExtra("holdfrompeer", true);
                                            context.sendBroadcast(intent);
                                        } else {
                                            if (jsonObject.optString("status", "").equalsIgnoreCase("unhold")) {
                                                if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null) {
                                                    CallTimer.getInstance().getCallModel().setCallStatus(CallManagerModel.CALL_STATUS_7);
                                                }
                                                Intent intent = new Intent("CALL_RECEIVER_INTENT");
                                                intent.putExtra("unholdfrompeer", true);
                                                context.sendBroadcast(intent);
                                            } else {
                                                if (jsonObject.optString("status", "").equalsIgnoreCase("remoteDeclinedCall")) {
                                                    HomepageUtils.showCenteredToast(VectorApp.getInstance(), "Call declined");
                                                    abortCall();
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    return;
                                }

                            } catch (Exception e) {

                            }


                        }
                    });
        } catch (Exception e) {

        }

    }

    /**
     * Registry of signalling listeners held by the connection service; the start methods add this
     * object to it and endCall removes it.
     */
    protected final CallSignaling getCallSignaling() {
        return VectorApp.getInstance().getConnectionService().getCallbacks();
    }

    /**
     * Removes the callback before adding it, so registering the same callback again leaves one
     * entry instead of two; each step swallows its own failure.
     */
    public void registerListener(CallEventListener callTypeCallback) {
        try {
            VectorApp.getInstance().chatItems.remove(callTypeCallback);
        } catch (Exception e) {

        }
        try {
            VectorApp.getInstance().chatItems.add(callTypeCallback);
        } catch (Exception e) {

        }
    }
}
