/*
 * Receives an image load's outcome: a bitmap tagged with a participant ID, or notice that the
 * image was cleared.
 */
package com.velrevan.search.social;

import android.graphics.Bitmap;

public interface ImageLoadCallback
{
    void onImageLoaded(String url, Bitmap resource, int participantID);
    void onImageCleared();
    void onBitmapLoaded(Bitmap bitmap, int participantID);
}
