// Stand-in for Agora RTM's RtmClientListener, which no registry serves: the client's listener type
// (with no server here, the client reports no events).
package io.agora.rtm;

public interface RtmClientListener {
}
