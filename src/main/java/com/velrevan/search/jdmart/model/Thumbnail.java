/*
 * Holds a thumbnail entry, made of two node strings, an image string, an aspect-ratio string, a
 * link string and an EventData object, which Gson fills from the node1, node2, img, aspratio, link
 * and event_data keys. It moves between Android components as a Parcelable and can also go through
 * Java serialization. Getters and setters expose each field directly, with no conversion.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.jdmart.EventData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Thumbnail implements Serializable, Parcelable {

    @Expose
    @SerializedName("node1")
    private String node1;
    @Expose
    @SerializedName("node2")
    private String node2;
    @Expose
    @SerializedName("img")
    private String img;
    /**
     * Kept as the raw string from JSON; nothing here parses it into a number.
     */
    @Expose
    @SerializedName("aspratio")
    private String aspratio;
    @Expose
    @SerializedName("link")
    private String link;
    /**
     * Gson builds this nested object from the event_data JSON object; getEventData and
     * setEventData share the stored reference rather than copying it.
     */
    @Expose
    @SerializedName("event_data")
    private EventData eventData;
    /**
     * Pins the Java serialization stream version for compatible reads of earlier serialized
     * thumbnails.
     */
    private final static long serialVersionUID = 2455896221705983731L;

    /**
     * Android looks this field up by name to rebuild a Thumbnail from a Parcel.
     */
    public final static Creator<Thumbnail> CREATOR = new Creator<Thumbnail>() {

        @SuppressWarnings({
                "unchecked"
        })
        public Thumbnail createFromParcel(Parcel in) {
            return new Thumbnail(in);
        }

        public Thumbnail[] newArray(int size) {
            return (new Thumbnail[size]);
        }

    };

    /**
     * Reads the five strings node1, node2, img, aspratio, link and then eventData, in the same
     * order writeToParcel writes them.
     */
    protected Thumbnail(Parcel in) {
        this.node1 = ((String) in.readValue((String.class.getClassLoader())));
        this.node2 = ((String) in.readValue((String.class.getClassLoader())));
        this.img = ((String) in.readValue((String.class.getClassLoader())));
        this.aspratio = ((String) in.readValue((String.class.getClassLoader())));
        this.link = ((String) in.readValue((String.class.getClassLoader())));
        this.eventData = ((EventData) in.readValue((EventData.class.getClassLoader())));
    }

    public Thumbnail() {
    }

    public String getAspratio() {
        return aspratio;
    }

    public EventData getEventData() {
        return eventData;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getNode1() {
        return node1;
    }

    public String getNode2() {
        return node2;
    }

    public void setAspratio(String aspratio) {
        this.aspratio = aspratio;
    }

    public void setEventData(EventData eventData) {
        this.eventData = eventData;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNode1(String node1) {
        this.node1 = node1;
    }

    public void setNode2(String node2) {
        this.node2 = node2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.node1);
        out.writeValue(this.node2);
        out.writeValue(this.img);
        out.writeValue(this.aspratio);
        out.writeValue(this.link);
        out.writeValue(this.eventData);
    }

}
