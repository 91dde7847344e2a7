// Stand-in for Agora RTM's RtmChannelListener, which no registry serves: a channel's listener type
// (with no server here, a channel reports no events).
package io.agora.rtm;

public interface RtmChannelListener {
}
