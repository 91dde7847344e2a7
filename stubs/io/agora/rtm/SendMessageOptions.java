// Stand-in for Agora RTM's SendMessageOptions, which no registry serves.
package io.agora.rtm;

public class SendMessageOptions {

    public boolean enableOfflineMessaging;
}
