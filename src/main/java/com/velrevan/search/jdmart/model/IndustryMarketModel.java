/*
 * Carries one tab entry's display data (tab id, position, aspect ratio, image, link and label) as
 * Gson maps them from the annotated JSON keys, plus tracking strings and event data that callers
 * attach afterwards through setters. Instances can cross Android component boundaries either as
 * Serializable or as Parcelable. The Parcel path runs through writeToParcel and, via CREATOR, the
 * protected Parcel constructor, and those two must visit fields in the same order. Only the six
 * JSON-mapped fields are written to a Parcel, so the other five strings come back null on a copy
 * rebuilt from one.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IndustryMarketModel implements Serializable,Parcelable {

    @Expose
    @SerializedName("tab_id")
    private Long tabId;
    @Expose
    @SerializedName("position")
    private Long position;
    @Expose
    @SerializedName("asp_ratio")
    private String aspRatio;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("label")
    private String label;

    /**
     * These five strings have no JSON key. They stay null until a setter fills them and are not
     * written by writeToParcel, though default Java serialization keeps them because none is
     * transient.
     */
    private String clickjdtracstatus;
    private String impressionjdtracstatus;
    private String searchReferrer;
    private String searchId;
    private String eventData;
    /**
     * Pinned so that Java deserialization matches on this constant rather than on a computed one,
     * which means adding or removing a field does not by itself make previously serialized bytes
     * unreadable.
     */
    private final static long serialVersionUID = 8563365385034554047L;


    /**
     * Android reads this public static field to rebuild instances. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array whose slots are all null.
     */
    public static final Parcelable.Creator<IndustryMarketModel> CREATOR = new Parcelable
            .Creator<IndustryMarketModel>() {

        @Override
        public IndustryMarketModel createFromParcel(Parcel in) {
            return new IndustryMarketModel(in);
        }

        @Override
        public IndustryMarketModel[] newArray(int size) {
            return (new IndustryMarketModel[size]);
        }
    };


    public IndustryMarketModel() {}

/**
 *
 * @return
 * The tabId
 */
public Long getTabId() {
return tabId;
}

/**
 *
 * @param tabId
 * The tab_id
 */
public void setTabId(Long tabId) {
this.tabId = tabId;
}

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public String getSearchReferrer() {
        return searchReferrer;
    }

    public void setSearchReferrer(String searchReferrer) {
        this.searchReferrer = searchReferrer;
    }

    /**
     *
     * @return
     * The img
     */
    public String getImg() {
        return img;
    }

    /**
     *
     * @param img
     * The img
     */
    public void setImg(String img) {
        this.img = img;
    }

    /**
     *
     * @return
     * The link
     */
    public String getLink() {
        return link;
    }

    /**
     *
     * @param link
     * The link
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     *
     * @return
     * The label
     */
    public String getLabel() {
        return label;
    }

    /**
     *
     * @param label
     * The label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     *
     * @return
     * The position
     */
    public Long getPosition() {
        return position;
    }

    /**
     *
     * @param position
     * The position
     */
    public void setPosition(Long position) {
        this.position = position;
    }

    /**
     *
     * @return
     * The aspRatio
     */
    public String getAspRatio() {
        return aspRatio;
    }

    /**
     *
     * @param aspRatio
     * The asp_ratio
     */
    public void setAspRatio(String aspRatio) {
        this.aspRatio = aspRatio;
    }

    public String getClickjdtracstatus() {
        return clickjdtracstatus;
    }

    public void setClickjdtracstatus(String clickjdtracstatus) {
        this.clickjdtracstatus = clickjdtracstatus;
    }

    public String getImpressionjdtracstatus() {
        return impressionjdtracstatus;
    }

    public void setImpressionjdtracstatus(String impressionjdtracstatus) {
        this.impressionjdtracstatus = impressionjdtracstatus;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    // writeValue tags each value with its type before writing it, so a null Long or String is
    // written as null and read back as null. This sequence of six calls is the exact order the
    // Parcel constructor reads.
    parcel.writeValue(tabId);
    parcel.writeValue(position);
    parcel.writeValue(aspRatio);
    parcel.writeValue(img);
    parcel.writeValue(link);
    parcel.writeValue(label);

    }

    /**
     * Reads the six values in the order writeToParcel wrote them. Moving one read out of step
     * would hand, for example, a String to the Long cast and throw ClassCastException. The fields
     * without a JSON key are left null.
     */
    protected IndustryMarketModel(Parcel in){

        this.tabId = (Long) in.readValue(Long.class.getClassLoader());
        this.position = (Long) in.readValue(Long.class.getClassLoader());
        this.aspRatio = (String) in.readValue(String.class.getClassLoader());
        this.img = (String) in.readValue(String.class.getClassLoader());
        this.link = (String) in.readValue(String.class.getClassLoader());
        this.label = (String) in.readValue(String.class.getClassLoader());

    }
}
