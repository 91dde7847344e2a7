package com.velrevan.search.cricketticker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The banner's frame, under the keys of the ticker box ({@link CricketBox}): how many seconds each
 * page shows, the link a tap opens when the page has none, and the background colour.
 */
public class TickerInterval implements Serializable {

    private static final long serialVersionUID = 1L;
    @SerializedName("face_time")
    @Expose
    private Long seconds;
    @SerializedName("landing_url")
    @Expose
    private String link;
    @SerializedName("bg_clr")
    @Expose
    private String backgroundColor;

    public Long getSeconds() {
        return seconds;
    }

    public String getLink() {
        return link;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
