/*
 * Drives one call over the Agora RTC and RTM engines held by the app's connection service, from
 * fetching tokens for an incoming call to tearing the call down. For an incoming call,
 * startIncomingCall builds request parameters and requestToken fetches tokens through Retrofit.
 * storeCallData then restarts the connection service, registers this object as its event listener,
 * caches the call payload and token response by channel id, and logs in to RTM. When the RTM
 * invitation arrives, onRemoteInvitationReceived reads that cache to build a CallManagerModel, put
 * it in CallTimer and start the notification service; startAudioCall or startVideoCall and connect
 * later join the channel and answer. Engine and RTM callbacks update the CallTimer model and send
 * "CALL_RECEIVER_INTENT" broadcasts, mostly after posting to the main looper, and the shared
 * callEnded flag lets endCallOnce run endCall's teardown once per call.
 */
package com.velrevan.search.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrevan.search.VectorApp;
import com.velrevan.search.chat.receiver.CallActionHandler;
import com.velrevan.search.connectionservice.CallEventListener;
import com.velrevan.search.connectionservice.CallSignaling;
import com.velrevan.search.connectionservice.MovieDetailsModel;
import com.velrevan.search.connectionservice.RtcRtmThread;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.webview.PrefUtil;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that serves both as the Retrofit response listener for token requests and as the
 * CallEventListener that storeCallData adds to the connection service's callbacks. The engine and
 * RTM callbacks below reach it once that registration has happened, and endCall removes it again.
 */
public class CallManager implements ResponseListener, CallEventListener {
    /**
     * Lazily created by getInstance and shared by every caller for the life of the process.
     */
    private static CallManager instance;
    /**
     * Set by startIncomingCall, startAudioCall, startVideoCall and setViews. Most callbacks build
     * a Handler from context.getMainLooper() and send broadcasts through it, so one of those
     * methods must run before engine events arrive; several callbacks dereference it outside any
     * try block.
     */
    private Context context;
    /**
     * Channel to join and leave; set by the start methods and overwritten by acceptInvitation with
     * the accepted invitation's channel id.
     */
    private String channelName;
    /**
     * FrameLayout that receives the shared local renderer view in setupLocalVideo2; set by
     * startVideoCall or setViews and cleared by removeVideoViews.
     */
    private FrameLayout videoContainer;

    /**
     * Invitations that arrive while an outgoing call model exists or while another invitation is
     * already the session's, keyed by channel id; answerInvitation later takes one out by channel
     * id, and a later invitation on the same channel replaces the earlier one.
     */
    public HashMap<String, RemoteInvitation> invitationsByChannel = new HashMap<>();


    /**
     * Call payload handed to requestToken, keyed by its "channelid" value; filled by storeCallData
     * and cleared by endCall. Whether an entry exists for an invitation's channel decides whether
     * onRemoteInvitationReceived and answerInvitation show the incoming call at all.
     */
    private HashMap<String, JSONObject> callDataByChannel = new HashMap<>();
    /**
     * Token server response stored under the same channel id as callDataByChannel; it is passed on
     * as the "channelobj" extra to the notification service and TrampoliteActivity.
     */
    private HashMap<String, JSONObject> channelDataByChannel = new HashMap<>();
    /**
     * Invitation kept when it arrives with no cached call data and no call model; a matching
     * "remoteEndedCall" message sets it back to null.
     */
    private RemoteInvitation pendingInvitation;


    /**
     * After a successful token response this holds exactly one channel id, because requestToken
     * clears it before adding; onMessageReceived compares incoming "remoteEndedCall" messages
     * against its first element.
     */
    List<String> channelIds = new ArrayList<>();
    /**
     * Filled in step with channelIds, holding the rtctoken of the latest token response.
     */
    List<String> rtcTokens = new ArrayList<>();

    /**
     * True for video calls. Set by startVideoCall, or by storeCallData when the token response
     * carries "video" "1"; reset by startAudioCall and endCall. It picks the video or audio branch
     * when an invitation is shown and decides whether endCall removes video views.
     */
    public  boolean videoCall = false;

    /**
     * Tokens handed to joinChannel in connect; only the start methods assign them.
     */
    private String rtcToken = "";
    private String rtmToken = "";

    /**
     * Teardown guard. endCallOnce, endCallOnMainThread and the "remoteEndedCall" path set it
     * before calling endCall, so a second trigger for the same call, such as a refusal followed by
     * a call-ended callback, does nothing. The start methods and each newly adopted invitation
     * reset it to false.
     */
    private boolean callEnded = false;
    /**
     * Reset to false when an invitation is adopted; onJoinChannelSuccess only posts the
     * "Connected" status and restarts the timer while it is false.
     */
    private boolean mediaStarted = false;


    /**
     * Synchronized so that two threads asking for the first instance at the same time still share
     * one object.
     */
    public static synchronized CallManager getInstance() {
        if (instance == null)
            instance = new CallManager();
        return instance;
    }

