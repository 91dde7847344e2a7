/*
 * A self-managed telecom Connection that links system call controls to the app's in-app call
 * stack. The constructor sets capabilities, properties, extras and the audio route. Hold and
 * unhold mute or unmute the RTC engine's local streams, update the status in CallTimer's model,
 * broadcast CALL_RECEIVER_INTENT and send the state to CallManager2 or CallManager by call type.
 * Reject, abort and local disconnect notify CallActionHandler and then finish the connection.
 * Answer, hold, unhold and reject also pass a numeric action to CallNotificationService, but only
 * when it is already running.
 */
package com.velrevan.search.chat.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telecom.CallAudioState;
import android.telecom.Connection;
import android.telecom.DisconnectCause;

import com.velrevan.search.VectorApp;
import com.velrevan.search.chat.CallManager;
import com.velrevan.search.chat.CallManager2;
import com.velrevan.search.chat.CallManagerModel;
import com.velrevan.search.chat.CallNotificationService;
import com.velrevan.search.chat.StringUtils2;
import com.velrevan.search.chat.HomeEvent;
import com.velrevan.search.chat.CallTimer;
import com.velrevan.search.homepage.HomepageUtils;

import io.agora.rtc.Constants;

public class CallConnection extends Connection {

    /**
     * Application context from JdConnectionService, used for service intents and broadcasts.
     */
    private Context appContext;

    /**
     * The call identifiers passed in are not stored; only the context is kept.
     */
    public CallConnection(Context context, String ecUID,String ecHANEL,String exSubscriber,int ecxxMakeOrRece) {

        appContext = context;

        // The self-managed property exists only from API level O, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            setConnectionProperties(Connection.PROPERTY_SELF_MANAGED);
        }

        setConnectionCapabilities(Connection.CAPABILITY_MUTE);

        setConnectionCapabilities(getConnectionCapabilities() | Connection.CAPABILITY_HOLD);
        setConnectionCapabilities(getConnectionCapabilities() | Connection.CAPABILITY_SUPPORT_HOLD);

        setConnectionProperties(getConnectionProperties() | 4096);
        setConnectionProperties(getConnectionProperties() | Connection.PROPERTY_HAS_CDMA_VOICE_PRIVACY);
        setConnectionProperties(getConnectionProperties() | Connection.PROPERTY_HIGH_DEF_AUDIO);

        Bundle bundle = new Bundle();
        bundle.putBoolean("android.telecom.extra.ANSWERING_DROPS_FG_CALL", true);
        bundle.putInt("android.telecom.extra.AUDIO_CODEC", Connection.AUDIO_CODEC_NONE);
        setExtras(bundle);

