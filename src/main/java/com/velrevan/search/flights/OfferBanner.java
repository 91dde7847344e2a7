/*
 * Holds one offer banner: an image URL, a redirection URL, a header and two analytics strings,
 * which Gson fills from the JSON keys named in @SerializedName. It can travel as Serializable or
 * as Parcelable. The parcel form writes and reads the five fields in one fixed order.
 */
package com.velrevan.search.flights;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferBanner implements Serializable, Parcelable {
    @Expose
    @SerializedName("bannerurl")
    private String bannerUrl;
    @Expose
    @SerializedName("redirectionurl")
    private String redirectionUrl;
    @Expose
    @SerializedName("header")
    private String header;
    @Expose
    @SerializedName("ll")
    private String eventAction;
    @Expose
    @SerializedName("li")
    private String eventLabel;

    /**
     * Kept fixed so serialized banners stay readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 4751577061278141933L;

    /**
     * Reads in the order writeToParcel writes: bannerUrl, redirectionUrl, header, eventAction,
     * eventLabel. readValue accepts null, so absent fields survive the round trip.
     */
    protected OfferBanner(Parcel in) {
        bannerUrl = (String) in.readValue(String.class.getClassLoader());
        redirectionUrl = (String) in.readValue(String.class.getClassLoader());
        header = (String) in.readValue(String.class.getClassLoader());
        eventAction = (String) in.readValue(String.class.getClassLoader());
        eventLabel = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * No-argument constructor for JSON mapping; every field stays null until filled.
     */
    public OfferBanner() {
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getHeader() {
        return header;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public String getEventAction() {
        return eventAction;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to this order needs the same change in the Parcel constructor, or fields come
     * back swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(bannerUrl);
        dest.writeValue(redirectionUrl);
        dest.writeValue(header);
        dest.writeValue(eventAction);
        dest.writeValue(eventLabel);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<OfferBanner> CREATOR = new Parcelable.Creator<OfferBanner>() {
        @Override
        public OfferBanner createFromParcel(Parcel in) {
            return new OfferBanner(in);
        }

        @Override
        public OfferBanner[] newArray(int size) {
            return new OfferBanner[size];
        }
    };
}
