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
    // The same one-letter keys carry a listing's call numbers ("callInfo" btnval, the "an"
    // object): t the toll-free numbers, m the mobile, l the landline (the "contact" numbers) and
    // v the virtual number. The callers' names for them:

    public String getTollFree() {
        return getTitle();
    }

    public String getTollfree() {
        return getTitle();
    }

    public void setTollFree(String tollFree) {
        setTitle(tollFree);
    }

    public void setTollfree(String tollfree) {
        setTitle(tollfree);
    }

    public void setType(String type) {
        setTitle(type);
    }

    public void setT(String t) {
        setTitle(t);
    }

    public String getMobile() {
        return getMessage();
    }

    public void setMobile(String mobile) {
        setMessage(mobile);
    }

    public void setMethod(String method) {
        setMessage(method);
    }

    public void setM(String m) {
        setMessage(m);
    }

    public String getLandline() {
        return getLabel();
    }

    public void setLandline(String landline) {
        setLabel(landline);
    }

    public String getContact() {
        return getLabel();
    }

    public void setContact(String contact) {
        setLabel(contact);
    }

    public void setLink(String link) {
        setLabel(link);
    }

    public void setL(String l) {
        setLabel(l);
    }

    public String getVirtualNumber() {
        return getValue();
    }

    public void setVirtualNumber(String virtualNumber) {
        setValue(virtualNumber);
    }

    public String getVNumber() {
        return getValue();
    }

    public void setVNumber(String vNumber) {
        setValue(vNumber);
    }

    public void setV(String v) {
        setValue(v);
    }
}
