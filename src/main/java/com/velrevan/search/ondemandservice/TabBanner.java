/*
 * Describes one banner parsed by Gson through the @SerializedName keys and passed through Parcels,
 * with its six fields written and read in the same order. Only label and link have getters; image,
 * apiUrl, aspectRatio and urlParams are carried for serialization.
 */
package com.velrevan.search.ondemandservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TabBanner implements Serializable, Parcelable {
    private static final long serialVersionUID = 7468788066465601976L;

    /**
     * The order must mirror writeToParcel: label, image, apiUrl, aspectRatio, urlParams, link.
     */
    protected TabBanner(Parcel in) {
        label = ((String) in.readValue((String.class.getClassLoader())));
        image = ((String) in.readValue((String.class.getClassLoader())));
        apiUrl = ((String) in.readValue((String.class.getClassLoader())));
        aspectRatio = ((String) in.readValue((String.class.getClassLoader())));
        urlParams = ((EnquiryParams) in.readValue((EnquiryParams.class.getClassLoader())));
        link = ((String) in.readValue((String.class.getClassLoader())));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(label);
        dest.writeValue(image);
        dest.writeValue(apiUrl);
        dest.writeValue(aspectRatio);
        // urlParams goes through writeValue, so EnquiryParams must be a type Parcel can write, or
        // this throws at runtime.
        dest.writeValue(urlParams);
        dest.writeValue(link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TabBanner> CREATOR = new Creator<TabBanner>() {
        public TabBanner createFromParcel(Parcel in) {
            return new TabBanner(in);
        }

        public TabBanner[] newArray(int size) {
            return (new TabBanner[size]);
        }

    };

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }

    /**
     * Used by Gson; every field stays null until JSON fills it.
     */
    public TabBanner() {
    }

    @SerializedName("lbl")
    @Expose
    private String label;
    @SerializedName("img")
    @Expose
    private String image;
    @SerializedName("api")
    @Expose
    private String apiUrl;
    @SerializedName("aspratio")
    @Expose
    private String aspectRatio;
    @SerializedName("urlparams")
    @Expose
    private EnquiryParams urlParams;
    @SerializedName("link")
    @Expose
    private String link;
}
