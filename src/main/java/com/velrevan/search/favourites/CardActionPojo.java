/*
 * Holds a card action's title, button text and button URL mapped from JSON by Gson, exposed
 * through read-only getters. It can be passed as Serializable or inside a Parcel. writeToParcel
 * writes title, buttonUrl and buttonText, and CREATOR reads them back in the same order, so the
 * two must change together.
 */
package com.velrevan.search.favourites;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardActionPojo implements Serializable, Parcelable {
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Filled from the "button_url" key as plain text; nothing in this class checks that it is a
     * well-formed URL.
     */
    @SerializedName("button_url")
    @Expose
    private String buttonUrl;
    @SerializedName("button_text")
    @Expose
    private String buttonText;

    public String getButtonText ()
    {
        return buttonText;
    }

    public String getButtonUrl ()
    {
        return buttonUrl;
    }

    public String getTitle ()
    {
        return title;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [title = "+title+", button_url = "+buttonUrl+", button_text = "+buttonText+"]";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue records nulls as well, so a field missing from the JSON comes back as null
        // after readValue.
        out.writeValue(title);
        out.writeValue(buttonUrl);
        out.writeValue(buttonText);

    }

    public static final Parcelable.Creator<CardActionPojo> CREATOR
            = new Parcelable.Creator<CardActionPojo>() {
        @Override
        public CardActionPojo createFromParcel(Parcel in) {
            CardActionPojo categoryActionPojo=new CardActionPojo();
            categoryActionPojo.title=(String)in.readValue(String.class.getClassLoader());
            categoryActionPojo.buttonUrl=(String)in.readValue(String.class.getClassLoader());
            categoryActionPojo.buttonText=(String)in.readValue(String.class.getClassLoader());

            return categoryActionPojo;
        }

        @Override
        public CardActionPojo[] newArray(int size) {
            return new CardActionPojo[size];
        }
    };
}
