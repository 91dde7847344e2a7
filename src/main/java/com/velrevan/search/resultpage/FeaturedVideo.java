package com.velrevan.search.resultpage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The featured video row of a result page ("feature_video"), held by ResultPageModel. Gson fills
 * url, thumb and asp from the row; videoPos is the tile position in the image strip, set after
 * parsing (-1 until then).
 */
public class FeaturedVideo implements Serializable {

    @SerializedName("url")
    private String url;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("asp")
    private String asp;
    private int videoPos = -1;

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getAsp() {
        return asp;
    }

    public int getVideoPos() {
        return videoPos;
    }

    public void setVideoPos(int videoPos) {
        this.videoPos = videoPos;
    }
}
