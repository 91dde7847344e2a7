/*
 * An offer decoded by Gson from JSON with capitalised keys such as Offer_Name and Image plus a
 * lowercase url, and passed between Android components as a Parcelable. Only the image and url
 * have getters; name, heading, text and date are only filled by Gson and copied through the
 * parcel.
 */
package com.velrevan.search.flights;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Offer implements Serializable, Parcelable {

    private final static long serialVersionUID = -5532484819091013810L;
    /**
     * Gson matches these names exactly, case included, so Offer_Name and the others must keep
     * their capitals.
     */
    @Expose
    @SerializedName("Offer_Name")
    private String offerName;
    @Expose
    @SerializedName("Offer_Heading")
    private String offerHeading;
    @Expose
    @SerializedName("Offer_Text")
    private String offerText;
    @Expose
    @SerializedName("Offer_Date")
    private String offerDate;
    @Expose
    @SerializedName("Image")
    private String image;
    @Expose
    @SerializedName("url")
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads the six values in the order writeToParcel writes them; both methods must change
     * together.
     */
    protected Offer(Parcel in) {
        this.offerName = (String) in.readValue(String.class.getClassLoader());
        this.offerHeading = (String) in.readValue(String.class.getClassLoader());
        this.offerText = (String) in.readValue(String.class.getClassLoader());
        this.offerDate = (String) in.readValue(String.class.getClassLoader());
        this.image = (String) in.readValue(String.class.getClassLoader());
        this.url = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * No-argument constructor for instances built without a parcel.
     */
    public Offer() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(offerName);
        dest.writeValue(offerHeading);
        dest.writeValue(offerText);
        dest.writeValue(offerDate);
        dest.writeValue(image);
        dest.writeValue(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Offer> CREATOR = new Parcelable.Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel in) {
            return new Offer(in);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };

}
