/*
 * Runs a dedicated looper thread that owns the real-time messaging (RTM) client, its single
 * signaling channel and the RTC audio/video engine, so the call actions run one at a time on one
 * thread. Each public action first checks whether it is already on this thread. If not, it packs
 * its arguments into a Message and posts it to MessageHandler, which calls the same method again
 * on the worker thread. run() must start before any action is posted, because it creates the
 * handler and the engines; waitUntilReady blocks callers until then. Call data such as uid,
 * channel, invitations and video size lives in the MovieDetailsModel, which is also handed to
 * CallSignaling, whose listeners receive the SDK events.
 */
package com.velrevan.search.connectionservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telecom.VideoProfile;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import androidx.annotation.RequiresApi;

import com.velrevan.search.R;
import com.velrevan.search.chat.CallManager;
import com.velrevan.search.chat.CallManager2;
import com.velrevan.search.chat.HomeEvent;
import com.velrevan.search.chat.receiver.CallActionHandler;
import com.velrevan.search.chat.receiver.JdConnectionService;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;

import java.util.HashSet;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends Thread so that currentThread() != this tells whether a call came from outside. The
 * looper started in run() handles the queued actions one at a time, in the order they were posted.
 */
public class RtcRtmThread extends Thread {
    private final static Logger LOG = LoggerFactory.getLogger(RtcRtmThread.class);

    private final Context context;

    /**
     * Built once in the constructor around the same state object. It supplies the RTM client,
     * channel and call-event listeners and the RTC event handler used when the SDK objects are
     * created.
     */
    private final CallSignaling callbacks;

    /**
     * Created lazily by ensureRtcEngine or ensureRtcEngineAudio. Both skip creation once this is
     * non-null, so whichever runs first fixes the video or audio-only setup. It is set back to
     * null only after a successful RTM logout.
     */
    private RtcEngine rtcEngine;

    private RtmClient rtmClient;
    /**
     * At most one signaling channel is kept. joinChannel replaces it when asked for a different
     * channel id, and every leave path releases it and sets it to null.
     */
    private RtmChannel rtmChannel;

    public RtcRtmThread(Context context) {
        this.context = context;

        this.state = new MovieDetailsModel();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the uid from the default shared preferences, or the empty string if the key is
        // absent. connectToRtm later overwrites it with the logged-in account.
        state.uid = pref.getString("pOCXx_uid", "");

        // CallSignaling receives the same state instance, so its listeners and this thread read
        // and write one model.
        callbacks = new CallSignaling(context, state);
    }

    /**
     * Has no body. Every leave and reset path calls it before resetting the state, so per-session
     * cleanup placed here runs on the worker thread.
     */
    public final void clearSession() {
    }

    public final void onChannelJoined() {
    }

    /**
     * Null until run() creates it on this thread's looper. Posting from another thread before then
     * throws NullPointerException, so callers should use waitUntilReady first.
     */
    public MessageHandler handler;

    /**
     * Set just before the loop starts and cleared again by exit2.
     */
    private boolean ready;

