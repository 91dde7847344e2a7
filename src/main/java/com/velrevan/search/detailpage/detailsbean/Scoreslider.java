/*
 * Serializable holder pairing an Overallscore with a list of Slider entries, with no behaviour of
 * its own.
 */
package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;
import java.util.List;

public class Scoreslider implements Serializable
{

    private Overallscore overallscore;
    /**
     * Null until setSlider runs, so callers must check before iterating.
     */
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
