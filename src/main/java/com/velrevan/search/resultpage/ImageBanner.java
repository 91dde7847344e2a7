/*
 * A banner image read by Gson from the keys img, redirection_url and width. It can be passed as a
 * Parcelable or serialized. The width has no getter but still goes through the parcel, so it
 * survives a round trip. Both the constructor and writeToParcel handle imageUrl, redirectionUrl
 * and width in that order.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageBanner implements Serializable, Parcelable
{

    private final static long serialVersionUID = 8322033789778164384L;
    @SerializedName("img")
    @Expose
    private String imageUrl;
    @SerializedName("redirection_url")
    @Expose
    private String redirectionUrl;
    @SerializedName("width")
    @Expose
    private String width;


    protected ImageBanner(Parcel in) {
        // Each readValue returns null where null was written, so every field may be null after
        // unparcelling.
        this.imageUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.redirectionUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.width = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public ImageBanner() {
    }

    /**
     * 
     * @return
     *     The imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 
     * @return
     *     The redirectionUrl
     */
    public String getRedirectionUrl() {
        return redirectionUrl;
    }


    public int describeContents() {
        return  0;
    }

    /**
     * Any change to the fields has to be made both here and in the Parcel constructor, in the same
     * order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(imageUrl);
        dest.writeValue(redirectionUrl);
        dest.writeValue(width);
    }

    /**
     * Android finds this factory by the name CREATOR when it rebuilds an ImageBanner from a
     * Parcel.
     */
    public static final Parcelable.Creator<ImageBanner> CREATOR = new Parcelable.Creator<ImageBanner>() {


        @Override
        public ImageBanner createFromParcel(Parcel in) {
            return new ImageBanner(in);
        }

        @Override
        public ImageBanner[] newArray(int size) {
            return (new ImageBanner[size]);
        }


    };

    public String getRedirectUrl() {
        return getRedirectionUrl();
    }

    /** The banner's image ("img"), shown as the icon of the pay row. */
    public String getIconUrl() {
        return getImageUrl();
    }
}
