// Stand-in for Agora RTC's IRtcEngineEventHandler, which no registry serves: only the type that the
// app's code names (the engine here makes no calls, so it reports no events).
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class LastmileProbeResult {
    }
}
