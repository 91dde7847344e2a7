package com.velrevan.search.newextractor;

/**
 * One stream of a video as the player response lists it under "formats" (video with sound) or
 * "adaptiveFormats" (video or sound alone); read from that JSON by Gson.
 */
public class YTMedia {

    private int itag;
    private String url;
    private String mimeType;
    private String qualityLabel;

    public int getItag() {
        return itag;
    }

    public String getUrl() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getQualityLabel() {
        return qualityLabel;
    }
}
