// Stand-in for Agora RTM's RtmClient, which no registry serves: only the members that the app's
// code calls. There is no Agora server here: logging in, renewing a token, asking for or
// subscribing to peers' status and sending a message fail with an error; logging out succeeds.
package io.agora.rtm;

import android.content.Context;

import java.util.Map;
import java.util.Set;

public class RtmClient {

    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager();

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        Callbacks.fail(callback, "login " + userId);
    }

    public void logout(ResultCallback<Void> callback) {
        Callbacks.succeed(callback);
    }

    public void renewToken(String token, ResultCallback<Void> callback) {
        Callbacks.fail(callback, "renewToken");
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        return new RtmChannel(channelId, channelListener);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> callback) {
        Callbacks.fail(callback, "queryPeersOnlineStatus");
    }

    public void subscribePeersOnlineStatus(Set<String> peerIds, ResultCallback<Void> callback) {
        Callbacks.fail(callback, "subscribePeersOnlineStatus");
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> callback) {
        Callbacks.fail(callback, "sendMessageToPeer " + peerId);
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
            ResultCallback<Void> callback) {
        sendMessageToPeer(peerId, message, callback);
    }
}
