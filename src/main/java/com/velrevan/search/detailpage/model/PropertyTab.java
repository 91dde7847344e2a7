/*
 * Describes one tab with a name, a second name field, a numeric id, a path and a selection marker,
 * mapped from JSON by Gson. It moves between components as a Parcelable or through Java
 * serialization. The Parcel constructor and writeToParcel handle the five fields in one shared
 * order through writeValue and readValue.
 */
package com.velrevan.search.detailpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PropertyTab implements Serializable, Parcelable {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("nameln")
    private String nameln;
    /**
     * tabId is a primitive, so it is 0 when the JSON has no "tab_id" key, because Gson leaves the
     * default from the no-arg constructor untouched.
     */
    @Expose
    @SerializedName("tab_id")
    private long tabId;

    @Expose
    @SerializedName("path")
    private String path;

    /**
     * sel is kept as the raw JSON text; nothing in this class interprets it.
     */
    @Expose
    @SerializedName("sel")
    private String sel;

    /**
     * A fixed id keeps Java serialization compatible across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 4928096714445565652L;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameln() {
        return nameln;
    }

    public void setNameln(String nameln) {
        this.nameln = nameln;
    }

    public long getTabId() {
        return tabId;
    }

    public void setTabId(long tabId) {
        this.tabId = tabId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSel() {
        return sel;
    }

    public void setSel(String sel) {
        this.sel = sel;
    }

    /**
     * Reads name, nameln, tabId, path and sel in the same order they were written.
     */
    protected PropertyTab(Parcel in) {
        name = (String) in.readValue(String.class.getClassLoader());
        nameln = (String) in.readValue(String.class.getClassLoader());
        // writeValue boxed the primitive into a Long that is never null, so this cast unboxes it
        // without the risk of a null.
        tabId = (Long) in.readValue(long.class.getClassLoader());
        path = (String) in.readValue(String.class.getClassLoader());
        sel = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(nameln);
        dest.writeValue(tabId);
        dest.writeValue(path);
        dest.writeValue(sel);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PropertyTab> CREATOR = new Parcelable.Creator<PropertyTab>() {
        @Override
        public PropertyTab createFromParcel(Parcel in) {
            return new PropertyTab(in);
        }

        @Override
        public PropertyTab[] newArray(int size) {
            return new PropertyTab[size];
        }
    };

    public PropertyTab() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
