/*
 * The state of the current call that RtcRtmThread and the call managers share: the logged-in
 * RTM account, the signaling channel, the invitation sent and the one received, and the video
 * size the engine was configured with.
 */
package com.velrevan.search.connectionservice;

import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;

public class MovieDetailsModel {

    public String uid;
    public String channelId;
    public LocalInvitation localInvitation;
    public RemoteInvitation invitation;
    public VideoEncoderConfiguration.VideoDimensions videoDimension;

    /** Forgets the call: channel and both invitations. The account and video size stay. */
    public void reset() {
        channelId = null;
        localInvitation = null;
        invitation = null;
    }
}
