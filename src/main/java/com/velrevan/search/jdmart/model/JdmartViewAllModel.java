/*
 * Carries a label, a link, a ctitle and an EventData object parsed by Gson, and can be passed as a
 * Parcelable or through Java serialization. Only the three strings go through the parcel.
 * writeToParcel writes label, link and ctitle, and the Parcel constructor reads them in that
 * order, so a copy rebuilt from a parcel has a null eventData.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.jdmart.EventData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JdmartViewAllModel implements Serializable, Parcelable {

    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("event_data")
    @Expose
    private EventData eventData;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("ctitle")
    @Expose
    private String ctitle;
    private static final long serialVersionUID = 1066887892504150927L;

    /**
     * Read order must match writeToParcel; eventData is not read here and stays null.
     */
    protected JdmartViewAllModel(Parcel in) {
        this.label = ((String) in.readValue((String.class.getClassLoader())));
        this.link = ((String) in.readValue((String.class.getClassLoader())));
        this.ctitle = ((String) in.readValue((String.class.getClassLoader())));
    }

    public JdmartViewAllModel() {
    }

    /**
     * Returns "" instead of null, so callers can use the title without a null check; getLabel has
     * no such fallback.
     */
    public String getCtitle() {
        return ctitle == null ? "" : ctitle;
    }

    public EventData getEventData() {
        return eventData;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Follows the same null-to-empty rule as getCtitle.
     */
    public String getLink() {
        return link == null ? "" : link;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public void setEventData(EventData eventData) {
        this.eventData = eventData;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor: label, link, ctitle.
        dest.writeValue(label);
        dest.writeValue(link);
        dest.writeValue(ctitle);
    }

    public static final Creator<JdmartViewAllModel> CREATOR = new Creator<JdmartViewAllModel>() {
        @Override
        public JdmartViewAllModel createFromParcel(Parcel source) {
            return new JdmartViewAllModel(source);
        }

        @Override
        public JdmartViewAllModel[] newArray(int size) {
            return new JdmartViewAllModel[size];
        }
    };
}
