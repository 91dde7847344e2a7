/*
 * Holds one banner's image URL, video URL, aspect ratio and autoplay flag, and can be passed
 * between components through Java serialization or as a Parcel rebuilt by CREATOR through the
 * protected Parcel constructor.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BannerModel implements Serializable, Parcelable {

    public static final Creator<BannerModel> CREATOR = new Creator<BannerModel>() {
        @Override
        public BannerModel createFromParcel(Parcel source) {
            return new BannerModel(source);
        }

        @Override
        public BannerModel[] newArray(int size) {
            return new BannerModel[size];
        }
    };
    private String imageurl;
    private String videourl;
    private String aspratio;
    /**
     * Boxed, so it stays null until set; unboxing an unset value into a boolean throws
     * NullPointerException.
     */
    private Boolean isAutoPlay;

    /**
     * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this one
     * keeps new BannerModel() and reflective creation available.
     */
    public BannerModel()
    {
        //overriden default constructor
    }

    public String getAspratio() {
        return aspratio;
    }

    public String getImageurl() {
        return imageurl;
    }

    public Boolean getIsAutoPlay() {
        return isAutoPlay;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setAspratio(String aspratio) {
        this.aspratio = aspratio;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setIsAutoPlay(Boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageurl);
        dest.writeString(videourl);
        dest.writeString(aspratio);
        dest.writeValue(isAutoPlay);
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them; reordering either side
     * shifts every value into the wrong field.
     */
    protected BannerModel(Parcel in) {
        this.imageurl = in.readString();
        this.videourl = in.readString();
        this.aspratio = in.readString();
        this.isAutoPlay = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
}
