/*
 * Describes one tab: a label, an image string, an id, a position, a selected flag, a videocell
 * number and an api string, filled by Gson from the matching JSON keys. Instances move between
 * Android components as a Parcelable and can also go through Java serialization. Setters and
 * chainable with-methods change the same instance in place. Parcelling writes the seven fields in
 * declaration order and the Parcel constructor reads them back in that order, boxing and unboxing
 * the numeric and boolean fields on the way.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tabs implements Serializable, Parcelable {

    @Expose
    @SerializedName("lbl")
    private String lbl;
    @Expose
    @SerializedName("img")
    private String img;
    /**
     * Primitive fields cannot be null, so when a key is absent from the JSON they keep their
     * default of 0 or false.
     */
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("position")
    private long position;
    @Expose
    @SerializedName("selected")
    private boolean selected;
    @Expose
    @SerializedName("videocell")
    private long videocell;
    @Expose
    @SerializedName("api")
    private String api;

    /**
     * Pins the Java serialization stream version for compatible reads of earlier serialized tabs.
     */
    private final static long serialVersionUID = 6129256657901954849L;

    public final static Creator<Tabs> CREATOR = new Creator<Tabs>() {

        @SuppressWarnings({"unchecked"})
        public Tabs createFromParcel(Parcel in) {
            return new Tabs(in);
        }

        public Tabs[] newArray(int size) {
            return (new Tabs[size]);
        }

    };

    /**
     * writeValue boxed each long as a Long and the boolean as a Boolean, and each cast here
     * unboxes it again. The read order must track writeToParcel exactly, because reading a Long
     * where a String was written fails the cast with a ClassCastException.
     */
    protected Tabs(Parcel in) {
        this.lbl = ((String) in.readValue((String.class.getClassLoader())));
        this.img = ((String) in.readValue((String.class.getClassLoader())));
        this.id = ((long) in.readValue((long.class.getClassLoader())));
        this.position = ((long) in.readValue((long.class.getClassLoader())));
        this.selected = ((boolean) in.readValue((boolean.class.getClassLoader())));
        this.videocell = ((long) in.readValue((long.class.getClassLoader())));
        this.api = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Tabs() {
    }

    /**
     * Builds a tab in one call when no JSON is involved.
     */
    public Tabs(String lbl, String img, long id, long position, boolean selected, String api) {
        super();
        this.lbl = lbl;
        this.img = img;
        this.id = id;
        this.position = position;
        this.selected = selected;
        this.videocell = videocell;
        this.api = api;
    }

    public String getApi() {
        return api;
    }

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLbl() {
        return lbl;
    }

    public long getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLbl(String lbl) {
        this.lbl = lbl;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setVideocell(long videocell) {
        this.videocell = videocell;
    }

    /**
     * Each with-method sets one field on this instance and returns it, so a tab can be set up in a
     * chain such as new Tabs().withId(3).withPosition(0).withSelected(true).
     */
    public Tabs withApi(String api) {
        this.api = api;
        return this;
    }

    public Tabs withId(long id) {
        this.id = id;
        return this;
    }

    public Tabs withLbl(String lbl) {
        this.lbl = lbl;
        return this;
    }

    public Tabs withPosition(long position) {
        this.position = position;
        return this;
    }

    public Tabs withSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public Tabs withVideocell(long videocell) {
        this.videocell = videocell;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the parcel layout the Parcel constructor depends on: lbl, img, id,
     * position, selected, videocell, api.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.lbl);
        out.writeValue(this.img);
        out.writeValue(this.id);
        out.writeValue(this.position);
        out.writeValue(this.selected);
        out.writeValue(this.videocell);
        out.writeValue(this.api);
    }

}
