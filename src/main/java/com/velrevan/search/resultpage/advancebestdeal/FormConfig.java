/*
 * Holds the settings for a form, filled from JSON by Gson through the serialized names and carried
 * between Android components either by Java serialization or as a Parcelable. The Parcel
 * constructor reads the five fields back in the same order writeToParcel writes them, and CREATOR
 * is what Android calls to rebuild instances.
 */
package com.velrevan.search.resultpage.advancebestdeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FormConfig  implements Serializable, Parcelable
{

    @SerializedName("form_btn")
    @Expose
    private String formButton;
    @SerializedName("form_heading")
    @Expose
    private String formHeading;
    @SerializedName("form_type")
    @Expose
    private Long formType;
    @SerializedName("inapp")
    @Expose
    private String inapp;
    @SerializedName("url")
    @Expose
    private String url;

    public FormConfig() {
    }

    /**
     * Fixed version id that Java serialization checks when reading a serialized copy back.
     */
    private final static long serialVersionUID = 8860124679545856782L;


    public String getFormButton() {
        return formButton;
    }

    public String getFormHeading() {
        return formHeading;
    }


    /**
     * readValue restores the nulls that writeValue records, and the order must match writeToParcel
     * exactly because Parcel data carries no field names.
     */
    protected FormConfig(Parcel in) {
        formButton = (String) in.readValue(String.class.getClassLoader());
        formHeading = (String) in.readValue(String.class.getClassLoader());
        formType = (Long) in.readValue(Long.class.getClassLoader());
        inapp = (String) in.readValue(String.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(formButton);
        dest.writeValue(formHeading);
        dest.writeValue(formType);
        dest.writeValue(inapp);
        dest.writeValue(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FormConfig> CREATOR = new Creator<FormConfig>() {
        @Override
        public FormConfig createFromParcel(Parcel in) {
            return new FormConfig(in);
        }

        @Override
        public FormConfig[] newArray(int size) {
            return new FormConfig[size];
        }
    };

}
