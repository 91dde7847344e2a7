/*
 * Holds one selectable value inside a SpecsProp, as five strings mapped from JSON by Gson: the
 * value, an id, selected and disabled markers, and a selected value. It moves between components
 * as a Parcelable or through Java serialization, and the Parcel constructor and writeToParcel walk
 * the fields in the same order.
 */
package com.velrevan.search.detailpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValPropSpec implements Serializable, Parcelable {

    @Expose
    @SerializedName("value")
    private String value;
    @Expose
    @SerializedName("id")
    private String id;

    /**
     * isSelected and isDisabled are strings, not booleans. They keep the exact JSON text, so
     * callers must compare them as strings and expect that either one may be null.
     */
    @Expose
    @SerializedName("isSelected")
    private String isSelected;

    @Expose
    @SerializedName("isDisabled")
    private String isDisabled;

    /**
     * selectedValue is a field of its own, separate from value; nothing in this class keeps the
     * two in step.
     */
    @Expose
    @SerializedName("selectedValue")
    private String selectedValue;
    /**
     * A fixed id keeps Java serialization compatible across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -717733144066508314L;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(String isDisabled) {
        this.isDisabled = isDisabled;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    /**
     * Reads value, id, isSelected, isDisabled and selectedValue in writeToParcel's order; if the
     * two orders differ, the values land in the wrong fields.
     */
    protected ValPropSpec(Parcel in) {
        value = (String) in.readValue(String.class.getClassLoader());
        id = (String) in.readValue(String.class.getClassLoader());
        isSelected = (String) in.readValue(String.class.getClassLoader());
        isDisabled = (String) in.readValue(String.class.getClassLoader());
        selectedValue = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Each writeValue call stores a type tag, so null strings come back as null. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(value);
        dest.writeValue(id);
        dest.writeValue(isSelected);
        dest.writeValue(isDisabled);
        dest.writeValue(selectedValue);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ValPropSpec> CREATOR = new Parcelable.Creator<ValPropSpec>() {
        @Override
        public ValPropSpec createFromParcel(Parcel in) {
            return new ValPropSpec(in);
        }

        @Override
        public ValPropSpec[] newArray(int size) {
            return new ValPropSpec[size];
        }
    };

    public ValPropSpec() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
