/*
 * Holds one action's title, message, label and value, which Gson reads from the one-letter JSON
 * keys t, m, l and v. Unlike the other models beside it, it is only Serializable and not
 * Parcelable. The setters let code fill an instance without going through JSON.
 */
package com.velrevan.search.resultpage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ActionInfo implements Serializable {

    private final static long serialVersionUID = 8370099347987436228L;
    @SerializedName("t")
    @Expose
    private String title;
    @SerializedName("m")
    @Expose
    private String message;
    @SerializedName("l")
    @Expose
    private String label;
    @SerializedName("v")
    @Expose
    private String value;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     */
    public ActionInfo() {
    }

    /**
     * @return The label
     */
    public String getLabel() {
        return label;
    }


    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }


    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }


    /**
     * @return The value
     */
    public String getValue() {
        return value;
    }


    public void setLabel(String label) {
        this.label = label;
    }


    public void setMessage(String message) {
        this.message = message;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // The output uses the same one-letter keys as the JSON, so a logged instance can be
        // matched against the response.
        return "An{" +
                "t='" + title + '\'' +
                ", m='" + message + '\'' +
                ", l='" + label + '\'' +
                ", v='" + value + '\'' +
                ", additionalProperties=" + additionalProperties +
                '}';
    }
}
