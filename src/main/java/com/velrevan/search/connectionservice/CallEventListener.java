/*
 * What a call manager hears from the connection service: the RTM client's login, connection,
 * peer and message events, the call invitations both ways, and the RTC engine's events. Every
 * method has an empty default, so a manager overrides only the events it acts on. Where the two
 * call managers name one event differently, the second name's default hands it to the first.
 */
package com.velrevan.search.connectionservice;

import java.util.Map;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmMessage;

public interface CallEventListener {

    /** The RTM login succeeded; the status is the logged-in account. */
    default void onConnectionMessage(String connectionMessageStatus) {
    }

    default void onLoginFailure(String account, ErrorInfo errorInfo) {
    }

    default void onConnectionStateChanged(int state, int reason) {
    }

    default void onTokenPrivilegeChanged(String token, int status, int position) {
    }

    default void onTimeout(String remoteId) {
    }

    default void onFocusNotAvailable(int focusGain) {
    }

    /** Online state per peer: 0 online, 1 unreachable, 2 offline. */
    default void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
    }

    default void onMessageReceived(RtmMessage message, String peerId) {
    }

    default void onMessageFromPeer(RtmMessage message, String peerId) {
        onMessageReceived(message, peerId);
    }

    default void onMessageFailure(String destPeer, ErrorInfo errorInfo) {
    }

    default void onLocalInvitationSent(LocalInvitation localInvitation) {
    }

    /** The callee has the invitation: it rings on the peer's side. */
    default void onLocalInvitationReceived(LocalInvitation localInvitation) {
    }

    default void onLocalInvitationAccepted2(LocalInvitation localInvitation) {
        onLocalInvitationReceived(localInvitation);
    }

    default void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {
    }

    default void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
    }

    default void onLocalInvitationCanceled(LocalInvitation localInvitation) {
    }

    default void onLocalInvitationFailed(LocalInvitation localInvitation) {
    }

    default void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
    }

    default void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
    }

    default void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
    }

    default void onRemoteInvitationFailed(RemoteInvitation remoteInvitation) {
    }

    default void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    default void onEngineWarning(int warning) {
    }

    default void onEventReceived(int event, Object... data) {
    }

    default void onEventOccurred(int event, Object... data) {
        onEventReceived(event, data);
    }

    default void onRemoteAudioMuted(String peer, boolean isMuted) {
    }

    default void onUserMuteChanged(String peer, boolean isMuted) {
        onRemoteAudioMuted(peer, isMuted);
    }

    /** The first frame of the remote user's video arrived: its view can be set up. */
    default void onRemoteVideoSetup(int uid, int width, int height, int elapsed) {
    }

    default void onStatsUpdated(int uid, int width, int height, int elapsed) {
        onRemoteVideoSetup(uid, width, height, elapsed);
    }

    default void onNetworkQualityChanged(int txQuality, int rxQuality) {
    }

    default void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
    }

    default void onLastmileQualityResult(IRtcEngineEventHandler.LastmileProbeResult result) {
        onLastmileProbeResult(result);
    }

    default void onCallEnded(int statusCode, int totalTime) {
    }
}