        setAudioRoute(Constants.AudioProfile.SPEECH_STANDARD.ordinal());

    }

    @Override
    public void onAbort() {
        super.onAbort();


        try {
            // Notifies CallActionHandler first, ignoring any failure, so the connection is still
            // marked disconnected and destroyed.
            CallActionHandler.getInstance().notifyDisconnect(DisconnectCause.CANCELED);
        }catch (Exception e){}

        // The disconnected state must be set before destroy releases the connection; the object is
        // not usable afterwards.
        setDisconnected(new DisconnectCause(DisconnectCause.CANCELED));
        destroy();
    }

    @Override
    public void onAnswer() {
        super.onAnswer();

        // Sends action "1" only if the notification service is already running. Above API 26 it
        // starts as a foreground service; on 26 itself startService is used.
        if(HomepageUtils.isServiceRunning(CallNotificationService.class.getName())){
            Intent serviceIntent = new Intent(appContext, CallNotificationService.class);
            serviceIntent.setAction("1");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                VectorApp.getInstance().startForegroundService(serviceIntent);
            } else {
                VectorApp.getInstance().startService(serviceIntent);
            }
        }



    }

    @Override
    public void onCallAudioStateChanged(CallAudioState state) {
        super.onCallAudioStateChanged(state);
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();


        try {
            // Same order as abort, but with the LOCAL cause, for a hang-up requested through
            // telecom.
            CallActionHandler.getInstance().notifyDisconnect(DisconnectCause.LOCAL);
        }catch (Exception e){}

        setDisconnected(new DisconnectCause(DisconnectCause.LOCAL));
        destroy();

    }

    @Override
    public void onHandoverComplete() {
        super.onHandoverComplete();
    }

    @Override
    public void onHold() {
        super.onHold();

        try {

            // Stops sending local audio while held. Video is muted too only when the model's
            // isVideo is "1".
            try {
                VectorApp.getInstance().getWorkerThread().getRtcEngine().muteLocalAudioStream(true);
                if (CallTimer.getInstance().getCallModel()!=null && "1".equalsIgnoreCase(CallTimer.getInstance().getCallModel().getVideoCall()))
                {
                    VectorApp.getInstance().getWorkerThread().getRtcEngine().muteLocalVideoStream(true);
                }
            } catch (Exception e) {}

            // Reports the hold state to telecom. A failure while muting does not skip this line or
            // the steps after it.
            setOnHold();

            // The status is overwritten only when the model already has one, so a model with a
            // null status stays null.
            if(CallTimer.getInstance()!=null && CallTimer.getInstance().getCallModel()!=null && CallTimer.getInstance().getCallModel().getCallStatus()!=null) {
                CallTimer.getInstance().getCallModel().setCallStatus(CallManagerModel.CALL_STATUS_9);
            }


            try {
                // Lets any receiver registered for CALL_RECEIVER_INTENT update its screen. A send
                // failure does not stop the peer notification below.
                Intent mIntent = new Intent("CALL_RECEIVER_INTENT");
                mIntent.putExtra("hold", true);
                appContext.sendBroadcast(mIntent);
            } catch (Exception e) {
            }

            try {

                // Outgoing calls report through CallManager2 and incoming calls through
                // CallManager. Any other call type reports nothing.
                if (CallTimer.getInstance().getCallModel()!=null && CallTimer.getInstance().getCallModel().getCallType().equals(CallManagerModel.CALL_TYPE_OUTGOING)) {
                    CallManager2.getInstance().sendStatusToPeer("hold");
                }
                else if (CallTimer.getInstance().getCallModel()!=null && CallTimer.getInstance().getCallModel().getCallType().equals(CallManagerModel.CALL_TYPE_INCOMING)) {
                    CallManager.getInstance().sendStatusToPeer("hold");
                }


            }catch (Exception e){}


            if(HomepageUtils.isServiceRunning(CallNotificationService.class.getName())){
                Intent serviceIntent = new Intent(appContext, CallNotificationService.class);
                // Action "8" marks hold; unhold uses "9" and reject "2".
                serviceIntent.setAction("8");
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(serviceIntent);
                } else {
                    VectorApp.getInstance().startService(serviceIntent);
                }
            }
        }catch (Exception e){}

    }

    @Override
    public void onPullExternalCall() {
        super.onPullExternalCall();
    }

    @Override
    public void onReject() {
        super.onReject();

        try {

            // Clears the active flag and the call model first, so later lookups in this flow see
            // no current call.
            CallTimer.getInstance().running = false;
            CallTimer.getInstance().setCallModel(null);


            try {
                CallActionHandler.getInstance().notifyDisconnect(DisconnectCause.REJECTED);
            }catch (Exception e){}

            VectorApp.getInstance().resetCall();
            // Hides the in-app call screen and stops the sound. A throw earlier in this block
            // skips these steps.
            StringUtils2.getInstance(appContext).hide();

            HomeEvent.stopAllSounds();

        }catch (Exception e){}

        // Runs outside the try, so the notification service is told about the reject even if
        // cleanup failed.
        if(HomepageUtils.isServiceRunning(CallNotificationService.class.getName())){
            Intent serviceIntent = new Intent(appContext, CallNotificationService.class);
            serviceIntent.setAction("2");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                VectorApp.getInstance().startForegroundService(serviceIntent);
            } else {
                VectorApp.getInstance().startService(serviceIntent);
            }
        }

        // Ends with the REJECTED cause and releases the connection, mirroring abort and
        // disconnect.
        setDisconnected(new DisconnectCause(DisconnectCause.REJECTED));
        destroy();

    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
    }

    @Override
    public void onUnhold() {
        super.onUnhold();

        try {

            // Reverses hold: audio is unmuted, and video too only for video calls. Telecom is then
            // told the call is active again.
            try {
                VectorApp.getInstance().getWorkerThread().getRtcEngine().muteLocalAudioStream(false);
                if (CallTimer.getInstance().getCallModel()!=null && "1".equalsIgnoreCase(CallTimer.getInstance().getCallModel().getVideoCall()))
                {
                    VectorApp.getInstance().getWorkerThread().getRtcEngine().muteLocalVideoStream(false);
                }
            } catch (Exception e) {}

            setActive();

            // Restores the active status, which JdConnectionService checks before holding on focus
            // loss.
            if(CallTimer.getInstance()!=null && CallTimer.getInstance().getCallModel()!=null && CallTimer.getInstance().getCallModel().getCallStatus()!=null) {
                CallTimer.getInstance().getCallModel().setCallStatus(CallManagerModel.CALL_STATUS_7);
            }

            try {

                // Here the peer is told before the broadcast is sent, the reverse of the order
                // used in onHold.
                if (CallTimer.getInstance().getCallModel()!=null && CallTimer.getInstance().getCallModel().getCallType().equals(CallManagerModel.CALL_TYPE_OUTGOING)) {
                    CallManager2.getInstance().sendStatusToPeer("unhold");
                }
                else if (CallTimer.getInstance().getCallModel()!=null && CallTimer.getInstance().getCallModel().getCallType().equals(CallManagerModel.CALL_TYPE_INCOMING)) {
                    CallManager.getInstance().sendStatusToPeer("unhold");
                }


            }catch (Exception e){}

            try {
                Intent mIntent = new Intent("CALL_RECEIVER_INTENT");
                mIntent.putExtra("unhold", true);
                appContext.sendBroadcast(mIntent);
            } catch (Exception e) {
            }


            if(HomepageUtils.isServiceRunning(CallNotificationService.class.getName())){
                Intent serviceIntent = new Intent(appContext, CallNotificationService.class);
                serviceIntent.setAction("9");
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(serviceIntent);
                } else {
                    VectorApp.getInstance().startService(serviceIntent);
                }
            }
        }catch (Exception e){}

    }

    /**
     * Empty, so a telecom request to show incoming-call UI has no effect here.
     */
    @Override
    public void onShowIncomingCallUi() {
    }

}
