package com.velrevan.utility;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * An animated GIF played as an AnimationDrawable: GifDecoder decodes the stream, and every frame is
 * added with its own delay. The caller starts it and chooses whether it repeats.
 */
public class GifAnimationDrawable extends AnimationDrawable {

    /**
     * Reads the whole GIF from the stream and closes it. A stream that does not decode, or holds
     * no frame, throws IOException.
     */
    public GifAnimationDrawable(InputStream stream) throws IOException {
        GifDecoder decoder = new GifDecoder();
        int status = decoder.read(stream);
        stream.close();
        if (status != 0 || decoder.getFrameCount() <= 0) {
            throw new IOException("GIF could not be decoded, status " + status);
        }
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            Bitmap frame = decoder.getFrame(i);
            addFrame(new BitmapDrawable(Resources.getSystem(), frame), decoder.getDelay(i));
        }
    }
}
