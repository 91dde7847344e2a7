/*
 * Holds a banner button's label and target URL, parsed by Gson from "name" and "button_url", and
 * moves both strings through a Parcel. writeToParcel writes them in the same order the Parcel
 * constructor reads them.
 */
package com.velrevan.search.resultpage.banner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ButtonData implements Serializable, Parcelable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("button_url")
    @Expose
    private String buttonUrl;
    private final static long serialVersionUID = 6736039079560223826L;

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return getButtonUrl();
    }

    /** The button's text ("name"). */
    public String getLabel() {
        return getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(buttonUrl);
    }

    public static final Creator<ButtonData> CREATOR = new Creator<ButtonData>() {
        @Override
        public ButtonData createFromParcel(Parcel in) {
            return new ButtonData(in);
        }

        @Override
        public ButtonData[] newArray(int size) {
            return new ButtonData[size];
        }
    };

    public ButtonData() {
    }

    /**
     * Reads name then buttonUrl, matching the write order; swapping either line would swap the two
     * values.
     */
    protected ButtonData(Parcel in) {
        this.name = (String) in.readValue((String.class.getClassLoader()));
        this.buttonUrl = (String) in.readValue((String.class.getClassLoader()));
    }
}
