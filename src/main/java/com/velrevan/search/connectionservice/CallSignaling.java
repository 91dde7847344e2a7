/*
 * The connection service's registry of call managers: RtcRtmThread hands the SDK the listeners
 * held here (RTM client, channel and call events, and the RTC engine's event handler), and each
 * event they receive goes to every registered CallEventListener. It shares the call state with
 * RtcRtmThread.
 */
package com.velrevan.search.connectionservice;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

public class CallSignaling {

    /** Agora's peer online states. */
    private static final int PEER_ONLINE = 0;
    private static final int PEER_OFFLINE = 2;

    private final Context context;
    private final MovieDetailsModel state;
    private final List<CallEventListener> listeners = new CopyOnWriteArrayList<>();

    public CallSignaling(Context context, MovieDetailsModel state) {
        this.context = context;
        this.state = state;
    }

    public void addListener(CallEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CallEventListener listener) {
        listeners.remove(listener);
    }

    public void addEventListener(CallEventListener listener) {
        addListener(listener);
    }

    public void removeEventListener(CallEventListener listener) {
        removeListener(listener);
    }

    /** The RTM login went through: the managers send their pending invitation. */
    public void onLoginSuccess(String account) {
        for (CallEventListener listener : listeners) {
            listener.onConnectionMessage(account);
        }
    }

    public void onLoginFailure(String account, ErrorInfo errorInfo) {
        for (CallEventListener listener : listeners) {
            listener.onLoginFailure(account, errorInfo);
        }
    }

    /** One peer's online state from a query; a missing answer counts as offline. */
    public void onPeerOnlineStatus(String peer, Boolean online) {
        Map<String, Integer> peersStatus = new HashMap<>();
        peersStatus.put(peer, Boolean.TRUE.equals(online) ? PEER_ONLINE : PEER_OFFLINE);
        for (CallEventListener listener : listeners) {
            listener.onPeersOnlineStatusChanged(peersStatus);
        }
    }

    /** The RTM client's events (Agora RtmClientListener). */
    public final RtmClientListener rtmClientListener = new RtmClientListener() {
        public void onConnectionStateChanged(int newState, int reason) {
            for (CallEventListener listener : listeners) {
                listener.onConnectionStateChanged(newState, reason);
            }
        }

        public void onMessageReceived(RtmMessage message, String peerId) {
            for (CallEventListener listener : listeners) {
                listener.onMessageReceived(message, peerId);
            }
        }

        public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
            for (CallEventListener listener : listeners) {
                listener.onPeersOnlineStatusChanged(peersStatus);
            }
        }
    };

    /** The signaling channel's events; the call managers act on none of them. */
    public final RtmChannelListener rtmChannelListener = new RtmChannelListener() {
    };

    /** Call invitations, sent and received (Agora RtmCallEventListener). */
    public final RtmCallEventListener callEventListener = new RtmCallEventListener() {
        public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
            for (CallEventListener listener : listeners) {
                listener.onLocalInvitationAccepted2(localInvitation);
            }
        }

        public void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {
            for (CallEventListener listener : listeners) {
                listener.onLocalInvitationAccepted(localInvitation, response);
            }
        }

        public void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
            for (CallEventListener listener : listeners) {
                listener.onLocalInvitationRefused(localInvitation, response);
            }
        }

        public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
            for (CallEventListener listener : listeners) {
                listener.onLocalInvitationCanceled(localInvitation);
            }
        }

        public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
            for (CallEventListener listener : listeners) {
                listener.onLocalInvitationFailed(localInvitation);
            }
        }

        public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
            for (CallEventListener listener : listeners) {
                listener.onRemoteInvitationReceived(remoteInvitation);
            }
        }

        public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
            for (CallEventListener listener : listeners) {
                listener.onRemoteInvitationRefused(remoteInvitation);
            }
        }

        public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
            for (CallEventListener listener : listeners) {
                listener.onRemoteInvitationCanceled(remoteInvitation);
            }
        }

        public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
            for (CallEventListener listener : listeners) {
                listener.onRemoteInvitationFailed(remoteInvitation);
            }
        }
    };

    /** The RTC engine's events (Agora IRtcEngineEventHandler). */
    public final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (CallEventListener listener : listeners) {
                listener.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        public void onWarning(int warning) {
            for (CallEventListener listener : listeners) {
                listener.onEngineWarning(warning);
            }
        }

        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (CallEventListener listener : listeners) {
                listener.onStatsUpdated(uid, width, height, elapsed);
            }
        }

        public void onUserMuteAudio(int uid, boolean muted) {
            for (CallEventListener listener : listeners) {
                listener.onUserMuteChanged(String.valueOf(uid), muted);
            }
        }

        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            for (CallEventListener listener : listeners) {
                listener.onNetworkQualityChanged(txQuality, rxQuality);
            }
        }

        public void onLastmileProbeResult(LastmileProbeResult result) {
            for (CallEventListener listener : listeners) {
                listener.onLastmileQualityResult(result);
            }
        }
    };
}
