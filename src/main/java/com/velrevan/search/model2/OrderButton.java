/*
 * One action button of a bookings-list order row: its text and colours, the status that decides
 * whether it is active ("1"), its type, and the url, action and label that a tap sends on.
 */
package com.velrevan.search.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderButton implements Serializable {

    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("bgcolour")
    private String bgcolour;
    @Expose
    @SerializedName("textcolour")
    private String textColour;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("label")
    private String label;

    public String getText() {
        return text;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getBgcolour() {
        return bgcolour;
    }

    public String getTextColour() {
        return textColour;
    }

    public String getUrl() {
        return url;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }
}
