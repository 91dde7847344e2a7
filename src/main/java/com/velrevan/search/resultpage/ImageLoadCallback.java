/*
 * Lets a caller load an image into an ImageView at a given height and width.
 */
package com.velrevan.search.resultpage;

import android.widget.ImageView;

public interface ImageLoadCallback {
    public void loadImage(int height, int width, ImageView imageView);
}