    /**
     * Polls every 20 ms until run() has set ready. An interrupt is logged and polling continues,
     * so the method returns only once the thread reports ready.
     */
    public final void waitUntilReady() {
        while (!ready) {
            try {
                sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LOG.debug("wait for " + RtcRtmThread.class.getSimpleName());
        }
    }

    /**
     * Creates the client once, using the app id string resource and the CallSignaling client
     * listener. If creation throws, the error is logged and the field, still null, is returned.
     */
    private RtmClient ensureRtmClient() {

        if (rtmClient == null) {

            String appId = context.getString(R.string.private_app_id);
            try {
                rtmClient = RtmClient.createInstance(context, appId, callbacks.rtmClientListener);
            } catch (Exception e) {
                LOG.error(Log.getStackTraceString(e));
                return rtmClient;
            }
        }
        return rtmClient;
    }

    /**
     * Asks the existing client to renew with the given token and, on success, tells CallManager2
     * that the account's token was renewed. Failures are ignored. rtmClient must be non-null.
     */
    private void renewRtmToken(String rtmToken, final String account) {
        rtmClient.renewToken(rtmToken, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                CallManager2.getInstance().onRtmTokenRenewed(account);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * Renews the token on the RTM client in the same way as renewRtmToken, but reports success to
     * CallManager with both the account and the channel. Used by connectRtmWithToken.
     */
    private void renewRtcToken(String rtmToken, final String account, final String channel) {
        rtmClient.renewToken(rtmToken, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                CallManager.getInstance().answerInvitation(account, channel);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * Creates whatever engine or client is missing, sets up local media for the caller side, joins
     * the RTC channel under the string user account, and makes sure the single RTM channel matches
     * the requested one before joining it too.
     */
    public final void joinChannel(String channel, String rtcUid, String rtcToken, String caller, String video) {

        // An empty token becomes null before it is queued or passed to joinChannelWithUserAccount,
        // so both paths see the same value.
        if (TextUtils.equals(rtcToken, ""))
            rtcToken = null;

        // Off this thread the five arguments are queued in this order. MessageHandler unpacks them
        // by index, so the array order must match the parameter list.
        if (currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_JOIN_CHANNEL;
            envelop.obj = new String[]{channel, rtcUid, rtcToken, caller, video};

            handler.sendMessage(envelop);
            return;
        }

        /**
         * Step 1: create rtm/rtc engine if necessary
         */
        RtmClient rtmClient = ensureRtmClient();
        // Caller "1" (compared ignoring case) asks for the video-capable engine; anything else
        // asks for the audio-only one. Either helper only acts when no engine exists yet, so an
        // engine made earlier in run() keeps its mode.
        if("1".equalsIgnoreCase(caller))
            ensureRtcEngine();
        else
            ensureRtcEngineAudio();


        /**
         * Step 2: setup local video
         */
        if("1".equalsIgnoreCase(caller))
            if("1".equalsIgnoreCase(video)) {
                // The else below belongs to the inner video check. Caller "1" with video "1" sets
                // up local video through CallManager; any other video value (CallManager2's outgoing
                // video call joins with "1", "0") sets it up through CallManager2.
                // Any caller other than "1" skips this step entirely.
                CallManager.getInstance().enableVideoEncoding();
                CallManager.getInstance().setupLocalVideo2();
            }else{
                CallManager2.getInstance().configureVideo();
                CallManager2.getInstance().setupLocalVideoView();
            }




        /**
         * Step 3: join channel
         */
        rtcEngine.joinChannelWithUserAccount(rtcToken, channel, rtcUid);

        // With no channel, one is created. If the kept channel has another id, it is left and
        // released and a new one is created. If the id matches, the existing channel is reused and
        // joined again.
        if (rtmChannel == null) {
            rtmChannel = rtmClient.createChannel(channel, callbacks.rtmChannelListener);
        } else if (!TextUtils.equals(rtmChannel.getId(), channel)) {
            // The old channel is released right after leave is requested, without waiting for the
            // leave result.
            rtmChannel.leave(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {

                }

                @Override
                public void onFailure(ErrorInfo errorInfo1) {

                }
            });
            rtmChannel.release();
            rtmChannel = null;
            rtmChannel = rtmClient.createChannel(channel, callbacks.rtmChannelListener);
        }

        // Join results are ignored. state.channelId is set and onChannelJoined runs at once, before
        // the join has completed.
        rtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {

            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });

        state.channelId = channel;

        onChannelJoined();
        LOG.debug("joinChannel " + channel + " " + rtcUid);
    }

    /**
     * Full teardown. Each step sits in its own try block, so a failure while leaving RTM still
     * lets the RTC leave, state reset, logout and sound shutdown run. This path clears
     * remoteInvitation, while leaveChannelAndLogout clears localInvitation.
     */
    public final void leaveChannel2(String channel) {

        if (currentThread() != this) {
            LOG.warn("leaveChannel() - worker thread asynchronously " + channel);
            Message envelop = new Message();
            envelop.what = ACTION_LEAVE_CHANNEL;
            envelop.obj = channel;

            handler.sendMessage(envelop);
            return;
        }


        try {
            if (rtmChannel != null) {
                rtmChannel.leave(new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void responseInfo) {

                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {

                    }
                });
                rtmChannel.release();
                rtmChannel = null;
            }
        }catch (Exception ex){

        }

        try {
            if (rtcEngine != null) {
                rtcEngine.leaveChannel();
            }
        }catch (Exception ex){

        }
        try {
            clearSession();
            // state.reset() runs before remoteInvitation and channel are set to null explicitly,
            // so both end up null whatever reset() does.
            this.state.reset();
            this.getCallState().invitation = null;
            this.getCallState().channelId = null;

            // A successful logout also sets rtcEngine and rtmClient to null, so the next join or
            // connect creates them again.
            if (rtmClient != null) {
                disconnectFromRtm();
            }
        }catch (Exception ex){

        }

        try {
            HomeEvent.stopAllSounds();
            HomeEvent.silence();
        }catch (Exception ex){}

        LOG.debug("leaveChannel " + channel);
    }

    /**
     * Same teardown as leaveChannel2, but it stays logged in to RTM. Only the sound shutdown is
     * guarded, so an exception from the channel or engine stops the remaining steps.
     */
    public final void leaveChannelQuick(String channel) {



        if (currentThread() != this) {
            LOG.warn("leaveChannel() - worker thread asynchronously " + channel);
            Message envelop = new Message();
            envelop.what = ACTION_LEAVE_CHANNEL_QUICK;
            envelop.obj = channel;

            handler.sendMessage(envelop);
            return;
        }

        if (rtmChannel != null) {
            rtmChannel.leave(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {

                }
            });
            rtmChannel.release();
            rtmChannel = null;
        }

        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        clearSession();
        this.state.reset();
        this.getCallState().invitation = null;
        this.getCallState().channelId = null;

        try {
            HomeEvent.stopAllSounds();
            HomeEvent.silence();
        } catch (Exception ex) {

        }

        LOG.debug("leaveChannel " + channel);
    }


    /**
     * Like leaveChannel2, but it clears localInvitation instead of remoteInvitation, ends with an
     * RTM logout, and guards only the sound shutdown.
     */
    public final void leaveChannelAndLogout(String channel) {



        if (currentThread() != this) {
            LOG.warn("leaveChannel() - worker thread asynchronously " + channel);
            Message envelop = new Message();
            envelop.what = ACTION_LEAVE_CHANNEL_AND_LOGOUT;
            envelop.obj = channel;

            handler.sendMessage(envelop);
            return;
        }

        if (rtmChannel != null) {
            rtmChannel.leave(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {

                }
            });
            rtmChannel.release();
            rtmChannel = null;
        }

        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        clearSession();
        this.state.reset();
        this.getCallState().localInvitation = null;
        this.getCallState().channelId = null;

        if (rtmClient != null) {
            disconnectFromRtm();
        }

        try {
            HomeEvent.stopAllSounds();
            HomeEvent.silence();
        } catch (Exception ex) {

        }
        LOG.debug("leaveChannel " + channel);
    }


