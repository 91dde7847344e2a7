/*
 * Turns gestures from a GestureDetector into CameraView captures: each gesture sets the view's
 * mode, then a helper checks the mode and any capture in progress before starting one, with toasts
 * on the application context showing status.
 */
package com.velrevan.search.customCamera;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.velrevan.search.VectorApp;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Mode;

import java.io.File;

// A single tap takes a picture, a long press records a video.
class CameraGestureListener extends GestureDetector.SimpleOnGestureListener {
    private CameraView cameraView;

    public CameraGestureListener(CameraActivity cameraActivity, CameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Consuming the tap here leaves the picture to onSingleTapConfirmed, which fires only when
        // no second tap follows.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Mode mode = Mode.PICTURE;
        // Setting the mode just before capturing keeps takePicture's VIDEO check from rejecting
        // the tap.
        cameraView.setMode(mode);
        takePicture();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Mode mode = Mode.VIDEO;
        cameraView.setMode(mode);
        recordVideo();
    }

    private void takePicture() {
        if (cameraView.getMode() == Mode.VIDEO) {
            showToast("Can't take HQ pictures while in VIDEO mode.", false);
            return;
        }
        // Repeated taps during a capture are ignored rather than queued.
        if (cameraView.isTakingPicture()) return;
        showToast("Capturing picture...", false);
        cameraView.takePicture();
    }

    private void recordVideo() {
        if (cameraView.getMode() == Mode.PICTURE) {
            showToast("Can't record HQ videos while in PICTURE mode.", false);
            return;
        }
        // A recording starts only when neither a picture nor a video is in progress.
        if (cameraView.isTakingPicture() || cameraView.isTakingVideo()) return;
        showToast("Recording", true);
        // Each recording goes to the same path and stops after 20000 milliseconds.
        cameraView.takeVideo(new File("/storage/emulated/0/paperboat", "video.mp4"), 20000);
    }

    private void showToast(String message, boolean longDuration) {
        Toast.makeText(VectorApp.getInstance(), message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
