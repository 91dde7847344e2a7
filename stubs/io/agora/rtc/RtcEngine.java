// Stand-in for Agora RTC's RtcEngine, which no registry serves: only the members that the app's
// code calls. There is no Agora server here: the engine holds the settings it is given, joining a
// channel fails with an error code, and no call media is captured or rendered (the renderer view
// is a plain SurfaceView).
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public abstract class RtcEngine {

    /** Agora's "not ready" error code, answered when no connection can be made. */
    private static final int ERR_NOT_READY = -3;

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new Engine();
    }

    public abstract int setChannelProfile(int profile);

    public abstract int enableAudio();

    public abstract int enableVideo();

    public abstract int disableVideo();

    public abstract int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad);

    public abstract int setEnableSpeakerphone(boolean enabled);

    public abstract int muteLocalAudioStream(boolean muted);

    public abstract int muteLocalVideoStream(boolean muted);

    public abstract int switchCamera();

    public abstract int startPreview();

    public abstract int stopPreview();

    public abstract int setEncryptionMode(String encryptionMode);

    public abstract int setEncryptionSecret(String secret);

    public abstract int setCameraCapturerConfiguration(CameraCapturerConfiguration config);

    public abstract int setVideoEncoderConfiguration(VideoEncoderConfiguration config);

    public abstract int setupLocalVideo(VideoCanvas local);

    public abstract int setupRemoteVideo(VideoCanvas remote);

    public abstract int joinChannelWithUserAccount(String token, String channelName, String userAccount);

    public abstract int leaveChannel();

    private static final class Engine extends RtcEngine {

        private int channelProfile;
        private boolean audioEnabled;
        private boolean videoEnabled;
        private boolean speakerphone;
        private boolean localAudioMuted;
        private boolean localVideoMuted;
        private boolean frontCamera = true;
        private boolean previewing;
        private String encryptionMode;
        private String encryptionSecret;
        private CameraCapturerConfiguration capturerConfiguration;
        private VideoEncoderConfiguration encoderConfiguration;
        private VideoCanvas localCanvas;
        private VideoCanvas remoteCanvas;

        @Override
        public int setChannelProfile(int profile) {
            channelProfile = profile;
            return 0;
        }

        @Override
        public int enableAudio() {
            audioEnabled = true;
            return 0;
        }

        @Override
        public int enableVideo() {
            videoEnabled = true;
            return 0;
        }

        @Override
        public int disableVideo() {
            videoEnabled = false;
            return 0;
        }

        @Override
        public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
            return 0;
        }

        @Override
        public int setEnableSpeakerphone(boolean enabled) {
            speakerphone = enabled;
            return 0;
        }

        @Override
        public int muteLocalAudioStream(boolean muted) {
            localAudioMuted = muted;
            return 0;
        }

        @Override
        public int muteLocalVideoStream(boolean muted) {
            localVideoMuted = muted;
            return 0;
        }

        @Override
        public int switchCamera() {
            frontCamera = !frontCamera;
            return 0;
        }

        @Override
        public int startPreview() {
            previewing = true;
            return 0;
        }

        @Override
        public int stopPreview() {
            previewing = false;
            return 0;
        }

        @Override
        public int setEncryptionMode(String encryptionMode) {
            this.encryptionMode = encryptionMode;
            return 0;
        }

        @Override
        public int setEncryptionSecret(String secret) {
            encryptionSecret = secret;
            return 0;
        }

        @Override
        public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
            capturerConfiguration = config;
            return 0;
        }

        @Override
        public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
            encoderConfiguration = config;
            return 0;
        }

        @Override
        public int setupLocalVideo(VideoCanvas local) {
            localCanvas = local;
            return 0;
        }

        @Override
        public int setupRemoteVideo(VideoCanvas remote) {
            remoteCanvas = remote;
            return 0;
        }

        @Override
        public int joinChannelWithUserAccount(String token, String channelName, String userAccount) {
            return ERR_NOT_READY;
        }

        @Override
        public int leaveChannel() {
            return 0;
        }
    }
}
