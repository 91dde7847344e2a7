/*
 * One slider entry with an image, a colour, dis, rat and rattype, all kept as strings exactly as
 * Gson reads them. The rat and rattype keys match those in Overallscore. No conversion or checks
 * are done here, so a colour or rating must be parsed by whoever uses it.
 */
package com.velrevan.search.jdmart.manageorder.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Slider implements Serializable {

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("dis")
    @Expose
    private String dis;
    /**
     * Stored as the raw string, so any parsing into a colour value, and any error from a bad
     * format, happens in the caller.
     */
    @SerializedName("color")
    @Expose
    private String color;
    /**
     * Text, not a number, like Overallscore.rat.
     */
    @SerializedName("rat")
    @Expose
    private String rat;
    @SerializedName("rattype")
    @Expose
    private String rattype;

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
