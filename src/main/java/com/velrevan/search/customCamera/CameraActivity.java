/*
 * The camera screen: a full-screen CameraView that takes a picture on a single tap and records a
 * video on a long press (CameraGestureListener), and shows each picture in PicturePreviewActivity.
 */
package com.velrevan.search.customCamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.velrevan.search.R;

public class CameraActivity extends AppCompatActivity {

    private CameraView cameraView;
    private GestureDetector gestureDetector;
    /** When the shutter went for the picture being taken. */
    private long captureTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);
        cameraView = findViewById(R.id.camera);
        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureShutter() {
                captureTime = System.currentTimeMillis();
            }

            @Override
            public void onPictureTaken(PictureResult result) {
                PicturePreviewActivity.setPicture(result);
                Intent intent = new Intent(CameraActivity.this, PicturePreviewActivity.class);
                intent.putExtra("delay", captureTime == 0 ? 0 : System.currentTimeMillis() - captureTime);
                intent.putExtra("togglefacing", result.getFacing() == Facing.FRONT ? "front" : "back");
                captureTime = 0;
                startActivity(intent);
            }
        });
        gestureDetector = new GestureDetector(this, new CameraGestureListener(this, cameraView));
        cameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }
}
