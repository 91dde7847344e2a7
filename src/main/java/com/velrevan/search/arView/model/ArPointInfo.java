/*
 * Serializable record of a point's title, subtitle and link; its public fields can be read and
 * written directly or through the matching getters and setters.
 */
package com.velrevan.search.arView.model;

import java.io.Serializable;

public class ArPointInfo implements Serializable {

    public String title;

    public String subtitle;

    public String url;

    public String getUrl() {
        return url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
