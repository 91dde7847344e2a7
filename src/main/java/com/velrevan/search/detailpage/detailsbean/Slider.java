/*
 * Serializable holder for five string fields, each read and written through a plain getter and
 * setter with no validation.
 */
package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;

public class Slider implements Serializable
{

    /**
     * Every field is a String, so no numeric parsing or range check happens here, and an unset
     * field reads as null.
     */
    private String image;
    private String dis;
    private String rat;
    private String rattype;
    private String color;

    public String getColor() {
        return color;
    }

    public String getDis() {
        return dis;
    }

    public String getImage() {
        return image;
    }

    public String getRat() {
        return rat;
    }

    public String getRattype() {
        return rattype;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRat(String rat) {
        this.rat = rat;
    }

    public void setRattype(String rattype) {
        this.rattype = rattype;
    }
}
