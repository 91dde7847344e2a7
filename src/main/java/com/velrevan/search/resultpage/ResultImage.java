/*
 * Holds one result image as Gson reads it from the JSON keys img, redirection_url and width. It
 * can travel between Android components as a Parcelable or through Java serialization. The
 * protected Parcel constructor and writeToParcel must handle the three strings in the same order,
 * because a Parcel stores values by position and not by name.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image of a result item with its redirection URL and width.
 */

public class ResultImage implements Serializable, Parcelable {

    /**
     * A fixed serialVersionUID lets Java serialization read instances written by an earlier build,
     * as long as the fields stay compatible.
     */
    private final static long serialVersionUID = 7037845258528502313L;
    @SerializedName("img")
    @Expose
    private String imageUrl;
    @SerializedName("redirection_url")
    @Expose
    private String redirectionUrl;
    /**
     * The width stays the raw string from the JSON and is never parsed into a number here.
     */
    @SerializedName("width")
    @Expose
    private String width;

    protected ResultImage(Parcel in) {
        // readValue returns null for a value that was written as null, so any of the three fields
        // can come back null.
        this.imageUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.redirectionUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.width = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public ResultImage() {
    }

    /**
     * @return The imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param imageUrl The imageUrl
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * @return The redirectionUrl
     */
    /** "img" */
    public void setImg(String img) {
        setImageUrl(img);
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    /**
     * @param redirectionUrl The redirection_url
     */
    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }

    /**
     * @return The width
     */
    public String getWidth() {
        return width;
    }

    /**
     * @param width The width
     */
    public void setWidth(String width) {
        this.width = width;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(imageUrl);
        dest.writeValue(redirectionUrl);
        dest.writeValue(width);
    }

    /**
     * The Android framework looks up CREATOR by this exact name when unparcelling, so it has to
     * stay public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<ResultImage> CREATOR = new Parcelable.Creator<ResultImage>() {


        @Override
        public ResultImage createFromParcel(Parcel in) {
            return new ResultImage(in);
        }

        @Override
        public ResultImage[] newArray(int size) {
            // The returned array holds only nulls, and the framework fills in the elements.
            return (new ResultImage[size]);

        }


    };

}
