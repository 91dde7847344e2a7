/*
 * A key, value and selected-value triple that serves as a filter passed between screens. It can
 * travel as Gson JSON (the three annotated fields map to "key", "value" and "selectedvalue"),
 * through Java serialization, or in a Parcel. Several accessors are aliases: every key getter
 * returns key, getFilterValue and setFilterValue use value, and the label and display-name
 * accessors use selectedValue.
 */
package com.velrevan.search.tabsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PassData implements Serializable, Parcelable {


    public PassData() {
    }

    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("selectedvalue")
    @Expose
    private String selectedValue;


    private static final long serialVersionUID = -419167909789187200L;

    /**
     * Reads the three fields in the same order writeToParcel writes them; changing one order
     * without the other would swap the values.
     */
    protected PassData(Parcel in) {
        this.key = (String) in.readValue(String.class.getClassLoader());
        this.value = (String) in.readValue(String.class.getClassLoader());
        this.selectedValue = (String) in.readValue(String.class.getClassLoader());
    }


    /**
     * Factory that Android uses to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<PassData> CREATOR = new Creator<PassData>() {
        @Override
        public PassData createFromParcel(Parcel source) {
            return new PassData(source);
        }

        @Override
        public PassData[] newArray(int size) {
            return new PassData[size];
        }
    };

    public String getKey() {
        return key;
    }



    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(String selected) {
        this.selectedValue = selected;
    }

    public String getValue() {
        return value;
    }

    /** The filter's key ("type" ...) under the names the tabs read it by. */
    public String getFilterKey() {
        return key;
    }

    public String getKeyType() {
        return key;
    }

    public String getParamType() {
        return key;
    }

    public String getFilterType() {
        return key;
    }

    /** The filter's value. */
    public String getFilterValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setFilterValue(String value) {
        setValue(value);
    }

    /** The selection's name, as the tabs show it. */
    public String getLabel() {
        return selectedValue;
    }

    public String getDisplayName() {
        return selectedValue;
    }

    public void setLabel(String label) {
        setSelectedValue(label);
    }

    @Override
    public String toString() {
        return "Passdata{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", selectedvalue='" + selectedValue + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts null, so any of the three strings may be null and is read back as
        // null.
        dest.writeValue(this.key);
        dest.writeValue(this.value);
        dest.writeValue(this.selectedValue);
    }
}
