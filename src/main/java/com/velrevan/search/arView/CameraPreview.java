/*
 * Shows a live feed from the android.hardware.Camera API and supplies a perspective projection
 * matrix sized to the preview surface. The camera comes in through setCamera, and the
 * SurfaceView's holder callbacks drive it. surfaceCreated sets orientation and attaches the
 * surface, and surfaceChanged picks a preview size, restarts the preview and rebuilds the matrix.
 * surfaceDestroyed stops and releases the camera and clears the field. onMeasure picks the preview
 * size from the camera and sizes the view to match, and onLayout centres the first child in that
 * aspect ratio.
 */
package com.velrevan.search.arView;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.opengl.Matrix;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {
    int surfaceHeight;
    Camera.Size previewSize;
    Activity activity;
    Camera camera;
    int surfaceWidth;
    SurfaceHolder holder;
    SurfaceView surfaceView;
    /**
     * 4x4 column-major matrix written in place by updateProjectionMatrix; getProjectionMatrix
     * returns this same array, so holders of it see later updates.
     */
    float[] projectionMatrix = new float[16];
    List<Camera.Size> supportedSizes;

    public CameraPreview(Context context, SurfaceView surfaceView) {
        super(context);
        this.surfaceView = surfaceView;
        // The context must be an Activity; its window manager is read for the display rotation.
        this.activity = (Activity) context;

        holder = surfaceView.getHolder();
        // Registers this view for surface lifecycle callbacks on the SurfaceView it was given.
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void updateProjectionMatrix() {
        try {
            // Horizontal extent is the surface's width-to-height ratio, vertical is fixed at ±1,
            // e.g. 1080 by 1920 gives ±0.5625; near and far planes are 0.5 and 2000.
            float ratio = (float) surfaceWidth / surfaceHeight;
            Matrix.frustumM(projectionMatrix, 0, -ratio, ratio, -1.0f, 1.0f, 0.5f, 2000.0f);
        } catch (Exception ex) {
            String message = "generateProjectionMatrix : " + ex.toString();
        }

    }

    private Camera.Size getOptimalPreviewSize(Camera.Parameters parameters, int w, int h) {
        Camera.Size optimalSize = null;
        try {

            final double ASPECT_TOLERANCE = 0.2;
            double targetRatio;
            // In portrait the ratio is inverted to height over width, so a 1080 by 1920 portrait
            // surface targets 1920/1080 ≈ 1.78.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                targetRatio = (double) w / h;
            else
                targetRatio = (double) h / w;
            double minDiff = Double.MAX_VALUE;

            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                double ratio = (double) size.width / size.height;
                // The first pass keeps only sizes within 0.2 of the target ratio and takes the one
                // whose height is nearest h; with h 1920, 1920x1080 (off by 840) beats 1280x720
                // (off by 1200).
                if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE) {
                    if (Math.abs(h - size.height) < minDiff) {
                        optimalSize = size;
                        minDiff = Math.abs(h - size.height);
                    }
                }
            }

            // If no size fits the ratio, the size with height nearest h is taken regardless of
            // shape; with no supported sizes at all the result stays null.
            if (optimalSize == null) {
                minDiff = Double.MAX_VALUE;

                for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                    if (Math.abs(h - size.height) < minDiff) {
                        optimalSize = size;
                        minDiff = Math.abs(h - size.height);
                    }
                }
            }
        } catch (Exception ex) {
            String message = "getOptimalSize : " + ex.toString();
            // Any failure surfaces as an IllegalArgumentException without the original cause.
            throw new IllegalArgumentException();
        }
        return optimalSize;
    }

    public int getCameraOrientation() {
        try {

            Camera.CameraInfo info = new Camera.CameraInfo();
            // Only camera 0 is consulted.
            Camera.getCameraInfo(0, info);
            int rotation = activity.getWindowManager().getDefaultDisplay()
                    .getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }   // Get the device orientation in degrees

            int result;
            // Front cameras are mirrored, so the angles are summed and then reversed, while back
            // cameras subtract; a back camera mounted at 90 gives 90 at rotation 0 and 0 at
            // rotation 90, and a front camera at 270 with rotation 0 gives (360 - 270) % 360 = 90.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }
            return result;
        } catch (Exception ex) {
            String message = "getCameraOrientation : " + ex.toString();
            throw new IllegalArgumentException();
        }
    }

    public float[] getProjectionMatrix() {
        try {

            return projectionMatrix;
        } catch (Exception ex) {
            String message = "getProjectionMatrix : " + ex.toString();
            throw new IllegalArgumentException();
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            // Re-lays out only when the bounds change, and only the first child is positioned.
            if (changed && getChildCount() > 0) {
                final View child = getChildAt(0);

                final int width = r - l;
                final int height = b - t;

                int previewWidth = width;
                int previewHeight = height;
                if (previewSize != null) {
                    previewWidth = previewSize.width;
                    previewHeight = previewSize.height;
                }
                // Compares aspect ratios by cross-multiplying: a wider container gets side bars,
                // otherwise top and bottom bars. A 1080 by 1920 box with a 1920 by 1080 preview
                // takes the else branch, giving height 1080*1080/1920 = 607, placed from 656 to
                // 1263.
                if (width * previewHeight > height * previewWidth) {
                    final int scaledChildWidth = height * previewWidth / previewHeight;
                    child.layout((width - scaledChildWidth) / 2, 0, (width + scaledChildWidth) / 2, height);
                } else {
                    final int scaledChildHeight = width * previewHeight / previewWidth;
                    child.layout(0, (height - scaledChildHeight) / 2, width, (height + scaledChildHeight) / 2);
                }
            }
        } catch (Exception ex) {
            String message = "onLayout : " + ex.toString();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
            // With a camera, the preview size is recomputed on every measure; without one, an
            // ARActivity host is asked to set up its camera view.
            if (camera != null) {
                try {
                    supportedSizes = camera.getParameters().getSupportedPreviewSizes();
                    if (supportedSizes != null) {
                        previewSize = getOptimalPreviewSize(camera.getParameters(), width, height);
                    }
                } catch (Exception ex) {
                }

            } else if (activity instanceof ARActivity) {
                ((ARActivity) activity).initCameraView();
            }

            if (previewSize != null) {

                // Width and height are swapped, treating the preview as turned a quarter turn.
                // Both branches divide the larger side by the smaller, so the measured height is
                // the width times a ratio of at least 1, ignoring heightMeasureSpec; 1920x1080 on
                // a 1080-wide view gives 1920.
                int previewWidth = previewSize.height;
                int previewHeight = previewSize.width;

                if (previewWidth >= previewHeight) {
                    float aspectRatio = (float) previewWidth / previewHeight;
                    setMeasuredDimension(width, (int) (width * aspectRatio));
                } else {
                    float aspectRatio = (float) previewHeight / previewWidth;
                    setMeasuredDimension(width, (int) (width * aspectRatio));
                }
            } else {
                // Without a preview size, the view takes the size resolved from its specs.
                setMeasuredDimension(width, height);
            }
        } catch (Exception ex) {
            String message = "onMeasure : " + ex.toString();
        }
    }

    public void setCamera(Camera camera) {
        try {
            this.camera = camera;
            if (this.camera != null) {
                Camera.Parameters parameters = this.camera.getParameters();
                List<String> FocusModes = parameters.getSupportedFocusModes();
                // Auto focus is switched on only when the camera lists it.
                if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    this.camera.setParameters(parameters);
                }
                supportedSizes = camera.getParameters().getSupportedPreviewSizes();
                // Triggers onMeasure, which now has a camera to pick a preview size from.
                requestLayout();
            }
        } catch (Exception ex) {
            String message = "setCamera : " + ex.toString();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        try {
            if (camera != null) {

                // Camera Properties
                surfaceWidth = w;
                surfaceHeight = h;
                Camera.Parameters parameters = camera.getParameters();
                // If no size is found, dereferencing it throws, and the catch below ends the call
                // before the preview is touched.
                Camera.Size optimalSize = getOptimalPreviewSize(parameters, w, h);
                parameters.setPreviewSize(optimalSize.width, optimalSize.height);
                requestLayout();
                // The preview is stopped while the new parameters are applied and started again
                // afterwards.
                camera.stopPreview();
                camera.setParameters(parameters);


                // Important: Call startPreview() to start updating the preview
                // surface. Preview must be started before you can take a picture.
                camera.startPreview();
                // Runs after surfaceWidth and surfaceHeight are updated, so the matrix matches the
                // new surface.
                updateProjectionMatrix();
            }
        } catch (Exception ex) {
            String message = "surfaceChanged : " + ex.toString();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {


        // Only IOException is caught here, so an IllegalArgumentException from
        // getCameraOrientation reaches the caller.
        try {

            // The Surface has been created, tell the camera where to draw.
            if (camera != null) {
                Camera.Parameters cameraParameters = camera.getParameters();

                int cameraOrientation = getCameraOrientation();
                camera.setDisplayOrientation(cameraOrientation);
                // The same angle rotates the on-screen preview and is stored as the rotation for
                // captured pictures.
                cameraParameters.setRotation(cameraOrientation);
                camera.setParameters(cameraParameters);

                camera.setPreviewDisplay(holder);
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {

            // The frame callback is cleared before stopping and releasing. The field is then
            // nulled so later callbacks skip the camera until setCamera supplies a new one.
            if (camera != null) {

                // Call stopPreview() to stop updating the preview surface.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                this.camera = null;
            }


        } catch (Exception ex) {
            String message = "surfaceDestroyed : " + ex.toString();
        }


    }
}
