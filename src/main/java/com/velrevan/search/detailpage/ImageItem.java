/*
 * One picked or captured photo for the upload-image screen: its file path, where it was taken, its
 * caption and menu item, and whether it is selected in the picker grid.
 */
package com.velrevan.search.detailpage;

import android.net.Uri;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private String path = "";
    private String caption;
    private String menuItem;
    private String latitude;
    private String longitude;
    private boolean selected;
    /** The photo's content uri, which the upload list shows. */
    private transient Uri uri;
    private String uriString;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getMenuItem() {
        return menuItem;
    }

    public void setMenuItem(String menuItem) {
        this.menuItem = menuItem;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Uri getUri() {
        if (uri == null && uriString != null) {
            uri = Uri.parse(uriString);
        }
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        this.uriString = uri == null ? null : uri.toString();
    }
}
