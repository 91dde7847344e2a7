// Stand-in for Agora RTM's LocalInvitation, which no registry serves: a call invitation this user
// sends, with its callee, channel and content.
package io.agora.rtm;

public class LocalInvitation {

    private final String calleeId;
    private String channelId;
    private String content;

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
