// Stand-in for Agora RTM's RtmCallManager, which no registry serves: call invitations. With no
// Agora server here, sending, accepting, refusing and cancelling an invitation fail.
package io.agora.rtm;

public class RtmCallManager {

    private RtmCallEventListener eventListener;

    RtmCallManager() {
    }

    public void setEventListener(RtmCallEventListener listener) {
        eventListener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        Callbacks.fail(callback, "sendLocalInvitation");
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        Callbacks.fail(callback, "cancelLocalInvitation");
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        Callbacks.fail(callback, "acceptRemoteInvitation");
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        Callbacks.fail(callback, "refuseRemoteInvitation");
    }
}
