// Stand-in for Agora RTM's RtmCallEventListener, which no registry serves: the call manager's
// listener type (with no server here, no invitation events arrive).
package io.agora.rtm;

public interface RtmCallEventListener {
}
