/*
 * Language entry parsed from JSON through Gson annotations and passed around as a Parcelable or
 * Serializable; it carries a code, a display name and an image URL, plus a local selection flag.
 */
package com.velrevan.search.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LanguageItem implements Serializable, Parcelable {

    private final static long serialVersionUID = 1071813495518085816L;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("lang_disp")
    private String langDisplay;
    @Expose
    @SerializedName("img_disp")
    private String imgDisplay;
    /**
     * Not written to the Parcel, so an item restored from a Parcel starts as "N"; LanguageAdapter
     * sets it to "Y" or "N" on taps.
     */
    private String selectedFlag="N";
    /**
     * Reads the three strings in the same order writeToParcel writes them; readValue gives null
     * back for fields that were null.
     */
    protected LanguageItem(Parcel in) {
        code = (String) in.readValue(String.class.getClassLoader());
        langDisplay = (String) in.readValue(String.class.getClassLoader());
        imgDisplay = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<LanguageItem> CREATOR = new Creator<LanguageItem>() {
        @Override
        public LanguageItem createFromParcel(Parcel in) {
            return new LanguageItem(in);
        }

        @Override
        public LanguageItem[] newArray(int size) {
            return new LanguageItem[size];
        }
    };

    public LanguageItem() {
    }

    public String getCode() {
        return code;
    }

    public String getImgDisplay() {
        return imgDisplay;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Write order must stay code, display name, image so that it matches the Parcel
        // constructor.
        parcel.writeValue(code);
        parcel.writeValue(langDisplay);
        parcel.writeValue(imgDisplay);
    }

    public String getSelectedFlag() {
        return selectedFlag;
    }

    public void setSelectedFlag(String selectedFlag) {
        this.selectedFlag = selectedFlag;
    }
}
