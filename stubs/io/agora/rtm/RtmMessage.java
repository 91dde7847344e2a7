// Stand-in for Agora RTM's RtmMessage, which no registry serves: a text message.
package io.agora.rtm;

public class RtmMessage {

    private final String text;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
