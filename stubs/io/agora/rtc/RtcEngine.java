// Stand-in for Agora RTC's RtcEngine, which no registry serves: only the member that the app's code
// calls. The renderer view is a plain SurfaceView; no call media is rendered.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

public abstract class RtcEngine {

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }
}
