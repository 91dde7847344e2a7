/*
 * Serializable record of one place suggestion, filled through setters after the no-argument
 * constructor: a key that PlaceListAdapter shows as the row text, an image URL and a subtitle.
 */
package com.velrevan.search.eraserMap.adapters;

import java.io.Serializable;

public class PlaceItem implements Serializable {
    String key,imageUrl,subtitle;
    public PlaceItem() {

    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKey() {
        return key;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
