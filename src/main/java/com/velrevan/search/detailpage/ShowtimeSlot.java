/*
 * Serializable record for one show time within a cinema's listing: id, display label, time string,
 * optional color info and a list of Studio attributes. ShowtimeAdapter reads only the time, parsed
 * after replacing colons with dots, and the color info, whose non-blank color overrides a chip's
 * text color.
 */
package com.velrevan.search.detailpage;

import com.velrevan.search.movieresultpage.model.Studio;
import com.velrevan.search.movieresultpage.model.ColorText;

import java.io.Serializable;
import java.util.List;

public class ShowtimeSlot implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable for as long as the class stays
     * compatible.
     */
    private final static long serialVersionUID = -1545027247541987380L;

    private String id;

    private ColorText colorInfo;

    private String label;

    private String time;

    private List<Studio> attributes;

    public String getTime() {
        return time;
    }

    public String getLabel() {
        return label;
    }

    public String getId() {
        return id;
    }

    public ColorText getColorInfo() {return colorInfo;};

    public void setAttributes(List<Studio> attributes) {
        this.attributes = attributes;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setColorInfo(ColorText color) {
        colorInfo = color;
    }

    public void ignoreH(String H) {
    }

    public void ignoreJ(String J) {

    }

    public void ignoreK(String K) {

    }
}
