/*
 * A plain mutable holder for a name and two flags, selected and camera, read and written through
 * getters and setters.
 */
package com.velrevan.search.social.imageAndVideoUploading;

public class AlbumItem {

    private String name;
    private boolean selected, camera;

    public String getName() {
        return name;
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

    public void setName(String name) {
        this.name = name;
    }
}