    /**
     * Expects CallTimer to already hold a call model: the first two lines dereference it without a
     * check, so without one the exception reaches the caller before the channel is joined.
     */
    private void connect() {
        CallTimer.getInstance().getCallModel().setStatus("Connecting");
        CallTimer.getInstance().getCallModel().setInCall("1");

        VectorApp.getInstance().notifyActivitiesOfText("Connecting");

        // The branches differ only in the fourth joinChannel argument, "1" for a video call and
        // "0" for an audio one; the channel, tokens and fifth argument are the same.
        if (videoCall) {
            getConnectionService().joinChannel(channelName, rtmToken, rtcToken, "1", "1");
        } else {
            getConnectionService().joinChannel(channelName, rtmToken, rtcToken, "0", "1");
        }

        // Answers the invitation the session holds, after the join has been issued. A call with no
        // session invitation only joins.
        if (getCallSession() != null && getCallSession().invitation != null) {
            getConnectionService().answerCall(getCallSession().invitation);
        }

        // CALL_STATUS_5 is set after the join and answer requests have gone out;
        // onJoinChannelSuccess later moves the model on to CALL_STATUS_7.
        if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null)
            CallTimer.getInstance().getCallModel().setCallStatus(CallManagerModel.CALL_STATUS_5);
        // setActive on the call handler runs only on API 23 (M) and above, and only when
        // CallActionHandler has a handler.
        if ((CallActionHandler.getInstance().getCallHandler() != null) && (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            CallActionHandler.getInstance().getCallHandler().setActive();

        }
        // Subscribing to the caller's online status makes RTM report that peer to
        // onPeersOnlineStatusChanged. The subscribe result is ignored, and any exception,
        // including a missing session invitation, is swallowed so connect still returns normally.
        try {
            Set<String> saved = new HashSet<>();
            saved.add(getCallSession().invitation.getCallerId());
            getConnectionService().getRtmClient().subscribePeersOnlineStatus(saved, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {

                }
            });
        } catch (Exception exe) {

        }
    }

    /**
     * Leaves the channel stored in channelName, so acceptInvitation's overwrite of that field also
     * changes which channel is left here.
     */
    public void leaveChannel() {
        getConnectionService().leaveChannel2(channelName);
    }

    /**
     * Applies a mute flag from onEventReceived only if offset equals CallTimer's current timer
     * offset, which onNetworkQualityChanged keeps up to date. For example, after
     * onNetworkQualityChanged(3, q), a call with offset 3 and muted true sets setOnHold(true) and
     * broadcasts "audiomute" with "mute" true, while offset 5 is dropped. The work is posted to
     * the main looper so the model update and broadcast run on the UI thread whichever thread
     * called.
     */
    private void sendAudioMuteState(int offset, boolean muted) {
        try {
            // Post to the main thread
            Handler mainHandler = new Handler(VectorApp.getInstance().getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null)
                            if (CallTimer.getInstance().getTimerOffset() == offset && CallTimer.getInstance().getCallModel() != null) {
                                // The audio path records the flag through setOnHold, whereas
                                // sendVideoMuteState records its flag through setMuted.
                                CallTimer.getInstance().getCallModel().setOnHold(muted);

                                Intent intent = new Intent("CALL_RECEIVER_INTENT");
                                intent.putExtra("audiomute", true);
                                intent.putExtra("mute", muted);

                                context.sendBroadcast(intent);

                            }

                    } catch (Exception ee) {

                    }
                }
            });

        } catch (Exception ee) {

        }
    }

    /**
     * Same offset matching as sendAudioMuteState, but it stores the flag with setMuted and marks
     * the broadcast with the "videomute" extra instead of "audiomute".
     */
    private void sendVideoMuteState(int offset, boolean muted) {
        try {
            Handler mainHandler = new Handler(VectorApp.getInstance().getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null)

                            if (CallTimer.getInstance().getTimerOffset() == offset && CallTimer.getInstance().getCallModel() != null) {

                                CallTimer.getInstance().getCallModel().setMuted(muted);
                                Intent intent = new Intent("CALL_RECEIVER_INTENT");
                                intent.putExtra("videomute", true);
                                intent.putExtra("mute", muted);
                                context.sendBroadcast(intent);
                            }
                    } catch (Exception ee) {

                    }
                }
            });

        } catch (Exception ee) {
        }
    }

    /**
     * Asynchronously fetches call tokens and, only for tags of the form
     * "gettokenacceptincoming$<channelid>", stores the result through storeCallData and subscribes
     * to the caller's online status. On a network failure the tag is passed to responseListener;
     * an empty body or a response without usable tokens ends silently. The callbacks run on
     * whatever thread the Retrofit Callback is delivered on.
     */
    public void requestToken(final ResultPageApi2 resultPageApi, final LinkedHashMap<String, String> params, final ResponseListener responseListener, final String tag, final int attempt, final JSONObject callData) {
        resultPageApi.getToken(params).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> apiResponse) {
                try {
                    // Copies the request's video flag into the response body so that
                    // storeCallData, which only reads the response, still switches to a video
                    // call. For example, params with "video" "1" make the body carry "video":"1".
                    if (params != null && params.containsKey("video") && params.get("video").equalsIgnoreCase("1") && apiResponse.body() != null) {
                        apiResponse.body().put("video", "1");

                    }
                    String[] s = null;
                    // Any other tag, or a null tag, stops processing here, so the token response
                    // is discarded and nothing is stored. The tag is split with "\\$" because
                    // split takes a regular expression, in which a bare $ is an end anchor.
                    if (tag == null || !tag.contains("gettokenacceptincoming$")) {
                        return;
                    }
                    s = tag.split("\\$");
                    String channelid = s[s.length - 1];

                    JSONObject response = apiResponse.body();

                    // Both values are trimmed before the length check, so a token or channel name
                    // made only of spaces is treated as missing; a null body, as Retrofit gives
                    // for an unsuccessful response, also stops here.
                    if (response == null || response.optString("rtctoken", "").trim().length() <= 0 || response.optString("channelName", "").trim().length() <= 0) {
                        return;
                    }
                    // Clearing before adding keeps a single entry in each list. The stored channel
                    // id comes from callData's "channelid", not from the response's "channelName".
                    rtcTokens.clear();
                    channelIds.clear();
                    channelIds.add(callData.optString("channelid"));
                    rtcTokens.add(response.optString("rtctoken", ""));
                    // storeCallData restarts the connection service and logs in to RTM, so it has
                    // to finish before the subscribe below goes through the new service's RTM
                    // client.
                    storeCallData(response, callData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // The subscribe targets callData's "caller"; its result and any exception are
                // ignored, matching the same step in connect.
                try {
                    Set<String> saved = new HashSet<>();
                    saved.add(callData.optString("caller"));
                    getConnectionService().getRtmClient().subscribePeersOnlineStatus(saved, new ResultCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                        }

                        @Override
                        public void onFailure(ErrorInfo errorInfo) {

                        }
                    });
                } catch (Exception exe) {

                }
            }

            @Override
            public void onFailure(Call<JSONObject> apiCall, final Throwable t) {

                // startIncomingCall passes this object as the listener, so from there the failure
                // lands in the empty onResponseFailure below and no retry happens here.
                responseListener.onResponseFailure(tag);
            }
        });

    }


    /**
     * Starts the token request for an incoming call described by callData. It does nothing while
     * CallTimer holds an outgoing call model; the model's getCallType is read without a null check
     * on its result.
     */
    public void startIncomingCall(JSONObject callData, Context context) {
        //if outgoing call
        if(CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallType().equals(CallManagerModel.CALL_TYPE_OUTGOING))
            return;

        this.context = context;
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();

        // Request parameters: "sid" from preferences, a fixed "wap" of "1", "chname" from
        // callData's "channelid", and "video" "1" only when "hasVideo" is true.
        params.put("sid", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("wap", "1");
        params.put("chname", callData.optString("channelid"));

        if (callData.optBoolean("hasVideo", false)) {
            params.put("video", "1");

        }
        // Emptied here and repopulated by requestToken once a valid token response arrives, so
        // until then a "remoteEndedCall" message finds no stored channel id.
        channelIds.clear();
        // For channelid "room42" the tag becomes "gettokenacceptincoming$room42", which passes
        // requestToken's tag filter; without a channelid it ends in "$".
        String viewClass = "gettokenacceptincoming";
        viewClass = viewClass + "$" + callData.optString("channelid");

        // The attempt argument is -1.
        requestToken(HomepageUtils.createAgoraApi(), params, this, viewClass, -1, callData);

    }

    /**
     * Stores the audio call's channel and tokens, clears the video flag and resets callEnded so
     * this call can be torn down once, then joins through connect.
     */
    public void startAudioCall(Context context, String channelName, String rtcToken, String rtmToken, String callername, boolean moveToNew) {
        this.context = context;
        this.channelName = channelName;
        this.rtcToken = rtcToken;
        this.rtmToken = rtmToken;
        this.videoCall = false;
        callEnded = false;
        connect();
    }

    /**
     * Like startAudioCall, but also keeps the container that setupLocalVideo2 fills and
     * removeVideoViews empties, and sets videoCall so endCall later removes the video views.
     */
    public void startVideoCall(Context context, String channelName, String rtcToken, String rtmToken, String callername, boolean moveToNew, FrameLayout videoContainer) {

        this.context = context;
        this.channelName = channelName;
        this.rtcToken = rtcToken;
        this.rtmToken = rtmToken;
        this.videoContainer = videoContainer;
        this.videoCall = true;
        callEnded = false;
        connect();

    }


    /**
     * Runs in order: copy the video flag, restart the connection service, add this listener, cache
     * both JSON objects by channel id, then log in to RTM. The listener is added after the restart
     * because getCallController looks up the callbacks of whatever service VectorApp holds at the
     * time of the call.
     */
    public void storeCallData(JSONObject response, JSONObject callData) {
        // Only ever sets videoCall to true; an audio response leaves any earlier true in place
        // until endCall or startAudioCall resets it.
        if (response.optString("video", "").equalsIgnoreCase("1")) {
            videoCall = true;
        }
        VectorApp.getInstance().shutdownConnectionService();
        VectorApp.getInstance().startConnectionService();


        getCallController().addEventListener(this);

        // Re-creates the maps if they have been nulled, so the puts below always have a map to
        // write into.
        if (callDataByChannel == null)
            callDataByChannel = new HashMap<>();

        if (channelDataByChannel == null)
            channelDataByChannel = new HashMap<>();

        // Both maps use callData's "channelid" as the key, the same key onRemoteInvitationReceived
        // later reads from the invitation's channel id.
        callDataByChannel.put(callData.optString("channelid"), callData);
        channelDataByChannel.put(callData.optString("channelid"), response);

        // Logs in to RTM with the response's "sid" and "rtmtoken"; invitations and peer messages
        // for this call then arrive through the callbacks below.
        getConnectionService().connectToRtm(response.optString("sid", ""), response.optString("rtmtoken", ""));
    }

    /**
     * Tears the call down: timer and model, dialog, speaker, channel, video views, listener,
     * notification service, handler, caches and ringtone. The whole body sits in one try, so an
     * exception part-way skips every later step. Call it through endCallOnce or
     * endCallOnMainThread to run it once per call.
     */
    public void endCall() {
        try {
            CallTimer.getInstance().setTicking(false);
            // With the model cleared, startIncomingCall and onRemoteInvitationReceived no longer
            // see an outgoing call and accept new incoming calls.
            CallTimer.getInstance().setCallModel(null);
            VectorApp.getInstance().clearRecentSearches();

            try {
                StringUtils2.getInstance(context).dismiss();
            } catch (Exception exe) {

            }
            // Audio calls switch the speaker off through setSpeakerphone, which also informs
            // HomeEvent; the next step switches the engine's speaker off for every call type.
            if (!videoCall)
                setSpeakerphone(false);
            try {
                getConnectionService().getRtcEngine().setEnableSpeakerphone(false);
            } catch (Exception exe) {

            }
            // The channel is left before the video views are removed.
            leaveChannel();

            // Must run before videoCall is reset further down, otherwise the views would never be
            // removed.
            if (videoCall)
                removeVideoViews();
            // After this, engine events no longer reach this object until storeCallData adds it
            // again.
            getCallController().removeEventListener(this);


            // Sends action "4" to CallNotificationService only if it is already running; a
            // foreground start is used when the SDK version is above O, a plain start otherwise.
            if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                Intent intent = new Intent(context, CallNotificationService.class);
                intent.setAction("4");

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(intent);
                } else {
                    VectorApp.getInstance().startService(intent);
                }
            }
            HomeEvent.silence();
            videoCall = false;
            if (CallActionHandler.getInstance().getCallHandler() != null)
                CallActionHandler.getInstance().getCallHandler().onDisconnect();
            // With both caches empty, a later invitation on the same channel finds no data and is
            // rejected or parked instead of being shown.
            callDataByChannel.clear();
            channelDataByChannel.clear();
            try {
                HomeEvent.silence();
            } catch (Exception ee) {
            }
            // Stops the app-wide ringtone if one was created.
            if (VectorApp.getInstance().notificationRingtone != null) {
                VectorApp.getInstance().notificationRingtone.stop();
            }
        } catch (Exception ee) {

        }
    }

    /**
     * Runs endCall at most once until a start method or a new invitation resets callEnded.
     */
    public void endCallOnce() {
        if(!callEnded) {
            callEnded = true;
            endCall();
        }
    }


    /**
     * Same guard as endCallOnce, but checked and set inside the posted runnable, so every caller's
     * request is serialized on the main thread and only the first runs endCall. Requires context
     * to be set.
     */
    public void endCallOnMainThread() {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!callEnded) {
                        callEnded = true;
                        endCall();
                    }
                } catch (Exception ee) {
                }
            }
        });
    }

    /**
     * Answers the session's invitation with {"status":0} through hangupCall, marks the model
     * CALL_STATUS_6, then either notifies the call handler or records an analytics event.
     */
    public void rejectCall() {
        try {
            if (getCallSession().invitation != null) {
                getCallSession().invitation.setResponse("{\"status\":0}");
                if (getConnectionService() != null) {
                    getConnectionService().hangupCall(getCallSession().invitation);
                }
            }
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null)
                CallTimer.getInstance().getCallModel().setCallStatus(CallManagerModel.CALL_STATUS_6);

            // The handler's onReject runs only when a handler exists and CallActionHandler's call
            // state is not 6; otherwise the cached payload for the invitation's channel, if any,
            // is passed to AnalyticsTracker instead.
            if (CallActionHandler.getInstance().getCallHandler() != null && CallActionHandler.getInstance().getCallState() != 6) {
                CallActionHandler.getInstance().getCallHandler().onReject();
            } else if (callDataByChannel != null) {
                // A null session invitation throws here and the outer catch swallows it, so no
                // analytics event is recorded.
                if (callDataByChannel.get(getCallSession().invitation.getChannelId()) != null) {
                    AnalyticsTracker.getInstance().trackCallEvent(callDataByChannel.get(getCallSession().invitation.getChannelId()), context);

                }
            }
        } catch (Exception ee) {

        }
    }

    /**
     * Accepts by setting a {"status":1} response and handing the invitation to hangupCall, the
     * same call rejectCall uses with status 0. It also moves channelName to the invitation's
     * channel, so connect and leaveChannel then act on that channel. A null invitation does
     * nothing.
     */
    public void acceptInvitation(RemoteInvitation selectedInvitation) {
        if (selectedInvitation != null) {
            try {
                selectedInvitation.setResponse("{\"status\":1}");
                channelName = selectedInvitation.getChannelId();
                if (getConnectionService() != null) {
                    getConnectionService().hangupCall(selectedInvitation);
                }
            } catch (Exception ee) {

            }
        }
    }

    /**
     * Like rejectCall, but the response carries the given code: code "busy" produces
     * {"status":0,"message":"busy"}. onReject is called whenever a handler exists, with no
     * call-state check and no analytics event.
     */
    public void declineCall(String code) {
        try {
            JSONObject topJSON = new JSONObject();
            topJSON.put("status", 0);
            topJSON.put("message", code);
            if (getCallSession().invitation != null) {
                getCallSession().invitation.setResponse(topJSON.toString());
                if (getConnectionService() != null) {
                    getConnectionService().hangupCall(getCallSession().invitation);
                }
            }
            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null)
                CallTimer.getInstance().getCallModel().setCallStatus(CallManagerModel.CALL_STATUS_6);
            if (CallActionHandler.getInstance().getCallHandler() != null) {
                CallActionHandler.getInstance().getCallHandler().onReject();
            }
        } catch (Exception ee) {

        }
    }

    /**
     * Applied directly on the calling thread, unlike the video mute methods, which post to the
     * main looper.
     */
    public void muteLocalAudio(boolean checked) {
        getConnectionService().getRtcEngine().muteLocalAudioStream(checked);
    }

    /**
     * Takes out the invitation stored under channelId, makes it the session's invitation, resets
     * callEnded and mediaStarted, and, if a payload is cached for that channel, builds the
     * incoming call model and opens TrampoliteActivity. The callerId argument is not read.
     * Requires context and an entry in invitationsByChannel for channelId.
     */
    public void answerInvitation(String callerId, String channelId) {
        Handler handler = new Handler(context.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // This local shadows the pendingInvitation field, so the field is left as it
                    // was.
                    final RemoteInvitation pendingInvitation = invitationsByChannel.get(channelId);

                    getCallSession().invitation = pendingInvitation;
                    getCallSession().channelId = pendingInvitation.getChannelId();

                    callEnded = false;
                    mediaStarted = false;

                    // With no cached payload for the channel, the method stops after updating the
                    // session.
                    if (callDataByChannel != null && callDataByChannel.get(pendingInvitation.getChannelId()) != null)
                        if (videoCall) {
                            // Post to the main thread
                            Handler mainHandler = new Handler(VectorApp.getInstance().getMainLooper());
                            // The video branch makes sure the shared renderer view exists, builds
                            // an incoming model with videoCall "1" and CALL_STATUS_4, starts the
                            // notification service and then launches TrampoliteActivity.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject callData;
                                        if (VectorApp.getInstance().surfaceView == null) {
                                            VectorApp.getInstance().surfaceView = RtcEngine.CreateRendererView(context);
                                            VectorApp.getInstance().surfaceView.setZOrderMediaOverlay(true);
                                        }
                                        callData = callDataByChannel.get(pendingInvitation.getChannelId());
                                        JSONObject response = channelDataByChannel.get(pendingInvitation.getChannelId());
                                        // Puts "calltype" 1 into the cached JSON object itself, so
                                        // the map entry carries it for every later reader.
                                        callData.put("calltype", 1);
                                        CallManagerModel topcallModel;
                                        topcallModel = new CallManagerModel();
                                        topcallModel.setCallType(CallManagerModel.CALL_TYPE_INCOMING);
                                        topcallModel.setName(callData.optString("callername"));
                                        topcallModel.setImage(callData.optString("callerimage"));
                                        topcallModel.setNumber(callData.optString("caller"));
                                        topcallModel.setDuration("0");
                                        topcallModel.setVideoCall("1");
                                        topcallModel.setStatus("Incoming call");
                                        topcallModel.setCallStatus(CallManagerModel.CALL_STATUS_4);

                                        CallTimer.getInstance().setCallModel(topcallModel);

                                        // buildCallBundle is only called on API 21 (Lollipop) and
                                        // above.
                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            getConnectionService().buildCallBundle(callData.optString("caller"), pendingInvitation.getContent(), pendingInvitation.getCallerId(), videoCall);
                                        }

                                        if (callData != null) {
                                            Intent intent = new Intent(context, CallNotificationService.class);
                                            intent.putExtra("callobj", callData.toString());
                                            intent.putExtra("channelobj", response.toString());
                                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                // On Android O and above a background start must use
                                                // startForegroundService; the plain startService is
                                                // kept for older releases.
                                                context.startForegroundService(intent);
                                            } else {
                                                context.startService(intent);
                                            }
                                            Intent extras = new Intent(context, TrampoliteActivity.class);
                                            extras.putExtra("1", true);
                                            extras.putExtra("callobj", callData.toString());
                                            extras.putExtra("channelobj", response.toString());
                                            // FLAG_ACTIVITY_NEW_TASK is needed because context may
                                            // not be an Activity, and Android requires a new task
                                            // when an activity is started from a non-Activity
                                            // context.
                                            extras.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(extras);
                                        }
                                    } catch (Exception ee) {

                                    }
                                }
                            });
                        } else {
                            // Post to the main thread
                            Handler mainHandler = new Handler(context.getMainLooper());
                            // The audio branch builds the same model with videoCall "0" and passes
                            // false to buildCallBundle; it calls sendCallRequest and opens
                            // TrampoliteActivity without starting the notification service.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject callData;
                                        callData = callDataByChannel.get(pendingInvitation.getChannelId());
                                        JSONObject response = channelDataByChannel.get(pendingInvitation.getChannelId());

                                        callData.put("calltype", 1);

                                        CallManagerModel topcallModel;
                                        topcallModel = new CallManagerModel();
                                        topcallModel.setCallType(CallManagerModel.CALL_TYPE_INCOMING);
                                        topcallModel.setName(callData.optString("callername"));
                                        topcallModel.setImage(callData.optString("callerimage"));
                                        topcallModel.setNumber(callData.optString("caller"));
                                        topcallModel.setDuration("0");
                                        topcallModel.setVideoCall("0");
                                        topcallModel.setStatus("Incoming call");
                                        topcallModel.setCallStatus(CallManagerModel.CALL_STATUS_4);


                                        CallTimer.getInstance().setCallModel(topcallModel);

                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            getConnectionService().buildCallBundle(callData.optString("caller"), pendingInvitation.getContent(), pendingInvitation.getCallerId(), false);
                                        }

                                        if (callData != null) {
                                            try {
                                                sendCallRequest(callData.optString("callto"), pendingInvitation.getChannelId());
                                            } catch (Exception ee) {

                                            }
                                            Intent extras = new Intent(context, TrampoliteActivity.class);
                                            extras.putExtra("1", true);
                                            extras.putExtra("callobj", callData.toString());
                                            extras.putExtra("channelobj", response.toString());
                                            extras.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(extras);
                                        }
                                    } catch (Exception ee) {

                                    }
                                }
                            });
                        }
                } catch (Exception ee) {

                }
            }
        });
    }


    /**
     * Switches the engine's speaker and tells HomeEvent, so both always carry the same setting.
     */
    public void setSpeakerphone(boolean enable) {
        getConnectionService().getRtcEngine().setEnableSpeakerphone(enable);
        HomeEvent.setSpeakerphone(enable);
    }


    /**
     * Posted to the main looper; it only stops sending the local video stream and leaves the
     * renderer view in place.
     */
    public void muteLocalVideo() {
        try {
            Handler mainHandler = new Handler(VectorApp.getInstance().getMainLooper());

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getConnectionService().getRtcEngine().muteLocalVideoStream(true);
                }
            });


        } catch (Exception ee) {

        }
    }

    /**
     * Resumes the local video stream posted through the same main-looper pattern as
     * muteLocalVideo.
     */
    public void unmuteLocalVideo() {
        try {
            Handler mainHandler = new Handler(VectorApp.getInstance().getMainLooper());

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getConnectionService().getRtcEngine().muteLocalVideoStream(false);
                }
            });


        } catch (Exception ee) {

        }

    }

    /**
     * Detaches and drops both shared renderer views and the container reference, so the next
     * setupLocalVideo2 creates a fresh local view. Every step is guarded so teardown goes on if a
     * view is missing.
     */
    public void removeVideoViews() {
        try {
            if (VectorApp.getInstance().surfaceView != null && videoContainer != null) {
                videoContainer.removeView(VectorApp.getInstance().surfaceView);
            }
            VectorApp.getInstance().surfaceView = null;
            try {
                // removeAllViews clears every child of the second surface's parent, not only that
                // surface. The inner try lets a null secondVideoSurface be skipped while the
                // fields below are still nulled.
                if (VectorApp.getInstance().secondVideoSurface.getParent() != null)
                    ((ViewGroup) VectorApp.getInstance().secondVideoSurface.getParent()).removeAllViews();

            } catch (Exception es) {

            }
            VectorApp.getInstance().secondVideoSurface = null;
            videoContainer = null;
        } catch (Exception ee) {

        }
    }

    public final void sendCallRequest(String callername, String channelid) {
    }

    /**
     * Sends {"status":status,"channelid":<session channel>} to the session invitation's caller
     * over RTM; with status "hold" and channel "room42" the text is
     * {"status":"hold","channelid":"room42"}. It returns early without a connection service or RTC
     * engine, and the send result is ignored. onMessageReceived parses the same shape on the other
     * side.
     */
    public final void sendStatusToPeer(String status) {
        try {
            if (VectorApp.getInstance().getConnectionService() == null || VectorApp.getInstance().getConnectionService().getRtcEngine() == null) {
                return;
            }
            JSONObject transactionJSON = new JSONObject();
            transactionJSON.put("status", status);
            transactionJSON.put("channelid", getCallSession().invitation.getChannelId());
            getConnectionService().getRtmClient().sendMessageToPeer(getCallSession().invitation.getCallerId(), getConnectionService().getRtmClient().createMessage(transactionJSON.toString()), new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });
        } catch (Exception ex) {
        }

    }

    /**
     * Lets a screen supply the context and video container after the call has started, for example
     * after the UI has been recreated.
     */
    public void setViews(Context context, FrameLayout mVideo) {
        try {
            this.context = context;
            videoContainer = mVideo;
        } catch (Exception ex) {

        }
    }


    /**
     * On the main looper, puts the shared local renderer view into videoContainer and binds it as
     * the engine's local video with RENDER_MODE_HIDDEN, which crops the video to fill the view.
     * Nothing happens if no container is set.
     */
    public void setupLocalVideo2() {
        // Post to the main thread
        Handler mainHandler = new Handler(VectorApp.getInstance().getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (videoContainer != null) {
                        if (VectorApp.getInstance().surfaceView == null) {
                            VectorApp.getInstance().surfaceView = RtcEngine.CreateRendererView(context);
                            VectorApp.getInstance().surfaceView.setZOrderMediaOverlay(true);
                            videoContainer.addView(VectorApp.getInstance().surfaceView);
                        } else {
                            // A View can have only one parent, and adding one that still has a
                            // parent throws, so it is detached first. removeAllViews also removes
                            // any other children of that parent, and a parent that is not a
                            // FrameLayout fails the cast, which the catch swallows.
                            if (VectorApp.getInstance().surfaceView.getParent() != null)
                                ((FrameLayout) VectorApp.getInstance().surfaceView.getParent()).removeAllViews();
                            videoContainer.addView(VectorApp.getInstance().surfaceView);
                        }
                        getConnectionService().getRtcEngine().setupLocalVideo(new VideoCanvas(VectorApp.getInstance().surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
                    }
                } catch (Exception ee) {

                }
            }
        });
    }


    /**
     * The ResponseListener callbacks do nothing; token results are handled inside requestToken's
     * own Callback.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String tag, int a) throws JSONException {

    }

    @Override
    public void onResponseFailure(String tag) {

    }

    @Override
    public void onTimeout(String remoteId) {

        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                }

            }, 3000);
        } catch (Exception ex) {
        }
    }

    /**
     * The outgoing-invitation callbacks below are accepted but take no action here.
     */
    @Override
    public void onLocalInvitationReceived(LocalInvitation localInvitation) {

    }

    @Override
    public void onLocalInvitationSent(LocalInvitation localInvitation) {

    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {

    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation localInvitation) {

    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
    }

    /**
     * Handles an incoming RTM invitation in one of three ways. While an outgoing call model
     * exists, or when the session already holds an invitation, the new one is stored by channel
     * and accepted. Otherwise it becomes the session's invitation and is shown, rejected or parked
     * depending on the cache and model. The first and last cases then record the invitation's JSON
     * content with AnalyticsTracker.
     */
    @Override
    public void onRemoteInvitationReceived(final RemoteInvitation remoteInvitationImpl) {
        try {
            if (CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallType().equals(CallManagerModel.CALL_TYPE_OUTGOING)) {
                // busy with an outgoing call: keep the invitation and answer it
                if (invitationsByChannel == null)
                    invitationsByChannel = new HashMap<>();
                invitationsByChannel.put(remoteInvitationImpl.getChannelId(), remoteInvitationImpl);
                // Accepts with {"status":1} through hangupCall, the same way acceptInvitation
                // does.
                remoteInvitationImpl.setResponse("{\"status\":1}");
                if (getConnectionService() != null) {
                    getConnectionService().hangupCall(remoteInvitationImpl);
                }
            } else if (getCallSession().invitation == null) {
                // With no invitation in the session, this one becomes current and the per-call
                // flags are reset, so callEnded allows one more teardown.
                getCallSession().invitation = remoteInvitationImpl;
                getCallSession().channelId = remoteInvitationImpl.getChannelId();
                callEnded = false;
                mediaStarted = false;

                // A cached payload exists only if requestToken's response for this channel was
                // stored, so only then is the call shown to the user.
                if (callDataByChannel != null && callDataByChannel.get(remoteInvitationImpl.getChannelId()) != null) {
                    if (videoCall) {
                        // Post to the main thread
                        Handler mainHandler = new Handler(VectorApp.getInstance().getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (VectorApp.getInstance().surfaceView == null) {
                                        VectorApp.getInstance().surfaceView = RtcEngine.CreateRendererView(context);
                                        VectorApp.getInstance().surfaceView.setZOrderMediaOverlay(true);
                                    }
                                    JSONObject callData = callDataByChannel.get(remoteInvitationImpl.getChannelId());
                                    JSONObject response = channelDataByChannel.get(remoteInvitationImpl.getChannelId());
                                    // Sets HomeEvent ringing before building the model;
                                    // answerInvitation does not do this.
                                    HomeEvent.setRinging(true);
                                    callData.put("calltype", 1);
                                    CallManagerModel topcallModel = new CallManagerModel();
                                    topcallModel.setCallType(CallManagerModel.CALL_TYPE_INCOMING);
                                    topcallModel.setName(callData.optString("callername"));
                                    topcallModel.setImage(callData.optString("callerimage"));
                                    topcallModel.setNumber(callData.optString("caller"));
                                    topcallModel.setDuration("0");
                                    topcallModel.setVideoCall("1");
                                    topcallModel.setStatus("Incoming call");
                                    topcallModel.setCallStatus(CallManagerModel.CALL_STATUS_4);

                                    CallTimer.getInstance().setCallModel(topcallModel);

                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        // Passes the current videoCall value, which is true inside
                                        // this branch.
                                        getConnectionService().buildCallBundle(callData.optString("caller"), remoteInvitationImpl.getContent(), remoteInvitationImpl.getCallerId(), videoCall);
                                    }

                                    if (callData != null) {
                                        Intent intent = new Intent(context, CallNotificationService.class);
                                        intent.putExtra("callobj", callData.toString());
                                        intent.putExtra("channelobj", response.toString());
                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            context.startForegroundService(intent);
                                        } else {
                                            context.startService(intent);
                                        }
                                    }
                                } catch (Exception ee) {

                                }
                            }
                        });
                    } else {
                        // Post to the main thread
                        Handler mainHandler = new Handler(context.getMainLooper());
                        // The audio branch starts the notification service through the application
                        // instance rather than the stored context, and does not create a renderer
                        // view.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject callData = callDataByChannel.get(remoteInvitationImpl.getChannelId());
                                    JSONObject response = channelDataByChannel.get(remoteInvitationImpl.getChannelId());
                                    HomeEvent.setRinging(true);
                                    callData.put("calltype", 1);
                                    CallManagerModel topcallModel = new CallManagerModel();
                                    topcallModel.setCallType(CallManagerModel.CALL_TYPE_INCOMING);
                                    topcallModel.setName(callData.optString("callername"));
                                    topcallModel.setImage(callData.optString("callerimage"));
                                    topcallModel.setNumber(callData.optString("caller"));
                                    topcallModel.setDuration("0");
                                    topcallModel.setVideoCall("0");
                                    topcallModel.setStatus("Incoming call");
                                    topcallModel.setCallStatus(CallManagerModel.CALL_STATUS_4);

                                    CallTimer.getInstance().setCallModel(topcallModel);

                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        getConnectionService().buildCallBundle(callData.optString("caller"), remoteInvitationImpl.getContent(), remoteInvitationImpl.getCallerId(), false);
                                    }

                                    if (callData != null) {
                                        try {
                                            sendCallRequest(callData.optString("callto"), remoteInvitationImpl.getChannelId());
                                        } catch (Exception ee) {

                                        }
                                        Intent intent = new Intent(VectorApp.getInstance(), CallNotificationService.class);
                                        intent.putExtra("callobj", callData.toString());
                                        intent.putExtra("channelobj", response.toString());
                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            VectorApp.getInstance().startForegroundService(intent);
                                        } else {
                                            VectorApp.getInstance().startService(intent);
                                        }
                                    }
                                } catch (Exception ee) {

                                }
                            }
                        });
                    }
                } else if (CallTimer.getInstance().getCallModel() != null) {
                    // Reached when no payload is cached but a call model exists; rejectCall
                    // answers the session invitation, which at this point is this new one.
                    rejectCall();
                } else {
                    if (channelIds != null)
                        channelIds.size();
                    // With neither cached data nor a model, the invitation is kept in the field
                    // without a response.
                    pendingInvitation = remoteInvitationImpl;
                }
                // Returning here skips the analytics step for invitations that became the
                // session's.
                return;
            } else {
                // already in a call: keep the invitation and answer it
                if (invitationsByChannel == null)
                    invitationsByChannel = new HashMap<>();
                // Stored first so answerInvitation can later find it by channel, then accepted
                // straight away.
                invitationsByChannel.put(remoteInvitationImpl.getChannelId(), remoteInvitationImpl);
                acceptInvitation(remoteInvitationImpl);
            }
        } catch (Exception ee) {
            // Any failure above also skips the analytics step.
            return;
        }

        try {
            // Content that is not valid JSON throws here and is swallowed; otherwise it is
            // recorded on the main thread.
            if (remoteInvitationImpl.getContent() != null) {
                final JSONObject content = new JSONObject(remoteInvitationImpl.getContent());
                new Handler(VectorApp.getInstance().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AnalyticsTracker.getInstance().trackCallEvent(content, context);
                        } catch (Exception ee) {

                        }
                    }
                });
            }
        } catch (Exception ee) {

        }
    }

    /**
     * On the main looper, turns on video in the RTC engine, sets a 640x360, 15 fps, fixed-portrait
     * encoder configuration, and passes the same dimensions to configEngine2. Failures are
     * swallowed.
     */
    public void enableVideoEncoding() {
        try {

            // Post to the main thread
            Handler mainHandler = new Handler(VectorApp.getInstance().getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        getConnectionService().getRtcEngine().enableVideo();

                        getConnectionService().getRtcEngine().setVideoEncoderConfiguration(
                                new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                                        0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));


                        getConnectionService().configEngine2(VideoEncoderConfiguration.VD_640x360, null, null);

                    } catch (Exception ee) {

                    }


                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Ends the call when the refused invitation matches the session's channel, either by its
     * channel id or by content equal to that id. TextUtils.equals treats two nulls as equal and
     * one null as different. Nothing happens when the session has no invitation.
     */
    @Override
    public void onRemoteInvitationRefused(final RemoteInvitation remoteInvitationImpl) {
        String channelid = getCallSession().invitation == null ? null : getCallSession().invitation.getChannelId();
        if (channelid == null) {
            return;
        }

        if (TextUtils.equals(channelid, remoteInvitationImpl.getChannelId()) || TextUtils.equals(channelid, remoteInvitationImpl.getContent())) {
            Handler mainHandler = new Handler(context.getMainLooper());

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        endCallOnce();
                    } catch (Exception ee) {

                    }
                }
            });
        }
    }

    /**
     * Like onRemoteInvitationRefused, but the channel match runs inside the posted runnable, and
     * before ending it records analytics, shows a toast and broadcasts "invitationrefuse" with the
     * channel id. A null session invitation throws on the next line and the catch makes the
     * callback do nothing.
     */
    @Override
    public void onRemoteInvitationFailed(RemoteInvitation remoteInvitationImpl) {

        try {
            final String channelid = getCallSession().invitation.getChannelId();
            if (channelid == null) {
                return;
            }

            Handler mainHandler = new Handler(context.getMainLooper());

            mainHandler.post(new Runnable() {
                @Override
                public void run() {


                    if (TextUtils.equals(channelid, remoteInvitationImpl.getChannelId()) || TextUtils.equals(channelid, remoteInvitationImpl.getContent())) {

                        try {
                            if (callDataByChannel != null && callDataByChannel.get(remoteInvitationImpl.getChannelId()) != null) {
                                AnalyticsTracker.getInstance().trackCallEvent(callDataByChannel.get(remoteInvitationImpl.getChannelId()), context);
                            }
                        } catch (Exception exe) {

                        }
                        try {
                            HomepageUtils.showCenteredToast(VectorApp.getInstance(), "Call get Cancelled");
                            Intent i = new Intent("CALL_RECEIVER_INTENT");
                            i.putExtra("invitationrefuse", true);
                            i.putExtra("channelid", remoteInvitationImpl.getChannelId());

                            context.sendBroadcast(i);
                            endCallOnce();
                        } catch (Exception ex) {
                        }
                    }
                }
            });
        } catch (Exception ee) {

        }
    }

    /**
     * Same handling as onRemoteInvitationFailed, but the check runs 500 ms later and then posts
     * once more. The session's channel id is captured now, so an invitation adopted during the
     * delay does not change the comparison.
     */
    @Override
    public void onRemoteInvitationCanceled(final RemoteInvitation remoteInvitationImpl) {
        try {
            final String channelid = getCallSession().invitation.getChannelId();
            if (channelid == null) {
                return;
            }

            Handler mainHandler = new Handler(context.getMainLooper());

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {


                    if (TextUtils.equals(channelid, remoteInvitationImpl.getChannelId()) || TextUtils.equals(channelid, remoteInvitationImpl.getContent())) {
                        Handler mainHandler = new Handler(context.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    try {
                                        if (callDataByChannel != null && callDataByChannel.get(remoteInvitationImpl.getChannelId()) != null) {
                                            AnalyticsTracker.getInstance().trackCallEvent(callDataByChannel.get(remoteInvitationImpl.getChannelId()), context);
                                        }
                                    } catch (Exception exe) {

                                    }
                                    try {
                                        HomepageUtils.showCenteredToast(VectorApp.getInstance(), "Call get Cancelled");
                                        Intent i = new Intent("CALL_RECEIVER_INTENT");
                                        i.putExtra("invitationrefuse", true);
                                        i.putExtra("channelid", remoteInvitationImpl.getChannelId());

                                        context.sendBroadcast(i);
                                        endCallOnce();
                                    } catch (Exception ex) {
                                    }

                                } catch (Exception ex) {

                                }
                            }
                        });

                    }
                }
            }, 500);
        } catch (Exception ee) {

        }
    }

    @Override
    public void onEngineWarning(int warning) {

    }

    /**
     * Dispatches engine events by numeric code. Code 6 and code 7 forward data[0] as the timer
     * offset and data[1] as the mute flag, video and audio respectively. Codes 20, 21, 23, 24 and
     * 25 change CallTimer's running flag on the main thread, and code 25 also ends the call. Code
     * 10 and any other code are ignored.
     */
    @Override
    public void onEventReceived(int event, Object... data) {
        if (6 == event) {
            // Code 6 is handled outside the try block, so a data array of the wrong shape throws
            // back into the caller.
            sendVideoMuteState((int) data[0], (boolean) data[1]);
        } else if (10 != event) {
            try {
                if (7 == event) {
                    int offset = (int) data[0];
                    sendAudioMuteState(offset, (boolean) data[1]);
                } else if (21 == event) {
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Code 21 stops the timer and shows "Disconnected" without ending
                                // the call; code 25 below does the same and then ends it.
                                CallTimer.getInstance().running = false;
                                VectorApp.getInstance().notifyActivitiesOfText("Disconnected");

                            } catch (Exception ee) {

                            }
                        }
                    });

                } else if (24 == event) {
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Code 24 is the only event here that sets the running flag back
                                // to true.
                                CallTimer.getInstance().running = true;

                            } catch (Exception ee) {

                            }
                        }
                    });

                } else if (23 == event) {
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                CallTimer.getInstance().running = false;

                            } catch (Exception ee) {

                            }
                        }
                    });
                } else if (25 == event) {
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                CallTimer.getInstance().running = false;
                                VectorApp.getInstance().notifyActivitiesOfText("Disconnected");
                                HomepageUtils.showCenteredToast(VectorApp.getInstance(), "Call get Disconnected");
                                // endCallOnce keeps this from tearing the call down a second time
                                // if another end signal has already run.
                                endCallOnce();
                            } catch (Exception ee) {

                            }
                        }
                    });


                } else if (20 == event) {
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                CallTimer.getInstance().running = false;
                                // Code 20 stops the timer and shows "Reconnecting"; the call stays
                                // up.
                                VectorApp.getInstance().notifyActivitiesOfText("Reconnecting");
                            } catch (Exception ee) {

                            }
                        }
                    });
                }
            } catch (Exception ee) {

            }
        }
    }

    @Override
    public void onRemoteAudioMuted(String channelName, boolean isMuted) {

    }

    /**
     * On the main thread, records the remote user's uid in the call model and broadcasts
     * "setupremoteview" with that uid. Because setUid runs first, the broadcast is only sent when
     * a call model exists.
     */
    @Override
    public void onRemoteVideoSetup(int uid, int width, int height, int elapsed) {

        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                try {
                    Intent i = new Intent("CALL_RECEIVER_INTENT");
                    i.putExtra("setupremoteview", true);
                    i.putExtra("uid", uid);
                    CallTimer.getInstance().getCallModel().setUid(uid);


                    VectorApp.getInstance().sendBroadcast(i);
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Keeps the timer offset in step with the engine; the mute handlers apply an event only when
     * its offset equals this stored value. Nothing is stored while there is no call model.
     */
    @Override
    public void onNetworkQualityChanged(int offset, int quality) {
        try {
            // Post to the main thread
            Handler mainHandler = new Handler(context.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null)
                            CallTimer.getInstance().setTimerOffset(offset);
                    } catch (Exception ee) {

                    }

                }
            });

        } catch (Exception ee) {

        }

    }

    /**
     * Marks the model CALL_STATUS_7 and, while mediaStarted is false, posts "Connected", a timer
     * reset and the start of ticking, in that order so the duration counts from the join.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

        try {

            List<String> importantList = new ArrayList<>();
            importantList.add(channel);

            if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null)
                CallTimer.getInstance().getCallModel().setCallStatus(CallManagerModel.CALL_STATUS_7);
            if (!mediaStarted) {
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            VectorApp.getInstance().notifyActivitiesOfText("Connected");
                            CallTimer.getInstance().getCallModel().setStatus("Connected");
                            CallTimer.getInstance().reset();
                            CallTimer.getInstance().setTicking(true);
                        } catch (Exception ee) {

                        }
                    }
                });
            }
        } catch (Exception ee) {

        }

    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
    }

    /**
     * Reacts to peer JSON messages of the shape sent by sendStatusToPeer; messages without a
     * non-blank "channelid" are ignored. Status values are compared without regard to case. Parse
     * errors are swallowed.
     */
    @Override
    public void onMessageReceived(final RtmMessage rtmMessage, final String peerName) {
        // Post to the main thread
        Handler mainHandler = new Handler(context.getMainLooper());

        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject json = new JSONObject(rtmMessage.getText());
                    if (json.optString("channelid", "").trim().length() > 0) {
                        String channelid = json.optString("channelid", "");
                        if (getCallSession().invitation == null) {
                            // With no session invitation, only "remoteEndedCall" for the channel
                            // id stored by requestToken is acted on. It sets callEnded without
                            // checking it and calls endCall directly.
                            if (json.optString("status", "").equalsIgnoreCase("remoteEndedCall")) {
                                if (channelid.equalsIgnoreCase(channelIds.get(0))) {
                                    if (channelIds.size() > 0) {
                                        pendingInvitation = null;
                                        callEnded = true;
                                        endCall();
                                    }
                                }
                            }
                        } else if (TextUtils.equals(getCallSession().invitation.getChannelId(), channelid)) {
                            // With a session invitation on the same channel: "hold" moves the
                            // model to CALL_STATUS_9 and broadcasts "holdfrompeer", "unhold"
                            // restores CALL_STATUS_7 and broadcasts "unholdfrompeer", and
                            // "remoteDeclinedCall" shows a toast and ends the call once. For
                            // example, {"status":"HOLD","channelid":"room42"} on session channel
                            // "room42" takes the first path.
                            if (json.optString("status", "").equalsIgnoreCase("hold")) {
                                if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null)
                                    CallTimer.getInstance().getCallModel().setCallStatus(CallManagerModel.CALL_STATUS_9);
                                Intent i = new Intent("CALL_RECEIVER_INTENT");
                                i.putExtra("holdfrompeer", true);
                                context.sendBroadcast(i);

                            } else if (json.optString("status", "").equalsIgnoreCase("unhold")) {
                                if (CallTimer.getInstance() != null && CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallStatus() != null)
                                    CallTimer.getInstance().getCallModel().setCallStatus(CallManagerModel.CALL_STATUS_7);
                                Intent i = new Intent("CALL_RECEIVER_INTENT");
                                i.putExtra("unholdfrompeer", true);
                                context.sendBroadcast(i);
                            } else if (json.optString("status", "").equalsIgnoreCase("remoteDeclinedCall")) {
                                HomepageUtils.showCenteredToast(VectorApp.getInstance(), "Call declined");
                                endCallOnce();
                            }
                        }

                    }
                } catch (Exception ee) {

                }


            }
        });
    }

    @Override
    public void onMessageFailure(String destPeer, ErrorInfo errorInfo) {
    }

    /**
     * Looks only at the session caller's entry: status 0 sets the timer running, status 1 stops it
     * and shows "Reconnecting", and any other value or a missing entry changes nothing. A null
     * session invitation throws inside the runnable and is swallowed.
     */
    @Override
    public void onPeersOnlineStatusChanged(final Map<String, Integer> peersStatus) {
        try {
            // Post to the main thread
            Handler mainHandler = new Handler(context.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (peersStatus != null && peersStatus.containsKey(getCallSession().invitation.getCallerId()) && peersStatus.get(getCallSession().invitation.getCallerId()) != null) {
                            if (peersStatus.get(getCallSession().invitation.getCallerId()) == 0) {
                                CallTimer.getInstance().running = true;
                            } else {
                                if (1 == peersStatus.get(getCallSession().invitation.getCallerId())) {
                                    CallTimer.getInstance().running = false;
                                    VectorApp.getInstance().notifyActivitiesOfText("Reconnecting");
                                }
                            }
                        }

                    } catch (Exception ee) {

                    }
                }

            });
        } catch (Exception ee) {

        }
    }

    /**
     * Read from VectorApp on every call, so after storeCallData's restart it reaches whatever
     * service VectorApp holds then.
     */
    protected final RtcRtmThread getConnectionService() {
        return (VectorApp.getInstance().getConnectionService());
    }

    /**
     * The session object whose invitation and channelId fields the invitation handlers read and
     * write; it comes from the connection service, so it throws if there is no service.
     */
    protected final MovieDetailsModel getCallSession() {
        return (VectorApp.getInstance().getConnectionService().getCallState());
    }

    /**
     * Shows "Call Ended" and tears down once on the main thread; the status code and total time
     * are not used here.
     */
    @Override
    public void onCallEnded(int statusCode, int totalTime) {

        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {

                    HomepageUtils.showCenteredToast(VectorApp.getInstance(), "Call Ended");
                    endCallOnce();

                } catch (Exception ee) {

                }
            }
        });

    }

    /**
     * The callback registry that storeCallData adds this listener to and endCall removes it from.
     */
    protected final CallSignaling getCallController() {
        return (VectorApp.getInstance().getConnectionService().getCallbacks());
    }

}
