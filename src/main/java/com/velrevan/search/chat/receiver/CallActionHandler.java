/*
 * Holds the one current telecom CallConnection (set by JdConnectionService for each new incoming
 * or outgoing call) and the self-managed phone accounts that RtcRtmThread builds. The call screens
 * and call managers reach the connection through it to hold, unhold, activate or end the call.
 */
package com.velrevan.search.chat.receiver;

import android.telecom.Connection;
import android.telecom.PhoneAccount;

public class CallActionHandler {

    private static CallActionHandler instance;

    private CallConnection connection;
    private PhoneAccount incomingAccount;
    private PhoneAccount outgoingAccount;

    public static synchronized CallActionHandler getInstance() {
        if (instance == null) {
            instance = new CallActionHandler();
        }
        return instance;
    }

    public CallConnection getConnection() {
        return connection;
    }

    public void setConnection(CallConnection connection) {
        this.connection = connection;
    }

    public CallConnection getCallHandler() {
        return getConnection();
    }

    public CallConnection getCallListener() {
        return getConnection();
    }

    public CallConnection getListener() {
        return getConnection();
    }

    public CallConnection getCallActionListener() {
        return getConnection();
    }

    /** The current connection's telecom state (Connection.STATE_*), STATE_DISCONNECTED without one. */
    public int getCallState() {
        return connection != null ? connection.getState() : Connection.STATE_DISCONNECTED;
    }

    /** The current connection ends with the given DisconnectCause code: it is no longer the current one. */
    public void notifyDisconnect(int cause) {
        connection = null;
    }

    public void setIncomingAccount(PhoneAccount incomingAccount) {
        this.incomingAccount = incomingAccount;
    }

    public void setOutgoingAccount(PhoneAccount outgoingAccount) {
        this.outgoingAccount = outgoingAccount;
    }
}
