/*
 * Serializable holder for a single string value, read and replaced through its getter and setter.
 * As the "node1color" of a row's attr_data it also holds the colour and the image flag.
 */
package com.velrevan.search.resultpage;

import java.io.Serializable;

 public class PageMeta implements Serializable {

    private String value;
    private String colour;
    private String img;

    /** The "img" flag of "node1color", under the name JdMartApiManager uses. */
    public void notifyUpdate(String url) {
        setImg(url);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImage(String image) {
        setImg(image);
    }
}
