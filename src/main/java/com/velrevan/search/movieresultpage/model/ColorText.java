package com.velrevan.search.movieresultpage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The capacity label of a show time (ShowTime.capacityLabel); it travels inside its Parcel.
 * color is the text colour the server sends for the label, parsed with Color.parseColor.
 */
public class ColorText implements Serializable {

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("color")
    @Expose
    private String color;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColorCode() {
        return getColor();
    }
}
