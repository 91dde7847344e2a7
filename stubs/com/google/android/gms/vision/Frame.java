// Stand-in for Google Mobile Vision's Frame (play-services-vision, which no registry here serves):
// an image to run a detector on.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Frame {

    private final Bitmap bitmap;
    private final ByteBuffer imageData;
    private final int width;
    private final int height;
    private final int format;
    private final int rotation;

    private Frame(Bitmap bitmap, ByteBuffer imageData, int width, int height, int format, int rotation) {
        this.bitmap = bitmap;
        this.imageData = imageData;
        this.width = width;
        this.height = height;
        this.format = format;
        this.rotation = rotation;
    }

    public static class Builder {

        private Bitmap bitmap;
        private ByteBuffer imageData;
        private int width;
        private int height;
        private int format;
        private int rotation;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /** Camera preview bytes of the given size and ImageFormat (NV21, YV12 or NV16). */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            this.imageData = data;
            this.width = width;
            this.height = height;
            this.format = format;
            return this;
        }

        /** The frame's rotation, 0-3 in quarter turns (the camera's Surface.ROTATION_* value). */
        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Frame build() {
            return new Frame(bitmap, imageData, width, height, format, rotation);
        }
    }
}
