/*
 * Groups one Overallscore with a list of Slider entries, read from the keys overallscore and
 * slider. Both element classes are Serializable, so the whole group can go through Java
 * serialization when the list itself is serializable, as Gson's default ArrayList is.
 */
package com.velrevan.search.jdmart.manageorder.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Scoreslider implements Serializable {

    @SerializedName("overallscore")
    @Expose
    private Overallscore overallscore;
    @SerializedName("slider")
    @Expose
    private List<Slider> slider = null;

    public Overallscore getOverallscore() {
        return overallscore;
    }

    public List<Slider> getSlider() {
        return slider;
    }

    public void setOverallscore(Overallscore overallscore) {
        this.overallscore = overallscore;
    }

    public void setSlider(List<Slider> slider) {
        this.slider = slider;
    }
}
