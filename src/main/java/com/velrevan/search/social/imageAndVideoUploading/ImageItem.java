/*
 * Holds one grid cell's state for Gallery: its media URI, whether it is selected, and whether it
 * is the camera cell, which Gallery keeps at index 0 with a null URI.
 */
package com.velrevan.search.social.imageAndVideoUploading;

import android.net.Uri;

public class ImageItem {

    private boolean selected, camera;
    private Uri uri;

    public Uri getUri() {
        return uri;
    }

    public boolean isCamera() {
        return camera;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
