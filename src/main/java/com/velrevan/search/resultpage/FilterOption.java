/*
 * One selectable filter option: the disp text that is shown, the val value and a selected flag,
 * read from JSON by Gson. It can be passed as a Parcelable or serialized. In the parcel the order
 * is displayName, value, then selected as a single byte, and the constructor reads them back in
 * that same order.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FilterOption implements Serializable, Parcelable
{

    private final static long serialVersionUID = 3981702732031047559L;
    @SerializedName("disp")
    @Expose
    private String displayName;
    @SerializedName("val")
    @Expose
    private String value;

    /**
     * The flag is a boxed Boolean, so it stays null when the JSON has no selected key.
     */
    @SerializedName("selected")
    @Expose
    private Boolean selected;

    protected FilterOption(Parcel in) {
        this.displayName = ((String) in.readValue((String.class.getClassLoader())));
        this.value = ((String) in.readValue((String.class.getClassLoader())));
        // Any nonzero byte reads as true. writeToParcel writes 1 for true and 0 for false.
        this.selected = in.readByte() != 0;
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public FilterOption() {
    }

    /**
     * 
     * @return
     *     The displayName
     */
    public String getDisplayName() {
        return displayName;
    }


    /**
     * 
     * @return
     *     The value
     */
    public String getValue() {
        return value;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(displayName);
        dest.writeValue(value);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Android finds this factory by the name CREATOR when it rebuilds a FilterOption from a
     * Parcel.
     */
    public static final Parcelable.Creator<FilterOption> CREATOR = new Parcelable.Creator<FilterOption>() {


        @Override
        public FilterOption createFromParcel(Parcel in) {
            return new FilterOption(in);
        }

        @Override
        public FilterOption[] newArray(int size) {
            return (new FilterOption[size]);
        }


    };

}
