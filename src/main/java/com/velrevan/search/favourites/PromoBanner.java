/*
 * Holds a banner title and a button label and link that Gson fills from title, button_text and
 * button_url. Outside Gson's reflection, only createFromParcel sets these fields, because the
 * class has getters but no setters.
 */
package com.velrevan.search.favourites;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromoBanner implements Serializable, Parcelable {


    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("button_url")
    @Expose
    private String buttonUrl;

    @SerializedName("button_text")
    @Expose
    private String buttonText;


    public String getButtonText() {
        return buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "ClassPojo [title = " + title + ", button_url = " + buttonUrl + ", button_text = " + buttonText + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel arg0, int arg1) {
        // The write order title, buttonUrl, buttonText must match the reads in createFromParcel.
        // writeValue keeps null fields null across the parcel.
        arg0.writeValue(title);
        arg0.writeValue(buttonUrl);
        arg0.writeValue(buttonText);
    }

    @SuppressWarnings({"unchecked"})
    public static final Creator<PromoBanner> CREATOR = new Creator<PromoBanner>() {
        @Override
        public PromoBanner createFromParcel(Parcel source) {
            // Private fields can be assigned directly because the anonymous Creator is nested in
            // this class.
            PromoBanner mPromoBanner = new PromoBanner();
            mPromoBanner.title = (String) source.readValue(String.class.getClassLoader());
            mPromoBanner.buttonUrl = (String) source.readValue(String.class.getClassLoader());
            mPromoBanner.buttonText = (String) source.readValue(String.class.getClassLoader());
            return mPromoBanner;
        }

        @Override
        public PromoBanner[] newArray(int size) {
            return new PromoBanner[size];
        }
    };
}
