// Stand-in for Agora RTC's ViEAndroidGLES20, which no registry serves: the OpenGL ES 2.0 surface that
// a video call renders into, and whether the device can render video with OpenGL ES 2.0.
package io.agora.rtc.video;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLSurfaceView;

public class ViEAndroidGLES20 extends GLSurfaceView {

    public ViEAndroidGLES20(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }

    public static boolean IsSupported(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }
}
