/*
 * Holds the data for one banner, filled by Gson from the JSON keys bannerurl, redirectionurl,
 * header, ll and li, and read only through getters. It can be passed in Intents or Bundles either
 * as Serializable or as Parcelable. The parcel form writes the five strings in a fixed order, and
 * the Parcel constructor reads them back in that same order.
 */
package com.velrevan.search.flights;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements Serializable, Parcelable
{

    @SerializedName("bannerurl")
    @Expose
    private String bannerUrl;


    @SerializedName("redirectionurl")
    @Expose
    private String redirectionUrl;


    @SerializedName("header")
    @Expose
    private String header;

    @SerializedName("ll")
    @Expose
    private String latLng;


    @SerializedName("li")
    @Expose
    private String listingUrl;


    /**
     * A fixed value keeps Java-serialized banners readable across builds as long as the field
     * layout stays compatible.
     */
    private final static long serialVersionUID = 4751577061278141933L;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; if a field is added or
     * moved, both methods must change together, or values land in the wrong fields. readValue
     * keeps a null string null.
     */
    protected Banner(Parcel in) {
        this.bannerUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.redirectionUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.header = ((String) in.readValue((String.class.getClassLoader())));
        this.latLng = ((String) in.readValue((String.class.getClassLoader())));
        this.listingUrl = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Banner() {
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getHeader() {
        return header;
    }

    public String getListingUrl() {
        return listingUrl;
    }

    public String getLatLng() {
        return latLng;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(bannerUrl);
        dest.writeValue(redirectionUrl);
        dest.writeValue(header);
        dest.writeValue(latLng);
        dest.writeValue(listingUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild Banners from a Parcel, and to size arrays of them.
     */
    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
