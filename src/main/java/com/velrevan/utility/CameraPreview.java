package com.velrevan.utility;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * camera and previewHolder are static, so each new preview replaces them for every instance and
 * for outside readers.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public static SurfaceHolder previewHolder;
    public static Camera camera;
    private Context context;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        try {
            this.context = context;
            CameraPreview.camera = camera;
            previewHolder = this.getHolder();
            previewHolder.addCallback(this);
            // Needed before API 11 for camera preview surfaces; later versions ignore it.
            previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        } catch (Throwable e) {
            Constants.logError(e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Nothing happens without a camera, and failures are reported through Constants.logError
        // instead of being thrown.
        try {
            if (camera != null) {
                surfaceHolder.addCallback(this);
                // setDisplayOrientation only rotates what is shown on screen. The "rotation"
                // parameter is what rotates the pictures the camera captures.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(surfaceHolder);
                Camera.Parameters prm = camera.getParameters();
                prm.set("rotation", 90);
                // Continuous picture focus is preferred, and the fallback to auto mode is not
                // checked against the supported list.
                if (prm.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    prm.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else {
                    prm.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                camera.setParameters(prm);
                camera.startPreview();
            }
        } catch (Throwable e) {
            Constants.logError(e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        try {
            if (camera != null) {
                this.getHolder().addCallback(this);
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            }
        } catch (Throwable e) {
            Constants.logError(e);
        }
    }
}
