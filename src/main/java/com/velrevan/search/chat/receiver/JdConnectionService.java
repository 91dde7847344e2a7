/*
 * Telecom connection service that builds the CallConnection for each in-app call and reacts when
 * another app takes call focus. Incoming and outgoing requests read the same extras from the
 * request bundle and create a CallConnection. They put it into the ringing or dialing state and
 * register it with CallActionHandler, which the rest of the app uses as the one current
 * connection. When focus is lost, the call model held by CallTimer decides whether that registered
 * connection is put on hold. The remaining overrides only delegate to the framework.
 */
package com.velrevan.search.chat.receiver;

import android.net.Uri;
import android.os.Bundle;
import android.telecom.Connection;
import android.telecom.ConnectionRequest;
import android.telecom.ConnectionService;
import android.telecom.PhoneAccountHandle;
import android.telecom.RemoteConference;
import android.telecom.RemoteConnection;
import android.telecom.TelecomManager;

import com.velrevan.search.chat.CallManagerModel;
import com.velrevan.search.chat.CallTimer;

public class JdConnectionService extends ConnectionService {
    @Override
    public void onConference(Connection connection1, Connection connection2) {
        super.onConference(connection1, connection2);
    }

    @Override
    public void onConnectionServiceFocusGained() {
        super.onConnectionServiceFocusGained();

    }

    @Override
    public void onConnectionServiceFocusLost() {

        super.onConnectionServiceFocusLost();

            // Another app took call focus: put our active call on hold
            if (CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallType().equals(CallManagerModel.CALL_TYPE_OUTGOING)) {
                // An outgoing call is held only when its status is active and the model also
                // reports it connected. For example, an outgoing call that is active but not yet
                // connected is left as it is.
                if (CallManagerModel.CALL_STATUS_7.equals(CallTimer.getInstance().getCallModel().getCallStatus())) {
                    if (CallTimer.getInstance().getCallModel().isConnected() == true) {
                        if (CallActionHandler.getInstance().getConnection() != null)
                            CallActionHandler.getInstance().getConnection().onHold();
                    }
                }
            } else if (CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallType().equals(CallManagerModel.CALL_TYPE_INCOMING)) {
                // An incoming call needs only the active status to be held, with no connected
                // check.
                if (CallManagerModel.CALL_STATUS_7.equals(CallTimer.getInstance().getCallModel().getCallStatus()))
                {
                    if (CallActionHandler.getInstance().getConnection() != null)
                    {
                        // Calls the connection's own onHold directly, which mutes the streams and
                        // notifies the peer as a user hold would.
                        CallActionHandler.getInstance().getConnection().onHold();
                    }
                }
        }

        // Tells telecom that focus is released after the superclass handler and the hold logic
        // have run.
        connectionServiceFocusReleased();
    }

    @Override
    public Connection onCreateIncomingConnection(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {

        Bundle bundle = request.getExtras();

        // These keys must match the extras supplied when the call was placed. A missing string key
        // yields null and a missing int yields 0, and both are passed unchanged to CallConnection.
        String ecUID = bundle.getString("ecUID");
        String ecHANEL = bundle.getString("ecHANEL");
        String exSubscriber = bundle.getString("exSubscriber");
        int ecxxMakeOrRece = bundle.getInt("ecxxMakeOrRece");
        // With no video state in the extras this is 0, the audio-only state.
        int videoStateEc = bundle.getInt(TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE);

        CallConnection connection = new CallConnection(getApplicationContext(),ecUID,ecHANEL,exSubscriber,ecxxMakeOrRece);
        connection.setVideoState(videoStateEc);
        // The address uses a fixed scheme with the subscriber as its number part.
        connection.setAddress(Uri.fromParts("Sample_customized_call", exSubscriber, null), TelecomManager.PRESENTATION_ALLOWED);
        // Incoming calls show a fixed caller label, while outgoing calls show the subscriber value
        // instead.
        connection.setCallerDisplayName("Sample Online Consulting", TelecomManager.PRESENTATION_ALLOWED);
        // The connection stays ringing until telecom calls onAnswer or onReject on it.
        connection.setRinging();

        // Replaces any previously registered connection, so only the newest one is reachable for
        // hold and disconnect.
        CallActionHandler.getInstance().setConnection(connection);

        return connection;
    }

    /**
     * Empty, so a failed incoming request registers nothing and runs no cleanup.
     */
    @Override
    public void onCreateIncomingConnectionFailed(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
    }

    @Override
    public Connection onCreateIncomingHandoverConnection(PhoneAccountHandle fromPhoneAccountHandle, ConnectionRequest request) {
        return super.onCreateIncomingHandoverConnection(fromPhoneAccountHandle, request);
    }

    @Override
    public Connection onCreateOutgoingConnection(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
        Bundle bundle = request.getExtras();

        String ecUID = bundle.getString("ecUID");
        String ecHANEL = bundle.getString("ecHANEL");
        String exSubscriber = bundle.getString("exSubscriber");
        int ecxxMakeOrRece = bundle.getInt("ecxxMakeOrRece");
        int videoStateEc = bundle.getInt(TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE);

        CallConnection connection = new CallConnection(getApplicationContext(),ecUID,ecHANEL,exSubscriber,ecxxMakeOrRece);
        connection.setVideoState(videoStateEc);
        connection.setAddress(Uri.fromParts("Sample_customized_call", exSubscriber, null), TelecomManager.PRESENTATION_ALLOWED);
        connection.setCallerDisplayName(exSubscriber, TelecomManager.PRESENTATION_ALLOWED);

        // Asks for ringback and marks the call as dialing. Nothing in this class later moves it to
        // active.
        connection.setRingbackRequested(true);
        connection.setDialing();

        CallActionHandler.getInstance().setConnection(connection);

        return connection;
    }

    /**
     * As with incoming failures, nothing is registered or cleaned up.
     */
    @Override
    public void onCreateOutgoingConnectionFailed(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
    }

    @Override
    public Connection onCreateOutgoingHandoverConnection(PhoneAccountHandle fromPhoneAccountHandle, ConnectionRequest request) {
        return super.onCreateOutgoingHandoverConnection(fromPhoneAccountHandle, request);
    }

    @Override
    public void onHandoverFailed(ConnectionRequest request, int error) {
        super.onHandoverFailed(request, error);
    }

    @Override
    public void onRemoteConferenceAdded(RemoteConference conference) {
        super.onRemoteConferenceAdded(conference);
    }

    @Override
    public void onRemoteExistingConnectionAdded(RemoteConnection connection) {
        super.onRemoteExistingConnectionAdded(connection);
    }

}
