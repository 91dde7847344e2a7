/*
 * Holds one tab entry parsed from JSON by Gson and passed between Android components either as a
 * Parcel or through Java serialization. Gson fills the six annotated fields by their JSON keys.
 * writeToParcel and the Parcel constructor move the same six fields in one fixed order, so the two
 * must change together. Every field is a String or boxed type, so any of them may be null after
 * parsing.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class  BasedOnSearchTab implements Serializable,Parcelable
{

    public BasedOnSearchTab() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: lbl, sub_text, id,
     * position, api, selected. readValue reads back the type tag that writeValue wrote, so a null
     * field comes back as null rather than failing the cast.
     */
    protected BasedOnSearchTab(Parcel in) {
        lbl = (String) in.readValue(String.class.getClassLoader());
        sub_text = (String) in.readValue(String.class.getClassLoader());
        id = (String) in.readValue(String.class.getClassLoader());
        position = (Long) in.readValue(Long.class.getClassLoader());
        api = (String) in.readValue(String.class.getClassLoader());
        selected = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * The Android framework uses this to rebuild single instances and arrays of this class from a
     * Parcel.
     */
    public static final Creator<BasedOnSearchTab> CREATOR = new Creator<BasedOnSearchTab>() {
        @Override
        public BasedOnSearchTab createFromParcel(Parcel in) {
            return new BasedOnSearchTab(in);
        }

        @Override
        public BasedOnSearchTab[] newArray(int size) {
            return new BasedOnSearchTab[size];
        }
    };

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getSub_text() {
        return sub_text;
    }

    public void setSub_text(String sub_text) {
        this.sub_text = sub_text;
    }

    @SerializedName("api")
    @Expose
    private String api;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @SerializedName("sub_text")
    @Expose
    private String sub_text;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Declared explicitly so the serialization version does not depend on the default that would
     * otherwise be computed from the class.
     */
    private final static long serialVersionUID = -1477288983844272522L;
    @SerializedName("lbl")
    @Expose
    private String lbl;
    @SerializedName("position")
    @Expose
    private Long position;
    @SerializedName("selected")
    @Expose
    private Boolean selected;

    /**
     *
     * @return
     * The lbl
     */
    public String getLbl() {
        return lbl;
    }

    /**
     *
     * @param lbl
     * The lbl
     */
    public void setLbl(String lbl) {
        this.lbl = lbl;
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
     * The selected
     */
    public Boolean getSelected() {
        return selected;
    }

    /**
     *
     * @param selected
     * The selected
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout. A new field must be appended here and read at the same
        // position in the Parcel constructor.
        dest.writeValue(lbl);
        dest.writeValue(sub_text);
        dest.writeValue(id);
        dest.writeValue(position);
        dest.writeValue(api);
        dest.writeValue(selected);
    }
}
