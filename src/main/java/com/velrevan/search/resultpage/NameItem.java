/*
 * Holds a display name and a plain name, which Gson fills from the "dname" and "name" JSON keys.
 * It can be carried between Android components either by Java serialization or as a Parcel,
 * through CREATOR and writeToParcel.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NameItem implements Serializable, Parcelable
{

    @Expose
    @SerializedName("dname")
    private String displayName;
    @Expose
    @SerializedName("name")
    private String name;
    private final static long serialVersionUID = -5343610821438043360L;

    /**
     * Reads the two strings in the order writeToParcel writes them, displayName then name.
     * Changing one order without the other would swap the fields.
     */
    protected NameItem(Parcel in) {
        this.displayName = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(displayName);
        dest.writeValue(name);
    }

    public NameItem() {
    }

    public int describeContents() {
        return  0;
    }

    public final static Parcelable.Creator<NameItem> CREATOR = new Creator<NameItem>() {


        @SuppressWarnings({
            "unchecked"
        })
        public NameItem createFromParcel(Parcel in) {
            return new NameItem(in);
        }

        public NameItem[] newArray(int size) {
            return (new NameItem[size]);
        }

    }
    ;

}
