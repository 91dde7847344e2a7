// Stand-in for Agora RTM's RtmChannel, which no registry serves. With no Agora server here, joining
// fails; leaving a channel that was never joined succeeds.
package io.agora.rtm;

public class RtmChannel {

    private final String id;
    private final RtmChannelListener listener;

    RtmChannel(String id, RtmChannelListener listener) {
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public void join(ResultCallback<Void> callback) {
        Callbacks.fail(callback, "join " + id);
    }

    public void leave(ResultCallback<Void> callback) {
        Callbacks.succeed(callback);
    }

    public void release() {
    }
}
