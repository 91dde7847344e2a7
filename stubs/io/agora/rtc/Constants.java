// Stand-in for Agora RTC's Constants, which no registry serves: only what the app's code reads.
package io.agora.rtc;

public class Constants {

    public enum AudioProfile {
        DEFAULT, SPEECH_STANDARD
    }
}
