package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * One entry of a catalogue's "res" array: the image name that is appended to the catalogue's
 * image path. The parsers set it under several names; the cards read it back as path or suffix.
 */
public class CatalogueItem implements Serializable {

    private String res;

    public String getPath() {
        return res;
    }

    public String getImageSuffix() {
        return res;
    }

    public String getUrl() {
        return getPath();
    }

    public String getImagePath() {
        return getPath();
    }

    public String getName() {
        return res;
    }

    public void setName(String res) {
        this.res = res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public void setImage(String res) {
        this.res = res;
    }

    public void setItemName(String res) {
        this.res = res;
    }

    public void setResource(String res) {
        this.res = res;
    }

    public void setResult(String res) {
        this.res = res;
    }

    public void setUrl(String res) {
        this.res = res;
    }

    public void setValue(String res) {
        this.res = res;
    }
}