    /**
     * Needs a logged-in client from connectToRtm, because rtmClient is used without a null check.
     * The invitation is kept in state so that the success callback and both hangup methods can
     * reach it; subs is sent as the invitation content.
     */
    public final void makeACall2(final String peer, String channel, String video, String subs) {
        if (currentThread() != this) {
            LOG.warn("makeACall() - worker thread asynchronously " + peer + " " + channel);

            Message envelop = new Message();
            envelop.what = ACTION_MAKE_CALL;
            envelop.obj = new String[]{peer, channel, video, subs};

            handler.sendMessage(envelop);
            return;
        }

        RtmCallManager callManager = rtmClient.getRtmCallManager();

        /**
         * step 1: create a local calling invitation
         */
        state.localInvitation = callManager.createLocalInvitation(peer);
        state.localInvitation.setChannelId(channel);
        state.localInvitation.setContent(subs);

        /**
         * step 2: send out the local invitation
         */
        callManager.sendLocalInvitation(state.localInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                // Reads state.localInvitation when the callback fires, so a later call that
                // replaces it changes what is reported here.
                CallManager2.getInstance().handleInvitationSent(state.localInvitation);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });

        buildOutgoingCallExtras(String.valueOf(state.uid), channel, peer, video);
        LOG.debug("makeACall " + peer + " " + state.localInvitation + " " + callManager + " " + state.localInvitation.getChannelId() + " " + state.localInvitation.getContent());
    }

    /**
     * Builds two bundles. The outer one gets the bidirectional video state when flag is "1". The
     * inner one gets speakerphone for "1" and the RTT flag otherwise, plus uid, peer and channel
     * and the OUTGOING direction, and is nested under the outgoing-call extras key. For example,
     * flag "0" gives no video state and RTT true.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void buildOutgoingCallExtras(String uid, String channel, String subscriber, String flag) {
        Bundle callBundle = new Bundle();
        try{
            if("1".equals(flag))
                callBundle.putInt(TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE, VideoProfile.STATE_BIDIRECTIONAL);
        } catch (Exception e){

        }

        Bundle callBundle2 = new Bundle();
        try{
            if("1".equals(flag))
                callBundle2.putBoolean(TelecomManager.EXTRA_START_CALL_WITH_SPEAKERPHONE, true);
            else
                callBundle2.putBoolean(TelecomManager.EXTRA_START_CALL_WITH_RTT, true);
        } catch (Exception e){

        }

        callBundle2.putString("ecUID", uid);
        callBundle2.putString("exSubscriber", subscriber);
        callBundle2.putString("ecHANEL", channel);
        // custom call extras passed on to the connection
        callBundle2.putInt("ecxxMakeOrRece", CallDirection.OUTGOING);

        callBundle.putBundle(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS, callBundle2);

    }

    /**
     * Accepts the incoming invitation and ignores the result. This method does not join the media
     * channel; that is a separate joinChannel call.
     */
    public final void answerCall(RemoteInvitation callInviteMessage) {
        if (currentThread() != this) {
            LOG.warn("answerTheCall() - worker thread asynchronously " + callInviteMessage);
            Message envelop = new Message();
            envelop.what = ACTION_ANSWER_CALL;
            envelop.obj = callInviteMessage;

            handler.sendMessage(envelop);
            return;
        }

        RtmCallManager callManager = rtmClient.getRtmCallManager();

        callManager.acceptRemoteInvitation(callInviteMessage, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {

            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * A null invitation means the outgoing call is cancelled using state.localInvitation; a
     * non-null one is refused. Nothing happens when rtmClient is null, for example after a
     * successful logout.
     */
    public final void hangupCall(RemoteInvitation callInviteMessage) {
        if (currentThread() != this) {
            LOG.warn("hangupTheCall() - worker thread asynchronously " + callInviteMessage);
            Message envelop = new Message();
            envelop.what = ACTION_HANGUP_CALL;
            envelop.obj = callInviteMessage;

            handler.sendMessage(envelop);
            return;
        }

        // The field is read once into a local, and that local is the one checked and used for the
        // rest of the method.
        RtmClient rtmClient = this.rtmClient;
        if(rtmClient != null) {
            RtmCallManager callManager = rtmClient.getRtmCallManager();

            if (callInviteMessage == null) {
                callManager.cancelLocalInvitation(state.localInvitation, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void responseInfo) {

                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        // Only error code 3 leads to ending the outgoing call through
                        // CallManager2. Other failures, and success, are ignored, and any
                        // exception from the end call is swallowed.
                        if (errorInfo.getErrorCode() == 3) {
                            try {
                                CallManager2.getInstance().endCallLater();
                            } catch (Exception ex) {

                            }
                        }
                    }
                });

                LOG.debug("hangupTheCall(local) " + state.localInvitation + " " + callManager);
            } else {

                callManager.refuseRemoteInvitation(callInviteMessage, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void responseInfo) {

                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        // The same code-3 rule applies to the refused incoming call, which is
                        // ended through CallManager.endCallOnMainThread.
                        if (errorInfo.getErrorCode() == 3) {
                            try {
                                CallManager.getInstance().endCallOnMainThread();
                            } catch (Exception ex) {

                            }
                        }
                    }
                });
            }
        }
    }
    /**
     * Same cancel-or-refuse split as hangupCall. A code-3 failure on the outgoing side calls
     * forceEndCall instead of endCallLater, a refuse failure triggers nothing, and the
     * refused invitation's caller and channel are logged.
     */
    public final void hangupCallWithLogging(RemoteInvitation callInviteMessage) {
        if (currentThread() != this) {
            LOG.warn("hangupTheCall() - worker thread asynchronously " + callInviteMessage);
            Message envelop = new Message();
            envelop.what = ACTION_HANGUP_CALL_WITH_LOGGING;
            envelop.obj = callInviteMessage;

            handler.sendMessage(envelop);
            return;
        }

        RtmClient rtmClient = this.rtmClient;
        if(rtmClient != null) {
            RtmCallManager callManager = rtmClient.getRtmCallManager();

            if (callInviteMessage == null) {
                callManager.cancelLocalInvitation(state.localInvitation, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void responseInfo) {

                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        if (errorInfo.getErrorCode() == 3) {
                            try {
                                CallManager2.getInstance().forceEndCall();
                            } catch (Exception ex) {

                            }
                        }
                    }
                });

                LOG.debug("hangupTheCall(local) " + state.localInvitation + " " + callManager);
            } else {

                callManager.refuseRemoteInvitation(callInviteMessage, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void responseInfo) {

                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        errorInfo.getErrorCode();
                    }
                });
                LOG.debug("hangupTheCall " + callInviteMessage + " " + callInviteMessage.getCallerId() + " " + callInviteMessage.getChannelId() + " " + callManager);
            }
        }
    }

    /**
     * Queries a one-element set of peers. Success passes the map's value for that peer to
     * callbacks; failure reports the peer as offline (false). Either way the listener gets one
     * answer per query.
     */
    public final void queryPeersOnlineStatus2(final String peer) {

        if (currentThread() != this) {
            LOG.warn("queryPeersOnlineStatus() - worker thread asynchronously " + peer);
            Message envelop = new Message();
            envelop.what = ACTION_PEER_ONLINE_STATUSs;
            envelop.obj = peer;

            handler.sendMessage(envelop);
            return;
        }

        HashSet<String> peers = new HashSet<>();
        peers.add(peer);

        rtmClient.queryPeersOnlineStatus(peers, new ResultCallback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> stringBooleanMap) {
                LOG.debug("queryPeersOnlineStatus-onSuccess " + peer + " " + stringBooleanMap.get(peer));
                // peer online status
                callbacks.onPeerOnlineStatus(peer, stringBooleanMap.get(peer));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LOG.debug("queryPeersOnlineStatus-onFailure " + peer + " " + errorInfo);
                callbacks.onPeerOnlineStatus(peer, false);
            }
        });

        LOG.debug("queryPeersOnlineStatus " + peer );
    }

    /**
     * Creates the client if needed and then logs in. The call-event listener is attached and
     * state.uid is set to account right after the login request, without waiting for its result.
     */
    public final void connectToRtm(final String account, String rtmToken) {

        if (currentThread() != this) {
            LOG.warn("connectToRtmService() - worker thread asynchronously " + account);
            Message envelop = new Message();
            envelop.what = ACTION_CONNECT_TO_RTM;
            envelop.obj = new String[]{account, rtmToken};

            handler.sendMessage(envelop);
            return;
        }


        ensureRtmClient();

        rtmClient.login(rtmToken, account, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                callbacks.onLoginSuccess(account);
            }

            @Override
            public void onFailure(final ErrorInfo errorInfo) {
                callbacks.onLoginFailure(account, errorInfo);

                // 8: token expired
                if(errorInfo.getErrorCode() == 8){
                    // Retries renewal with the same token that failed the login. CallManager2 is
                    // notified only if that renewal succeeds.
                    renewRtmToken(rtmToken, account);
                }
            }
        });

        rtmClient.getRtmCallManager().setEventListener(callbacks.callEventListener);
        state.uid = account;
        LOG.debug("connectToRtmService " + account);

    }

    /**
     * Does not log in. It only ensures the client exists and renews its token; CallManager learns
     * the account and channel once the renewal succeeds.
     */
    public final void connectRtmWithToken(final String account, String rtmToken, String channel) {

        if (currentThread() != this) {
            LOG.warn("connectToRtmService() - worker thread asynchronously " + account);
            Message envelop = new Message();
            envelop.what = ACTION_CONNECT_TO_RTM_WITH_TOKEN;
            envelop.obj = new String[]{account, rtmToken, channel};

            handler.sendMessage(envelop);
            return;
        }


        ensureRtmClient();

        renewRtcToken(rtmToken, account, channel);

        state.uid = account;

        LOG.debug("connectToRtmService " + account);
    }

    /**
     * Resets the session state and logs out of RTM without leaving either the RTC or the RTM
     * channel. The posted message carries no payload.
     */
    public final void resetChannelState() {
        if (currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_RESET_CHANNEL_STATE;

            handler.sendMessage(envelop);
            return;
        }

        clearSession();
        this.state.reset();
        this.getCallState().invitation = null;
        this.getCallState().channelId = null;

        if (rtmClient != null) {
            disconnectFromRtm();
        }
    }

    /**
     * Callers check rtmClient first, because it is used unguarded here. After a successful logout
     * both references are dropped, so ensureRtmClient and the engine helpers create fresh ones;
     * after a failure they are kept.
     */
    public final void disconnectFromRtm() {

        if (currentThread() != this) {

            LOG.warn("disconnectFromRtmService() - worker thread asynchronously");
            Message envelop = new Message();
            envelop.what = ACTION_DISCONNECT_FROM_RTM;

            handler.sendMessage(envelop);
            return;
        }
        rtmClient.logout(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                rtcEngine = null;
                rtmClient = null;
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });

        LOG.debug("disconnectFromRtmService");
    }

    /**
     * Ensures an engine exists (in video mode only if none exists yet), enables video with the
     * front camera, and applies the given dimension at 15 fps in fixed portrait, keeping the
     * dimension in state.
     */
    public final void configEngine2(VideoEncoderConfiguration.VideoDimensions dimension,
                                   String encryptKey, String encryptType) {
        if (currentThread() != this) {
            LOG.warn("configEngine() - worker thread asynchronously " + dimension + " " + encryptType);
            Message envelop = new Message();
            envelop.what = ACTION_CONFIG_ENGINE;
            envelop.obj = new Object[]{dimension, encryptKey, encryptType};

            handler.sendMessage(envelop);
            return;
        }

        ensureRtcEngine();

        rtcEngine.enableVideo();
        rtcEngine.setCameraCapturerConfiguration(new CameraCapturerConfiguration(CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO,
                CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT));

        state.videoDimension = dimension;
        // Encryption mode and secret are set only for a non-empty key. A null or empty key leaves
        // the engine's encryption settings as they were.
        if (!TextUtils.isEmpty(encryptKey)) {
            rtcEngine.setEncryptionMode(encryptType);
            rtcEngine.setEncryptionSecret(encryptKey);
        }

        rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                dimension, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        LOG.debug("configEngine " + state.videoDimension + " "  + encryptType);
    }

    /**
     * When enable is true, the surface is bound as local video for uid and the preview starts.
     * When false, the preview stops and the canvas stays as it was.
     */
    public final void startPreview(boolean enable, SurfaceView surface, int uid) {
        if (currentThread() != this) {
            // Masking with 0xFFFFFFFFL logs the int as unsigned, so a uid of -1 appears as
            // 4294967295.
            LOG.warn("preview() - worker thread asynchronously " + enable + " " + surface + " " + (uid & 0xFFFFFFFFL));
            Message envelop = new Message();
            envelop.what = ACTION_PRE_VIEW;
            // enable and uid are autoboxed here and unboxed by the casts in MessageHandler.
            envelop.obj = new Object[]{enable, surface, uid};

            handler.sendMessage(envelop);
            return;
        }

        ensureRtcEngine();

        if (enable) {
            rtcEngine.setupLocalVideo(new VideoCanvas(surface, 1, uid));
            rtcEngine.startPreview();
        } else {
            rtcEngine.stopPreview();
        }
    }

    /**
     * Builds a single bundle for an incoming call, holding uid, subscriber, channel and the
     * INCOMING direction, plus the bidirectional video state when type is true.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void buildCallBundle(String uid, String channel, String subscriber, boolean type) {
        Bundle callBundle = new Bundle();
        callBundle.putString("ecUID", uid);
        callBundle.putString("exSubscriber", subscriber);
        callBundle.putString("ecHANEL", channel);
        // custom call extras passed on to the connection
        callBundle.putInt("ecxxMakeOrRece", CallDirection.INCOMING);

        try{
            if(type)
                callBundle.putInt(TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE, VideoProfile.STATE_BIDIRECTIONAL);
        } catch (Exception e){

        }

        try{
            if("1".equals(type))
                callBundle.putBoolean(TelecomManager.EXTRA_START_CALL_WITH_SPEAKERPHONE, true);
            else
                callBundle.putBoolean(TelecomManager.EXTRA_START_CALL_WITH_RTT, true);
        } catch (Exception e){

        }

    }

    @Override
    public void run() {
        LOG.info("start to " + "run");

        // Looper.prepare must come before the handler is created so that the handler binds to this
        // thread's queue.
        Looper.prepare();
        handler = new MessageHandler(this);

        ensureRtmClient();
        // The engine mode follows the two call managers' videoCall flags. Either flag set gives
        // the video engine; otherwise the audio-only engine is created.
        if(CallManager2.getInstance().videoCall)
            ensureRtcEngine();
        else if(CallManager.getInstance().videoCall)
            ensureRtcEngine();
        else
            ensureRtcEngineAudio();

        // Phone accounts are built only from API M, which matches the annotation on
        // registerPhoneAccounts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerPhoneAccounts(context);
        }

        // ready becomes true just before loop(). Messages posted in between are queued and handled
        // once the loop starts.
        ready = true;
        Looper.loop();
    }

    /**
     * Creates the engine once. An empty app id or an init failure becomes a RuntimeException. It
     * then turns speakerphone, video and audio on, picks the front camera, starts volume
     * indication and sets a 640x360, 15 fps, fixed-portrait encoder. An existing engine, even an
     * audio-only one, is returned unchanged.
     */
    public RtcEngine ensureRtcEngine() {
        if (rtcEngine == null) {
            String appId = context.getString(R.string.private_app_id);
            if (TextUtils.isEmpty(appId)) {
                throw new RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
            }
            try {
                rtcEngine = RtcEngine.create(context, appId, callbacks.rtcEventHandler);
            } catch (Exception e) {
                LOG.error(Log.getStackTraceString(e));

                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }

            rtcEngine.setEnableSpeakerphone(true);
            rtcEngine.setChannelProfile(0);
            rtcEngine.setCameraCapturerConfiguration(new CameraCapturerConfiguration(
                    CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO, CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT));
            rtcEngine.enableVideo();
            rtcEngine.enableAudio();
            rtcEngine.enableAudioVolumeIndication(200, 3, false);
            rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        }
        return rtcEngine;
    }

    /**
     * Audio-only counterpart with the same creation and error rules. Video is disabled, and a
     * failure there is ignored so audio setup continues; speakerphone is off.
     */
    public RtcEngine ensureRtcEngineAudio() {
        if (rtcEngine == null) {
            String appId = context.getString(R.string.private_app_id);
            if (TextUtils.isEmpty(appId)) {
                throw new RuntimeException("NEED TO use your App ID, get ensureRtcEngineReadyLockAudio your own ID at https://dashboard.agora.io/");
            }
            try {
                rtcEngine = RtcEngine.create(context, appId, callbacks.rtcEventHandler);
            } catch (Exception e) {
                LOG.error(Log.getStackTraceString(e));

                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
            rtcEngine.setChannelProfile(0);
            try{
                rtcEngine.disableVideo();
            }catch (Exception ex){

            }
            rtcEngine.setEnableSpeakerphone(false);
            rtcEngine.enableAudio();
            rtcEngine.enableAudioVolumeIndication(200, 3, false);
        }
        return rtcEngine;
    }

    /**
     * On the worker thread it clears ready, quits the looper, which discards pending messages, and
     * releases the handler so that any message still delivered is dropped with a warning.
     */
    public final void exit2() {
        if (currentThread() != this) {
            LOG.warn("exit() - exit app thread asynchronously");
            handler.sendEmptyMessage(ACTION_WORKER_THREAD_QUIT);
            return;
        }

        ready = false;

        LOG.debug("exit() > start");

        Looper.myLooper().quit();
        handler.release();

        LOG.debug("exit() > end");
    }

    public CallSignaling getCallbacks() {
        return callbacks;
    }

    /**
     * reloadState assigns a new instance to this field, while CallSignaling was built with the
     * instance created in the constructor.
     */
    private MovieDetailsModel state;

    public final MovieDetailsModel getCallState() {
        return state;
    }

    /**
     * Starts from a fresh model in which only uid is read again from the preferences of ctx, so
     * the channel, invitations and video dimension are dropped.
     */
    public void reloadState(Context ctx) {

        this.state = new MovieDetailsModel();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        state.uid = pref.getString("pOCXx_uid", "");

    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public RtmClient getRtmClient() {
        return rtmClient;
    }

    /**
     * Static, so it reaches the thread only through owner, which release() clears. After that,
     * every message is logged and ignored.
     */
    private static final class MessageHandler extends Handler {
        private RtcRtmThread owner;

        MessageHandler(RtcRtmThread owner) {
            this.owner = owner;
        }

        public void release() {
            owner = null;
        }

        @Override
        public void handleMessage(Message msg) {
            final RtcRtmThread thread = owner;
            if (thread == null) {
                LOG.warn("handler is already released! " + msg.what);
                return;
            }

            String channel;
            String account;
            String[] struct;
            Object[] data;

            // Each case casts msg.obj to the shape its sender packed. Unknown codes are ignored.
            // Because this runs on the worker thread, each re-invoked method skips its posting
            // branch and does the work.
            switch (msg.what) {
                case ACTION_JOIN_CHANNEL:
                    struct = (String[]) msg.obj;
                    thread.joinChannel(struct[0], struct[1], struct[2], struct[3], struct[4]);
                    break;

                case ACTION_LEAVE_CHANNEL:
                    channel = (String) msg.obj;
                    thread.leaveChannel2(channel);
                    break;

                case ACTION_LEAVE_CHANNEL_QUICK:
                    channel = (String) msg.obj;
                    thread.leaveChannelQuick(channel);
                    break;

                case ACTION_LEAVE_CHANNEL_AND_LOGOUT:
                    channel = (String) msg.obj;
                    thread.leaveChannelAndLogout(channel);
                    break;

                case ACTION_MAKE_CALL:
                    struct = (String[]) msg.obj;
                    thread.makeACall2(struct[0], struct[1], struct[2], struct[3]);
                    break;

                case ACTION_ANSWER_CALL:
                    RemoteInvitation callInviteMessage = (RemoteInvitation) msg.obj;
                    thread.answerCall(callInviteMessage);
                    break;

                case ACTION_HANGUP_CALL:
                    RemoteInvitation invitation = (RemoteInvitation) msg.obj;
                    thread.hangupCall(invitation);
                    break;

                case ACTION_HANGUP_CALL_WITH_LOGGING:
                    invitation = (RemoteInvitation) msg.obj;
                    thread.hangupCallWithLogging(invitation);
                    break;

                case ACTION_PEER_ONLINE_STATUSs:
                    account = (String) msg.obj;
                    thread.queryPeersOnlineStatus2(account);
                    break;

                case ACTION_CONNECT_TO_RTM:
                    struct = (String[]) msg.obj;
                    thread.connectToRtm(struct[0], struct[1]);
                    break;

                case ACTION_CONNECT_TO_RTM_WITH_TOKEN:
                    struct = (String[]) msg.obj;
                    thread.connectRtmWithToken(struct[0], struct[1], struct[2]);
                    break;

                case ACTION_DISCONNECT_FROM_RTM:
                    thread.disconnectFromRtm();
                    break;

                case ACTION_CONFIG_ENGINE:
                    data = (Object[]) msg.obj;
                    thread.configEngine2((VideoEncoderConfiguration.VideoDimensions) data[0], (String) data[1], (String) data[2]);
                    break;

                case ACTION_PRE_VIEW:
                    data = (Object[]) msg.obj;
                    thread.startPreview((boolean) data[0], (SurfaceView) data[1], (int) data[2]);
                    break;

                case ACTION_WORKER_THREAD_QUIT:
                    thread.exit2();
                    break;
                case ACTION_RESET_CHANNEL_STATE:
                    thread.resetChannelState();
                    break;
            }
        }
    }

    /**
     * Message codes must stay distinct, because handleMessage switches on them. Each public action
     * posts exactly one of them.
     */
    private static final int ACTION_WORKER_THREAD_QUIT = 0X1010; // quit this thread

    private static final int ACTION_JOIN_CHANNEL = 0X2010;
    private static final int ACTION_LEAVE_CHANNEL = 0X2011;
    private static final int ACTION_CONFIG_ENGINE = 0X2012;
    private static final int ACTION_PRE_VIEW = 0X2014;
    private static final int ACTION_CONNECT_TO_RTM = 0X2015;
    private static final int ACTION_DISCONNECT_FROM_RTM = 0X2016;
    private static final int ACTION_PEER_ONLINE_STATUSs = 0X2017;
    private static final int ACTION_MAKE_CALL = 0X2018;
    private static final int ACTION_ANSWER_CALL = 0X2019;
    private static final int ACTION_HANGUP_CALL = 0X2020;
    private static final int ACTION_HANGUP_CALL_WITH_LOGGING = 0X2021;
    private static final int ACTION_LEAVE_CHANNEL_AND_LOGOUT = 0X2022;
    private static final int ACTION_CONNECT_TO_RTM_WITH_TOKEN = 0X2023;
    private static final int ACTION_LEAVE_CHANNEL_QUICK = 0X2024;
    private static final int ACTION_RESET_CHANNEL_STATE = 0X2027;

    /**
     * Builds self-managed incoming and outgoing accounts for JdConnectionService and hands them to
     * CallActionHandler. This method does not call TelecomManager to register them itself.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void registerPhoneAccounts(Context context) {
        ComponentName componentName = new ComponentName(context, JdConnectionService.class);
        PhoneAccountHandle phoneAccountHandleIncoming = new PhoneAccountHandle(componentName, "Ag_CS_IN");
        PhoneAccountHandle phoneAccountHandleOutgoing = new PhoneAccountHandle(componentName, "Ag_CS_OUT");
        PhoneAccount phoneAccountIncoming = PhoneAccount.builder(phoneAccountHandleIncoming, "Ag_CS_IN")
                .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED).build();
        final PhoneAccount.Builder builderForOutgoing = PhoneAccount.builder(phoneAccountHandleOutgoing, "Ag_CS_OUT")
                .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED);
        Bundle extras = new Bundle();
        // The outgoing account gets an extras bundle from API N, but the self-managed call-logging
        // flag, set to false, is added only from API P, so on N through O the bundle is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { 
            extras.putBoolean(PhoneAccount.EXTRA_LOG_SELF_MANAGED_CALLS, false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builderForOutgoing.setExtras(extras);
        }

        PhoneAccount phoneAccountOutgoing = builderForOutgoing.build();
        CallActionHandler callActionHandler = CallActionHandler.getInstance();
        callActionHandler.setIncomingAccount(phoneAccountIncoming);
        callActionHandler.setOutgoingAccount(phoneAccountOutgoing);
    }

}
