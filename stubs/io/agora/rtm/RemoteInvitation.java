// Stand-in for Agora RTM's RemoteInvitation, which no registry serves: a call invitation from
// another user, with its caller, channel and content, and this user's response.
package io.agora.rtm;

public class RemoteInvitation {

    private final String callerId;
    private final String channelId;
    private final String content;
    private String response;

    public RemoteInvitation(String callerId, String channelId, String content) {
        this.callerId = callerId;
        this.channelId = channelId;
        this.content = content;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
