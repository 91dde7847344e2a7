/*
 * Runs the camera for the scanner: opens it with the requested facing, focus and flash, shows its
 * preview on a surface and hands each preview frame to the barcode detector on a worker thread
 * (a frame that arrives while the previous one is still being read is dropped).
 */
package com.velrevan.search.materialbarcode;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScannerCameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /** Preview size asked for; the supported size closest to it is used. */
    private static final int REQUESTED_WIDTH = 1600;
    private static final int REQUESTED_HEIGHT = 1024;

    private final Context context;
    private final Detector<?> detector;
    private final int facing;
    private final boolean autoFocusEnabled;
    private String flashMode;

    private final Object cameraLock = new Object();
    private Camera camera;
    private Camera.Size previewSize;
    /** Frame rotation in quarter turns, as Frame.Builder.setRotation takes it. */
    private int rotation;
    private SurfaceHolder surfaceHolder;
    private ExecutorService frameExecutor;
    private volatile boolean processingFrame = false;

    public ScannerCameraSource(Context context, Detector<?> detector, int facing, boolean autoFocusEnabled, String flashMode) {
        this.context = context.getApplicationContext();
        this.detector = detector;
        this.facing = facing;
        this.autoFocusEnabled = autoFocusEnabled;
        this.flashMode = flashMode;
    }

    public int getCameraFacing() {
        return facing;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    /** Opens the camera and starts its preview on the surface; does nothing when already running. */
    public void start(SurfaceHolder holder) throws IOException {
        synchronized (cameraLock) {
            if (camera != null) {
                return;
            }
            camera = createCamera();
            camera.setPreviewDisplay(holder);
            surfaceHolder = holder;
            frameExecutor = Executors.newSingleThreadExecutor();
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera previewCamera) {
                    processFrame(data);
                }
            });
            camera.startPreview();
        }
    }

    /** Stops the preview and frees the camera; start can open it again. */
    public void stop() {
        synchronized (cameraLock) {
            if (frameExecutor != null) {
                frameExecutor.shutdown();
                frameExecutor = null;
            }
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                try {
                    camera.setPreviewDisplay(null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.release();
                camera = null;
            }
        }
    }

    public void release() {
        synchronized (cameraLock) {
            stop();
            surfaceHolder = null;
        }
    }

    /** Reopens the camera on the same surface, so changed settings such as the flash mode apply. */
    public void restart() throws IOException {
        synchronized (cameraLock) {
            if (surfaceHolder != null) {
                SurfaceHolder holder = surfaceHolder;
                stop();
                start(holder);
            }
        }
    }

    /** A Camera.Parameters flash mode; applied now when the camera is open and it supports it. */
    public void setFlashMode(String mode) {
        synchronized (cameraLock) {
            flashMode = mode;
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                List<String> supported = parameters.getSupportedFlashModes();
                if (supported != null && supported.contains(mode)) {
                    parameters.setFlashMode(mode);
                    camera.setParameters(parameters);
                }
            }
        }
    }

    private void processFrame(final byte[] data) {
        final ExecutorService executor = frameExecutor;
        final Camera.Size size = previewSize;
        if (executor == null || size == null || processingFrame) {
            return;
        }
        processingFrame = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Frame frame = new Frame.Builder()
                            .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21)
                            .setRotation(rotation)
                            .build();
                    detector.receiveFrame(frame);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    processingFrame = false;
                }
            }
        });
    }

    private Camera createCamera() throws IOException {
        int cameraId = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera newCamera = Camera.open(cameraId);
        Camera.Parameters parameters = newCamera.getParameters();

        previewSize = closestSize(parameters.getSupportedPreviewSizes());
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPreviewFormat(ImageFormat.NV21);

        if (autoFocusEnabled && parameters.getSupportedFocusModes()
                .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        if (flashMode != null && parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        setRotation(newCamera, parameters, cameraId);
        newCamera.setParameters(parameters);
        return newCamera;
    }

    private Camera.Size closestSize(List<Camera.Size> sizes) {
        Camera.Size best = sizes.get(0);
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - REQUESTED_WIDTH) + Math.abs(size.height - REQUESTED_HEIGHT);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /** Turns the preview upright for the screen's rotation and notes the frames' rotation. */
    private void setRotation(Camera newCamera, Camera.Parameters parameters, int cameraId) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int angle;
        int displayAngle;
        if (cameraInfo.facing == CAMERA_FACING_FRONT) {
            angle = (cameraInfo.orientation + degrees) % 360;
            displayAngle = (360 - angle) % 360;
        } else {
            angle = (cameraInfo.orientation - degrees + 360) % 360;
            displayAngle = angle;
        }
        rotation = angle / 90;
        newCamera.setDisplayOrientation(displayAngle);
        parameters.setRotation(angle);
    }
}
