/*
 * Holds an action label and an action URL read from the action_text and action_url JSON keys. It
 * can be passed between Android components as a Parcelable or serialized. The two values travel in
 * a fixed order: text first, then URL.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Gbpdata implements Serializable, Parcelable
{

    @SerializedName("action_text")
    @Expose
    private String actionText;
    @SerializedName("action_url")
    @Expose
    private String actionUrl;
    private final static long serialVersionUID = 2352285609237368408L;

    /**
     * Reads the text before the URL to match writeToParcel. Because each value carries a type tag,
     * a null text or URL reads back as null.
     */
    protected Gbpdata(Parcel in) {
        this.actionText = ((String) in.readValue((String.class.getClassLoader())));
        this.actionUrl = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public Gbpdata() {
    }

    /**
     * 
     * @return
     *     The actionText
     */
    public String getActionText() {
        return actionText;
    }

    /**
     * 
     * @param actionText
     *     The actionText
     */
    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    /**
     * 
     * @return
     *     The actionUrl
     */
    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * 
     * @param actionUrl
     *     The actionUrl
     */
    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    /**
     * Android requires this field by this exact name to rebuild the object. newArray returns an
     * array whose entries are all null.
     */
    public static final Creator<Gbpdata> CREATOR = new Creator<Gbpdata>() {


        @Override
        public Gbpdata createFromParcel(Parcel in) {
            return new Gbpdata(in);
        }

        @Override
        public Gbpdata[] newArray(int size) {
            return (new Gbpdata[size]);
        }

    }
            ;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Swapping these two writes without changing the constructor would place the URL in
     * actionText.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(actionText);
        dest.writeValue(actionUrl);
    }

}
