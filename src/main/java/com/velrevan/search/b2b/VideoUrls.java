/*
 * Holds three video address strings, mapped from JSON fields through Gson annotations. It travels
 * between Android components as a Parcelable or through Java serialization. The parcel constructor
 * must read in the same order writeToParcel writes: url, youtubeDashUrl, redirectionUrl.
 */
package com.velrevan.search.b2b;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoUrls implements java.io.Serializable, Parcelable {

    @SerializedName("redirectionurl")
    @Expose
    private String redirectionUrl;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Has a getter but no setter, so it is filled only by JSON mapping or from a parcel.
     */
    @SerializedName("youtubedashurl")
    @Expose
    private String youtubeDashUrl;
    private final static long serialVersionUID = -1579247524852030981L;

    /**
     * writeValue and readValue carry a null marker, so a field that was null comes back null after
     * the round trip.
     */
    protected VideoUrls(Parcel in) {
        url = (String) in.readValue((String.class.getClassLoader()));
        youtubeDashUrl = (String) in.readValue((String.class.getClassLoader()));
        redirectionUrl=(String)in.readValue((String.class.getClassLoader()));
    }

    public String getRedirectionUrl(){
        return redirectionUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getYoutubeDashUrl() {
        return youtubeDashUrl;
    }

    public void setRedirectionUrl(String reurl){
        this.redirectionUrl=reurl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public VideoUrls() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(url);
        dest.writeValue(youtubeDashUrl);
        dest.writeValue(redirectionUrl);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a parcel.
     * newArray returns an array of the given size with every slot null.
     */
    public static final Parcelable.Creator<VideoUrls> CREATOR = new Parcelable.Creator<VideoUrls>() {
        @Override
        public VideoUrls createFromParcel(Parcel in) {
            return new VideoUrls(in);
        }

        @Override
        public VideoUrls[] newArray(int size) {
            return new VideoUrls[size];
        }
    };
}
